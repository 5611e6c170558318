package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

/**
 * Refreshes the cloud group's member list on the UI thread; a non-zero hint also redraws the
 * header rows.
 */
public class RefreshListRunnable implements Runnable {
    final CloudGrpContactListActivity activity;
    final int hint;

    public RefreshListRunnable(CloudGrpContactListActivity activity, int hint) {
        this.activity = activity;
        this.hint = hint;
    }

    @Override
    public void run() {
        // the members are read again (setSortType reloads the model, with the sort type it was given)
        activity.memberDataSource.setSortType(2);
        CloudGrpContactListActivity.invokeRefreshListView(activity, hint != 0);
    }
}
