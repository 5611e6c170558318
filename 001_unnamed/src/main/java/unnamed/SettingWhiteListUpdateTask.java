/*
 * Runs on the handler after loading: it clears the adapter's rows, copies in every loaded row and
 * notifies the adapter, so the list shows exactly the loaded data.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.List;

class SettingWhiteListUpdateTask implements Runnable{
	final SettingWhiteListLoadTask outer;
	final List list;
	
	SettingWhiteListUpdateTask(SettingWhiteListLoadTask aOutside, final List aList) {
		this.outer = aOutside;
		this.list = aList;
	}
	
	@Override
	public void run() {
		SettingIncomingWhiteListActivity.getAdapterRows(outer.activity).clear();
		SettingIncomingWhiteListActivity.getAdapterRows(outer.activity).addAll(list);
		SettingIncomingWhiteListActivity.notifyDataChanged(outer.activity);
	}
}
