package unnamed;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Reloads a contact screen's list on the UI thread after its data changed; the tab value is the list's
 * reload mode (1 the contacts or team, 0 the cloud group's members).
 */
public class TabSwitchRunnable implements Runnable {
    final SuperContactListActivity activity;
    final int tab;

    public TabSwitchRunnable(SuperContactListActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (activity.dataSource != null) {
            activity.dataSource.getSelectionForGroup(tab);
        }
        activity.refreshListView(false);
    }
}
