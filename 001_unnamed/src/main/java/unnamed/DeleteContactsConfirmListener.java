package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

import java.util.List;

/**
 * Confirms deleting the picked contacts and groups (button -2).
 */
public class DeleteContactsConfirmListener implements DialogInterface.OnClickListener {
    final ContactGroupMemberListActivity activity;
    final List<Integer> ids;

    public DeleteContactsConfirmListener(ContactGroupMemberListActivity activity, List<Integer> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ContactGroupMemberListActivity.accessAddMembers(activity, ids);
        }
    }
}
