/*
 * Forwards every tap, whatever view it came from, to SettingContactActivity's static handler for
 * the contact background option, passing the stored activity.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingContactActivity;

public class SettingContactActionListener implements View.OnClickListener{

	final SettingContactActivity activity;
	
	public SettingContactActionListener(SettingContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SettingContactActivity.handleShowContactBgClick(activity);
	}
}
