/*
 * Loads the engine's cached call log list; on the first run only, it first loads ring durations
 * into mMarkedUnreadCounts.
 */
package unnamed;

class InitTask implements Runnable {
	
	final CallLogEngine2 engine;

	InitTask(CallLogEngine2 engine) {
		this.engine = engine;
	}

	@Override
	public void run() {

		if (!engine.mIsInitialized) {
			engine.mIsInitialized = true;
			RingDurationDao.loadRingDurations(engine.mMarkedUnreadCounts);
		}
		engine.loadCallLogList(engine.mCachedCallLogs);
	}
}
