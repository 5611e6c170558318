/*
 * Refreshes the member list after the search filter changes, scrolls to the top when any member is
 * selected, and on an empty keyword moves the list to a saved position and then resets that value
 * to 0.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListFilterTask implements Runnable {
    final CloudGrpContactListActivity.SearchHandler outer;
    final String keyword;
	
	public ContactListFilterTask(CloudGrpContactListActivity.SearchHandler outer, String keyword) {
		this.outer = outer;
		this.keyword = keyword;
    }

    @Override
    public void run() {
        CloudGrpContactListActivity.invokeRefreshListView(outer.activity, false);
        if(outer.activity.memberDataSource.getSelectedCount() > 0) {
            CloudGrpContactListActivity.invokeScrollToPosition(outer.activity, 0);
        }

        // An empty keyword means the search was cleared: restore the previous list position
        if(keyword != null && keyword.length() == 0) {
            // A null keyword skips this. When members are selected, this setSelection runs after
            // the scroll to 0 and so takes its place.
            outer.activity.memberListView.setSelection(
                    CloudGrpContactListActivity.invokeGetSelectedCount(outer.activity));
            CloudGrpContactListActivity.invokeSetSelectedCount(outer.activity, 0);
        }
	}
}
