/*
 * Deep-link trampoline activity. When the account is authed or auth was skipped, it routes
 * pbscheme URIs to an in-app screen, a share, a call screen or a web page, and qbsecurity URIs to
 * a record-auth screen; it then always finishes. A static table maps exact pbscheme paths to
 * prebuilt intents, and other pbscheme URIs are dispatched by authority and take their data from
 * query parameters. isValidScheme lets callers check a URI up front against the same table and
 * prefixes. Most routes report a stat built from the action id extra and a numeric wapid query
 * parameter.
 */
package com.tencent.pb.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.FamilyContactsActivity;
import com.tencent.pb.setting.controller.SettingMainActivity;
import com.tencent.pb.wxapi.WXSdkEngine;
import com.tencent.wecall.specialvoip.controller.SpecialVoipActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.BindSysIcon;
import unnamed.ToastUtil;
import unnamed.WxAccountManager;
import unnamed.SpecialVoipEngine;

public class SchemeJumpActivity extends Activity {
    private static final String TAG = "SchemeJumpActivity";

    /**
     * Built once at class load and shared, so the same Intent objects are started on every
     * matching jump. createJumpIntent reads PhoneBookUtils.APPLICATION_CONTEXT while the table is
     * built, so this class must first load after the application has set it.
     */
    private static Map<String, Intent> schemeIntents;

    static {
        schemeIntents = new HashMap<String, Intent>();
        schemeIntents.put("contact", BindSysIcon.createLaunchIntent(2));
        schemeIntents.put("msg", BindSysIcon.createLaunchIntent(3));
        schemeIntents.put("dial", BindSysIcon.createLaunchIntent(0));
        schemeIntents.put("calllog", BindSysIcon.createLaunchIntent(1));

        schemeIntents.put("familycontent", createJumpIntent(FamilyContactsActivity.class));
        schemeIntents.put("setting", createJumpIntent(SettingMainActivity.class));
        schemeIntents.put("starvoip", createJumpIntent(SpecialVoipActivity.class));
    }

    /**
     * NEW_TASK lets the intent start from a non-activity context, and CLEAR_TOP brings an existing
     * instance of the target forward by clearing the activities above it.
     */
    static Intent createJumpIntent(Class<? extends Activity> clz) {
        Intent intent = new Intent();
        intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, clz);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static boolean isValidScheme(String uriString) {
        if (uriString == null) {
            return false;
        }
        if (uriString.startsWith("pbscheme://")) {
            String path = uriString.substring("pbscheme://".length());
            if (TextUtils.isEmpty(path)) {
                Log.w(TAG, "handlePbScheme ignored: empty args");
                return false;
            }
            if (schemeIntents.containsKey(path)) {
                return true;
            }
            if (path.startsWith("wxsns")
                    || path.startsWith("wxfriend")
                    || path.startsWith("starvoip")
                    || path.startsWith("qcsafe")) {
                return true;
            }
        } else if (uriString.startsWith("qbsecurity://")) {
            return true;
        } else if (uriString.startsWith("wework://") || uriString.startsWith("wxwork://")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish runs in finally, so this invisible trampoline closes even when handling throws.
        try {
            handleLaunchIntent();
        } catch (Throwable t) {
            Log.w(TAG, "onCreate err: ", t);
        } finally {
            this.finish();
        }
    }

    private void handleLaunchIntent() {
        // Without auth or an explicit skip, the URI is dropped.
        if (WxAccountManager.isAuthed() || WxAccountManager.isAuthSkipped()) {
            Intent intent = getIntent();
            if (intent != null) {
                String scheme = intent.getScheme();
                String uriString = intent.getDataString();

                // -1 means the sender gave no action id; reportUri then substitutes its own
                // default.
                int actionID = intent.getIntExtra("intent_extra_key_action_id", -1);
                if(scheme == null || uriString == null)
                    return;

                if ("pbscheme".equalsIgnoreCase(scheme)) {
                    handlePbScheme(uriString, actionID);
                } else if ("qbsecurity".equalsIgnoreCase(scheme)) {
                    handleQbSecurityScheme(uriString, actionID);
                }
            }
        } else {
            Log.w(TAG, "jump ignored: not authed or skip");
        }
    }

    // The authority holds URL-safe Base64 data, the "wapid" query parameter the report id
    private boolean handleQbSecurityScheme(String uriString, int actionId) {
        if (TextUtils.isEmpty(uriString) || !uriString.startsWith("qbsecurity://")) {
            Log.w(TAG, "handleSeScheme", uriString, actionId);
            return false;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            Log.d(TAG, "handleSeScheme", e);
        }

        if (null == uri) {
            Log.d(TAG, "handleSeScheme", "null == uri");
            return false;
        }

        String data = uri.getAuthority();
        data = Uri.decode(data);

        String wapid = uri.getQueryParameter("wapid");
        wapid = Uri.decode(wapid);

        // Uses the URL-safe alphabet without line wrapping. Malformed Base64 throws
        // IllegalArgumentException, which escapes to onCreate's catch.
        byte[] arraydata = Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
        // new String decodes the bytes with the platform default charset.
        data = new String(arraydata);
        // The wapid is reported before the jump, so it counts even when jumpToRecordAuthActivity
        // returns false.
        reportWapId(actionId, wapid);
        return PhoneBookUtils.jumpToRecordAuthActivity(this, data);
    }

    private void reportWapId(int actionId, String wapId) {
        // Only a non-empty all-digit wapid is reported. A digit string beyond int range, such as
        // 9999999999, makes Integer.valueOf throw, and that escapes to onCreate's catch.
        if(TextUtils.isEmpty(wapId) || !StringUtils.isDigitsOnly(wapId)) {
            Log.w(TAG, "report", wapId);
            return;
        }

        reportAction(actionId, Integer.valueOf(wapId));
    }

    private void reportAction(int actionId, int wapId) {
        Log.d(TAG, "report", actionId, wapId);
        StatReporter.report(actionId, wapId, 1);
    }

    /**
     * Unlike reportWapId, a negative action id is replaced by 885 before reporting; the same digit
     * and int-range rule applies to wapid.
     */
    private void reportUri(int actionId, Uri uri) {
        if (actionId < 0) {
            actionId = 885;
        }

        Log.d(TAG, "report", "actionID", actionId);

        if(uri == null) {
            Log.w(TAG, "report", "uri invalid");
            return;
        }

        String wapId = uri.getQueryParameter("wapid");
        wapId = Uri.decode(wapId);

        if(TextUtils.isEmpty(wapId) || !StringUtils.isDigitsOnly(wapId)) {
            Log.w(TAG, "report", "wapID invalid");
            return;
        }

        reportAction(actionId, Integer.valueOf(wapId));
    }


    private boolean handlePbScheme(String uriString, int actionID) {
        Log.i(TAG, "handlePbScheme uri: ", uriString);

        if (!uriString.startsWith("pbscheme://")) {
            Log.w(TAG, "handlePbScheme ignored: should startsWith ", "pbscheme://");
            return false;
        }
        // Shows the raw URI in a toast before its path is checked.
        ToastUtil.show(uriString, 0);
        String path = uriString.substring("pbscheme://".length());
        if (TextUtils.isEmpty(path)) {
            Log.w(TAG, "handlePbScheme ignored: empty args");
            return false;
        }
        if (schemeIntents.containsKey(path)) {
            try {
                Intent intent = schemeIntents.get(path);
                if (TextUtils.equals(path, "familycontent")) {
                    // Only familycontent reports on this path, with the fixed id 43 and the
                    // sender's action id passed unchanged, even when it is -1.
                    reportAction(actionID, 43);
                }
                this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // A failed start falls through to return false.
                Log.w(TAG, "handlePbScheme err: ", e);
            }
        } else {
            final Uri uri = Uri.parse(uriString);
            // Each authority branch reads its query values, reports through reportUri and returns
            // true; any other authority returns false.
            if (StringUtils.equals("wxsns", uri.getAuthority())) {
                String title = uri.getQueryParameter("title");
                title = Uri.decode(title);
                String des = uri.getQueryParameter("description");
                des = Uri.decode(des);
                String wwwurl = uri.getQueryParameter("redirecturl");
                wwwurl = Uri.decode(wwwurl);

                reportUri(actionID, uri);
                // wxsns and wxfriend pass description and title to sendMsgToWX in opposite orders
                // and differ in the boolean argument.
                WXSdkEngine.getSingleInstance().sendMsgToWX(wwwurl, des, title,
                        ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                                .getDrawable(2131166133)).getBitmap(), true, null, null);
                return true;
            } else if (StringUtils.equals("wxfriend", uri.getAuthority())) {
                String title = uri.getQueryParameter("title");
                title = Uri.decode(title);
                String des = uri.getQueryParameter("description");
                des = Uri.decode(des);
                String wwwurl = uri.getQueryParameter("redirecturl");
                wwwurl = Uri.decode(wwwurl);

                reportUri(actionID, uri);
                WXSdkEngine.getSingleInstance().sendMsgToWX(wwwurl, title, des,
                        ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                                .getDrawable(2131166133)).getBitmap(), false, null, null);
                return true;
            } else if (TextUtils.equals("starvoip", uri.getAuthority())) {
                String phone = uri.getQueryParameter("phone");
                phone = Uri.decode(phone);
                String name = uri.getQueryParameter("name");
                name = Uri.decode(name);
                String imgurl = uri.getQueryParameter("headurl");
                imgurl = Uri.decode(imgurl);
                String wording = uri.getQueryParameter("wording");
                wording = Uri.decode(wording);

                reportUri(actionID, uri);
                SpecialVoipEngine.startVoipActivityWithInfo(phone, imgurl, name, wording);
                return true;
            } else if (TextUtils.equals("qcsafe", uri.getAuthority())) {
                String url = uri.getQueryParameter("url");
                url = Uri.decode(url);

                reportUri(actionID, uri);
                // The raw url goes through getAuthorizedUrl before the page is opened.
                PhoneBookUtils.openWebPage(
                        SchemeJumpActivity.this, PhoneBookUtils.getAuthorizedUrl(url),"");
                return true;
            } else if (TextUtils.equals("familycontent", uri.getAuthority())) {

                // Unlike the table entry, this builds a fresh intent each time and reports through
                // reportUri, so query parameters such as wapid count.
                Intent pbIntent = createJumpIntent(FamilyContactsActivity.class);
                reportUri(actionID, uri);
                this.startActivity(pbIntent);

                return true;
            } else {
                Log.w(TAG, "handlePbScheme ignored: not authored");
            }
        }

        return false;
    }

}
