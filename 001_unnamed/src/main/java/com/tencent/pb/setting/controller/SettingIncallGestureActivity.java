/*
 * Shows a settings screen with four on/off items for in-call gestures. Each item's checked state
 * comes from stored config, except the second, whose state comes from RotateSilentManager. When
 * SettingGestureUtil reports an ability as blocked, its item is hidden and its stored setting is
 * forced off. The third item also depends on a platform flag, and the fourth item is hidden every
 * time. Static getters expose the four items to other classes, and onCreate logs the gesture
 * parameters, builds the items and then the top bar.
 */
package com.tencent.pb.setting.controller;

import android.os.Bundle;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import unnamed.ConfigFactory;
import unnamed.IncallGestureToggleListener;
import unnamed.ActivityFinishClickListener;
import unnamed.IncallGestureClickListener;
import unnamed.RotateSilentManager;
import unnamed.SettingGestureUtil;
import unnamed.ConfigKeys;

public class SettingIncallGestureActivity extends SuperActivity {
    private DetaillistItem firstGestureItem;
    private DetaillistItem secondGestureItem;
    private DetaillistItem thirdGestureItem;
    private DetaillistItem fourthGestureItem;
    /**
     * One listener instance is shared by the first, third and fourth items; the second item is
     * wired differently in initItems.
     */
    private View.OnClickListener clickListener = new IncallGestureClickListener(this);

    public static DetaillistItem getSecondGestureItem(SettingIncallGestureActivity activity) {
        return activity.secondGestureItem;
    }

    private void initItems() {
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.setting_incallgesture_items);
        this.firstGestureItem = (DetaillistItem) findViewById(R.id.switch_first);
        this.firstGestureItem.setOnClickListener(this.clickListener);
        // With no stored value, the first gesture counts as enabled.
        boolean isFirstGestureEnable = ConfigFactory.getInstance().getCommonConfig().getBoolean(ConfigKeys.INCALL_GESTURE_FIRST, true);
        this.firstGestureItem.setChecked(isFirstGestureEnable);
        // Each item checks its own argument: 1, 2, 4 and 8 are distinct powers of two, one per
        // item.
        if (SettingGestureUtil.isAbilityBlocked(1)) {
            // 8 is View.GONE. The item was already checked from the old value, but it is now
            // hidden.
            this.firstGestureItem.setVisibility(8);
            // Writing false keeps a blocked gesture off in storage, not just in the view.
            ConfigFactory.getInstance().getCommonConfig().setBoolean(ConfigKeys.INCALL_GESTURE_FIRST, false);
        }
        this.secondGestureItem = (DetaillistItem) findViewById(R.id.switch_second);
        // Only the check view gets the toggle listener here, so taps elsewhere on this row do
        // nothing.
        this.secondGestureItem.getCheckedView().setOnClickListener(new IncallGestureToggleListener(this));
        boolean isSecondGestureEnable = RotateSilentManager.getInstance().isRotateSilentEnabled();
        this.secondGestureItem.setChecked(isSecondGestureEnable);
        if (SettingGestureUtil.isAbilityBlocked(2)) {
            this.secondGestureItem.setVisibility(8);
            RotateSilentManager.getInstance().setRotateSilentEnabled(false);
        }
        this.thirdGestureItem = (DetaillistItem) findViewById(R.id.switch_third);
        this.thirdGestureItem.setOnClickListener(this.clickListener);
        // Unlike the first and fourth gestures, the third one defaults to off.
        boolean isThirdGestureEnable = ConfigFactory.getInstance().getCommonConfig().getBoolean(ConfigKeys.INCALL_GESTURE_THIRD, false);
        this.thirdGestureItem.setChecked(isThirdGestureEnable);
        boolean isGestureUnavailable = SettingGestureUtil.isAbilityBlocked(4);
        // The item is hidden, and its stored value cleared, when the platform flag is false, when
        // the ability is blocked, or both.
        if (!IssueSettings.supportThirdIncallGesture || isGestureUnavailable) {
            this.thirdGestureItem.setVisibility(8);
            ConfigFactory.getInstance().getCommonConfig().setBoolean(ConfigKeys.INCALL_GESTURE_THIRD, false);
        }
        this.fourthGestureItem = (DetaillistItem) findViewById(R.id.switch_fourth);
        this.fourthGestureItem.setOnClickListener(this.clickListener);
        boolean isFourthGestureEnable = ConfigFactory.getInstance().getCommonConfig().getBoolean(ConfigKeys.INCALL_GESTURE_FOURTH, true);
        boolean isGestureUnavailable2 = SettingGestureUtil.isAbilityBlocked(8);
        this.fourthGestureItem.setChecked(isFourthGestureEnable);
        // The stored value is cleared only when the ability is blocked, so an unblocked fourth
        // gesture keeps its stored value while its item stays hidden.
        if (isGestureUnavailable2) {
            this.fourthGestureItem.setVisibility(8);
            ConfigFactory.getInstance().getCommonConfig().setBoolean(ConfigKeys.INCALL_GESTURE_FOURTH, false);
        }
        // The fourth item is always hidden.
        this.fourthGestureItem.setVisibility(8);
    }

    public static DetaillistItem getFirstGestureItem(SettingIncallGestureActivity activity) {
        return activity.firstGestureItem;
    }

    /**
     * Configures the bar with a close icon, no right icon (-1) and the gesture title, and gives
     * the left button a fixed id; the listener is built with this activity.
     */
    private void initTopBar() {
        ((TopBarView) findViewById(R.id.top_bar)).setTopBarToStatus(1, R.drawable.icon_close, -1, R.string.gesture_setting, new ActivityFinishClickListener(this));
        ((TopBarView) findViewById(R.id.top_bar)).getLeftButton().setId(R.id.title_btn_left);
    }

    public static DetaillistItem getThirdGestureItem(SettingIncallGestureActivity activity) {
        return activity.thirdGestureItem;
    }

    public static DetaillistItem getFourthGestureItem(SettingIncallGestureActivity activity) {
        return activity.fourthGestureItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingGestureUtil.logGestureParams();
        initItems();
        // The top bar is looked up after initItems, because initItems is what sets the content
        // view containing R.id.top_bar.
        initTopBar();
    }

    @Override
    protected void onResume() {
        // Item states are read only in onCreate, so changes made elsewhere while paused are not
        // shown on resume.
        super.onResume();
    }
}
