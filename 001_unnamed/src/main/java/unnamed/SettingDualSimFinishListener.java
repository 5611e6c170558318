/*
 * Finishes the dual SIM settings activity when the title bar's left button is tapped; other view
 * ids that reach this listener are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class SettingDualSimFinishListener implements View.OnClickListener {

	final SettingDualSimActivity activity;
	
	public SettingDualSimFinishListener(SettingDualSimActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_btn_left) {
			activity.finish();
		}
	}

}
