package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

/**
 * A long press outside edit mode enters edit mode with the pressed row selected.
 */
public class LocalTeamItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContactLocalTeamListActivity activity;

    public LocalTeamItemLongClickListener(ContactLocalTeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (ContactLocalTeamListActivity.accessIsEditMode(activity)) {
            return false;
        }
        ContactLocalTeamListActivity.accessSetEditMode(activity, true);
        ContactLocalTeamListActivity.accessToggleItemSelection(activity, position);
        return true;
    }
}
