package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;
import com.tencent.pb.contact.model.LocalTeamAbstract;

/**
 * The popup menu of a team. A team with members has five entries (add members, message the team,
 * ringtone, rename, delete); an empty one only add, rename and delete.
 */
public class TeamMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ContactGroupMemberListActivity activity;

    public TeamMenuItemClickListener(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalTeamAbstract team = ContactEngine2.getInstance().getTeamById(
                ContactEngine2.getInstance().getTeamIdByName(ContactGroupMemberListActivity.getTeamKey(activity)));
        boolean hasMembers = team != null && team.getMemberCount() > 0;
        String name = team != null ? team.getDisplayName() : ContactGroupMemberListActivity.getTeamKey(activity);
        // Without members positions 1 and 2 are the entries 3 and 4 of the full menu.
        int entry = hasMembers || position == 0 ? position : position + 2;
        switch (entry) {
            case 0:
                StatReporter.report(286, 34, 1);
                ContactGroupMemberListActivity.accessOpenTeamSelectList(activity);
                break;
            case 1:
                StatReporter.report(287, 34, 1);
                ContactGroupMemberListActivity.accessOpenMessageToMembers(activity);
                break;
            case 2:
                StatReporter.report(288, 34, 1);
                ContactGroupMemberListActivity.accessOpenSharePicker(activity);
                break;
            case 3:
                ContactGroupMemberListActivity.accessShowGroupNameDialog(activity, name);
                break;
            case 4:
                ContactGroupMemberListActivity.accessShowRemoveConfirm(activity);
                break;
            default:
                break;
        }
        PopupMenuWindow menu = ContactGroupMemberListActivity.getPopupMenu(activity);
        if (menu != null) {
            menu.dismiss();
        }
    }
}
