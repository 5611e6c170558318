/*
 * A tap on a white list row opens the delete dialog for that row. The dialog is keyed by the
 * adapter's row id, not by the clicked position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class WhiteListItemClickListener implements AdapterView.OnItemClickListener {

    final SettingIncomingWhiteListActivity activity;

    public WhiteListItemClickListener(SettingIncomingWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingIncomingWhiteListActivity.showDeleteDialog(activity, id);
    }
}
