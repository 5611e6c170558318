package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactListActivity;

/**
 * The contacts tab's "more than 100 recipients" dialog: its second button (-2, the ok text) sends
 * to the selected contacts anyway; the first only closes the dialog.
 */
public class ContactListCancelListener implements DialogInterface.OnClickListener {
    final ContactListActivity activity;

    public ContactListCancelListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ContactListActivity.sendSelectedContactsFor(activity);
        }
    }
}
