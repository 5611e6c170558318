/*
 * Removes the member at the given position from the data source, if there is one, and refreshes
 * the list either way, even when nothing was removed.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListRemoveTask implements Runnable {
    final CloudGrpContactListActivity activity;
    final int position;

    public ContactListRemoveTask(CloudGrpContactListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
	public void run() {
		if (activity.memberDataSource != null)
            activity.memberDataSource.removeItemAt(position);

        CloudGrpContactListActivity.invokeRefreshListView(activity, false);
	}
}
