/*
 * When called with a result object, ignores the object and takes the activity out of edit mode
 * through PrivacyContactListActivity.setEditMode.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyClearCallback extends ResultCallback2
{
	final PrivacyContactListActivity activity;

	public PrivacyClearCallback(PrivacyContactListActivity paramPrivacyContactListActivity)
	{
		this.activity = paramPrivacyContactListActivity;
	}

	@Override
	public void call(Object paramObject)
	{
		PrivacyContactListActivity.setEditMode(this.activity, false);
	}
}
