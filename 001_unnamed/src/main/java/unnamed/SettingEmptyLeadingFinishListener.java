/*
 * Closes the empty leading settings activity when the tapped view is the title bar's left button;
 * taps on any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingEmptyLeadingActivity;

public class SettingEmptyLeadingFinishListener implements View.OnClickListener {

	final SettingEmptyLeadingActivity activity;
	
	public SettingEmptyLeadingFinishListener(SettingEmptyLeadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_btn_left) {
			activity.finish();
		}
	}

}
