/*
 * Moves the activity's list selection to a position computed from two indexes given at
 * construction.
 */
package unnamed;

import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyScrollRunnable implements Runnable
{
	final PrivacyContactListActivity activity;
	final int firstIndex;
	final int lastIndex;

	public PrivacyScrollRunnable(PrivacyContactListActivity paramPrivacyContactListActivity, int paramInt1, int paramInt2)
	{
		this.activity = paramPrivacyContactListActivity;
		this.firstIndex = paramInt1;
		this.lastIndex = paramInt2;
	}

	@Override
	public void run()
	{
		SuperListView listView = PrivacyContactListActivity.getListView(this.activity);
		int i = 0;
		// With firstIndex 10 and lastIndex 5 the gap of 5 is above 1, so the selection goes to 7;
		// with 6 and 5 the gap is 1, so it goes to 0.
		if (this.firstIndex - this.lastIndex > 1)
			i = this.lastIndex + 2;
		listView.setSelection(i);
	}
}
