/*
 * Flips the gesture switch on every tap, then passes the switch's new checked state to the
 * rotate-silent manager, so the setting matches what the switch shows.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncallGestureActivity;

public class SettingIncallGestureToggleListener implements View.OnClickListener {

	final SettingIncallGestureActivity activity;
	
	public SettingIncallGestureToggleListener(SettingIncallGestureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SettingIncallGestureActivity.getGestureSwitch(activity).toggle();
        RotateSilentManager.getInstance().setRotateSilentEnabled(SettingIncallGestureActivity.getGestureSwitch(activity).isChecked());
	}

}
