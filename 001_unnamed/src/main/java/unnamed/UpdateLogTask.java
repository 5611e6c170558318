/*
 * Refreshes the call log cache from the current data set list, then calls setLoaded(2) on
 * YellowPageEngine.
 */
package unnamed;

class UpdateLogTask implements Runnable {
	
	final CallLogEngine2 engine;

	UpdateLogTask(CallLogEngine2 engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.mCallLogCache.refresh(engine.mCallLogDataSet.getDataList());
		YellowPageEngine.getInstance().setLoaded(2);
	}
}
