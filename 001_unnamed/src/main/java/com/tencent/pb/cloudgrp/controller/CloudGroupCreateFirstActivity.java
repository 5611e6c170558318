/*
 * Collects the owner's name, nickname and phone plus a group name and description, validates them
 * and creates a cloud group. onCreate reads a create type (0, 1 or 2) from the intent to pick the
 * title, guide and hint strings, and prefills the owner fields from the first cloud user record.
 * Submitting with a bound account shows a progress dialog and posts a CreateGroupTask one second
 * later; otherwise it requests a WeChat token or offers the install dialog. A
 * cloud_grp_notify_event with msgid 1 supplies the new group id and adds the owner as a member.
 * The static notifyGroupCreated and notifyTimeout end the request through requestPending.
 */
package com.tencent.pb.cloudgrp.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.PhoneBookUtils.WxInstallFromType;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.WxAccountManager;
import unnamed.ContactProto;
import unnamed.ByteLengthTextWatcher;
import unnamed.ContactEngine;
import unnamed.DialogUtil;
import unnamed.CloudGroupCreateFirstHandler;
import unnamed.CreateFirstTouchListener;
import unnamed.CreateGroupTask;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.CloudGroupManager;
import unnamed.ProfileInfo;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.CallNumberHelper;
import unnamed.ContactEngine2;

public class CloudGroupCreateFirstActivity extends SuperActivity
        implements View.OnClickListener, EventListener2
{
    private TopBarView topBar = null;

    private EditText ownerNameEdit = null;
    private EditText ownerNicknameEdit = null;
    private EditText phoneEdit = null;

    private EditText groupNameEdit = null;
    private EditText groupDescEdit = null;

    private PhotoImageView avatarView = null;

    private TextView hintText = null;

    private int createType = 0;

    /**
     * Filled with the five edit fields in initViews and returned by getReturnInvalidAreaView; null
     * until initViews runs.
     */
    private Set<View> returnInvalidViews = null;

    private View submitButton = null;

    private final int typeFirst = 1;
    private final int typeSecond = 2;

    private Handler uiHandler = null;
    private View.OnTouchListener touchListener = null;

    /**
     * Set true again on every submit. onTimeout acts only while it is true and onGroupCreated
     * clears it, so a timeout after success does nothing.
     */
    private boolean requestPending = true;
    /**
     * -1 means no group id has been received yet.
     */
    private long groupId = -1;

    private String topBarTitle = null;

    /**
     * Caps the phone at 16 characters, the same upper bound isInputValid checks. TextView filters
     * also apply to setText, so a longer prefilled number is cut.
     */
    private InputFilter[] phoneFilters = new InputFilter.LengthFilter[] {new InputFilter.LengthFilter(16)};

    private ScrollView scrollView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The order matters: initState creates uiHandler and touchListener, which initViews uses;
        // prefillContact writes into the edits made by initViews; the update methods need both the
        // views and createType.
        initState();
        initViews();
        prefillContact();

        getWindow().setBackgroundDrawable(null);

        updateSubtitle();
        updateGroupNameHint();
        updateOwnerHint();
        updateTitle();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Events are registered in onStart and unregistered in onStop, so notifications arrive
        // only while the activity is started.
        registerEvents();
        setDefaultOpacityBackground();
    }

    @Override
    protected void onStop()
    {
        unregisterEvents();
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PhoneBookUtils.hideSoftInput(this);
    }

    @Override
    protected Set<View> getReturnInvalidAreaView()
    {
        return returnInvalidViews;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterEvents();
    }

    private void registerEvents()
    {
        EventCenter eventCenter = (EventCenter)ServiceLocator.get("EventCenter");
        eventCenter.registerListener(this, new String[] {"cloud_grp_notify_event"});
    }

    private void unregisterEvents()
    {
        EventCenter eventCenter = (EventCenter)ServiceLocator.get("EventCenter");
        eventCenter.unregisterListener(new String[] {"cloud_grp_notify_event"}, this);
    }

    @Override
    public void onTPFEvent(String name, int msgid, int wparam, int lparam, Object extra)
    {
        if (name.equals("cloud_grp_notify_event"))
        {
            // Only msgid 1 of this event is handled; other msgids of the same name are ignored.
            if (msgid == 1)
            {
                if (extra instanceof String)
                {
                    // Example: extra "12345" sets groupId to 12345. A non-numeric string throws
                    // NumberFormatException. A non-String extra keeps any earlier id.
                    groupId = Long.valueOf((String)extra);
                }
                if (groupId != -1)
                {
                    uiHandler.sendEmptyMessage(1);
                    addSelfToGroup();
                }

            }
        }
        else
        {
            super.onTPFEvent(name, msgid, wparam, lparam, extra);
        }
    }

    /**
     * Reads the edit fields at event time, so changes made after submitting go into the member
     * record.
     */
    private void addSelfToGroup()
    {
        String ownerName = ownerNameEdit.getText().toString();
        String ownerNickname = ownerNicknameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String weixinNickname = WxAccountManager.getWxNickname();

        Log.d("CloudGroupCreateFirstActivity", "addSelfInGrp()... ", ownerName, ownerNickname, phone, weixinNickname);
        CloudGroupManager.getInstance().addGrpMember(groupId, ownerName, ownerNickname, phone,
                weixinNickname, "", true, null);
    }

    private void initState()
    {
        // Defaults to type 0 when the extra is missing; the handler runs on the main looper, so
        // its messages are handled on the UI thread.
        createType = getIntent().getIntExtra("extra_group_create_type", 0);
        uiHandler = new CloudGroupCreateFirstHandler(this, Looper.getMainLooper());
        touchListener = new CreateFirstTouchListener(this);
    }

    private void initViews()
    {
        setContentView(R.layout.activity_group_create_first);

        topBar = (TopBarView)findViewById(R.id.customer_top_bar);
        // scrollview
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollView.setClickable(true);
        scrollView.setOnClickListener(this);
        scrollView.setOnTouchListener(touchListener);

        topBar.setTopBarToStatus(1, R.drawable.top_btn_back_selector,
                -1, R.string.cloud_grp_create_title3, this);
        // The back button's id is replaced so the top_left_button case in onClick matches it.
        topBar.getLeftButton().setId(R.id.top_left_button);

        hintText = (TextView)findViewById(R.id.guide_text);
        hintText.setVisibility(View.GONE);

        avatarView = (PhotoImageView)findViewById(R.id.icon_view);

        ownerNameEdit = (EditText)findViewById(R.id.owner_name_edit);
        ownerNameEdit.setOnTouchListener(touchListener);
        // Byte limits: owner name 12, nickname 12, group name 24, description 30. The name and
        // group-name limits match the checks in validateInputs; the phone uses a character filter
        // instead.
        ownerNameEdit.addTextChangedListener(
                new ByteLengthTextWatcher(ownerNameEdit,
                        12));
        if (!shouldShowOwnerName()) // 是否显示名称
        {
            ownerNameEdit.setVisibility(View.GONE);
        }

        ownerNicknameEdit = (EditText)findViewById(R.id.owner_nick_edit);
        ownerNicknameEdit.setOnTouchListener(touchListener);
        ownerNicknameEdit.addTextChangedListener(
                new ByteLengthTextWatcher(ownerNicknameEdit, 12));

        phoneEdit = (EditText)findViewById(R.id.owner_phone_edit);
        phoneEdit.setFilters(phoneFilters);
        phoneEdit.setOnTouchListener(touchListener);

        groupNameEdit = (EditText)findViewById(R.id.group_name_edit);
        groupNameEdit.addTextChangedListener(
                new ByteLengthTextWatcher(groupNameEdit, 24));
        groupNameEdit.setOnTouchListener(touchListener);

        groupDescEdit = (EditText)findViewById(R.id.group_desc_edit);
        groupDescEdit.addTextChangedListener(
                new ByteLengthTextWatcher(groupDescEdit, 30));
        groupDescEdit.setOnTouchListener(touchListener);

        submitButton = findViewById(R.id.follow_relation_btn);
        submitButton.setOnClickListener(this);

        // Message 2 reaches the handler 400 ms after the views are set up.
        uiHandler.sendEmptyMessageDelayed(2,
                400L);

        returnInvalidViews = new HashSet<View>();
        returnInvalidViews.add(ownerNameEdit);
        returnInvalidViews.add(ownerNicknameEdit);
        returnInvalidViews.add(phoneEdit);
        returnInvalidViews.add(groupNameEdit);
        returnInvalidViews.add(groupDescEdit);
    }

    // 初始化个人信息设置
    private void prefillContact()
    {
        // Only the first cloud user record is used, and only when the list is not empty.
        List<ContactProto.Operation> list = ContactEngine2.getInstance().getCloudUserInfoList();
        if (list.size() > 0)
        {
            ContactProto.Operation myself = list.get(0);

            ContactDetail detail = new ContactDetail();
            ContactEngine.fillDetailFromInfo(myself, detail);

            // 名字
            if (!StringUtils.isEmpty(detail.mName.mValue))
            {
                // Name and nickname go through 12-byte truncation before filling the edits.
                setOwnerName(detail.mName.mValue);
            }

            // 昵称
            if (detail.mNickName.size() > 0)
            {
                String nickName = detail.mNickName.get(0).mValue;
                // The nickname uses isBlank, so whitespace-only values are skipped, while the name
                // and phone use isEmpty.
                if (!StringUtils.isBlank(nickName))
                {
                    setOwnerNickname(nickName);
                }
            }

            // 电话
            if (detail.mPhones.size() > 0)
            {
                String number = detail.mPhones.get(0).mValue;
                if (!StringUtils.isEmpty(number))
                {
                    phoneEdit.setText(number);
                }
            }
        }

        ProfileInfo profileInfo = ContactEngine2.getInstance().getProfileInfo();
        if (null != profileInfo)
        {
            // The avatar is set only when the profile remark is non-empty; otherwise the view
            // keeps its default.
            if (profileInfo.remark != null && profileInfo.remark.length() > 0)
            {
                avatarView.setContact(profileInfo.remark, R.drawable.ic_default_contact);
            }
        }
    }

    private void setOwnerName(String name)
    {
        // 最长12byte
        ownerNameEdit.setText(StringUtils.truncateByBytes(name, 12));
    }

    private void setOwnerNickname(String nickname)
    {
        // 最长12byte
        ownerNicknameEdit.setText(StringUtils.truncateByBytes(nickname, 12));
    }

    private boolean shouldShowOwnerName()
    {
        return true;
    }

    private void updateGroupNameHint()
    {
        if (groupNameEdit == null)
        {
            return;
        }

        int resId = R.string.cloud_grp_create_input_hint_no_name;
        // Types 0 and 1 pick their own strings; type 2 and any other value keep the default set
        // above. The same pattern is used by the three methods that follow.
        switch (createType)
        {
            case 0:
                resId = R.string.cloud_grp_create_input_hint4;
                break;
            case 1:
                resId = R.string.cloud_grp_create_input_hint5;
                break;
            case 2:
                break;
        }
        groupNameEdit.setHint(resId);
    }

    private void updateOwnerHint()
    {
        if (groupDescEdit == null)
        {
            return;
        }

        int resId = R.string.cloud_grp_create_intro_hint;
        switch (createType)
        {
            case 0:
                resId = R.string.cloud_grp_create_intro_hint4;
                break;
            case 1:
                resId = R.string.cloud_grp_create_intro_hint5;
                break;
            case 2:
                break;
        }
        groupDescEdit.setHint(resId);
    }

    private void updateSubtitle()
    {
        if (hintText == null)
        {
            return;
        }
        int resId = R.string.cloud_grp_create_guide4;
        switch (createType)
        {
            case 0:
                resId = R.string.cloud_grp_create_guide2;
                break;
            case 1:
                resId = R.string.cloud_grp_create_guide3;
                break;
            case 2:
                break;
        }
        hintText.setText(resId);
    }

    private void updateTitle()
    {
        if (topBar == null)
        {
            return;
        }
        int resId = R.string.cloud_grp_create_title3;
        switch (createType)
        {
            case 0:
                resId = R.string.cloud_grp_create_title1;
                break;
            case 1:
                resId = R.string.cloud_grp_create_title2;
                break;
            case 2:
                break;
        }
        // Kept in topBarTitle so openCreateSuccess can pass it to the success screen.
        topBarTitle = getString(resId);
        topBar.setTitle(topBarTitle);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.follow_relation_btn:
                onSubmitClick();
                break;
            case R.id.top_left_button:
                PhoneBookUtils.hideSoftInput(this);
                finish();
                break;
        }
    }

    private boolean validateInputs()
    {

        String groupName = groupNameEdit.getText().toString();
        String ownerName = ownerNameEdit.getText().toString();

        int groupNameLength = StringUtils.getByteLength(groupName);
        int onwerNameLength = StringUtils.getByteLength(ownerName);
        // Example: an empty group name has byte length 0 and shows error hint 7; a 13-byte owner
        // name shows hint 8. The phone is checked only after both lengths pass.
        if (groupNameLength <= 0 || groupNameLength > 24)
        {
            ToastUtil.showToastRes(R.string.cloud_grp_create_error_hint7, 3);
            return false;
        }

        if (onwerNameLength <= 0 || onwerNameLength > 12)
        {
            ToastUtil.showToastRes(R.string.cloud_grp_create_error_hint8, 3);
            return false;
        }

        if (!isInputValid())
        {
            ToastUtil.showToastRes(R.string.cloud_grp_create_error_hint10, 3);
            return false;
        }

        return true;
    }

    private void onSubmitClick()
    {
        if (!validateInputs())
        {
            return;
        }

        String grpName = groupNameEdit.getText().toString();
        String myNumber = phoneEdit.getText().toString();
        String ownerName = ownerNameEdit.getText().toString();

        // With a bound account the number must also be dialable before creation starts. Without
        // one, no group is created here; only a token request or the install dialog follows.
        if (WxAccountManager.isAccountBound()) { // 已登录
            if (!CallNumberHelper.isDialable(myNumber))
            {
                ToastUtil.showToastRes(R.string.cloud_grp_create_null_phone, 3);
                return;
            }
            submitGroupCreation(grpName);
        }
        else
        {
            int version = PhoneBookUtils.getWeixinVersionCode();
            // The token request needs WeChat installed at version code 169 or higher; otherwise
            // the install dialog is shown.
            if (PhoneBookUtils.isPackageInstalled("com.tencent.mm") && version >= 169)
            {
                WXTokenEngine.getSingleInstance().reqToken(false, false);
            }
            else
            {
                PhoneBookUtils.showWxInstallDialog(this,
                        WxInstallFromType.INSTALL_FROM_SETTING_MAIN);
            }
        }
    }

    private boolean isInputValid()
    {
        boolean result = false;
        if (phoneEdit != null)
        {
            // Example: "  12345 " trims to length 5 and passes, while "1234" fails. A null phone
            // edit or invalid characters also give false.
            String mobile = phoneEdit.getText().toString().trim();

            if (!StringUtils.hasInvalidChars(mobile))
            {
                int len = mobile.length();
                if (len >= 5 && len <= 16)
                {
                    result = true;
                }
            }
        }
        return result;
    }

    private void submitGroupCreation(String groupName)
    {
        if (!NetworkUtil.isNetworkConnected())
        {
            // Offline: only a toast is shown, and requestPending and the dialog are left
            // unchanged.
            ToastUtil.showCenteredToast(getString(R.string.network_disconnected), Toast.LENGTH_SHORT);
        }
        else
        {
            String desc = groupDescEdit.getText().toString();
            String ownerName = ownerNameEdit.getText().toString();
            String ownerNickname = ownerNicknameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();

            DialogUtil.showTextDialogWithButton(this, getResources().getString(R.string.cloud_grp_send_create),
                    getString(R.string.cloud_grp_send_create_hint), null, null, false);

            // Reset so a timeout from this attempt can still act.
            requestPending = true;

            // 转菊花一秒后创建群
            new Handler().postDelayed(
                    new CreateGroupTask(this, groupName, desc, ownerName, ownerNickname, phone),
                    1000L);

        }
    }

    private void openCreateSuccess(long groupId)
    {
        Intent intent = new Intent();
        intent.setClass(this, CloudGrpCreateSuccessActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("topBarTitle", topBarTitle);

        startActivity(intent);
        // finish only schedules the close, so the owner name can still be read on the next line.
        finish();

        WXTokenEngine.getSingleInstance().shareCloudGrp2WX(groupId, false, ownerNameEdit.getText().toString(), null);
    }

    private void onTimeout()
    {
        // Runs its steps once per pending request: dismiss the dialog, show a toast, refresh the
        // group list.
        if (requestPending)
        {
            DialogUtil.dismissDialog();
            ToastUtil.showCenteredToast(getString(R.string.cloud_grp_order_recover),
                    Toast.LENGTH_SHORT);
            requestPending = false;
            CloudGroupManager.getInstance().refresh();
        }
    }

    private void onGroupCreated(long groupId)
    {
        DialogUtil.dismissDialog();
        Log.d("cloud", "the newest groupID = " + groupId);
        // Cleared before opening the success screen so a later onTimeout becomes a no-op.
        requestPending = false;

        openCreateSuccess(groupId);
    }

    /**
     * Static entry points that reach this activity's private state and callbacks from outside the
     * class.
     */
    public static void notifyGroupCreated(CloudGroupCreateFirstActivity activity, long groupId)
    {
        activity.onGroupCreated(groupId);
    }

    public static void notifyTimeout(CloudGroupCreateFirstActivity activity)
    {
        activity.onTimeout();
    }

    public static Handler getUiHandler(CloudGroupCreateFirstActivity activity)
    {
        return activity.uiHandler;
    }

    public static long getGroupId(CloudGroupCreateFirstActivity activity)
    {
        return activity.groupId;
    }

    public static EditText getGroupNameEdit(CloudGroupCreateFirstActivity activity)
    {
        return activity.groupNameEdit;
    }

    public static int getCreateType(CloudGroupCreateFirstActivity activity)
    {
        return activity.createType;
    }
}
