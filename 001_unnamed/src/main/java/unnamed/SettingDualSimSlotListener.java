/*
 * Routes taps on the parts of each SIM row to that row's handler, passing the tapped view along.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class SettingDualSimSlotListener implements View.OnClickListener {

	final SettingDualSimActivity activity;
	
	public SettingDualSimSlotListener(SettingDualSimActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Slot one accepts three ids (text, main layout, image), slot two only text and main
		// layout; every other id falls through to the empty default.
		switch (v.getId()) {
			case R.id.setting_dualsim_item_1_text:
			case R.id.setting_dualsim_item_1_main_layout:
			case R.id.setting_dualsim_item_1_img:
				SettingDualSimActivity.onSimOneItemClick(activity, v);
				break;
			case R.id.setting_dualsim_item_2_text:
			case R.id.setting_dualsim_item_2_main_layout:
				SettingDualSimActivity.onSimTwoItemClick(activity, v);
				break;
			default:
				break;
		}
	}
}
