/*
 * Chooses the call-state handler for a VoipMainActivity: the auto-answering test handler when
 * VoipDebugConfig.autoAcceptDebug is set at call time, otherwise the plain CallStateHandler.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipMainActivity;

public class CallStateHandlerFactory {
	final VoipMainActivity activity;

	public CallStateHandlerFactory(VoipMainActivity activity) {
		this.activity = activity;
	}

	public CallStateHandler createHandler() {
		if (VoipDebugConfig.autoAcceptDebug) {
			return new AutoTestCallStateHandler(this.activity);
		}
		return new CallStateHandler(this.activity);
	}
}
