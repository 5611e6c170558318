/*
 * Result callback that, when called with no argument, refreshes the activity's list through
 * PrivacyContactListActivity.refreshList.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyRefreshCallback extends ResultCallback2
{
	final PrivacyContactListActivity activity;
	
	public PrivacyRefreshCallback(PrivacyContactListActivity paramPrivacyContactListActivity)
	{
		this.activity = paramPrivacyContactListActivity;
	}

	@Override
	public void call()
	{
		PrivacyContactListActivity.refreshList(this.activity);
	}
}
