/*
 * When run, asks the engine to refresh its contact UI; no other state is changed.
 */
package unnamed;

class RefreshEngineRetryTask implements Runnable {
	final VoipMainEngine engine;
	
	RefreshEngineRetryTask(VoipMainEngine voipmainengine)
	{
		engine = voipmainengine;
	}

	@Override
	public void run() {
		engine.updateContactUi();
	}
}
