/*
 * Any click flips the activity's second gesture row and passes its new checked state to
 * RotateSilentManager, so the manager's setting follows the row.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncallGestureActivity;

public class IncallGestureToggleListener implements View.OnClickListener {

    final SettingIncallGestureActivity activity;

    public IncallGestureToggleListener(SettingIncallGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingIncallGestureActivity.getSecondGestureItem(activity).toggle();
        RotateSilentManager.getInstance().setRotateSilentEnabled(SettingIncallGestureActivity.getSecondGestureItem(activity).isChecked());
    }
}
