/*
 * Posted one second after tryPopContactDialog accepts a contact. It logs the number and stores the
 * item as the manager's pending star, which also posts subtopic 35.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class StarInviteRunnable implements Runnable
{
	final CallLogObserverManager.CallLogObserver owner;
	final CallLogItem item;

	StarInviteRunnable(
		CallLogObserverManager.CallLogObserver calllogobserver,
		CallLogItem calllogitem)
	{
		owner = calllogobserver;
		item = calllogitem;
	}

	@Override
	public void run()
	{
		Log.d("activeli", new Object[] {
			"sendStarInviteVoipEvent num:", item.getNormalizedPhone()
		});	
		owner.manager.setPendingStar(item);				
	}
}
