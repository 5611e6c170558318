/*
 * Sends every tap on its view to SettingDualSimActivity's static handler for reverting the SMS SIM
 * choice, passing the stored activity.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class SettingDualSimSecondListener implements View.OnClickListener {

	final SettingDualSimActivity activity;
	
	public SettingDualSimSecondListener(SettingDualSimActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SettingDualSimActivity.handleRevertSmsSimClick(activity);
	}
}
