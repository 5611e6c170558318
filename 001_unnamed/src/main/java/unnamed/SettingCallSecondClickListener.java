/*
 * Forwards every click on its view to the call settings activity's onSecondItemClick, ignoring
 * which view fired it.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

public class SettingCallSecondClickListener implements View.OnClickListener {
    final SettingCallActivity activity;

    public SettingCallSecondClickListener(SettingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingCallActivity.onSecondItemClick(activity);
    }
}
