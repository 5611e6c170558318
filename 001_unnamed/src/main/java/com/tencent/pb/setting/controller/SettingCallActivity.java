/*
 * Builds and maintains the call settings screen. onCreate inflates the layout, binds each
 * DetaillistItem row to a click listener and sets up the top bar. onStart and onResume then
 * re-read stored configuration so that each row's visibility, title, info text and switch state
 * match the current settings. The public static handle* methods forward to private actions so that
 * code outside the class can trigger them. Each action either opens a sub-settings activity or
 * flips a switch and writes the new value back to storage. The clickPending flag and the
 * main-thread handler are exposed through static accessors in the same way.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity;

import java.util.HashSet;
import java.util.Set;

import unnamed.WxAccountManager;
import unnamed.AutoAddPrefixManager;
import unnamed.CallSettingsClickListener;
import unnamed.CallBackClickListener;
import unnamed.CallSettingFirstClickListener;
import unnamed.CallSettingSecondClickListener;
import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import unnamed.DualSimManager;
import unnamed.StatReporter;
import unnamed.IpDialingManager;
import unnamed.LockscreenDialContactManager;
import unnamed.RotateSilentManager;
import unnamed.ToastUtil;
import unnamed.VoiceMsgManager;

public class SettingCallActivity
        extends SuperActivity
{
    /**
     * Container of the setting rows, passed to SettingMainActivity.findAndMarkFirstItem on each
     * refresh.
     */
    private ViewGroup settingLayout = null;
    private DetaillistItem lockscreenDialItem;
    private DetaillistItem sim1IpCallItem;
    private DetaillistItem sim2IpCallItem;
    private DetaillistItem customCallWindowItem;
    private DetaillistItem callingPopWindowItem;
    private DetaillistItem autoAddPrefixItem;
    private DetaillistItem noDisturbItem;
    private DetaillistItem inCallGestureItem;
    /**
     * Read and written only through the static isClickPending and setClickPending accessors;
     * nothing inside this class acts on it.
     */
    private boolean clickPending = false;
    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One listener instance shared by the plain rows; the two switch rows get their own listeners
     * on their checked views instead.
     */
    private View.OnClickListener clickListener = new CallSettingsClickListener(this);

    /**
     * Called from onResume, so the IP-call, pop-window and custom-window rows are redrawn each
     * time the screen returns to the foreground; the first-item marking runs after the rows have
     * their visibility set.
     */
    private void refreshViews()
    {
        refreshIpCallItems();
        refreshCallingPopWindowItem();
        refreshCustomCallWindowItem();
        refreshOtherItems();
        SettingMainActivity.findAndMarkFirstItem(settingLayout);
    }

    /**
     * Static entry points like this one take the activity and forward to a private instance
     * method, so classes outside this one can trigger it.
     */
    public static void handleCustomCallWindowSwitch(SettingCallActivity activity)
    {
        activity.toggleCustomCallWindow();
    }

    /**
     * markClicked, recordClick and noteClick all forward their arguments unchanged to the
     * inherited markAsClicked.
     */
    public static void markClicked(String key, boolean active)
    {
        markAsClicked(key, active);
    }

    /**
     * The boolean extra PARAM_IS_CARD2 tells SettingIpCallActivity which SIM the screen is for:
     * false for the first card, true for the second.
     */
    private void openIpCallSetting(boolean isCard2)
    {
        Intent intent = new Intent();
        intent.setClass(this, SettingIpCallActivity.class);
        intent.putExtra("PARAM_IS_CARD2", isCard2);
        startActivity(intent);
    }

    /**
     * Returns the value just stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setClickPending(SettingCallActivity activity, boolean clickPending)
    {
        activity.clickPending = clickPending;
        return clickPending;
    }

    private void refreshOtherItems()
    {
    }

    public static void handleCallingPopWindowSwitch(SettingCallActivity activity)
    {
        activity.toggleCallingPopWindow();
    }

    public static void handleIpCallClick(SettingCallActivity activity, boolean isCard2)
    {
        activity.openIpCallSetting(isCard2);
    }

    public static void recordClick(String key, boolean active)
    {
        markAsClicked(key, active);
    }

    /**
     * Must run before any refresh method, because refreshIpCallItems, refreshLockscreenDialItem
     * and refreshAutoAddPrefixItem use the rows assigned here without a null check.
     */
    private void initViews()
    {
        setContentView(2130903249);
        this.settingLayout = (ViewGroup) findViewById(2131296809);
        sim1IpCallItem = (DetaillistItem) findViewById(2131297134);
        sim1IpCallItem.setOnClickListener(clickListener);
        sim2IpCallItem = (DetaillistItem) findViewById(2131297135);
        sim2IpCallItem.setOnClickListener(clickListener);
        lockscreenDialItem = (DetaillistItem) findViewById(2131297133);
        lockscreenDialItem.setOnClickListener(clickListener);
        inCallGestureItem = (DetaillistItem) findViewById(2131297137);
        inCallGestureItem.setOnClickListener(clickListener);
        noDisturbItem = (DetaillistItem) findViewById(2131297138);
        noDisturbItem.setOnClickListener(clickListener);
        // When IssueSettings.cn is set, the no-disturb row is hidden (GONE) and its related
        // switches are forced off in storage, so features left without a visible control stay
        // disabled.
        if (IssueSettings.cn)
        {
            noDisturbItem.setVisibility(8);
            disableNoDisturbFeatures();
        }
        DetaillistItem callForwardingItem = (DetaillistItem) findViewById(2131297139);
        // Client ability 4 in the data config disables call forwarding, and the row also needs at
        // least one SIM slot. For example, if getSimSlotNum() returns 0, the row is hidden
        // whatever the ability flag says.
        boolean callForwardingHidden = ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(4);
        if (DualSimManager.getInstance().getSimSlotNum() >= 1 && !callForwardingHidden)
        {
            callForwardingItem.setOnClickListener(clickListener);
        }
        else
        {
            callForwardingItem.setVisibility(8);
        }
        customCallWindowItem = (DetaillistItem) findViewById(2131297141);
        // Initial visibility follows account binding; refreshCustomCallWindowItem repeats this
        // check on every resume.
        if (!WxAccountManager.isAccountBound())
        {
            customCallWindowItem.setVisibility(8);
        }
        else
        {
            customCallWindowItem.setVisibility(0);
        }
        // The two switch rows take their listeners on their checked views, not on the row itself,
        // so a tap on the switch goes to CallSettingFirstClickListener or
        // CallSettingSecondClickListener and not to the shared listener.
        customCallWindowItem.getCheckedView().setOnClickListener(new CallSettingFirstClickListener(this));
        callingPopWindowItem = (DetaillistItem) findViewById(2131297140);
        callingPopWindowItem.getCheckedView().setOnClickListener(new CallSettingSecondClickListener(this));
        autoAddPrefixItem = (DetaillistItem) findViewById(2131297136);
        autoAddPrefixItem.setOnClickListener(clickListener);
    }

    public static void noteClick(String key, boolean active)
    {
        markAsClicked(key, active);
    }

    public static boolean isClickPending(SettingCallActivity activity)
    {
        return activity.clickPending;
    }

    public static Handler getHandler(SettingCallActivity activity)
    {
        return activity.handler;
    }

    /**
     * Writes false for the rotate-silent key and both no-disturb keys, and also turns
     * rotate-silent off in RotateSilentManager, so the stored switch and the manager agree.
     */
    private void disableNoDisturbFeatures()
    {
        ConfigFactory.getInstance().getCommonConfig().setBoolean(ConfigKeys.ROTATE_SILENT_SWITCH, false);
        RotateSilentManager.getInstance().setRotateSilentEnabled(false);
        ConfigFactory.getInstance().getCommonConfig().setBoolean(ConfigKeys.NO_DISTURB_SWITCH, false);
        ConfigFactory.getInstance().getCommonConfig().setBoolean(ConfigKeys.NO_DISTURB_EXTRA_SWITCH, false);
    }

    private void refreshCustomCallWindowItem()
    {
        // The null check covers a call made before initViews has assigned the row.
        if (customCallWindowItem == null) {
            return;
        }
        // An unbound account hides the row and skips reading the stored switch.
        if (!WxAccountManager.isAccountBound())
        {
            customCallWindowItem.setVisibility(8);
            return;
        }
        customCallWindowItem.setVisibility(0);
        // The stored switch defaults to true, so with nothing saved yet the row shows checked.
        boolean switchEnable = FileUtil.isSwitchEnable("ENABLE_CUSTOM_CALL_WINDOW_SHOW", true);
        customCallWindowItem.setChecked(switchEnable);
    }

    public static void handleLockscreenDialClick(SettingCallActivity activity)
    {
        activity.openLockscreenDialSetting();
    }

    private void refreshCallingPopWindowItem()
    {
        if (callingPopWindowItem == null) {
            return;
        }
        // Reads the app config key with a default of true; toggleCallingPopWindow writes the same
        // key.
        boolean popWindowEnabled = ConfigFactory.getInstance().getAppConfig().getBoolean("calling_pop_window_show_enable", true);
        callingPopWindowItem.setChecked(popWindowEnabled);
    }

    public static void handleCallForwardingClick(SettingCallActivity activity)
    {
        activity.openCallForwarding();
    }

    private void refreshIpCallItems()
    {
        // Does nothing when client ability 3 is disabled, leaving both IP-call rows as the layout
        // defines them. On dual-SIM devices each row is titled with its SIM name plus the IP-call
        // label and is shown only if its slot is in the available list. Otherwise only the first
        // row shows.
        if (!ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(3))
        {
            if (IpDialingManager.getInstance().isDualSim())
            {
                String sim1Name = DualSimManager.getInstance().getSimName(0);
                String ipCallName = getString(2131427922);
                sim1IpCallItem.setTitleText(sim1Name + ipCallName);
                // the only visible item, if just one SIM is available
                DetaillistItem singleItem;
                // singleItem holds the one visible row: it is set by whichever slot is present
                // first and reset to null when the second row also becomes visible.
                if (!DualSimManager.getInstance().getAvailableSimPosList().contains(0))
                {
                    sim1IpCallItem.setVisibility(8);
                    singleItem = null;
                }
                else
                {
                    sim1IpCallItem.setVisibility(0);
                    singleItem = sim1IpCallItem;
                }
                String sim2Name = DualSimManager.getInstance().getSimName(1);
                String ipCallName2 = getString(2131427922);
                sim2IpCallItem.setTitleText(sim2Name + ipCallName2);
                if (!DualSimManager.getInstance().getAvailableSimPosList().contains(1))
                {
                    sim2IpCallItem.setVisibility(8);
                }
                else
                {
                    sim2IpCallItem.setVisibility(0);
                    if (singleItem == null)
                    {
                        singleItem = sim2IpCallItem;
                    }
                    else
                    {
                        singleItem = null;
                    }
                }
                // Trace: with slot 0 missing and slot 1 present, singleItem is sim2IpCallItem, so
                // its title drops the SIM name and shows only the label. With both slots present,
                // singleItem is null and both rows keep their SIM-name prefixes.
                if (singleItem != null)
                {
                    singleItem.setTitleText(getString(2131427922));
                }
            }
            else
            {
                sim1IpCallItem.setVisibility(0);
                sim2IpCallItem.setVisibility(8);
                sim1IpCallItem.setTitleText(getString(2131427922));
            }
            // A slot with IP dialing off gets an empty info text instead of its prefix; both rows
            // are updated even when one of them is hidden.
            String sim1Prefix = IpDialingManager.getInstance().isIpDialingEnabled(0) ? IpDialingManager.getInstance().getIpPrefix(0) : "";
            String sim2Prefix = IpDialingManager.getInstance().isIpDialingEnabled(1) ? IpDialingManager.getInstance().getIpPrefix(1) : "";
            sim1IpCallItem.setInfoText(sim1Prefix, true);
            sim2IpCallItem.setInfoText(sim2Prefix, true);
        }
    }

    public static void handleAutoAddPrefixClick(SettingCallActivity activity)
    {
        activity.openAutoAddPrefixSetting();
    }

    private void openNoDisturbMode()
    {
        startActivity(new Intent(this, SettingNoDisturbModeActivity.class));
    }

    public static void handleNoDisturbClick(SettingCallActivity activity)
    {
        activity.openNoDisturbMode();
    }

    private void openInCallGestureSetting()
    {
        startActivity(new Intent(this, SettingIncallGestureActivity.class));
    }

    public static void handleInCallGestureClick(SettingCallActivity activity)
    {
        activity.openInCallGestureSetting();
    }

    /**
     * Flips the switch first and then saves isChecked(), so the stored value is the state after
     * the tap.
     */
    private void toggleCustomCallWindow()
    {
        if (customCallWindowItem != null)
        {
            customCallWindowItem.toggle();
            FileUtil.setSwitchEnable("ENABLE_CUSTOM_CALL_WINDOW_SHOW", customCallWindowItem.isChecked());
            Log.d("settingdev", "onCustomCallWindowSwitchChange file setSwitchEnable " + customCallWindowItem.isChecked());
        }
    }

    /**
     * Uses the same toggle-then-save order as toggleCustomCallWindow, but writes to the app config
     * key that refreshCallingPopWindowItem reads.
     */
    private void toggleCallingPopWindow()
    {
        if (callingPopWindowItem != null)
        {
            callingPopWindowItem.toggle();
            ConfigFactory.getInstance().getAppConfig().setBoolean("calling_pop_window_show_enable", callingPopWindowItem.isChecked());
            Log.d("settingdev", "onCallingPopWindowSwitchChange setSwitchEnable " + callingPopWindowItem.isChecked());
        }
    }

    private void openLockscreenDialSetting()
    {
        startActivity(new Intent(this, LockscreenDialSettingActivity.class));
    }

    private void openAutoAddPrefixSetting()
    {
        super.startActivity(new Intent(this, SettingAutoAddPrefixionActivity.class));
    }

    /**
     * Counts the tap, then launches the system phone app's call-forwarding screen by explicit
     * class name, passing the default SIM position as simId. If starting it throws, for example
     * because no such component exists, a toast is shown instead.
     */
    private void openCallForwarding()
    {
        StatReporter.addCount(159, 17, 1);
        try
        {
            Intent localIntent = new Intent();
            localIntent.setClassName("com.android.phone", "com.android.phone.GsmUmtsCallForwardOptions");
            localIntent.setAction("android.intent.action.MAIN");
            localIntent.putExtra("simId", DualSimManager.getInstance().getDefaultSimPos());
            startActivity(localIntent);
        }
        catch (Exception localException)
        {
            ToastUtil.showToast(2131427991);
        }
    }

    private void initTopBar()
    {
        TopBarView localTopBarView = (TopBarView)findViewById(2131296812);
        localTopBarView.setTopBarToStatus(1, 2130838818, -1, 2131427918, new CallBackClickListener(this));
        localTopBarView.getLeftButton().setId(com.tencent.pb.R.id.header_back_lay);
    }

    private void refreshLockscreenDialItem()
    {
        // The row is GONE when LockscreenDialContactManager reports no support; this runs from
        // onStart.
        lockscreenDialItem.setVisibility(LockscreenDialContactManager.isSupported() ? 0 : 8);
    }

    private void refreshAutoAddPrefixItem()
    {
        AutoAddPrefixManager localAutoAddPrefixManager = AutoAddPrefixManager.getInstance();
        // The info text is the stored prefix only while auto-add is enabled, and empty otherwise.
        String str = localAutoAddPrefixManager.isAutoAddPrefixEnabled() ? localAutoAddPrefixManager.getStoredPrefix() : "";
        autoAddPrefixItem.setInfoText(str, false);
    }

    /**
     * Hands the base class the two IP-call rows and the two switch rows as a set; some of them may
     * be hidden at the time.
     */
    @Override
    protected Set<View> getReturnInvalidAreaView()
    {
        Set<View> localHashSet = new HashSet<>();
        localHashSet.add(sim1IpCallItem);
        localHashSet.add(sim2IpCallItem);
        localHashSet.add(customCallWindowItem);
        localHashSet.add(callingPopWindowItem);
        return localHashSet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Views are built first, and then IpDialingManager loads its settings, so
        // refreshIpCallItems in the following onResume reads loaded prefixes.
        super.onCreate(savedInstanceState);
        initViews();
        initTopBar();
        IpDialingManager.getInstance().loadSettings();
        VoiceMsgManager.getInstance().syncCustomVoice();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshViews();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The lockscreen-dial and auto-add-prefix rows refresh here in onStart, not with
        // refreshViews in onResume.
        refreshLockscreenDialItem();
        refreshAutoAddPrefixItem();
    }
}
