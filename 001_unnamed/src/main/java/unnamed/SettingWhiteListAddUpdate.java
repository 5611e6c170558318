/*
 * Posted to the activity's handler after a successful add; it appends the new row to the adapter's
 * rows, notifies the adapter and refreshes the empty view.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.Map;

class SettingWhiteListAddUpdate implements Runnable {

	final SettingWhiteListAddTask outer;
	final Map row;
	
	SettingWhiteListAddUpdate(SettingWhiteListAddTask aOutside, final Map rowIn) {
		this.outer = aOutside;
		this.row = rowIn;
	}
	
	@Override
	public void run() {
		SettingIncomingWhiteListActivity.getAdapterRows(outer.activity).add(row);
        SettingIncomingWhiteListActivity.notifyDataChanged(outer.activity);
        SettingIncomingWhiteListActivity.updateEmptyView(outer.activity);
	}
	
}
