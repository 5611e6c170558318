/*
 * Click handler that forwards every click, whichever view sent it, to SettingDualSimActivity's
 * second-button handler.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class DualSimSecondClickListener implements View.OnClickListener {
    final SettingDualSimActivity activity;

    public DualSimSecondClickListener(SettingDualSimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingDualSimActivity.onSecondButtonClick(activity);
    }
}
