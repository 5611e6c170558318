package unnamed;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * The popup menu outside team select mode: it is built from the same entries as the team menu and
 * they act the same way.
 */
public class GroupMenuItemClickListener extends TeamMenuItemClickListener {
    public GroupMenuItemClickListener(ContactGroupMemberListActivity activity) {
        super(activity);
    }
}
