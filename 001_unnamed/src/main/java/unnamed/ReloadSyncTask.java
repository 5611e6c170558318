/*
 * Refreshes the engine's display state while holding mSimpleInfoLock, which serializes it with
 * other tasks using that lock.
 */
package unnamed;

class ReloadSyncTask implements Runnable {

	final CallLogEngine2 engine;

	ReloadSyncTask(CallLogEngine2 engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		synchronized (engine.mSimpleInfoLock) {
				
			engine.refreshDisplayState();
		}	
	}
}
