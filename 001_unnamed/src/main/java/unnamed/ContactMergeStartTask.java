/*
 * Runnable that begins a merge pass. It sets the started and animating flags before refreshing, so
 * the refresh already sees them. A non-negative index sets the refresh flag, and updateMergeState
 * gets true plus whether the count was positive.
 */
package unnamed;

import com.tencent.pb.contact.controller.ContactMergeActivity;

public class ContactMergeStartTask implements Runnable{

	final ContactMergeActivity activity;
	final int index;

	public ContactMergeStartTask(final ContactMergeActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		ContactMergeActivity.setMergeStarted(this.activity, true);
		ContactMergeActivity.setAnimating(this.activity, true);
		final int c = ContactMergeActivity.refreshMergeList(this.activity, this.index >= 0);
		ContactMergeActivity.updateMergeState(this.activity, true, c > 0);
	}

}
