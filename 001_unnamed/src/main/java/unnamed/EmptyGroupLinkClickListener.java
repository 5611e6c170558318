package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * The link of the empty cloud group list creates a cloud group.
 */
public class EmptyGroupLinkClickListener implements View.OnClickListener {
    final ContactGroupMemberListActivity activity;

    public EmptyGroupLinkClickListener(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactGroupMemberListActivity.accessOpenCreateCloudGroup(activity);
    }
}
