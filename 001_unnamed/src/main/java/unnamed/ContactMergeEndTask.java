/*
 * Runnable that ends a merge pass: it clears the animating flag and refreshes the merge list. The
 * flag is true only for a non-negative index, and updateMergeState gets false plus whether the
 * refresh count was positive.
 */
package unnamed;

import com.tencent.pb.contact.controller.ContactMergeActivity;

public class ContactMergeEndTask implements Runnable{

	final ContactMergeActivity activity;
	final int index;

	public ContactMergeEndTask(final ContactMergeActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		ContactMergeActivity.setAnimating(this.activity, false);
		final int c = ContactMergeActivity.refreshMergeList(this.activity, this.index >= 0);
		ContactMergeActivity.updateMergeState(this.activity, false, c > 0);
	}

}
