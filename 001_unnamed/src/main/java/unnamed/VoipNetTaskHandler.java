/*
 * Dispatches native net-task notifications for a VoIP call on a given looper. It picks the action
 * by msg.arg1, with msg.arg2 and msg.obj as payload, and drops every message with a warning while
 * the protocol's roomId is 0. The cases sync compressed data, handle device start failure or
 * start, mark the channel connected and try to start talking, sort channel resets into call errors
 * or pre-connect failures, set or clear the relay flag, and pass raw data on. Failure paths set
 * failReason and a stop status on the protocol, then call notifyVoipError and add a connect
 * record.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipContext;

public class VoipNetTaskHandler extends Handler {
    final VoipContext context;

    public VoipNetTaskHandler(VoipContext context, Looper looper) {
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("avery:MicroMsg.Voip", "NETTASK_JNI EVENT", Integer.valueOf(msg.arg1), Integer.valueOf(msg.arg2));
        if (this.context.protocol.roomId == 0) {
            Log.w("avery:MicroMsg.Voip", "handleMessage NETTASK_JNI EVENT fail roomid == 0");
        } else if (msg.arg1 == 1) {
            Log.d("avery:MicroMsg.Voip", "NETTASK_JNI DOSYNC roomId", Integer.valueOf(this.context.protocol.roomId));
            // arg1 1: obj carries the compressed sync payload, and arg2 is passed with it to
            // doSync.
            byte[] compressed = (byte[]) msg.obj;
            this.context.syncManager.doSync(compressed, msg.arg2);
        } else if (msg.arg1 == 4) {
            // arg1 4: device start failed. The stop status depends on the side: 11 when isCaller
            // is 1, and 59 otherwise.
            Log.d("avery:MicroMsg.Voip", "NETTASK_JNI STARTDEV FAILED roomId", Integer.valueOf(this.context.protocol.roomId));
            this.context.protocol.mDialReport.failReason = 107;
            if (this.context.protocol.isCaller == 1) {
                this.context.protocol.setVoipStopStat(11);
            } else {
                this.context.protocol.setVoipStopStat(59);
            }
            this.context.protocol.IsExitAbnormal = 5;
            this.context.notifyVoipError(1, -9003, true, 424);
            VoipEngineHolder.getVoipEngine().addConnectRecord(-1606);
        } else if (msg.arg1 == 6) {
            Log.d("avery:MicroMsg.Voip", "NETTASK_JNI CHANNEL_CONNECTED roomId", Integer.valueOf(this.context.protocol.roomId));
            if (this.context.protocol.roomId != 0) {
                // arg1 6: the connected flags, speaker state and mute state are all applied before
                // setChannelActive(false) and tryStartTalk(true). The current network type is
                // saved on the voip service afterwards.
                this.context.channelConnected = true;
                this.context.protocol.mDialReport.channelConnected = 1;
                // A connection made while pre-connecting is also counted as a pre-connect success
                // in the report.
                if (this.context.preConnecting) {
                    this.context.protocol.reportPreConnectSuccess = 1;
                }
                this.context.setAppCmdPhoneMode(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
                this.context.setAppCmdMute(this.context.audioState.isMute());
                this.context.setChannelActive(false);
                this.context.tryStartTalk(true);
                VoipEngineHolder.getVoipEngine().voipService.lastNetType = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
            } else {
                Log.d("avery:MicroMsg.Voip", "handleMessage JNI_CHANNEL_CONNECTED fail roomid 0");
            }
        } else if (msg.arg1 == 3) {
            // arg1 3: device start notice. Status 1 is left unchanged, and any other status
            // becomes 5. If a talk check is pending, it is then consumed by converting to talking
            // and clearing the pending flag.
            Log.d("avery:MicroMsg.Voip", "NOTIFY_FROM_JNI_STARTDEV roomId", Integer.valueOf(this.context.protocol.roomId), Integer.valueOf(VoipContext.getVoipStatusOf(this.context)));
            this.context.setAppCmdPhoneMode(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
            this.context.setAppCmdMute(this.context.audioState.isMute());
            if (VoipContext.getVoipStatusOf(this.context) != 1) {
                Log.d("VoipContext.State", "-> CONNECTED: NOTIFY_FROM_JNI_STARTDEV");
                this.context.setVoipStatus(5);
                if (VoipContext.isTalkCheckPending(this.context)) {
                    Log.d("VoipContext.State", "-> TALKING: NOTIFY_FROM_JNI_STARTDEV");
                    VoipContext.convertTalkingStatusOf(this.context);
                    VoipContext.setTalkCheckPending(this.context, false);
                }
            }
        } else if (msg.arg1 == 5) {
            // arg1 5: channel reset. failReason is 108 once status has reached 5 and 106 before
            // that; for example, status 4 gives 106. Any arg2 outside the three branches below,
            // and arg2 4 before hasTalked is set, only records failReason.
            if (VoipContext.getVoipStatusOf(this.context) >= 5) {
                this.context.protocol.mDialReport.failReason = 108;
            } else {
                this.context.protocol.mDialReport.failReason = 106;
            }
            // A broken channel counts as an abnormal end only after the call has talked, and it
            // also forces server logging on.
            if (msg.arg2 == 4 && this.context.hasTalked) {
                Log.w("avery:MicroMsg.Voip", "NETTASK_JNI RESET BROKEN");
                this.context.protocol.IsExitAbnormal = 1;
                this.context.protocol.setVoipStopStat(102);
                VoipAdapterUtil.reportActionWithType(2177, 1);
                this.context.notifyVoipError(1, -9000, true, 404);
                Log.forceOpenServerLog();
            } else if (msg.arg2 == 1) {
                Log.d("avery:MicroMsg.Voip", "NETTASK_JNI RESET CONNECT FAIL", Integer.valueOf(this.context.protocol.roomId), Boolean.valueOf(this.context.preConnecting));
                this.context.protocol.mDialReport.channelConnected = 0;
                // During pre-connect, a failure only marks preConnectFailed and the report,
                // without ending the call. Outside pre-connect, it clears channelConnected and
                // ends the call with reason 402.
                if (this.context.preConnecting) {
                    this.context.preConnectFailed = true;
                    this.context.protocol.reportPreConnectSuccess = 0;
                } else {
                    this.context.channelConnected = false;
                    this.context.protocol.setVoipStopStatusForActor(8, 57);
                    Log.w("avery:MicroMsg.Voip", "NETTASK_JNI RESET OTHER ERROR", Integer.valueOf(this.context.protocol.roomId), Boolean.valueOf(this.context.preConnecting), Integer.valueOf(msg.arg2));
                    this.context.protocol.IsExitAbnormal = 1;
                    this.context.notifyVoipError(1, -9000, true, 402);
                    VoipEngineHolder.getVoipEngine().addConnectRecord(-1607);
                }
            } else if (msg.arg2 == 5) {
                Log.d("avery:MicroMsg.Voip", "NETTASK_JNI RESET NETWORK ERROR", Integer.valueOf(this.context.protocol.roomId), Boolean.valueOf(this.context.preConnecting));
                this.context.protocol.mDialReport.channelConnected = 0;
                // Same pre-connect split as a connect failure, but the path outside pre-connect
                // uses stop status 101 and reason 403.
                if (this.context.preConnecting) {
                    this.context.preConnectFailed = true;
                    this.context.protocol.reportPreConnectSuccess = 0;
                } else {
                    this.context.protocol.setVoipStopStat(101);
                    Log.w("avery:MicroMsg.Voip", "NETTASK_JNI RESET OTHER ERROR", Integer.valueOf(this.context.protocol.roomId), Boolean.valueOf(this.context.preConnecting), Integer.valueOf(msg.arg2));
                    this.context.protocol.IsExitAbnormal = 1;
                    this.context.notifyVoipError(1, -9000, true, 403);
                    VoipEngineHolder.getVoipEngine().addConnectRecord(-1607);
                }
            }
        } else if (msg.arg1 == 7) {
            // arg1 7 and 8 only set or clear useRelay.
            Log.d("avery:MicroMsg.Voip", "ForceRedirect notify strategy: use relay");
            this.context.useRelay = true;
        } else if (msg.arg1 == 8) {
            Log.d("avery:MicroMsg.Voip", "ForceRedirect notify strategy: use direct");
            this.context.useRelay = false;
        } else if (msg.arg1 == 9) {
            // arg1 9: obj must be a byte array, or the cast throws. Any other arg1 value is only
            // logged at the top.
            VoipContext.handleRawData(this.context, (byte[]) msg.obj);
        }
    }
}
