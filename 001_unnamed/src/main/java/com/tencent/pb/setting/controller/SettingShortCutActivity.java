/*
 * Settings screen with three shortcut switches whose on/off states are kept as bits 1, 2 and 4 of
 * one int, saved in the common config under "shortcut_switch_config". onCreate builds the items
 * and their click listeners, sets up the top bar, then reads the saved mask into the checkboxes.
 * Toggle listeners reach the private applyShortcutSwitch through the static bridge. That method
 * updates the mask, saves it, calls ShortcutHelper.setTabShortcut for the one flag and shows a
 * toast.
 */
package com.tencent.pb.setting.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import java.util.HashSet;
import java.util.Set;

import unnamed.ConfigFactory;
import unnamed.BackListener;
import unnamed.ShortcutToggleListener;
import unnamed.ShortcutHelper;
import unnamed.ToastUtil;

public class SettingShortCutActivity extends SuperActivity {

    /**
     * Bitmask of enabled shortcuts: 1 is the first item, 2 the second, 4 the third; for example 5
     * means first and third on.
     */
    private int shortcutConfig = 0;

    private DetaillistItem firstShortcutItem;
    private DetaillistItem secondShortcutItem;
    private DetaillistItem thirdShortcutItem;

    /**
     * Static accessors give code outside this class access to the private items.
     */
    public static DetaillistItem getFirstShortcutItem(SettingShortCutActivity activity) {
        return activity.firstShortcutItem;
    }

    public static DetaillistItem getSecondShortcutItem(SettingShortCutActivity activity) {
        return activity.secondShortcutItem;
    }

    public static DetaillistItem getThirdShortcutItem(SettingShortCutActivity activity) {
        return activity.thirdShortcutItem;
    }

    /**
     * Static bridge to the private instance method of the same name.
     */
    public static void applyShortcutSwitch(SettingShortCutActivity activity, int flag, boolean switchStatus) {
        activity.applyShortcutSwitch(flag, switchStatus);
    }

    private void setupViews() {
        setContentView(2130903271);
        this.firstShortcutItem = ((DetaillistItem) findViewById(2131297226));
        // Each listener carries its item's bit flag, so a click reports which bit to change.
        this.firstShortcutItem.getCheckedView().setOnClickListener(
                new ShortcutToggleListener(this, 1));

        this.secondShortcutItem = ((DetaillistItem) findViewById(2131297227));
        this.secondShortcutItem.getCheckedView().setOnClickListener(
                new ShortcutToggleListener(this, 2));

        this.thirdShortcutItem = ((DetaillistItem) findViewById(2131297228));
        this.thirdShortcutItem.getCheckedView().setOnClickListener(
                new ShortcutToggleListener(this, 4));
    }

    @Override
    protected Set<View> getReturnInvalidAreaView() {
        // Holds nulls if called before setupViews has assigned the items.
        Set<View> cache = new HashSet<View>();
        cache.add(this.firstShortcutItem);
        cache.add(this.secondShortcutItem);
        cache.add(this.thirdShortcutItem);
        return cache;
    }

    private void applyShortcutSwitch(int flag, boolean switchStatus) {
        // Flags other than 1, 2 and 4 return early, with nothing saved and no toast.
        if (!isValidShortcutFlag(flag)) {
            return;
        }

        if (switchStatus) {
            // Turning on ORs in the bit: a mask of 1 with flag 4 becomes 5.
            shortcutConfig = shortcutConfig | flag;
        } else {
            shortcutConfig = shortcutConfig ^ flag;
        }

        ConfigFactory configMgr = ConfigFactory.getInstance();
        // The whole mask is saved after each change, so loadShortcutConfig can restore every
        // switch.
        configMgr.getCommonConfig().putInt("shortcut_switch_config", shortcutConfig);

        ShortcutHelper.setTabShortcut(flag, switchStatus);

        if (!switchStatus) {
            ToastUtil.showToastRes(2131428025, Toast.LENGTH_LONG);

        } else {
            ToastUtil.showToastRes(2131428024, Toast.LENGTH_LONG);
        }
    }

    private boolean isValidShortcutFlag(int flag) {
        return flag == 1 ||
                flag == 2 ||
                flag == 4;
    }

    private void loadShortcutConfig() {
        ConfigFactory configMgr = ConfigFactory.getInstance();
        shortcutConfig = configMgr.getCommonConfig().getInt("shortcut_switch_config",
                0);

        // With the default of 0, all three items start unchecked.
        boolean onFirst = (shortcutConfig & 1) > 0;
        boolean onSecond = (shortcutConfig & 2) > 0;
        boolean onThird = (shortcutConfig & 4) > 0;

        this.firstShortcutItem.setChecked(onFirst);
        this.secondShortcutItem.setChecked(onSecond);
        this.thirdShortcutItem.setChecked(onThird);
    }

    private void setupTopBar() {
        TopBarView topBar = (TopBarView) findViewById(2131297229);
        topBar.setTopBarToStatus(1, 2130838818, -1, 2131428021,
                new BackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setupTopBar();
        // Runs after setupViews because it calls setChecked on the items created there.
        loadShortcutConfig();
    }
}
