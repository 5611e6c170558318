package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

/**
 * The menu of the team list: 0 creates a local team, 1 a cloud group.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ContactLocalTeamListActivity activity;

    public PopupItemClickListener(ContactLocalTeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.showTeamPicker();
        } else if (position == 1) {
            ContactLocalTeamListActivity.accessOpenCloudGroupGuide(activity);
        }
        PopupMenuWindow menu = ContactLocalTeamListActivity.accessPopupMenu(activity);
        if (menu != null) {
            menu.dismiss();
        }
    }
}
