/*
 * Posted one second after openInviteVoipDlg accepts a call. It logs the number and stores the item
 * as the manager's pending invite, which also posts subtopic 29.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class OpenInviteRunnable implements Runnable
{
	final CallLogObserverManager.CallLogObserver owner;
	final CallLogItem item;

	OpenInviteRunnable(
		CallLogObserverManager.CallLogObserver calllogobserver, CallLogItem calllogitem)
	{
		owner = calllogobserver;
		item = calllogitem;
	}

	@Override
	public void run()
	{
		Log.d("activeli", new Object[] {
			"openInviteVoipDlg num:", item.getNormalizedPhone()
		});
		owner.manager.setPendingInvite(item);				
	}
}
