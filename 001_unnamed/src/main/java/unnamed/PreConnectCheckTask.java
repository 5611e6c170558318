/*
 * Prompts the no-answer case when run, but only while the voip status is still 4 and isCallEnded
 * is false.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipContext;

public class PreConnectCheckTask implements Runnable {

	final VoipContext voipContext;

	public PreConnectCheckTask(VoipContext voipContext) {
		this.voipContext = voipContext;
	}

	public void run() {
		if (VoipContext.getVoipStatus(voipContext) == 4
				&& !voipContext.isCallEnded) {
			voipContext.promptNoAnswer();
		}
	}
}
