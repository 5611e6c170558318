/*
 * Receives a URI by scheme, forwards it to another screen and closes itself. onCreate keeps only
 * the text after "://" and dispatches on the scheme. qqbookcard opens a contact editor from packed
 * data, or opens the phone book's main screen. callcollect unpacks cloud-group data.
 * callcollectcreate and the two query-string schemes start PhoneBookActivity with a numeric share
 * action type. The query-string schemes go through parseQueryParams, which URL-decodes the values
 * into a map. An empty or malformed URI ends the activity before dispatch.
 */
package com.tencent.pb.contact.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ContactEngine;
import unnamed.WxAccountManager;
import unnamed.ContactEngine2;
import unnamed.CloudGroupManager;
import unnamed.JumpAppData;
import unnamed.CloudGroupData;
import unnamed.CloudContactInfo;
import unnamed.CloudGrpProto;

public class SaveCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an Intent or a data URI there is nothing to handle.
        if (getIntent() == null) {
            finish();
            return;
        }

        final Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        String wholePath = uri.toString();
        if (TextUtils.isEmpty(wholePath)) {
            finish();
            return;
        }

        int index = wholePath.indexOf("://");
        if (index >= 0 && wholePath.length() > (index + "://".length())) {
            wholePath = wholePath.substring(index + "://".length());
        } else {
            finish();
            return;
        }

        if (TextUtils.isEmpty(wholePath)) {
            finish();
            return;
        }

        if (uri.getScheme().equals("qqbookcard")) {
            startContactFromScheme(wholePath);
        }else if(uri.getScheme().equals("callcollect")){
            handleCallCollect(wholePath);
        }else if (uri.getScheme().equals("callcollectcreate")) {
            // Type 3 gets no name, number or uuid extras in startJumpActivity.
            startJumpActivity(3, null, null,
                    null);
        } else if (uri.getScheme().equals("wexinphonebook")) {
            // The optional schemeHandle? prefix is removed so the rest parses as a query string.
            // For example, schemeHandle?action=roster_add&name=A yields the entries action and
            // name.
            final String prefix = "schemeHandle?";
            if (wholePath.startsWith(prefix)) {
                wholePath = wholePath.substring(prefix.length());
            }
            final Map<String, String> params = parseQueryParams(wholePath);
            // 验证参数
            if (params == null || !params.containsKey("action")) {
                return;
            }
            final String action = params.get("action");
            if (StringUtils.isWhitespaceOnly(action)) {
                finish();
                return;
            }
            final String name = params.get("name");
            final String numbers = params.get("phonenumber");
            // roster_add maps to type 1 with name and numbers; roster_sms maps to type 2 with
            // numbers only.
            if (action.equals("roster_add")) {
                startJumpActivity(1, name,
                        numbers, null);
            } else if (action.equals("roster_sms")) {
                startJumpActivity(2, name, numbers, null);
            }
        } else if (uri.getScheme().equals("invokepbvoip")) {
            // The voip? prefix is removed the same way. A whitespace-only uuid finishes the
            // activity; otherwise type 4 carries uuid, name and numbers.
            final String prefix = "voip?";
            if (wholePath.startsWith(prefix)) {
                wholePath = wholePath.substring(prefix.length());
            }
            final Map<String, String> params = parseQueryParams(wholePath);
            // 验证参数
            if (params == null) {
                return;
            }
            final String name = params.get("name");
            final String numbers = params.get("phone");
            final String uuid = params.get("uuid");
            if (StringUtils.isWhitespaceOnly(uuid)) {
                finish();
                return;
            }
            startJumpActivity(4, name, numbers, uuid);
        }
    }

    /**
     * Starts PhoneBookActivity with the jump action, the share_action_type extra and only the
     * fields that type needs, then finishes this activity. NEW_TASK with CLEAR_TOP removes
     * activities above an existing PhoneBookActivity in its task, and TASK_ON_HOME makes Back from
     * that task go to the home screen.
     */
    private void startJumpActivity(int type, String name, String numbers, String uuid) {
        final Intent intent = new Intent("com.tencent.pb.wx.jumpapp");
        intent.setClass(this, PhoneBookActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("share_action_type", type);
        if (type == 1) {
            intent.putExtra("com.tencent.pb.wx.jumpapp.name", name);
            intent.putExtra("com.tencent.pb.wx.jumpapp.phone", numbers);
        } else if (type == 2) {
            intent.putExtra("com.tencent.pb.wx.jumpapp.phone", numbers);
        } else if (type == 4) {
            intent.putExtra("com.tencent.pb.wx.jumpapp.uuid", uuid);
            intent.putExtra("com.tencent.pb.wx.jumpapp.name", name);
            intent.putExtra("com.tencent.pb.wx.jumpapp.phone", numbers);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Splits on "&" and then "=", keeping only pieces with exactly one "=". So "a=b=c" and "a="
     * are dropped. Values are URL-decoded as UTF-8 and keys are not. A repeated key keeps its last
     * value. Blank input returns null rather than an empty map.
     */
    private Map<String, String> parseQueryParams(String sourceParams) {
        final Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isWhitespaceOnly(sourceParams)) {
            return null;
        }

        final String[] params = sourceParams.split("&");
        if (params != null && params.length > 0) {
            for (final String param : params) {
                final String[] p = param.split("=");
                if (p != null && p.length == 2) {
                    try {
                        map.put(p[0], URLDecoder.decode(p[1], "UTF-8"));
                    } catch (final UnsupportedEncodingException e) {
                        Log.w("jumpapp",
                                "parseReqParamsMap Exception. ", e);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Unpacks the path into a type and a byte payload. Only type 1 is handled, as cloud-group
     * data, and the activity finishes whatever the type.
     */
    private void handleCallCollect(String wholePath) {
        JumpAppData jumpAppData = WXTokenEngine.getSingleInstance().unpackJumpAppData(wholePath);
        int actionType = jumpAppData.type;
        byte[] wxGrandId = jumpAppData.payload;
        switch (actionType) {
        case 1:
            handleCloudGroupData(wxGrandId);
            break;
        }
        finish();
    }

    /**
     * Builds a one-line log description of the group item, or a fixed note when the item is null.
     */
    private String describeGroupInfo(CloudGrpProto.Detail2 grpItem) {
        StringBuilder sb = new StringBuilder();
        if (grpItem == null) {
            sb.append("groupInfoItem is null");
        } else {
            sb.append("grpId = ").append(grpItem.timestamp).append(" groupName = ")
                    .append(grpItem.groupName)
                    .append(" adminwxgrpid = ").append(grpItem.agent).append(" persongrpattr = ")
                    .append(grpItem.endTime);
        }
        return sb.toString();
    }

    /**
     * Returns true when the primary account is non-blank and grpId is either blank or equal to it
     * ignoring case, so "ab" and "AB" pass. A blank primary account or a different non-blank grpId
     * shows a toast and returns false.
     */
    private boolean checkGroupId(String grpId) {
        boolean checkResult = false;
        String adminGrpId = WxAccountManager.getPrimaryAccount();
        String tmpToastMsg = null;
        if (StringUtils.isBlank(adminGrpId)) {
            tmpToastMsg = getString(2131428929);
        } else if (adminGrpId.equalsIgnoreCase(grpId) || StringUtils.isBlank(grpId)) {

        } else {
            tmpToastMsg = getString(2131428930);
        }
        if (tmpToastMsg != null) {
            Log.d("jumpapp", "groupid is not valid, grpid =", grpId,
                    "admingrpid =", adminGrpId);
            ToastUtil.showToast(tmpToastMsg, 1);
        } else {
            checkResult = true;
        }
        return checkResult;
    }

    /**
     * Only a passing group id adds the group and sets it as the group to locate. The change
     * notification and the phone-book launch with extra_group_locate_in_contact happen either way.
     * A uuid of 0 also calls ensureMobileBound. Any exception, including a parse failure, is
     * logged and the rest is skipped.
     */
    private void handleCloudGroupData(byte[] wxGrandId) {
        try {
            CloudGroupData cloudGroupData = CloudGroupData.parseFrom(wxGrandId);
            if (cloudGroupData == null) {
                return;
            }
            CloudGrpProto.Detail2 grpItem = cloudGroupData.groupInfo;
            Log.d("jumpapp",
                    "jump cloud group list in contact grpItem is : ", describeGroupInfo(grpItem));
            if (checkGroupId(cloudGroupData.wxGroupId)) {
                CloudGroupManager.getInstance().addGroup(grpItem);
                long grpId = cloudGroupData.groupId;
                CloudGroupManager.getInstance().setLocateGroupId(grpId);
            }
            CloudGroupManager.getInstance().notifyGroupChanged();
            Intent intent = new Intent();
            intent.putExtra("extra_group_locate_in_contact", true);
            PhoneBookUtils.startPhoneBookActivity(this, intent);
            if (WxAccountManager.getUuid() == 0) {
                PhoneBookUtils.ensureMobileBound(this);
            }

        } catch (Exception e) {
            Log.w("gray", "dealWithCloudGroupSchemeData", e.getMessage());
        }
    }

    /**
     * A path equal to the fixed constant opens the phone book's launcher screen; any other path is
     * treated as packed contact data. Exceptions are logged, and the activity finishes in every
     * case.
     */
    private void startContactFromScheme(final String uuid) {
        try {
            if ("f036714f588bb156b16467fecb0ba122".equals(uuid)) {
                launchPhoneBook();
            } else {
                startContactFromData(uuid);
            }
        } catch (final Exception e) {
            Log.w("gray", "startContactActivity", e);
        }

        finish();
    }

    /**
     * Unpacks the data into CloudContactInfo, decodes it into a fresh ContactDetail and opens the
     * contact editor with a toast.
     */
    private void startContactFromData(final String uuid) {
        final CloudContactInfo info = WXTokenEngine.getSingleInstance().unpackData(uuid);
        ContactDetail contactDetail = new ContactDetail();
        ContactEngine.decodeContactDetail(info, contactDetail);
        ContactEngine2.startEditContactWithToast(this, contactDetail,
                getString(2131428234));
    }

    /**
     * Starts the main screen by explicit component from the application context. A non-activity
     * context requires FLAG_ACTIVITY_NEW_TASK. The intent carries start_by_system_icon set to
     * true.
     */
    private void launchPhoneBook() {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.pb",
                "com.tencent.pb.launch.PhoneBookActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("start_by_system_icon", true);

        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
    }
}
