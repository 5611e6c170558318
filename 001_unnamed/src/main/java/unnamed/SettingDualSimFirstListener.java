/*
 * Sends every tap on its view to SettingDualSimActivity's static handler for reverting the call
 * SIM choice, passing the stored activity.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class SettingDualSimFirstListener implements View.OnClickListener {

	final SettingDualSimActivity activity;
	
	public SettingDualSimFirstListener(SettingDualSimActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SettingDualSimActivity.handleRevertCallSimClick(activity);
	}
}
