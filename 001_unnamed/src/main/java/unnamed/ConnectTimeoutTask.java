/*
 * Handles expiry of the connect timer: only while the voip status is still 4 does it mark error
 * type 105, record a stop stat chosen by isCaller, raise error 1 with -9002 and add a -1608
 * connect record; otherwise it only logs.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipContext;

public class ConnectTimeoutTask implements Runnable {

	final VoipContext voipContext;

	public ConnectTimeoutTask(VoipContext voipContext) {
		this.voipContext = voipContext;
	}

	public void run() {
		Log.d("alex:MicroMsg.Voip",
				"mConnectTimeoutPusher onTimerExpired mVoipStatus", VoipContext.getVoipStatus(voipContext));
		if (VoipContext.getVoipStatus(voipContext) == 4) {
			voipContext.protocol.mDialReport.errorType = 105;
			// isCaller == 1 selects stop stat 9, and any other value selects 58.
			if (voipContext.protocol.isCaller == 1) {
				voipContext.protocol
						.setVoipStopStat(9);
			} else {
				voipContext.protocol
						.setVoipStopStat(58);
			}
			voipContext.notifyError(1,
					-9002, true,
					536);
			VoipEngineHolder.getVoipEngine().addConnectRecord(-1608);
		}
	}
}
