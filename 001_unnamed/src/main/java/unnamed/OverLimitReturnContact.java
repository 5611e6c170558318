package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.List;

/**
 * More than 100 numbers: the positive button sends the contact card to them anyway.
 */
public class OverLimitReturnContact implements DialogInterface.OnClickListener {
    final ContactSelectListActivity activity;
    final List<String> numbers;
    final ContactAbstract contact;

    public OverLimitReturnContact(ContactSelectListActivity activity, List<String> numbers, ContactAbstract contact) {
        this.activity = activity;
        this.numbers = numbers;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactSelectListActivity.callSendContacts(activity, numbers, contact);
        }
    }
}
