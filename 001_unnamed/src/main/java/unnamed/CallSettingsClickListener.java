package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

/**
 * The rows of the call settings page. A tap within a second of the last handled one is dropped;
 * each handled tap opens its row's screen, and the gesture and no-disturb rows first mark
 * themselves as seen.
 */
public class CallSettingsClickListener implements View.OnClickListener {
    final SettingCallActivity activity;

    public CallSettingsClickListener(SettingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SettingCallActivity.isClickPending(activity)) {
            return;
        }
        SettingCallActivity.getHandler(activity).postDelayed(new Runnable() {
            @Override
            public void run() {
                SettingCallActivity.setClickPending(activity, false);
            }
        }, 1000L);
        SettingCallActivity.setClickPending(activity, true);
        switch (v.getId()) {
            case 2131297134:
                SettingCallActivity.handleIpCallClick(activity, false);
                break;
            case 2131297135:
                SettingCallActivity.handleIpCallClick(activity, true);
                break;
            case 2131297133:
                SettingCallActivity.handleLockscreenDialClick(activity);
                break;
            case 2131297137:
                SettingCallActivity.markClicked("INCALL_GESTURE_CLICKED", true);
                SettingCallActivity.handleInCallGestureClick(activity);
                break;
            case 2131297138:
                SettingCallActivity.markClicked("NO_DISTURB_CLICKED", true);
                SettingCallActivity.handleNoDisturbClick(activity);
                break;
            case 2131297139:
                SettingCallActivity.handleCallForwardingClick(activity);
                break;
            case 2131297136:
                SettingCallActivity.handleAutoAddPrefixClick(activity);
                break;
            default:
                break;
        }
    }
}
