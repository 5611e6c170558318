/*
 * Heartbeat step for a call room. With a non-zero room id and a call that is talking or later, it
 * sends a connect request carrying the room key, uuid and the pending sync and relay items. In
 * every case it then schedules the call manager's invite timeout task 15 seconds ahead.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class HeartBeatTask implements Runnable {
	
	final VoipCallManager2 callManager;
	
	HeartBeatTask(VoipCallManager2 voipcallinonresponse)
	{
		callManager = voipcallinonresponse;
	}

	@Override
	public void run() {
		if (callManager.voipContext.protocol.roomId == 0) {
            Log.w("MicroMsg.Voip", "mHeartBeatPusher onTimerExpired roomId == 0");
            VoipEngineHolder.getVoipEngine().reportCallEvent20000(-1004);
        } else {
            if (callManager.voipContext.isTalkingOrLater()) {
                Log.w("MicroMsg.Voip", "mHeartBeatPusher onTimerExpired needHeart");
                int flag = 0;
                // The flag is 1 only for the caller once data can be sent; callees, and callers
                // still waiting, send 0.
                if (callManager.voipContext.protocol.isCaller == 1 && callManager.voipContext.isCanSendData) {
                    flag = 1;
                }
                ConnectRequest request = new ConnectRequest(callManager.voipContext.protocol.roomId, callManager.voipContext.protocol.roomKey, callManager.phoneUuid, flag, callManager.voipContext.protocol.isCaller, callManager.voipContext.protocol.usePstnType, callManager.pendingSyncItems, callManager.relayItems);
                NetSceneQueue.getInstance().submit(request);
                VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2148);
            }
        }
        // Also runs when roomId is 0 or no request was sent.
        callManager.mHandler.postDelayed(callManager.inviteTimeoutTask, 15000L);
	}

}
