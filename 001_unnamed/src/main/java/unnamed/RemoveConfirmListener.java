package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * Confirms deleting the team (button -2): the team goes and the screen closes.
 */
public class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final ContactGroupMemberListActivity activity;

    public RemoveConfirmListener(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ContactEngine2 engine = ContactEngine2.getInstance();
            engine.deleteTeam(engine.getTeamIdByName(ContactGroupMemberListActivity.getTeamKey(activity)));
            activity.finish();
        }
    }
}
