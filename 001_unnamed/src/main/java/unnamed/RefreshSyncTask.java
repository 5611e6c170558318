/*
 * Refreshes the on-display call log while holding mSimpleInfoLock, which serializes it with other
 * tasks using that lock.
 */
package unnamed;

class RefreshSyncTask implements Runnable {

	final CallLogEngine2 engine;

	RefreshSyncTask(CallLogEngine2 engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		synchronized (engine.mSimpleInfoLock) {
				
			engine.refreshCallLogOnDisplay();
		}	
	}
}
