package unnamed;

import android.content.Intent;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;
import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * The message entry of the share chooser: numbers are picked (select type 2) and come back as
 * request 3, which sends them the share text.
 */
public class ShareChoiceCallback implements ShareAppEngine.ShareClickCallback {
    final ContactGroupMemberListActivity activity;

    public ShareChoiceCallback(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 2);
        activity.startActivityForResult(intent, 3);
    }
}
