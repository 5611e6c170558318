/*
 * Posted after a delete; it removes the same index from the adapter's rows and notifies the
 * adapter so the list redraws.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

class SettingWhiteListDeleteUpdate implements Runnable {

	final SettingWhiteListDeleteTask outer;
	
	SettingWhiteListDeleteUpdate(SettingWhiteListDeleteTask aOutside) {
		this.outer = aOutside;
	}
	
	@Override
	public void run() {
		SettingIncomingWhiteListActivity.getAdapterRows(outer.activity).remove(outer.id);
		SettingIncomingWhiteListActivity.notifyDataChanged(outer.activity);
	}
}
