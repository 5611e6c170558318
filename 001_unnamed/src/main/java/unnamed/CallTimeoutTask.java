/*
 * Timer action for an outgoing call that never became able to send data. Only when this side is
 * the caller and sending is still off does it record a no-response outcome in the protocol state,
 * notify the status listener and report failure code -1003 twice.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class CallTimeoutTask implements Runnable {
	final VoipCallManager2 callManager;
	
	CallTimeoutTask(VoipCallManager2 voipcallinonresponse)
	{
		callManager = voipcallinonresponse;
	}

	@Override
	public void run() {
		if (callManager.voipContext.protocol.isCaller == 1 && !callManager.voipContext.isCanSendData) {
            Log.w("MicroMsg.Voip", "mCallTimeoutPusher onTimerExpired");
            callManager.voipContext.protocol.mDialReport.errorCode = 101;
            callManager.voipContext.protocol.CallResult = 5;
            callManager.voipContext.protocol.setVoipStopStat(2);
            callManager.voipContext.getStatusListener().onNoResp();
            VoipEngineHolder.getVoipEngine().reportCallEvent20000(-1003);
            VoipEngineHolder.getVoipEngine().reportCallFailed(-1003);
        }
	}

}
