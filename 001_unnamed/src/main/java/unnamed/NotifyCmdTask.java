/*
 * Resends a pending network request every 3000 ms while it still needs resending. A pending
 * type-107 scene is wrapped in an AckRequest and a type-103 scene in an AcceptRequest, and each is
 * queued on NetSceneQueue with a stat report. After each send the task reposts itself on the
 * context's handler. When nothing is queued it removes the context's pending runnable from that
 * handler instead.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipContext;

public class NotifyCmdTask implements Runnable {

	final VoipContext voipContext;
	public NotifyCmdTask(VoipContext voipContext) {
		this.voipContext = voipContext;
	}
	public void run() {
		// Status 1 ends the task at once, without reposting and without removing the pending
		// runnable.
		if (VoipContext.getVoipStatus(voipContext) == 1) {
			return;
		}
		NetSceneRequest pendingNetScene = null;

		Log.d("alex:MicroMsg.Voip",
				"doNotifyCmd", voipContext.isPreConnect, voipContext.isCanSendData, VoipContext.getPendingType(voipContext));

		// Nothing is resent once a pre-connect notify has been acked. Type 107 is resent only
		// outside pre-connect, and type 103 only until the answer is acked (isCanSendData).
		if (VoipContext.getPendingNetScene(voipContext) != null
				&& !(voipContext.isPreConnect && voipContext.isCanSendData)) {
			if (VoipContext.getPendingNetScene(voipContext).getType() == 107
					&& !voipContext.isPreConnect) {
				pendingNetScene = new AckRequest(VoipContext.getPendingNetScene(voipContext));
				VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2183);
			}
			if (VoipContext.getPendingNetScene(voipContext).getType() == 103
					&& !voipContext.isCanSendData) {
				pendingNetScene = new AcceptRequest(VoipContext.getPendingNetScene(voipContext));
				VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2181);
			}
		}
		if (pendingNetScene != null) {
			NetSceneQueue.getInstance().addTask(pendingNetScene);
			// Reposting this same instance keeps the loop going until a later run finds nothing to
			// resend.
			voipContext.mHandler.postDelayed(this, 3000L);
		} else {
			voipContext.mHandler.removeCallbacks(VoipContext.getPendingRunnable(voipContext));
		}

	}

}
