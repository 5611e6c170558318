/*
 * Deletes the row for the stored id when any dialog button is pressed, because which is not
 * checked; the long id is narrowed to an int index.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class SettingWhiteListRemoveDialogListener implements DialogInterface.OnClickListener {

	final SettingIncomingWhiteListActivity activity;
	final long itemId;
	
	public SettingWhiteListRemoveDialogListener(SettingIncomingWhiteListActivity activity, long itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingIncomingWhiteListActivity.deleteNumber(activity, (int)itemId);
	}
	
}
