/*
 * When run, schedules message 7 on the engine's UI handler to arrive one second later.
 */
package unnamed;

class DelayedStatusMessageTask implements Runnable {
	final VoipMainEngine engine;
	DelayedStatusMessageTask(VoipMainEngine voipmainengine)
	{
		engine = voipmainengine;
	}

	@Override
	public void run() {
		engine.mUIHandler.sendEmptyMessageDelayed(7, 1000L);
	}
}
