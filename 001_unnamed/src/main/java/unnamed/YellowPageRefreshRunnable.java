package unnamed;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Reloads the yellow-page list of a contact screen; while it is the list on show, the current
 * search runs again on the fresh entries.
 */
public class YellowPageRefreshRunnable implements Runnable {
    final SuperContactListActivity activity;

    public YellowPageRefreshRunnable(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.yellowPageDataSource == null) {
            activity.yellowPageDataSource = new LocalYellowPageSearchHelper();
        }
        activity.yellowPageDataSource.refreshContactCache();
        activity.yellowPageDataSource.loadContacts();
        if (activity.dataSource == activity.yellowPageDataSource && activity.searchBar != null) {
            // -1 forces the search to run although the text length is unchanged.
            activity.lastSearchLength = -1;
            activity.search(activity.searchBar.getSearchInput().getText().toString());
        }
    }
}
