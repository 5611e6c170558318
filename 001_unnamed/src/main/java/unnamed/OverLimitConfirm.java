package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * More than 100 picked: the positive button sends the invitation anyway.
 */
public class OverLimitConfirm implements DialogInterface.OnClickListener {
    final ContactSelectListActivity activity;
    final String invite;

    public OverLimitConfirm(ContactSelectListActivity activity, String invite) {
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactSelectListActivity.callSendInvitation(activity, invite);
        }
    }
}
