/*
 * Forwards every click to the bind activity's toggleSmsBind regardless of view id; the listener
 * keeps no state.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class SettingBindThirdClickListener implements View.OnClickListener {
    final SettingBindActivity activity;

    public SettingBindThirdClickListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSmsBind();
    }
}
