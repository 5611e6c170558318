package unnamed;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

/**
 * The cloud groups changed: the group rows of the list are reloaded.
 */
public class CloudGroupRefreshTask implements Runnable {
    final ContactLocalTeamListActivity activity;

    public CloudGroupRefreshTask(ContactLocalTeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearCheckedAndUpdateBar();
    }
}
