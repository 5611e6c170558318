/*
 * Rebuilds the team member list from a stored position and then redraws the activity; in list mode
 * 103 it first limits the list to the current team id.
 */
package unnamed;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

public class RefreshTeamMembersRunnable implements Runnable {
    final int position;
    final ContactTeamMemberListActivity activity;

    public void run() {
        if (ContactTeamMemberListActivity.getListMode(activity) == 103
                && activity.contactList != null) {
            activity.contactList.setLimit(ContactTeamMemberListActivity.getTeamId(activity));
        }
        if (activity.contactList != null) {
            activity.contactList.init(position);
        }
        // Runs even when contactList is null, so the view is still refreshed.
        activity.updateView(false);
    }

    public RefreshTeamMembersRunnable(ContactTeamMemberListActivity activity,
            int i) {
        this.activity = activity;
        position = i;
    }

}
