/*
 * Long-pressing a white list row opens the same delete dialog as a tap, using the row id;
 * returning true marks the long press as consumed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class SettingWhiteListLongClickListener implements AdapterView.OnItemLongClickListener {

	final SettingIncomingWhiteListActivity activity;
	
	public SettingWhiteListLongClickListener(SettingIncomingWhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> av, View v, int index, long id) {
		SettingIncomingWhiteListActivity.showDeleteDialog(activity, id);
		return true;
	}
	
}
