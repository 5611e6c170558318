/*
 * Finishes the contact settings activity only when the tapped view is the title bar's left button;
 * any other view id is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingContactActivity;

public class SettingContactFinishListener implements View.OnClickListener {

	final SettingContactActivity activity;
	
	public SettingContactFinishListener(SettingContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_btn_left) {
			activity.finish();
		}
	}

}
