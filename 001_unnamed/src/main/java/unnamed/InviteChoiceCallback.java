package unnamed;

import android.content.Intent;

import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.controller.SelectInviteContactActivity;

/**
 * The invite menu's first item: pick the numbers to invite from the contacts; they come back to
 * the picker (request 1, "contact_select_number"), which sends the invites.
 */
public class InviteChoiceCallback implements ClickCallback {
    final SelectInviteContactActivity activity;

    public InviteChoiceCallback(SelectInviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 2);
        activity.startActivityForResult(intent, 1);
    }
}
