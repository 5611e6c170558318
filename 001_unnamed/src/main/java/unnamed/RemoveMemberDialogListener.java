/*
 * Removes the named member from the team through ContactTeamMemberListActivity.removeMemberByName
 * when the dialog's positive button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

public class RemoveMemberDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final String memberName;
    final ContactTeamMemberListActivity activity;

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case -1:
                ContactTeamMemberListActivity.removeMemberByName(activity, memberName);
                break;

            // -2 and -3 are the negative and neutral buttons; they do nothing, the same as any
            // unlisted value.
            case -2:
            case -3:
                break;
        }
    }

    public RemoveMemberDialogListener(ContactTeamMemberListActivity activity,
            String memberName) {
        this.activity = activity;
        this.memberName = memberName;
    }

}
