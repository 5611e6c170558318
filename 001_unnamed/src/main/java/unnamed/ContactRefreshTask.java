package unnamed;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;
import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Reloads a contact screen's list after the contacts changed.
 */
public class ContactRefreshTask implements Runnable {
    final SuperContactListActivity listActivity;
    final ContactLocalTeamListActivity teamActivity;

    public ContactRefreshTask(SuperContactListActivity activity) {
        this.listActivity = activity;
        this.teamActivity = null;
    }

    public ContactRefreshTask(ContactLocalTeamListActivity activity) {
        this.listActivity = null;
        this.teamActivity = activity;
    }

    @Override
    public void run() {
        if (listActivity != null) {
            if (listActivity.dataSource != null) {
                listActivity.dataSource.getSelectionForGroup(1);
            }
            listActivity.refreshListView(false);
        } else if (teamActivity != null) {
            teamActivity.refreshList();
        }
    }
}
