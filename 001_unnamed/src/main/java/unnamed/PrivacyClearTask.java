/*
 * Clears the locked conversations on the calling thread, then hands PrivacyClearUiTask to the UI
 * thread through ThreadPool.runOnUiThread.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyClearTask implements Runnable
{
	final PrivacyContactListActivity activity;

	public PrivacyClearTask(PrivacyContactListActivity paramPrivacyContactListActivity)
	{
		this.activity = paramPrivacyContactListActivity;
	}

	@Override
	public void run()
	{
		PrivateListManager.getInstance().clearLockedConvs();
		ThreadPool.runOnUiThread(new PrivacyClearUiTask(this));
	}
}
