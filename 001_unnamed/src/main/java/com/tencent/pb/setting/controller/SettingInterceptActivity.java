/*
 * Shows the intercept settings: black-list entries, an intercept-mode chooser and three switches
 * for the cloud-check notice, stranger calls and stranger SMS. Switch states are read from
 * CloudCheckManager and FileUtil keys and written back after each toggle. showModeDialog fills
 * pendingIds with the available SIM positions, or [0] when there are none. Each onResume then
 * applies pendingIndex to one SIM and schedules a delayed message for it. Turning either stranger
 * switch on first shows a notice for as long as its first-notify flag reads true.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.intercept.controller.BlackListActivity;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.WxAccountManager;
import unnamed.CloudCheckManager;
import unnamed.CallStatistics;
import unnamed.EvilNumberDao;
import unnamed.SettingInterceptHandler;
import unnamed.CallInterceptSwitchListener;
import unnamed.SmsInterceptSwitchListener;
import unnamed.BackListener;
import unnamed.InterceptMenuClickListener;
import unnamed.InterceptToggleListener;
import unnamed.InterceptDialogClickListener;
import unnamed.DualSimManager;

public class SettingInterceptActivity extends SuperActivity {
    public DetaillistItem blacklistItem;
    /**
     * -1 means no mode change is waiting; onResume acts only when this is 0 or more.
     */
    public int pendingIndex = -1;
    /**
     * Holds the SIM positions still to be given the pending mode; onResume consumes them one per
     * resume.
     */
    public ArrayList<Integer> pendingIds;
    public DetaillistItem strangerCallItem;
    public DetaillistItem strangerSmsItem;
    DetaillistItem interceptModeItem;
    ArrayList<String> modeNames;
    DetaillistItem notifyItem;
    private View.OnClickListener clickListener = new InterceptMenuClickListener(this);
    /**
     * Runs on the main looper. onResume uses what = 0 messages on it to delay follow-up work per
     * SIM.
     */
    private Handler delayHandler = new SettingInterceptHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());

    public static Handler getDelayHandler(SettingInterceptActivity activity) {
        return activity.delayHandler;
    }

    /**
     * index must be within modeNames, or get throws.
     */
    private void showModeInfo(int index) {
        this.interceptModeItem.setInfoText(this.modeNames.get(index), true);
    }

    public static void showModeInfo(SettingInterceptActivity activity, int index) {
        activity.showModeInfo(index);
    }

    public static void openBlackList(SettingInterceptActivity activity) {
        activity.openBlackList();
    }

    public static void showModeDialog(SettingInterceptActivity activity) {
        activity.showModeDialog();
    }

    /**
     * The three switches put listeners on their check views with codes 1, 2 and 3, so one listener
     * class can tell them apart.
     */
    private void initViews() {
        ((DetaillistItem) findViewById(R.id.sms_black_list)).setOnClickListener(this.clickListener);
        this.blacklistItem = (DetaillistItem) findViewById(R.id.phone_black_list);
        this.blacklistItem.setOnClickListener(this.clickListener);
        List<Integer> listEvils1 = EvilNumberDao.readSelectedEvilList();
        // A null info text is passed when no evil-number group is selected, so the hint only shows
        // when there is one.
        this.blacklistItem.setInfoText((listEvils1 == null || listEvils1.size() == 0) ? null : getString(R.string.auto_add_evil_group), true);
        this.interceptModeItem = (DetaillistItem) findViewById(R.id.intercept_mode);
        // The cast needs the returned list to be an ArrayList at run time; the names it holds are
        // the dialog entries and info texts.
        this.modeNames = (ArrayList) CallStatistics.getCallForwardOptions();
        this.interceptModeItem.setInfoText(this.modeNames.get(CallStatistics.getCallForwardIndex()), true);
        this.interceptModeItem.setOnClickListener(this.clickListener);
        boolean isEnabled = CloudCheckManager.isCloudCheckEnabled();
        this.notifyItem = (DetaillistItem) findViewById(R.id.show_notify_switch);
        this.notifyItem.getCheckedView().setOnClickListener(new InterceptToggleListener(this, 1));
        this.notifyItem.setChecked(isEnabled);
        // The same key strings are used by SettingInterceptAdvancedActivity, so both screens read
        // and write the same switches.
        boolean callSwitchIsEnable = FileUtil.isSwitchEnable("call_stranger_intercept");
        this.strangerCallItem = (DetaillistItem) findViewById(R.id.call_stranger_intercept);
        this.strangerCallItem.getCheckedView().setOnClickListener(new InterceptToggleListener(this, 2));
        this.strangerCallItem.setChecked(callSwitchIsEnable);
        boolean smsSwitchIsEnable = FileUtil.isSwitchEnable("sms_stranger_intercept");
        this.strangerSmsItem = (DetaillistItem) findViewById(R.id.sms_strange_intercept);
        this.strangerSmsItem.getCheckedView().setOnClickListener(new InterceptToggleListener(this, 3));
        this.strangerSmsItem.setChecked(smsSwitchIsEnable);
    }

    /**
     * Example: a null or empty SIM list becomes [0], so at least one position is always pending.
     */
    private void loadPendingIds() {
        this.pendingIds = DualSimManager.getInstance().getAvailableSimPosList();
        if (this.pendingIds == null || this.pendingIds.size() <= 0) {
            this.pendingIds = new ArrayList();
            this.pendingIds.add(Integer.valueOf(0));
        }
    }

    private void showModeDialog() {
        int length = this.modeNames.size();
        loadPendingIds();
        DialogUtil.showListDialog(this, getResources().getString(R.string.intercept_mode_type), this.modeNames.toArray(new String[length]), new InterceptDialogClickListener(this));
    }

    private void openBlackList() {
        Intent intent = new Intent();
        intent.setClass(this, BlackListActivity.class);
        startActivity(intent);
    }

    private void initTopBar() {
        ((TopBarView) findViewById(R.id.top_bar)).setTopBarToStatus(1, R.drawable.icon_close, -1, R.string.stranger_intercept, new BackListener(this));
    }

    /**
     * Flips the view first, then stores the new checked state.
     */
    public void toggleNotify() {
        this.notifyItem.toggle();
        CloudCheckManager.setCloudCheckEnabled(this.notifyItem.isChecked());
    }

    /**
     * Turning the switch off skips the notice check. When the notice is shown, this call leaves
     * the switch and the stored value unchanged.
     */
    public void toggleStrangerCall() {
        if (!this.strangerCallItem.isChecked()) {
            // The first time the switch is turned on, a notice is shown instead.
            if (ConfigFactory.getInstance().getInterceptConfig().getBoolean("intercept_call_first_notify", true)) {
                DialogUtil.showOkDialog(this, getString(R.string.reminder), getString(R.string.str_intercept_tips), null, getString(R.string.str_known), new CallInterceptSwitchListener(this), true);
                return;
            }
        }
        this.strangerCallItem.toggle();
        FileUtil.setSwitchEnable("call_stranger_intercept", this.strangerCallItem.isChecked());
    }

    /**
     * Works like toggleStrangerCall, but with its own first-notify key and the SMS switch key.
     */
    public void toggleStrangerSms() {
        if (!this.strangerSmsItem.isChecked()) {
            if (ConfigFactory.getInstance().getInterceptConfig().getBoolean("intercept_sms_first_notify", true)) {
                DialogUtil.showOkDialog(this, getString(R.string.reminder), getString(R.string.str_sms_intercept_tips), null, getString(R.string.str_known), new SmsInterceptSwitchListener(this), true);
                return;
            }
        }
        this.strangerSmsItem.toggle();
        FileUtil.setSwitchEnable("sms_stranger_intercept", this.strangerSmsItem.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initTopBar look up their views.
        setContentView(R.layout.setting_intercept);
        initViews();
        initTopBar();
        PhoneBookUtils.showSettingGuide(this, 0, R.string.reminder_not_spam_service, "show_miuiv5_guide_tips3", false, null, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The black-list item is shown only while WxAccountManager reports a bound account.
        if (this.blacklistItem != null) {
            this.blacklistItem.setVisibility(WxAccountManager.isAccountBound() ? 0 : 8);
        }
        // A failure to start the service is printed and ignored, so the rest of onResume still
        // runs.
        try {
            Intent intent = new Intent(this, PushService.class);
            intent.setAction("action_close_custom_outcall_window");
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.pendingIndex < 0 || this.pendingIds == null || this.pendingIds.size() <= 0) {
            return;
        }
        // obtainMessage leaves what at 0, so this cancels any earlier delayed message that has not
        // yet been delivered.
        this.delayHandler.removeMessages(0);
        // The last argument is true when this is the final SIM. Example with ids [0, 1]: the first
        // resume calls setCallForward(i, 0, false) and leaves [1]. The next resume calls
        // setCallForward(i, 1, true), empties the list and resets pendingIndex to -1.
        CallStatistics.setCallForward(this.pendingIndex, this.pendingIds.get(0).intValue(), this.pendingIds.size() < 2);
        Message msg = this.delayHandler.obtainMessage();
        msg.arg1 = this.pendingIds.get(0).intValue();
        // The handler receives the SIM position in arg1 after 8000 ms.
        this.delayHandler.sendMessageDelayed(msg, 8000);
        this.pendingIds.remove(0);
        if (this.pendingIds.size() <= 0) {
            this.pendingIndex = -1;
        }
    }
}
