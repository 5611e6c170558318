/*
 * Shows and edits the messaging settings: the private-message password, the screen display popup
 * switch, the signature, a service center number per SIM card, the notification ringtone and the
 * archive switch. initViews inflates the layout, attaches listener objects to the rows and calls
 * refreshAll once, which copies stored values from the ConfigFactory stores into each row. Dialogs
 * opened from those rows send their results to callback objects built with this activity, plus the
 * row and store key where needed. The public static forwarders at the end expose private methods,
 * the rows, the main-thread handler and a pending flag to those listener classes, which live in
 * another package.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.ConfigFactory;

import unnamed.DialogUtil;
import unnamed.RingtoneUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.PasswordManager;
import unnamed.SmsSettingsClickListener;
import unnamed.SmsPermissionDialogListener;
import unnamed.SmsSignatureCallback;
import unnamed.SmsCenterNumberCallback;
import unnamed.SmsPrivacyClickListener;
import unnamed.SmsActivityClickListener;
import unnamed.SmsArchiveDialogListener;
import unnamed.SmsOptionClickListener;
import unnamed.SettingSmsBackListener;
import unnamed.SmsRingDialogOkListener;
import unnamed.SmsRingItemClickListener;
import unnamed.SmsRingDialogCancelListener;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.DualSimManager;

public class SettingSmsActivity extends SuperActivity {
    private DetaillistItem screenDisplayItem;
    private DetaillistItem signatureItem;
    private DetaillistItem centerNumberCard1Item;
    private DetaillistItem centerNumberCard2Item;
    private DetaillistItem ringtoneItem;
    private DetaillistItem archiveItem;
    private ViewGroup rootLayout;
    /**
     * Written and read only through the static setPendingFlag and getPendingFlag pair; no method
     * of this class acts on it.
     */
    private boolean pendingFlag = false;
    /**
     * Bound to the main looper, so anything posted to it through getHandler runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared listener serves the private-message row, the signature row and both center number
     * rows; it is built with this activity.
     */
    private View.OnClickListener clickListener = new SmsOptionClickListener(this);

    /**
     * Does nothing when client ability 5 is disabled, which matches refreshCenterNumber leaving
     * the rows untouched in that case. isCard2 picks both the row and the multiprocess config key,
     * so card 1 and card 2 read and write separate entries. The dialog is prefilled with the
     * stored number, or with the system value when none is stored.
     */
    private void showCenterNumberDialog(boolean isCard2) {
        if (!ConfigFactory.getInstance()
                .getDataConfig().hasDisableClientAbility(5)) {
            DetaillistItem item;
            String key;
            if (isCard2) {
                item = centerNumberCard2Item;
                key = "MMS_SETTING_CENTER_NUMBER_CARD2";
            } else {
                item = centerNumberCard1Item;
                key = "MMS_SETTING_CENTER_NUMBER";
            }
            String centerNumber = ConfigFactory.getInstance()
                    .getMultiprocConfig().getString(key, null);
            // An empty stored string counts as unset, the same as null, so the system value is
            // tried for both.
            if (centerNumber == null || centerNumber.length() == 0) {
                try {
                    // getSMSC is invoked by name through reflection. Any exception, including the
                    // method not existing, leaves centerNumber null or empty, and the dialog then
                    // opens blank.
                    centerNumber = (String) ReflecterHelper.invokeMethod(SmsManager.getDefault(), "getSMSC");
                    Log.d("setting", "##sys centerNumberString=" + centerNumber);
                } catch (Exception e) {
                    // the system service center number is optional; the dialog opens without it
                }
            }
            // The callback gets the same key and row chosen above, so the number it receives
            // belongs to the card whose value was prefilled.
            DialogUtil.showNumberDialog(this, R.string.setting_center_number, 0, centerNumber, R.string.ok, R.string.cancel, false, new SmsCenterNumberCallback(this, key, item), getResources().getString(R.string.setting_center_number_hint));
        }
    }

    /**
     * Must run before any refresh method, because each refresh dereferences the row fields
     * assigned here. onCreate calls it first for that reason.
     */
    private void initViews() {
        setContentView(R.layout.setting_sms);

        rootLayout = (ViewGroup) findViewById(R.id.root_container);

        DetaillistItem detaillistItemPrivateSms = (DetaillistItem) findViewById(R.id.setting_sms_encrypt);
        detaillistItemPrivateSms.setOnClickListener(clickListener);

        screenDisplayItem = (DetaillistItem) findViewById(R.id.msg_screen_display_persistent_switch);
        // The listener sits on the row's inner checked view rather than the row itself, so only a
        // tap on the switch reaches it. The archive switch below is wired the same way.
        screenDisplayItem.getCheckedView().setOnClickListener(new SmsSettingsClickListener(this));

        signatureItem = (DetaillistItem) findViewById(R.id.msg_signature_text_right);
        signatureItem.setOnClickListener(clickListener);
        centerNumberCard1Item = (DetaillistItem) findViewById(R.id.msg_center_number_right);
        centerNumberCard1Item.setOnClickListener(clickListener);
        centerNumberCard2Item = (DetaillistItem) findViewById(R.id.msg_center_number_card2_right);
        centerNumberCard2Item.setOnClickListener(clickListener);
        ringtoneItem = (DetaillistItem) findViewById(R.id.msg_ringtone_text_right);
        // The ringtone row gets its own listener class instead of the shared clickListener.
        ringtoneItem.setOnClickListener(new SmsPrivacyClickListener(this));

        archiveItem = (DetaillistItem) findViewById(R.id.msg_archive);
        archiveItem.getCheckedView().setOnClickListener(new SmsActivityClickListener(this));
        // This is the only place refreshAll runs. onResume does not call it, so after that the
        // rows change only through the dialog callbacks and toggles.
        refreshAll();
    }

    /**
     * Visibility follows feature support. The checked state is forced off while IssueSettings.forbidScreenDisplay
     * is set and otherwise mirrors the stored enable flag.
     */
    private void refreshScreenDisplay() {
        if (!ConfigFactory.getInstance()
                .getDataConfig().isScreenDisplaySupported()) {
            screenDisplayItem.setVisibility(View.GONE);
        } else {
            screenDisplayItem.setVisibility(View.VISIBLE);
        }
        boolean isSwitchEnable;
        if (IssueSettings.forbidScreenDisplay) {
            isSwitchEnable = false;
        } else {
            isSwitchEnable = ConfigFactory.getInstance()
                    .getDataConfig().isScreenMsgEnabled();
        }
        screenDisplayItem.setChecked(isSwitchEnable);
    }

    /**
     * A missing signature is passed to setInfoText as null.
     */
    private void refreshSignature() {
        String smsSignature = ConfigFactory.getInstance()
                .getMsgConfig().getString("SMS_SIGNATURE_TEXT", null);
        signatureItem.setInfoText(smsSignature, false);
    }

    /**
     * With ability 5 disabled, both rows keep their layout state. On single-SIM phones, or
     * dual-SIM phones reporting at most one slot, only the card 1 row is handled and keeps its
     * plain title. Otherwise, both titles get the SIM name prefix, and each row is shown only if
     * its slot position is in the available list. Info text is set only when a number is stored
     * and is never cleared here.
     */
    private void refreshCenterNumber() {
        if (!ConfigFactory.getInstance()
                .getDataConfig().hasDisableClientAbility(5)) {
            boolean isShowSimCard1;
            if (!DualSimManager.getInstance()
                    .isDualSimPhone() || DualSimManager.getInstance()
                    .getSimSlotNum() <= 1) {
                isShowSimCard1 = true;
            } else {
                isShowSimCard1 = false;
            }
            if (isShowSimCard1) {
                centerNumberCard1Item.setVisibility(View.VISIBLE);
                String centerNumber = ConfigFactory.getInstance()
                        .getMultiprocConfig().getString("MMS_SETTING_CENTER_NUMBER", null);
                if (centerNumber != null && centerNumber.length() != 0) {
                    centerNumberCard1Item.setInfoText(getResources().getString(R.string.msg_number_already_setup), false);
                }
                // Returning here leaves the card 2 row at whatever visibility the layout gave it.
                return;
            }
            centerNumberCard1Item.setTitleText(DualSimManager.getInstance().getSimName(0) + getResources()
                    .getString(R.string.setting_center_number));
            centerNumberCard2Item.setTitleText(DualSimManager.getInstance().getSimName(1) + getResources()
                    .getString(R.string.setting_center_number));
            String centerNumberCard1 = ConfigFactory.getInstance()
                    .getMultiprocConfig().getString("MMS_SETTING_CENTER_NUMBER", null);
            if (centerNumberCard1 != null && centerNumberCard1.length() != 0) {
                centerNumberCard1Item.setInfoText(getResources().getString(R.string.msg_number_already_setup), false);
            }
            String centerNumberCard2 = ConfigFactory.getInstance()
                    .getMultiprocConfig().getString("MMS_SETTING_CENTER_NUMBER_CARD2", null);
            if (centerNumberCard2 != null && centerNumberCard2.length() != 0) {
                centerNumberCard2Item.setInfoText(getResources().getString(R.string.msg_number_already_setup), false);
            }
            // Tracks how many card rows end up visible. Example: available positions {1} hide card
            // 1 and leave card 2 as singleItem. Positions {0, 1} set singleItem to card 1 and then
            // reset it to null, so both rows keep their prefixed titles.
            DetaillistItem singleItem;
            if (!DualSimManager.getInstance()
                    .getAvailableSimPosList().contains(Integer.valueOf(0))) {
                centerNumberCard1Item.setVisibility(View.GONE);
                singleItem = null;
            } else {
                singleItem = centerNumberCard1Item;
                centerNumberCard1Item.setVisibility(View.VISIBLE);
            }
            if (!DualSimManager.getInstance()
                    .getAvailableSimPosList().contains(Integer.valueOf(1))) {
                centerNumberCard2Item.setVisibility(View.GONE);
            } else {
                centerNumberCard2Item.setVisibility(View.VISIBLE);
                if (singleItem == null) {
                    singleItem = centerNumberCard2Item;
                } else {
                    singleItem = null;
                }
            }
            // With only one card present, the title drops the card name prefix
            if (singleItem != null) {
                singleItem.setTitleText(getString(R.string.setting_center_number));
            }
        }
    }

    /**
     * Each refresh reads its own store independently, so the order here does not affect the
     * result.
     */
    private void refreshAll() {
        refreshScreenDisplay();
        refreshSignature();
        refreshCenterNumber();
        refreshRingtone();
        refreshArchive();
    }

    private void refreshArchive() {
        // A missing key counts as enabled, so archiving starts on.
        boolean archiveAble = ConfigFactory.getInstance()
                .getSettingsConfig().getBoolean("msg_setting_archive_enable", true);
        archiveItem.setChecked(archiveAble);
    }

    /**
     * The default URI is the system's actual notification default (type 2 is
     * RingtoneManager.TYPE_NOTIFICATION), or the resource URI when the system returns null. The
     * stored sms_ring_uri falls back to that default. The first list entry whose URI equals the
     * stored one supplies the row text, with the default suffix added when the stored URI is the
     * default. If no entry matches, the row text stays unchanged.
     */
    private void refreshRingtone() {
        // The row is looked up in initViews, so this guards only against the layout lacking it.
        if (ringtoneItem != null) {
            ArrayList<SingleSelectItem> ringtoneList = RingtoneUtils.getNotificationRingtones(this);
            String defaultRingUri = getResources().getString(R.string.default_ring_uri);
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(PhoneBookUtils.APPLICATION_CONTEXT, 2);
            if (ringtoneUri != null) {
                String uri = ringtoneUri.toString();
                defaultRingUri = uri;
            }
            String storeringtoneUri = ConfigFactory.getInstance()
                    .getCommonConfig().getString("sms_ring_uri", defaultRingUri);
            StringBuilder titleBuilder;
            for (SingleSelectItem item : ringtoneList) {
                if (item != null && !StringUtils.isEmpty(item.getmUri()) && item.getmUri()
                        .equals(storeringtoneUri)) {
                    titleBuilder = new StringBuilder(item.getmTitle());
                    if (storeringtoneUri.equals(defaultRingUri)) {
                        titleBuilder.append(getResources().getString(R.string.msg_ringtone_default));
                    }
                    ringtoneItem.setInfoText(titleBuilder.toString(), false);
                    Log.d("slim", "onSmsRingClick: selected ringtone title = ", item.getmTitle(), "Uri = ", item.getmUri());
                    return;
                }
            }
        }
    }

    /**
     * Must run after initViews, because findViewById needs the content view that initViews sets.
     */
    private void initTopBar() {
        TopBarView topbarView = (TopBarView) findViewById(R.id.topbar);
        topbarView.setTopBarToStatus(1, R.drawable.topbar_back_normal, -1, R.string.security_setting, new SettingSmsBackListener(this));
        topbarView.getLeftButton().setId(2131624295);
    }

    /**
     * With a password already set, this opens SettingPrivatePassActivity without expecting a
     * result. Otherwise, SmsPasswordActivity starts in mode 0 with request code 1, which
     * onActivityResult matches to show the success toast.
     */
    private void openPrivatePassword() {
        boolean hasSetPassword = PasswordManager.getInstance()
                .isPasswordSet();
        if (hasSetPassword) {
            Intent intent = new Intent();
            intent.setClass(this, SettingPrivatePassActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, SmsPasswordActivity.class);
        intent.putExtra("intent_params_mode", 0);
        startActivityForResult(intent, 1);
    }

    /**
     * Resolves the default and stored URIs the same way refreshRingtone does. The loop does not
     * stop at a match, so the preselected index is the last entry equal to the stored URI, or 0
     * when none matches. The default suffix is written into the titles of the list objects
     * themselves, which the dialog and its three listeners then share.
     */
    private void showRingtoneDialog() {
        ArrayList<SingleSelectItem> ringtoneList = RingtoneUtils.getNotificationRingtones(this);
        String defaultRingUri = getResources().getString(R.string.default_ring_uri);
        Uri ringtoneClearUri = RingtoneManager.getActualDefaultRingtoneUri(PhoneBookUtils.APPLICATION_CONTEXT, 2);
        if (ringtoneClearUri != null) {
            String uri = ringtoneClearUri.toString();
            defaultRingUri = uri;
        }
        String storeringtoneUri = ConfigFactory.getInstance()
                .getCommonConfig().getString("sms_ring_uri", defaultRingUri);
        StringBuilder titleBuilder;
        // Stays 0 when no entry matches, so the dialog then preselects the first entry.
        int i = 0;
        int size = ringtoneList.size();
        for (int index = 0; index < size; index++) {
            SingleSelectItem item = ringtoneList.get(index);
            if (!(item == null || StringUtils.isEmpty(item.getmUri()))) {
                if (item.getmUri()
                        .equals(storeringtoneUri)) {
                    Log.d("slim", "onSmsRingClick: selected ringtone title = ", item.getmTitle(), "Uri = ", item.getmUri());
                    i = index;
                }
                if (item.getmUri()
                        .equals(defaultRingUri)) {
                    titleBuilder = new StringBuilder(item.getmTitle());
                    titleBuilder.append(getResources().getString(R.string.msg_ringtone_default));
                    item.setmTitle(titleBuilder.toString());
                }
            }
        }
        // The same ringtoneList instance goes to the OK, item and cancel listeners, so a selected
        // index refers to the same entries in each.
        DialogUtil.showSingleSelectDialog(this, getResources().getString(R.string.msg_ringtone_setting), ringtoneList, i, getResources().getString(R.string.cancel), getResources().getString(R.string.ok), new SmsRingDialogOkListener(this, ringtoneList), new SmsRingItemClickListener(this, ringtoneList), new SmsRingDialogCancelListener(this, ringtoneList), true);
    }

    /**
     * While forbidScreenDisplay is set, only a toast appears and nothing is stored. Turning the
     * switch off, or on when floating windows are already enabled, flips it and stores the new
     * state. Turning it on without floating-window permission shows the permission guide instead
     * and leaves the switch off; SmsPermissionDialogListener handles what follows.
     */
    private void toggleScreenDisplay() {
        if (IssueSettings.forbidScreenDisplay) {
            Log.d("gyz", "msgScreenDisplaySwitch isForbiddenScreendisplay");
            ToastUtil.showCenteredToast(getText(R.string.screen_display_is_forbidden)
                    .toString(), 0);
        } else if (screenDisplayItem.getCheckedView()
                .isChecked() || PhoneBookUtils.isFloatScreenEnabled()) {
            screenDisplayItem.toggle();
            ConfigFactory.getInstance()
                    .getSettingsConfig().putBoolean("MSG_SCREEN_DISPLAY_POPWINDOW_ENABLE", screenDisplayItem.isChecked());
            Log.d("gyz", "msgScreenDisplaySwitch isForbiddenScreendisplay mSmsScreenDisplayButton.isChecked(): ", Boolean.valueOf(screenDisplayItem.isChecked()));
        } else {
            RootInjectorEngine.showGuideDialog(this, -1, -1, R.string.permission_tip_title, R.string.screen_display_sms_request_legend, R.drawable.permission_foating_icon, R.string.permission_tip_float_desc, R.drawable.permission_process_icon, new SmsPermissionDialogListener(this), null);
        }
    }

    private void showSignatureEditDialog() {
        // The dialog is prefilled with the current signature, which is null when none is stored.
        String signatureHistory = ConfigFactory.getInstance()
                .getMsgConfig().getString("SMS_SIGNATURE_TEXT", null);
        DialogUtil.showInputDialogFull(this, getString(R.string.setting_signature), null, signatureHistory, 30, 2, R.string.ok, R.string.cancel, -1, false, new SmsSignatureCallback(this), null, getString(R.string.setting_signature_history), true);
    }

    /**
     * Turning archiving off needs confirmation: the dialog is shown and the switch is left for
     * SmsArchiveDialogListener to handle. Turning it on flips the switch at once, stores the value
     * and publishes code 201 on msg_conv_evt_topic_caller, so subscribers to that topic learn of
     * the change.
     */
    public void onArchiveSwitchClick() {
        if (archiveItem.isChecked()) {
            DialogUtil.showCommonDialog(this, getString(R.string.dialog_info), getString(R.string.msg_setting_archive_disable_tip), getString(R.string.ok), getString(R.string.cancel), true, new SmsArchiveDialogListener(this));
            return;
        }
        archiveItem.toggle();
        ConfigFactory.getInstance()
                .getSettingsConfig().putBoolean("msg_setting_archive_enable", archiveItem.isChecked());
        ((EventCenter) ServiceLocator.getService("EventCenter")).publish("msg_conv_evt_topic_caller", 201, 0, 0, null);
    }

    /**
     * Passes these four rows to SuperActivity; the private-message, ringtone and archive rows are
     * not included.
     */
    @Override
    protected Set<View> getReturnInvalidAreaView() {
        Set<View> viewSet = new HashSet();
        viewSet.add(signatureItem);
        viewSet.add(screenDisplayItem);
        viewSet.add(centerNumberCard1Item);
        viewSet.add(centerNumberCard2Item);
        return viewSet;
    }

    /**
     * Only request 1, the password setup started by openPrivatePassword, is handled. RESULT_OK
     * (-1) shows a long toast, and every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    Toast.makeText(this, getString(R.string.setting_encrypt_set_success), 1).show();
                }
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTopBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands the root container to SettingMainActivity.findAndMarkFirstItem. Row values are not
     * refreshed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SettingMainActivity.findAndMarkFirstItem(rootLayout);
    }

    /**
     * The static forwarders below let the listener and callback classes in the unnamed package
     * reach private members of this activity.
     */
    public static void showCenterNumberDialogFor(SettingSmsActivity x0, boolean x1) {
        x0.showCenterNumberDialog(x1);
    }

    public static void openPrivatePasswordFor(SettingSmsActivity x0) {
        x0.openPrivatePassword();
    }

    public static void showSignatureDialogFor(SettingSmsActivity x0) {
        x0.showSignatureEditDialog();
    }

    public static void toggleScreenDisplayFor(SettingSmsActivity x0) {
        x0.toggleScreenDisplay();
    }

    public static void showRingtoneDialogFor(SettingSmsActivity x0) {
        x0.showRingtoneDialog();
    }

    public static DetaillistItem getSignatureItem(SettingSmsActivity x0) {
        return x0.signatureItem;
    }

    public static DetaillistItem getRingtoneItem(SettingSmsActivity x0) {
        return x0.ringtoneItem;
    }

    public static DetaillistItem getArchiveItem(SettingSmsActivity x0) {
        return x0.archiveItem;
    }

    public static Handler getHandler(SettingSmsActivity x0) {
        return x0.mainHandler;
    }

    /**
     * Returns the value it just stored, so a caller can assign and test in one expression.
     */
    public static boolean setPendingFlag(SettingSmsActivity x0, boolean x1) {
        x0.pendingFlag = x1;
        return x1;
    }

    public static boolean getPendingFlag(SettingSmsActivity x0) {
        return x0.pendingFlag;
    }

}
