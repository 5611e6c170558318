/*
 * Shows two switches, for stranger-call and stranger-SMS interception, backed by the same FileUtil
 * keys that SettingInterceptActivity uses. Taps on either whole item go to one
 * InterceptAdvancedClickListener, and the toggle methods flip the item and store its new state.
 * Unlike SettingInterceptActivity, turning a switch on here shows no first-time notice.
 */
package com.tencent.pb.setting.controller;

import android.os.Bundle;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.setting.view.SettingItemCTWithNote;

import unnamed.InterceptAdvancedClickListener;
import unnamed.InterceptAdvancedFinishListener;

public class SettingInterceptAdvancedActivity extends SuperActivity {
    SettingItemCTWithNote callItem;
    private View.OnClickListener clickListener = new InterceptAdvancedClickListener(this);
    SettingItemCTWithNote smsItem;

    private void initItems() {
        boolean callSwitchIsEnable = FileUtil.isSwitchEnable("call_stranger_intercept");
        this.callItem = (SettingItemCTWithNote) findViewById(R.id.call_stranger_intercept);
        this.callItem.setOnClickListener(this.clickListener);
        this.callItem.setChecked(callSwitchIsEnable);
        boolean smsSwitchIsEnable = FileUtil.isSwitchEnable("sms_stranger_intercept");
        this.smsItem = (SettingItemCTWithNote) findViewById(R.id.sms_strange_intercept);
        this.smsItem.setOnClickListener(this.clickListener);
        this.smsItem.setChecked(smsSwitchIsEnable);
    }

    private void initTopBar() {
        ((TopBarView) findViewById(R.id.top_bar)).setTopBarToStatus(1, R.drawable.icon_close, -1, R.string.stranger_intercept_detail, new InterceptAdvancedFinishListener(this));
        ((TopBarView) findViewById(R.id.top_bar)).getLeftButton().setId(R.id.title_btn_left);
    }

    /**
     * The stored switch is written from the view's state after the flip, so the view and storage
     * end up matching.
     */
    public void toggleCallIntercept() {
        this.callItem.toggle();
        FileUtil.setSwitchEnable("call_stranger_intercept", this.callItem.isChecked());
    }

    public void toggleSmsIntercept() {
        this.smsItem.toggle();
        FileUtil.setSwitchEnable("sms_stranger_intercept", this.smsItem.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initItems and initTopBar run their findViewById lookups.
        setContentView(R.layout.setting_intercept_advanced);
        initItems();
        initTopBar();
    }

    @Override
    protected void onResume() {
        // Switch states are not re-read here, so a change made on the other intercept screen shows
        // only after this activity is recreated.
        super.onResume();
    }
}
