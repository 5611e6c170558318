/*
 * Routes clicks on the call settings rows to SettingCallActivity's static handlers behind a
 * one-second click lock that all rows share. A click is dropped while the lock is set. Otherwise a
 * CallItemResetRunnable is posted to clear the lock after 1000 ms, and the lock is set before the
 * dispatch by view id.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

public class CallItemClickListener implements View.OnClickListener {
    final SettingCallActivity activity;

    public CallItemClickListener(SettingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SettingCallActivity.isClickLocked(activity)) {
            return;
        }
        // The reset is posted before any handler runs, so the lock is released a second later even
        // if that handler throws.
        SettingCallActivity.getHandler(activity).postDelayed(new CallItemResetRunnable(this),
                1000L);
        SettingCallActivity.setClickLocked(activity, true);

        int id = v.getId();
        switch (id) {
            case R.id.front_call_flash_item:
                // The front and back call-flash rows share one handler and differ only in the
                // boolean they pass.
                SettingCallActivity.onCallFlashClick(activity, false);
                break;
            case R.id.back_call_flash_item:
                SettingCallActivity.onCallFlashClick(activity, true);
                break;
            case R.id.callername_item:
                SettingCallActivity.onCallerNameClick(activity);
                break;
            case R.id.has_package_item:
                // The screen-dial, shake and no-disturb rows each store their CLICKED preference
                // as true before their handler runs.
                SettingCallActivity.setScreenDialPref("SCREEN_DIAL_CLICKED", true);
                SettingCallActivity.onScreenDialClick(activity);
                break;
            case R.id.look_by_shake_item:
                SettingCallActivity.setIncallGesturePref("INCALL_GESTURE_CLICKED", true);
                SettingCallActivity.onLookByShakeClick(activity);
                break;
            case R.id.no_disturb_item:
                SettingCallActivity.setNoDisturbPref("NO_DISTURB_CLICKED", true);
                SettingCallActivity.onNoDisturbClick(activity);
                break;
            case R.id.interception_call_item:
                SettingCallActivity.onInterceptionCallClick(activity);
                break;
            default:
                break;
        }
    }
}
