/*
 * Handles expiry of the calling timer: only while the voip status is still 3 does it set stop stat
 * 55 and raise error 7 with code 538.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipContext;

public class CallingTimeoutTask implements Runnable {

	final VoipContext voipContext;

	public CallingTimeoutTask(VoipContext voipContext) {
		this.voipContext = voipContext;
	}

	public void run() {
		Log.d("alex:MicroMsg.Voip",
				"mCallingTimeoutPusher onTimerExpired mVoipStatus", VoipContext.getVoipStatus(voipContext));
		if (VoipContext.getVoipStatus(voipContext) == 3) {
			voipContext.protocol.setVoipStopStat(55);
			voipContext.notifyError(7, 0,
					true,
					538);
		}
		// This runs whatever the status, so every expiry reports the -1101 answer failure.
		VoipEngineHolder.getVoipEngine().reportAnswerFailed(-1101);
	}

}
