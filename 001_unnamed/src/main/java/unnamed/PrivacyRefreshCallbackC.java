/*
 * When its no-argument call runs, this callback asks PrivacyContactListActivity.refreshList to
 * reload the held activity's list.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyRefreshCallbackC extends ResultCallback2
{
	final PrivacyContactListActivity activity;

	public PrivacyRefreshCallbackC(PrivacyContactListActivity paramPrivacyContactListActivity)
	{
		this.activity = paramPrivacyContactListActivity;
	}

	@Override
	public void call()
	{
		PrivacyContactListActivity.refreshList(this.activity);
	}
}
