/*
 * Deletes the team that the member-list activity shows, by its id, through ContactEngine2, and
 * then finishes that activity in response to a dialog button.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

public class DeleteTeamDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final ContactTeamMemberListActivity activity;

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            // Deletion runs only on -2, DialogInterface.BUTTON_NEGATIVE; every other button leaves
            // the team and the activity as they are.
            case -2:
                ContactEngine2.getInstance().deleteTeam(ContactTeamMemberListActivity.getTeamId(activity));
                activity.finish();
                break;
        }
    }

    public DeleteTeamDialogListener(ContactTeamMemberListActivity activity) {
        this.activity = activity;
    }

}
