/*
 * Handles events posted to the given looper. It dispatches on msg.arg1, using msg.arg2 as a
 * sub-code or extra argument and msg.obj as a byte payload. Every event is dropped while the
 * protocol's roomId is 0. Event 1 passes sync data to the video controller; 3 and 6 apply camera
 * and speaker commands and move the call on; 4 and sub-codes 1, 4 and 5 of event 5 record stop
 * stats and may raise errors; 7 and 8 set isRingStopped; 9 hands raw data to the context.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipContext;

public class VoipEventHandler extends Handler {

	final VoipContext voipContext;

	public VoipEventHandler(VoipContext voipContext, Looper looper) {
		super(looper);
		this.voipContext = voipContext;
	}

	public void handleMessage(Message msg) {
		Log.d("alex:MicroMsg.Voip",
				"NETTASK_JNI EVENT", msg.arg1, msg.arg2);
		// This check guards every branch below.
		if (voipContext.protocol.roomId == 0) {
			Log.w("alex:MicroMsg.Voip",
					"handleMessage NETTASK_JNI EVENT fail roomid == 0");
			return;
		}

		if (msg.arg1 == 1) {
			Log.d("alex:MicroMsg.Voip",
					"NETTASK_JNI DOSYNC roomId", voipContext.protocol.roomId);
			// The cast requires obj to be a byte array whenever arg1 is 1.
			byte[] response = (byte[]) msg.obj;
			voipContext.videoController.onSyncData(response, msg.arg2);
		} else if (msg.arg1 == 4) {
			Log.d("alex:MicroMsg.Voip",
					"NETTASK_JNI STARTDEV FAILED roomId", voipContext.protocol.roomId);
			// A start-device failure sets error type 107 and stop stat 11 for a caller or 59
			// otherwise, then abnormal exit 5, error 1 with -9003 and a -1606 connect record.
			voipContext.protocol.mDialReport.errorType = 107;
			if (voipContext.protocol.isCaller == 1) {
				voipContext.protocol.setVoipStopStat(11);
			} else {
				voipContext.protocol.setVoipStopStat(59);
			}
			voipContext.protocol.IsExitAbnormal = 5;
			voipContext.notifyError(1, -9003, true, 424);
			VoipEngineHolder.getVoipEngine().addConnectRecord(-1606);
		} else if (msg.arg1 == 6) {
			Log.d("alex:MicroMsg.Voip",
					"NETTASK_JNI CHANNEL_CONNECTED roomId", voipContext.protocol.roomId);
			if (voipContext.protocol.roomId == 0) {
				Log.d("alex:MicroMsg.Voip",
						"handleMessage JNI_CHANNEL_CONNECTED fail roomid 0");
				return;
			}
			// Marks the channel connected, and also records a pre-connect success when in
			// pre-connect. Camera and speaker commands are applied before setChannelActive(false)
			// and tryStartTalk(true).
			voipContext.isChannelConnectedSuccess = true;
			voipContext.protocol.mDialReport.channelConnected = 1;
			if (voipContext.isPreConnect) {
				voipContext.protocol.reportPreConnectSuccess = 1;
			}
			voipContext
					.setCameraMode(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
			voipContext.setSpeakerCmd(voipContext.isVoipMuted());
			voipContext.setChannelActive(false);
			voipContext.tryStartTalk(true);
			// The network type is written through the engine's voipService context rather than
			// this handler's voipContext field.
			VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.networkType = NetworkUtil2
					.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
		} else if (msg.arg1 == 3) {
			Log.d("alex:MicroMsg.Voip",
					"NOTIFY_FROM_JNI_STARTDEV roomId",
					voipContext.protocol.roomId, VoipContext.getVoipStatus(voipContext));
			voipContext
					.setCameraMode(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
			voipContext.setSpeakerCmd(voipContext.isVoipMuted());
			int current = VoipContext.getVoipStatus(voipContext);
			// Status 1 is left as it is, and any other status becomes 5. If the pending-talk flag
			// is set, the talking conversion runs now and the flag is cleared, so it acts only
			// once.
			if (current != 1) {
				Log.d("VoipContext.State",
						"-> CONNECTED: NOTIFY_FROM_JNI_STARTDEV");
				voipContext.setVoipStatus(5);
				if (VoipContext.isPendingTalk(voipContext)) {
					Log.d("VoipContext.State",
							"-> TALKING: NOTIFY_FROM_JNI_STARTDEV");
					VoipContext.runConvertTalkingStatus(voipContext);
					VoipContext.setPendingTalk(voipContext, false);
				}
			}
		} else if (msg.arg1 == 5) {
			// The error type is 108 from status 5 upward and 106 below it, so status 4 gives 106.
			if (VoipContext.getVoipStatus(voipContext) >= 5) {
				voipContext.protocol.mDialReport.errorType = 108;
			} else {
				voipContext.protocol.mDialReport.errorType = 106;
			}
			// Sub-code 4 ends the call only once it was connected. Otherwise it matches neither
			// 1 nor 5, and only the error type changes.
			if (msg.arg2 == 4 && voipContext.isTalkingOrLater()) {
				Log.w("alex:MicroMsg.Voip",
						"NETTASK_JNI RESET BROKEN");
				// This path sets abnormal exit 1 and stop stat 102. After error 1 with code 404 it
				// forces the server log open and returns.
				voipContext.protocol.IsExitAbnormal = 1;
				voipContext.protocol.setVoipStopStat(102);
				VoipAdapterUtil.reportEventWithType(2177, 1);
				voipContext.notifyError(1, -9000, true, 404);
				Log.forceOpenServerLog();
				return;
			}
			// Sub-codes 1 and 5 share the pre-connect handling: a pre-connect failure only sets
			// isPreConnectFail and clears the pre-connect report. Outside pre-connect the call
			// ends with error 1 and -9000, code 402 for sub-code 1 or 403 for sub-code 5, plus a
			// -1607 connect record.
			if (msg.arg2 == 1) {
				Log.d("alex:MicroMsg.Voip",
						"NETTASK_JNI RESET CONNECT FAIL",
						voipContext.protocol.roomId, voipContext.isPreConnect);
				voipContext.protocol.mDialReport.channelConnected = 0;
				if (voipContext.isPreConnect) {
					voipContext.isPreConnectFail = true;
					voipContext.protocol.reportPreConnectSuccess = 0;
				} else {
					// Only sub-code 1 clears isChannelConnectedSuccess; sub-code 5 leaves it set.
					voipContext.isChannelConnectedSuccess = false;
					// Both stop stats 8 and 57 are passed; setVoipStopStatusForActor picks between
					// them.
					voipContext.protocol
							.setVoipStopStatusForActor(8, 57);
					Log.w("alex:MicroMsg.Voip",
							"NETTASK_JNI RESET OTHER ERROR",
							voipContext.protocol.roomId, voipContext.isPreConnect, msg.arg2);
					voipContext.protocol.IsExitAbnormal = 1;
					voipContext.notifyError(1, -9000, true, 402);
					VoipEngineHolder.getVoipEngine().addConnectRecord(-1607);
				}
			} else if (msg.arg2 == 5) {
				Log.d("alex:MicroMsg.Voip",
						"NETTASK_JNI RESET NETWORK ERROR",
						voipContext.protocol.roomId, voipContext.isPreConnect);
				voipContext.protocol.mDialReport.channelConnected = 0;
				if (voipContext.isPreConnect) {
					voipContext.isPreConnectFail = true;
					voipContext.protocol.reportPreConnectSuccess = 0;
				} else {
					voipContext.protocol
							.setVoipStopStat(101);
					Log.w("alex:MicroMsg.Voip",
							"NETTASK_JNI RESET OTHER ERROR",
							voipContext.protocol.roomId, voipContext.isPreConnect, msg.arg2);
					voipContext.protocol.IsExitAbnormal = 1;
					voipContext.notifyError(1, -9000, true, 403);
					VoipEngineHolder.getVoipEngine().addConnectRecord(-1607);
				}
			}
		} else if (msg.arg1 == 7) {
			Log.d("alex:MicroMsg.Voip",
					"ForceRedirect notify strategy: use relay");
			// Event 7 sets isRingStopped and event 8 clears it.
			voipContext.isRingStopped = true;
		} else if (msg.arg1 == 8) {
			Log.d("alex:MicroMsg.Voip",
					"ForceRedirect notify strategy: use direct");
			voipContext.isRingStopped = false;
		}else if(msg.arg1 == 9){
			// Event 9 hands the byte payload to the context's static dispatcher. Any other arg1
			// value gets only the entry log.
			VoipContext.dispatchRawData(voipContext,(byte[])msg.obj);
		}
	}
}
