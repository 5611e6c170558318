/*
 * Passes the index of the tapped dialog item or button straight to the activity's handleAddOption,
 * which decides what that choice does.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class SettingWhiteListDialogListener implements DialogInterface.OnClickListener {

	final SettingIncomingWhiteListActivity activity;
	
	public SettingWhiteListDialogListener(SettingIncomingWhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleAddOption(which);
	}
	
}
