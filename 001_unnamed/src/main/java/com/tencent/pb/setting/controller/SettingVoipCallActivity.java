/*
 * Settings screen for VoIP calling, built as a list of DetaillistItem rows. Clicking a row either
 * toggles a flag stored through VoipCallConfigMgr (the call switch, Wi-Fi only) or opens a
 * sub-screen (ringtone, records, statistics, network test). onCreate builds the views and top bar,
 * and first sends a logged-out or unverified user to a leading screen for a result. onResume reads
 * the stored flags back into the checkboxes, so changes made elsewhere show on return. The
 * clicking flag, together with a runnable posted one second later on a main-looper handler, lets
 * only one click through at a time.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;
import com.tencent.wecall.voip.controller.SettingNoTraceActivity;

import unnamed.ConfigFactory;
import unnamed.StatReporter;
import unnamed.WxAccountManager;
import unnamed.ForeStageProxy;
import unnamed.SettingVoipCallRunnable;
import unnamed.SettingVoipCallBackListener;
import unnamed.VoiceMsgManager;
import unnamed.CallStateManager;
import unnamed.ConfigKeys;
import unnamed.NoTraceContactManager;

public class SettingVoipCallActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Masking the class hash with 0xffff keeps the request code within 0..65535, so it fits the
     * 16-bit range that request codes are limited to.
     */
    private static final int requestCode = 0xffff & SettingVoipCallActivity.class.hashCode();
    private ViewGroup container;
    private DetaillistItem switchItem;
    private DetaillistItem wifiOnlyItem;
    private DetaillistItem ringtoneItem;
    private DetaillistItem recordItem;
    private DetaillistItem statItem;
    private DetaillistItem netTestItem;
    /**
     * True from the moment a click is accepted; while it is set, onClick ignores every click.
     */
    private boolean clicking = false;
    /**
     * Bound to the main looper, so the delayed runnable posted by onClick runs on the UI thread,
     * like the click handlers.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs on every resume, so both checkboxes match stored config even if a sub-screen or another
     * component changed it.
     */
    private void refreshState() {
        syncWifiOnlyItem();
        SettingMainActivity.findAndMarkFirstItem(this.container);
        this.switchItem.setChecked(VoipCallConfigMgr.isVoipCallEnabled());
    }

    /**
     * The row is toggled first, and the stored value is then taken from its new checked state, so
     * config always equals what the user sees.
     */
    private void toggleSwitchItem() {
        this.switchItem.toggle();
        VoipCallConfigMgr.setVoipCallEnabled(this.switchItem.isChecked());
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setClicking(SettingVoipCallActivity activity, boolean clicking) {
        activity.clicking = clicking;
        return clicking;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        setContentView(R.layout.setting_voip_call_activity);
        this.container = (ViewGroup) findViewById(R.id.setting_voip_call_linearlayout);
        this.recordItem = (DetaillistItem) findViewById(R.id.setting_voip_call_record_bottomdetaillistitem);
        this.recordItem.setOnClickListener(this);
        this.ringtoneItem = (DetaillistItem) findViewById(R.id.setting_voip_call_ringtone_detaillist);
        this.ringtoneItem.setOnClickListener(this);
        this.statItem = (DetaillistItem) findViewById(R.id.setting_voip_call_stat_detaillist);
        this.statItem.setOnClickListener(this);
        this.wifiOnlyItem = (DetaillistItem) findViewById(R.id.setting_voip_call_use_wifi_only_detaillist);
        this.wifiOnlyItem.setOnClickListener(this);
        // The Wi-Fi-only row is always hidden here, but it is still bound and synced, so its
        // stored value keeps being read.
        this.wifiOnlyItem.setVisibility(View.GONE);
        this.switchItem = (DetaillistItem) findViewById(R.id.setting_voip_call_switch_topdetaillistitem);
        this.switchItem.setOnClickListener(this);
        this.switchItem.setChecked(VoipCallConfigMgr.isVoipCallEnabled());
        this.netTestItem = (DetaillistItem) findViewById(R.id.setting_voip_call_net_test_detaillist_item);
        this.netTestItem.setOnClickListener(this);
        String grayStr = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.netTestGrayKey);
        // The network test row shows only when all four hold: logged in, a uin above zero, and a
        // non-null config string whose first character is "1". A null or empty string hides it.
        if (!WxAccountManager.isLoggedIn() || WxAccountManager.getUin() <= 0 || grayStr == null || !grayStr.startsWith("1")) {
            this.netTestItem.setVisibility(View.GONE);
        } else {
            this.netTestItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check keeps this from throwing if it is called before initViews has bound the row.
     */
    private void syncWifiOnlyItem() {
        if (this.wifiOnlyItem != null) {
            this.wifiOnlyItem.setChecked(VoipCallConfigMgr.isUseWifiOnly());
        }
    }

    private void toggleWifiOnly() {
        if (this.wifiOnlyItem != null) {
            this.wifiOnlyItem.toggle();
            VoipCallConfigMgr.setUseWifiOnly(this.wifiOnlyItem.isChecked());
            // Logs the value after toggling, which is the value just stored.
            Log.d("devuser:SettingVoipCallActivity", "onUseWifiOnlySwitchChange: " + this.wifiOnlyItem.isChecked());
        }
    }

    private void openRecordPage() {
        startActivity(new Intent(this, SettingRecordActivity.class));
    }

    private void openStatistics() {
        StatReporter.addCount(490, 17, 1);
        markAsClicked("VOIP_CALL_STASTISTIC_CLICKED", true);
        startActivity(new Intent(this, SettingVoipStatActivity.class));
    }

    private void openRingtone() {
        markAsClicked("VOIP_CALL_RINGTONG_CLICKED", true);
        startActivity(new Intent(this, SettingRingtoneActivity.class));
    }

    private void openNetTest() {
        int score;
        boolean net;
        boolean onlinePlay;
        int checkLevel;
        Intent intent = new Intent();
        intent.setClass(this, SettingNetTestActivity.class);
        // Each probe sits in its own try block, so a failure only sets that value to 0 or false
        // and the others are still read.
        try {
            score = CallStateManager.getQualityScores()[0];
        } catch (Exception e) {
            score = 0;
        }
        try {
            net = NetworkUtil.isNetworkConnected();
        } catch (Exception e2) {
            net = false;
        }
        try {
            onlinePlay = ForeStageProxy.isRemoteReady();
        } catch (Exception e3) {
            onlinePlay = false;
        }
        // Without both a connected network and a ready ForeStageProxy, the score is reported as 0
        // whatever the quality reading was.
        if (!(net && onlinePlay)) {
            score = 0;
        }
        // Example: with a quality reading of 3, a connected network and a ready ForeStageProxy,
        // the extra reads score 30, checkpoint 1, access 1, transfer 1. A reading of 2 gives score
        // 20 and transfer 0. With the network down, it gives score 0, checkpoint 0, transfer 0.
        if (score > 2) {
            checkLevel = 1;
        } else {
            checkLevel = 0;
        }
        // Built by String.format with no escaping. The uin and the score (scaled by 10) are
        // inserted as integers, and checkpoint, access and transfer carry the network, proxy and
        // level flags as 0 or 1.
        intent.putExtra("intent_extra_jsstring", String.format("{\"uuid\": %d, \"state\": 1, \"data\":{\"score\":%d, \"checkpoint\":%d, \"access\":%d, \"transfer\":%d},\"platform\":\"2\"}", new Object[]{Integer.valueOf(WxAccountManager.getUin()), Integer.valueOf(score * 10), Integer.valueOf(net ? 1 : 0), Integer.valueOf(onlinePlay ? 1 : 0), Integer.valueOf(checkLevel)}));
        StatReporter.addCount(485, 3, 1);
        startActivity(intent);
    }

    /**
     * The top bar gets a back drawable, the VoIP title, and a back listener that is given this
     * activity.
     */
    private void setupTopBar() {
        ((TopBarView) findViewById(R.id.layout_about_topbar)).setTopBarToStatus(1, R.drawable.top_bar_back_drawable, -1, R.string.setting_general_voip_call, new SettingVoipCallBackListener(this));
        ((TopBarView) findViewById(R.id.layout_about_topbar)).getLeftButton().setId(2131624295);
    }

    /**
     * The flag is set before dispatch, and the reset runnable is posted one second ahead. So a
     * second tap within that window, even on another row, does nothing. An unknown view id still
     * uses up the window.
     */
    public void onClick(View v) {
        if (!this.clicking) {
            this.handler.postDelayed(new SettingVoipCallRunnable(this), 1000);
            this.clicking = true;
            switch (v.getId()) {
                case R.id.setting_voip_call_use_wifi_only_detaillist:/*2131297247*/
                    toggleWifiOnly();
                    return;
                case R.id.setting_voip_call_switch_topdetaillistitem:/*2131297248*/
                    toggleSwitchItem();
                    return;
                case R.id.setting_voip_call_ringtone_detaillist:/*2131297245*/
                    openRingtone();
                    return;
                case R.id.setting_voip_call_record_bottomdetaillistitem:/*2131297244*/
                    openRecordPage();
                    return;
                case R.id.setting_voip_call_stat_detaillist:/*2131297246*/
                    openStatistics();
                    return;
                case R.id.setting_voip_call_net_test_detaillist_item:/*2131297249*/
                    openNetTest();
                    return;
                default:
                    return;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes only when the "state" extra is present and false. A missing extra defaults to
        // true, so the screen proceeds.
        if (getIntent() != null && getIntent().hasExtra("state") && !getIntent().getBooleanExtra("state", true)) {
            finish();
        } else if (!WxAccountManager.isLoggedIn() || (!WxAccountManager.isAccountVerified())) {
            Intent intent = new Intent();
            intent.setClass(this, SettingEmptyLeadingActivity.class);
            intent.putExtra("pending_activity", SettingVoipCallActivity.class.getCanonicalName());
            startActivityForResult(intent, requestCode);
            initViews();
            setupTopBar();
            VoiceMsgManager.getInstance().syncCustomVoice();
        } else {
            initViews();
            setupTopBar();
            VoiceMsgManager.getInstance().syncCustomVoice();
        }
        // Dialed "#" + a no-trace group's code (NoTraceContactManager): the group's screen opens
        // over this one, once, not again when this screen is made anew from the same intent.
        String keyword = getIntent().getStringExtra(NoTraceVoipRecordActivity.EXTRA_KEY_WORD);
        if (keyword != null && NoTraceContactManager.getInstance().consumeLaunchFlag()) {
            startActivity(SettingNoTraceActivity.createIntent(this, keyword));
        }
    }

    /**
     * Refreshing here rather than in onCreate picks up changes made in the ringtone, record or
     * other sub-screens before the user comes back.
     */
    protected void onResume() {
        super.onResume();
        refreshState();
    }
}
