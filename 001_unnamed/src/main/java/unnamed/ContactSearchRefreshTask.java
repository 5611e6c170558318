/*
 * Deferred refresh for the search activity. When a current helper exists it is asked for the
 * selection of the stored group index. The list is then refreshed with false and the activity's
 * pending-refresh flag is cleared.
 */
package unnamed;

import com.tencent.pb.contact.controller.ContactSearchActivity;

public class ContactSearchRefreshTask implements Runnable{

	final ContactSearchActivity activity;
	final int index;

	public ContactSearchRefreshTask(final ContactSearchActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		if (this.activity.currentHelper != null) {
			this.activity.currentHelper.getSelectionForGroup(this.index);
		}
		ContactSearchActivity.refreshList(this.activity, false);
		ContactSearchActivity.setPendingRefresh(this.activity, false);
	}

}
