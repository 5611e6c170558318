package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * The ways to tell others about the group: 0 by WeChat, 1 by message to the members, 2 through the
 * share chooser.
 */
public class NotifyOptionClickListener implements DialogInterface.OnClickListener {
    final ContactGroupMemberListActivity activity;

    public NotifyOptionClickListener(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ContactGroupMemberListActivity.accessShareCloudGroupToWx(activity, true);
                break;
            case 1:
                ContactGroupMemberListActivity.accessOpenMessageToMembers(activity);
                break;
            case 2:
                ContactGroupMemberListActivity.accessShowChoiceDialog(activity, 1);
                break;
            default:
                break;
        }
    }
}
