/*
 * Removes the white list entry at one index: it looks up the number, removes it from the manager's
 * white list, drops that index from the row and number lists, then posts the adapter update.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class SettingWhiteListDeleteTask implements Runnable {

	final SettingIncomingWhiteListActivity activity;
	final int id;
	
	public SettingWhiteListDeleteTask(SettingIncomingWhiteListActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}
	
	@Override
	public void run() {
		// id is a list index and must be in range for both lists, which hold paired entries.
		String number = (String) SettingIncomingWhiteListActivity.getNumbers(activity).get(id);
		BlackListManager.getInstance().removeWhiteListNumber(number);
		SettingIncomingWhiteListActivity.getRows(activity).remove(id);
		SettingIncomingWhiteListActivity.getNumbers(activity).remove(id);
		SettingIncomingWhiteListActivity.getHandler(activity).post(new SettingWhiteListDeleteUpdate(this));
	}
	
}
