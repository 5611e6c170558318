/*
 * Handles the white list title bar: the left button finishes the activity and the add button opens
 * the add dialog; any other view id is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class SettingWhiteListButtonListener implements View.OnClickListener {

	final SettingIncomingWhiteListActivity activity;
	
	public SettingWhiteListButtonListener(SettingIncomingWhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_btn_left) {
			activity.finish();
		} else if (v.getId() == R.id.setting_incoming_white_list_add_btn) {
			SettingIncomingWhiteListActivity.showAddDialog(activity);
		}
	}
	
}
