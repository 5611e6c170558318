/*
 * Callback whose no-argument call refreshes the held activity's list through the static
 * PrivacyContactListActivity.refreshList.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyRefreshCallbackB extends ResultCallback2
{
	final PrivacyContactListActivity activity;

	public PrivacyRefreshCallbackB(PrivacyContactListActivity paramPrivacyContactListActivity)
	{
		this.activity = paramPrivacyContactListActivity;
	}

	@Override
	public void call()
	{
		PrivacyContactListActivity.refreshList(this.activity);
	}
}
