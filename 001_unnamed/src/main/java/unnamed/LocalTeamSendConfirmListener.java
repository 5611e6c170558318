package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

import java.util.ArrayList;

/**
 * More than 100 numbers in the picked teams: the positive button opens the conversation with all
 * of them.
 */
public class LocalTeamSendConfirmListener implements DialogInterface.OnClickListener {
    final ContactLocalTeamListActivity activity;
    final ArrayList addresses;

    public LocalTeamSendConfirmListener(ContactLocalTeamListActivity activity, ArrayList addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactLocalTeamListActivity.accessStartConversation(activity, addresses);
        }
    }
}
