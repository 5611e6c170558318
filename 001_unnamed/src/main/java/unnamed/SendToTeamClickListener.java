package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

import java.util.ArrayList;

/**
 * A team of more than 100 numbers: the positive button opens the conversation with all of them.
 */
public class SendToTeamClickListener implements DialogInterface.OnClickListener {
    final ContactTeamMemberListActivity activity;
    final ArrayList<String> phones;

    public SendToTeamClickListener(ContactTeamMemberListActivity activity, ArrayList<String> phones) {
        this.activity = activity;
        this.phones = phones;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactTeamMemberListActivity.accessOpenNewConversation(activity, phones);
        }
    }
}
