/*
 * Schedules an empty message 0 on the engine's UI handler for 1.8 seconds later, clears the
 * context's sys-call-timeout and ping flags, and then restores the engine's saved state.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipContext;

class EngineResumeRunnable implements Runnable {
	final VoipMainEngine engine;

	EngineResumeRunnable(VoipMainEngine engine) {
		this.engine = engine;
	}

	public void run() {
		engine.mUIHandler.sendEmptyMessageDelayed(0, 1800L);
		VoipContext voipContext = VoipEngineHolder.getVoipEngine().voipService.voipContext;
		voipContext.setChangeSysCallAfterTimeout(false);
		voipContext.setPingResult(false);
		this.engine.restoreState(this.engine.savedState);
	}
}
