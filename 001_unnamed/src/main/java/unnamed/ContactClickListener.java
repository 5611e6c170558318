package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.ContactCallLogActivity;
import com.tencent.pb.contact.controller.ContactDetailActivity;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.List;

/**
 * The top bar of a contact's call-log screen: back closes it, the card button opens the contact.
 */
public class ContactClickListener implements View.OnClickListener {
    final ContactCallLogActivity activity;

    public ContactClickListener(ContactCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            activity.finish();
        } else if (v.getId() == R.id.btn_right) {
            List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(
                    ContactCallLogActivity.getPhoneNumber(activity));
            if (contacts != null && contacts.size() > 0) {
                Intent intent = new Intent(activity, ContactDetailActivity.class);
                intent.putExtra("action_contact_id", contacts.get(0).getContactId());
                activity.startActivity(intent);
            }
        }
    }
}
