/*
 * Loads the white list data into the activity, then posts SettingWhiteListUpdateTask with a
 * read-only view of the loaded rows so the adapter is refilled on the handler's thread.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

import java.util.Collections;
import java.util.List;

public class SettingWhiteListLoadTask implements Runnable {

	final SettingIncomingWhiteListActivity activity;
	
	public SettingWhiteListLoadTask(SettingIncomingWhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		SettingIncomingWhiteListActivity.loadData(activity);
        // The view wraps the row list without copying it, so later changes to the rows show
        // through.
        final List list = Collections.unmodifiableList(SettingIncomingWhiteListActivity.getRows(activity));
        SettingIncomingWhiteListActivity.getHandler(activity).post(new SettingWhiteListUpdateTask(this, list));
	}
	
}
