/*
 * Opens the delete dialog for a tapped white list row, passing the adapter's row id rather than
 * the position; the delete path later narrows that id to an int index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class SettingWhiteListItemClickListener implements AdapterView.OnItemClickListener {

	final SettingIncomingWhiteListActivity activity;
	
	public SettingWhiteListItemClickListener(SettingIncomingWhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int index, long id) {
		SettingIncomingWhiteListActivity.showDeleteDialog(activity, id);
	}
	
}
