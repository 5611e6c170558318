/*
 * Closes the in-call gesture settings activity when the tapped view is the title bar's left
 * button; taps on any other view are ignored here.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncallGestureActivity;

public class SettingIncallGestureFinishListener implements View.OnClickListener {

	final SettingIncallGestureActivity activity;
	
	public SettingIncallGestureFinishListener(SettingIncallGestureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_btn_left) {
			activity.finish();
		}
	}

}
