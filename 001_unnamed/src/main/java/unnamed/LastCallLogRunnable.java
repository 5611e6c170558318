/*
 * Background-looper task that CallLogObserver reschedules on each change; it runs
 * handleLastCallLog.
 */
package unnamed;

class LastCallLogRunnable implements Runnable 
{
	final CallLogObserverManager.CallLogObserver owner;
	
	LastCallLogRunnable( CallLogObserverManager.CallLogObserver calllogobserver ) {
		owner = calllogobserver;
	}
	
	@Override
	public void run() {
		owner.handleLastCallLog();
	}	
}
