/*
 * Click handler that forwards every click to SettingCallActivity's custom call window switch,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

public class CallSettingFirstClickListener implements View.OnClickListener {
    final SettingCallActivity activity;

    public CallSettingFirstClickListener(SettingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingCallActivity.handleCustomCallWindowSwitch(activity);
    }
}
