/*
 * Runnable wrapper that refreshes the engine's contact UI when it runs.
 */
package unnamed;

class RefreshEngineTask implements Runnable {
	final VoipMainEngine engine;
	
	RefreshEngineTask(VoipMainEngine voipmainengine)
	{
		engine = voipmainengine;
	}

	@Override
	public void run() {
		engine.updateContactUi();
	}
	
}
