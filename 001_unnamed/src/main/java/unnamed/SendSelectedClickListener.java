package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

/**
 * More than 100 numbers picked: the positive button sends the message to them anyway.
 */
public class SendSelectedClickListener implements DialogInterface.OnClickListener {
    final ContactTeamMemberListActivity activity;
    final String content;

    public SendSelectedClickListener(ContactTeamMemberListActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactTeamMemberListActivity.accessSendSelected(activity, content);
        }
    }
}
