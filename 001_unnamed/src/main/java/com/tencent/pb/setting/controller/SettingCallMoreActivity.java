/*
 * Shows a screen of extra call settings. On each start it inflates the layout, sets up the top bar
 * and binds three rows to stored config flags. One shared click listener routes row taps by view
 * id. A tap either flips a switch and writes its new state back to config, or launches the system
 * call-forward screen. The back button's listener finishes the activity.
 */
package com.tencent.pb.setting.controller;

import unnamed.ConfigFactory;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.setting.view.SettingItemCTWithNote;
import com.tencent.pb.setting.view.SettingItemCheckTextView;

import java.util.HashSet;
import java.util.Set;

import unnamed.DualSimManager;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.StatReporter;
import unnamed.ToastUtil;

public class SettingCallMoreActivity extends SuperActivity {
    private SettingItemCTWithNote strangerNumberItem;
    private SettingItemCheckTextView vibrateItem;
    private SettingItemCheckTextView forwardItem;

    /**
     * One listener instance serves every row; it is created along with the activity, so it already
     * exists when initViews attaches it.
     */
    View.OnClickListener clickListener = new CallMoreClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding happens in onStart rather than onCreate, so each return to the page re-inflates
        // the views and re-reads the stored switch states.
        setContentView(R.layout.setting_layout_call_more);
        initTopBar();
        initViews();
    }

    private void initTopBar() {
        TopBarView topBar = (TopBarView) findViewById(R.id.setting_main_top_bar);
        topBar.setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, R.string.setting_call_more, new CallMoreBackClickListener(SettingCallMoreActivity.this));
    }

    private void initViews() {
        vibrateItem = (SettingItemCheckTextView) findViewById(R.id.item_call_vibrate);
        vibrateItem.setOnClickListener(clickListener);
        // If the key has never been stored, the switch starts checked.
        vibrateItem.setChecked(ConfigFactory.getInstance().getCommonConfig().getBoolean(
                "10004", true));
        // On API 16 and later the row is hidden, but its stored value and its click handling stay
        // in place.
        if ((android.os.Build.VERSION.SDK_INT >= 16)) {
            vibrateItem.setVisibility(View.GONE);
        }

        forwardItem = (SettingItemCheckTextView) findViewById(R.id.item_call_forward);
        // The row is hidden when no SIM is available (a count of 0), and it only gets the listener
        // when it is shown.
        if (DualSimManager.getInstance().countAvailableSim() < 1) {
            forwardItem.setVisibility(View.GONE);
        } else {
            forwardItem.setOnClickListener(clickListener);
        }

        // 陌生号码标记开关
        strangerNumberItem = (SettingItemCTWithNote) findViewById(R.id.setting_strange_number_switch);
        strangerNumberItem.setOnClickListener(clickListener);
        boolean marked = ConfigFactory.getInstance().getDialConfig().getBoolean("STRANGER_NUMBER_MARKED", true);
        strangerNumberItem.setChecked(marked);
    }

    private void toggleStrangerNumber(){
        // Toggling before saving makes the stored value the new state: a checked switch becomes
        // unchecked and false is saved.
        strangerNumberItem.toggle();
        ConfigFactory.getInstance().getDialConfig()
                .setBoolean("STRANGER_NUMBER_MARKED", strangerNumberItem.isChecked());
    }

    private void openCallForwardSettings() {
        try {
            Intent intent = new Intent();
            // This is an explicit component in the system phone app, so the launch fails if that
            // activity does not exist on the device.
            intent.setClassName("com.android.phone", "com.android.phone.GsmUmtsCallForwardOptions");
            intent.setAction(Intent.ACTION_MAIN);

            startActivity(intent);
            // The stat is counted only if startActivity returned; a thrown exception skips it and
            // shows the error toast instead.
            StatReporter.accumulateCount(ProtocolContacts.ActionID.CallTransfer, ProtocolContacts.WapID.PROFILE_PAGE, 1);
        } catch (Exception e) {
            ToastUtil.show(R.string.jump_forward_setting_error);
        }
    }

    @Override
    protected Set getReturnInvalidAreaView() {
        // A new set is built on each call and holds the vibrate and stranger rows but not the
        // forward row.
        Set<View> viewSet = new HashSet<View>();
        viewSet.add(vibrateItem);
        viewSet.add(strangerNumberItem);
        return viewSet;
    }

    /** The top bar's back button closes the page. */
    private static class CallMoreBackClickListener implements View.OnClickListener {
        private final SettingCallMoreActivity activity;

        CallMoreBackClickListener(SettingCallMoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** The rows: vibrate flips and keeps its switch, forward opens the system page, stranger marking flips. */
    private static class CallMoreClickListener implements View.OnClickListener {
        private final SettingCallMoreActivity activity;

        CallMoreClickListener(SettingCallMoreActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Ids not listed here fall to default and are ignored.
            switch (v.getId()) {
                case R.id.item_call_vibrate:
                    activity.vibrateItem.toggle();
                    // This uses the same order as toggleStrangerNumber: flip first, then persist
                    // the resulting checked state.
                    ConfigFactory.getInstance().getCommonConfig().setBoolean("10004", activity.vibrateItem.isChecked());
                    break;
                case R.id.item_call_forward:
                    activity.openCallForwardSettings();
                    break;
                case R.id.setting_strange_number_switch:
                    activity.toggleStrangerNumber();
                    break;
                default:
                    break;
            }
        }
    }
}
