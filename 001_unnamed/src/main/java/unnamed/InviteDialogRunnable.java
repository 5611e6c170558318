/*
 * Carries the newest call and the second-newest call from the background check to the main
 * handler, then calls handleOpenDialog; the second item may be null.
 */
package unnamed;

class InviteDialogRunnable implements Runnable
{
	final CallLogObserverManager.CallLogObserver owner;
	final CallLogItem item;
	final CallLogItem oldItem;
	
	InviteDialogRunnable(
		CallLogObserverManager.CallLogObserver calllogobserver,
		CallLogItem calllogitem,
		CallLogItem calllogitem1)
	{
		owner = calllogobserver;
		item = calllogitem;
		oldItem = calllogitem1;
	}

	@Override
	public void run() { 
		owner.handleOpenDialog(item, oldItem);
	}
}
