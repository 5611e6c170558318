/*
 * Callback that flushes the engine's local DAO when called.
 */
package unnamed;

class EngineCallTask extends ResultCallback {
	
	final CallLogEngine2 engine;
	
	EngineCallTask(CallLogEngine2 engine) {
		this.engine = engine;
	}
	
	@Override
	public void call() {
		engine.mLocalDao.flush();
	}
}
