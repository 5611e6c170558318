/*
 * Click handler that forwards every click, whichever view sent it, to SettingDualSimActivity's
 * first-button handler.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class DualSimFirstClickListener implements View.OnClickListener {
    final SettingDualSimActivity activity;

    public DualSimFirstClickListener(SettingDualSimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingDualSimActivity.onFirstButtonClick(activity);
    }
}
