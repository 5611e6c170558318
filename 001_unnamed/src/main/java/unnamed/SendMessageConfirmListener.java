package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * More than 100 numbers picked: the positive button sends the message to them anyway.
 */
public class SendMessageConfirmListener implements DialogInterface.OnClickListener {
    final ContactGroupMemberListActivity activity;
    final String message;

    public SendMessageConfirmListener(ContactGroupMemberListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactGroupMemberListActivity.accessNotifyTeamByNames(activity, message);
        }
    }
}
