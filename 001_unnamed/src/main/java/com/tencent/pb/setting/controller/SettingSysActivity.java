/*
 * Shows the system settings screen: a root mode switch plus rows that open the binding, intercept
 * and dual-SIM settings activities. The three navigation rows share one
 * SettingSysItemClickListener, and the root switch has its own SettingSysRefreshListener; both
 * reach this class through the static forwarders at the end. Turning root mode off takes effect at
 * once. Turning it on only starts a root check on the task executor, and onOperationDone later
 * applies a successful result. The binding row's visibility is recomputed on every resume, while
 * the root switch state is set once in initViews and afterwards through refreshRootSwitchFor.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.R;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.RootShell;
import unnamed.ConfigFactory;
import unnamed.StatReporter;
import unnamed.BindSysIcon;
import unnamed.ToastUtil;
import unnamed.AppRuntime;
import unnamed.SettingSysRefreshListener;
import unnamed.SettingSysHandler;
import unnamed.SettingSysBackListener;
import unnamed.SettingSysRootCheckRunnable;
import unnamed.SettingSysItemClickListener;
import unnamed.DualSimManager;

public class SettingSysActivity extends SuperActivity {
    private DetaillistItem rootSwitchItem;
    private DetaillistItem interceptItem;
    private DetaillistItem bindItem;
    private DetaillistItem dualSimItem;
    private final int typeFirst = 0;
    private final int typeSecond = 1;
    private final int typeThird = 2;
    private ViewGroup rootLayout;
    /**
     * A SettingSysHandler built with this activity, handed out through getHandler.
     */
    private Handler mainHandler = new SettingSysHandler(this);
    private View.OnClickListener clickListener = new SettingSysItemClickListener(this);

    /**
     * The dual-SIM row appears only when DualSimManager reports a dual-SIM phone. The root switch
     * listener sits on the inner checked view, not on the whole row.
     */
    private void initViews() {
        setContentView(R.layout.setting_sys);
        rootLayout = (ViewGroup) findViewById(R.id.root_container);
        rootSwitchItem = (DetaillistItem) findViewById(R.id.setting_root_switch);
        bindItem = (DetaillistItem) findViewById(R.id.setting_mtk_agent);
        bindItem.setOnClickListener(clickListener);
        interceptItem = (DetaillistItem) findViewById(R.id.setting_intercept);
        interceptItem.setOnClickListener(clickListener);
        dualSimItem = (DetaillistItem) findViewById(R.id.setting_dual_sim);
        dualSimItem.setOnClickListener(clickListener);
        if (!DualSimManager.getInstance()
                .isDualSimPhone()) {
            dualSimItem.setVisibility(View.GONE);
        } else {
            dualSimItem.setVisibility(View.VISIBLE);
        }
        rootSwitchItem.getCheckedView().setOnClickListener(new SettingSysRefreshListener(this));
        refreshRootSwitch();
    }

    /**
     * On a device that is not rooted, the row is hidden and the method returns before the checked
     * state is touched. Otherwise, the switch is checked exactly when RootInjectorEngine reports
     * the plugin as pending; the initial true is always replaced in that branch.
     */
    private void refreshRootSwitch() {
        boolean isRootMode = true;
        if (!RootShell.isRooted()) {
            rootSwitchItem.setVisibility(View.GONE);
            return;
        }
        if (!RootInjectorEngine.getInstance()
                .isPluginPending()) {
            isRootMode = false;
        }
        rootSwitchItem.setChecked(isRootMode);
    }

    private void initTopBar() {
        TopBarView topbarView = (TopBarView) findViewById(R.id.topbar);
        topbarView.setTopBarToStatus(1, R.drawable.topbar_back_normal, -1, R.string.setting_system_setting_and_permission, new SettingSysBackListener(this));
        topbarView.getLeftButton().setId(2131624295);
    }

    /**
     * While the plugin is active, only a toast appears and the switch keeps its state. A checked
     * switch is turned off and the plugin is marked idle immediately. An unchecked switch starts
     * the root check and stays off until onOperationDone.
     */
    private void onRootSwitchClick() {
        if (RootInjectorEngine.getInstance()
                .isPluginActive()) {
            ToastUtil.showToastRes(R.string.app_manage_uninstall_plz_exit_first, 1);
        } else if (rootSwitchItem.isChecked()) {
            rootSwitchItem.toggle();
            RootInjectorEngine.getInstance()
                    .markPluginIdle();
        } else {
            checkRootAsync();
        }
    }

    /**
     * The check runs as a task on AppRuntime's executor rather than inside the click handler.
     */
    private void checkRootAsync() {
        AppRuntime.getTaskExecutor()
                .execute(new SettingSysRootCheckRunnable(this));
    }

    /**
     * BindSysIcon fills the map with entries for dial, contact and mms. With fewer than three
     * entries, only the first missing name in that order is reported. Example: a map with just
     * dial reports contact. The row is hidden when all three are missing or client ability 0 is
     * disabled. It is never made visible here, so once hidden it stays hidden for this activity
     * instance.
     */
    private void refreshBindItem() {
        Map<String, Boolean> bindStatusMap = new HashMap(4);
        BindSysIcon.fillBindSysStatus(bindStatusMap);
        if (bindStatusMap.size() < 3) {
            StringBuilder builder = new StringBuilder();
            if (bindStatusMap.get("dial") == null) {
                builder.append("dial");
            } else if (bindStatusMap.get("contact") == null) {
                builder.append("contact");
            } else if (bindStatusMap.get("mms") == null) {
                builder.append("mms");
            }
            if (builder.length() > 0) {
                StatReporter.appendEmergencyRecord(158, 3, builder.toString());
            }
        }
        boolean hiddenBind = ConfigFactory.getInstance()
                .getDataConfig().hasDisableClientAbility(0);
        boolean isTabNumberNull;
        if (bindStatusMap.get("dial") == null && bindStatusMap.get("contact") == null && bindStatusMap.get("mms") == null) {
            isTabNumberNull = true;
        } else {
            isTabNumberNull = false;
        }
        if (isTabNumberNull || hiddenBind) {
            bindItem.setVisibility(View.GONE);
        }
    }

    private void openInterceptActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SettingInterceptActivity.class);
        startActivity(intent);
    }

    private void openBindActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SettingBindActivity.class);
        startActivity(intent);
    }

    private void openDualSimActivity() {
        startActivity(new Intent(this, SettingDualSimActivity.class));
    }

    @Override
    protected Set<View> getReturnInvalidAreaView() {
        Set<View> viewSet = new HashSet();
        viewSet.add(rootSwitchItem);
        return viewSet;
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

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so a binding change made in SettingBindActivity is
        // reflected here.
        super.onResume();
        SettingMainActivity.findAndMarkFirstItem(rootLayout);
        refreshBindItem();
    }

    /**
     * Static forwarders for the listener, handler and runnable classes in the unnamed package.
     */
    public static void openDualSimActivityFor(SettingSysActivity x0) {
        x0.openDualSimActivity();
    }

    public static void openBindActivityFor(SettingSysActivity x0) {
        x0.openBindActivity();
    }

    public static void openInterceptActivityFor(SettingSysActivity x0) {
        x0.openInterceptActivity();
    }

    public static void handleSysSwitchClickFor(SettingSysActivity x0) {
        x0.onRootSwitchClick();
    }

    public static void refreshRootSwitchFor(SettingSysActivity x0) {
        x0.refreshRootSwitch();
    }

    /** The root check found root: the switch goes on and the root plugin is enabled. */
    public static void onOperationDone(SettingSysActivity x0) {
        x0.rootSwitchItem.setChecked(true);
        RootInjectorEngine.getInstance().markPluginEnabled();
    }

    public static Handler getHandler(SettingSysActivity x0) {
        return x0.mainHandler;
    }

}
