/*
 * Closes the call settings activity when the title bar's left button is tapped; taps on any other
 * view reaching this listener do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

public class SettingCallFinishListener implements View.OnClickListener {

	final SettingCallActivity activity;
	
	public SettingCallFinishListener(SettingCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_btn_left) {
			activity.finish();
		}
	}

}
