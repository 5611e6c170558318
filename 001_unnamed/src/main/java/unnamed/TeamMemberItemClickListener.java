/*
 * Handles taps on the team popup menu. It looks up the current team to learn whether the team has
 * members and what its display name is, runs the action that the tapped position stands for in
 * that menu layout, and then always dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;
import com.tencent.pb.contact.model.LocalTeamAbstract;

public class TeamMemberItemClickListener implements
        AdapterView.OnItemClickListener {
    final ContactTeamMemberListActivity activity;

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int position, long paramLong) {
        boolean hasMembers = false;
        String str = "";
        // When no team has that id, hasMembers stays false and the name stays empty, so the short
        // layout applies and rename starts from "".
        LocalTeamAbstract tm = ContactEngine2.getInstance().getTeamById(ContactTeamMemberListActivity.getTeamId(activity));
        if (tm != null) {
            if (tm.getTeamIdCount() > 0) {
                hasMembers = true;
            }
            str = tm.getDisplayName();
        }
        // With members: add, message, ringtone, rename, delete. Without members: add, rename,
        // delete.
        switch (position) {
            case 0:
                StatReporter.report(286, 34, 1);
                ContactTeamMemberListActivity.accessOpenAddMemberPicker(activity);
                break;

            case 1:
                // Positions 1 and 2 shift with the layout: with members they are message and
                // ringtone, and without members they are rename and delete.
                if (hasMembers) {
                    StatReporter.report(287, 34, 1);
                    ContactTeamMemberListActivity.accessSendMessageToTeam(activity);
                    break;
                } else {
                    ContactTeamMemberListActivity.accessShowRenameDialog(activity, str);
                    break;
                }

            case 2:
                if (hasMembers) {
                    StatReporter.report(288, 34, 1);
                    ContactTeamMemberListActivity.accessLoadRingtones(activity);
                    break;
                } else {
                    ContactTeamMemberListActivity.accessShowConfirmDialog(activity);
                    break;
                }

            // Positions 3 and 4 act the same in both layouts.
            case 3:
                ContactTeamMemberListActivity.accessShowRenameDialog(activity, str);
                break;

            case 4:
                ContactTeamMemberListActivity.accessShowConfirmDialog(activity);
                break;
        }
        // This runs for every position, including positions that no case matches.
        ContactTeamMemberListActivity.getPopupMenu(activity).dismiss();
    }

    public TeamMemberItemClickListener(ContactTeamMemberListActivity activity) {
        this.activity = activity;
    }

}
