/*
 * Forwards every click to the bind activity's toggleContactBind, whichever view was clicked; no
 * state is kept here.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class SettingBindSecondClickListener implements View.OnClickListener {
    final SettingBindActivity activity;

    public SettingBindSecondClickListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleContactBind();
    }
}
