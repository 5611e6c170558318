/*
 * Click handler that forwards every click to SettingCallActivity's calling pop window switch,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

public class CallSettingSecondClickListener implements View.OnClickListener {
    final SettingCallActivity activity;

    public CallSettingSecondClickListener(SettingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingCallActivity.handleCallingPopWindowSwitch(activity);
    }
}
