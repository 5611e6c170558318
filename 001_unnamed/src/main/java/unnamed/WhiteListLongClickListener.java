/*
 * A long press on a white list row opens the same delete dialog as a tap, keyed by the row's
 * adapter id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class WhiteListLongClickListener implements AdapterView.OnItemLongClickListener {

    final SettingIncomingWhiteListActivity activity;

    public WhiteListLongClickListener(SettingIncomingWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SettingIncomingWhiteListActivity.showDeleteDialog(activity, id);
        // Returning true marks the long press as consumed, so the list does not also deliver a
        // click.
        return true;
    }
}
