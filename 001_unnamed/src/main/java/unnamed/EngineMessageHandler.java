/*
 * Handler callback for the VoIP engine that acts on five message codes: an audio session check,
 * restoring the speaker while talking, putting VoIP on hold, resuming after a system call, and
 * ending a PSTN call that waited too long. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.PstnStatReportUtil;

class EngineMessageHandler
        implements Handler.Callback {
    final VoipMainEngine controller;

    EngineMessageHandler(VoipMainEngine paramVoipMainEngine) {
        controller = paramVoipMainEngine;
    }

    @Override
    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 12345:
                AudioSessionHelper.check();
                break;
            case 12346:
                // The speaker is restored only while the engine reports talking mode. In any other
                // state the message is dropped.
                if (controller.isTalkingMode()) {
                    controller.resumeSpeaker();
                }
                break;
            case 12347:
                Log.d("jordan:VoipMainEngine", "HANDLER_MSG_HOLD");
                CallManager.getInstance().processEvent(503, null);
                // The engine's intent may be null, so the extra is set only when one exists. The
                // long link is stopped before the hold event is sent.
                if (controller.intent != null) {
                    controller.intent.putExtra("extra_syscall_end", false);
                }
                controller.stopLongLink();
                controller.sendHoldOnEvent();
                break;
            case 12349:
                Log.d("jordan:VoipMainEngine", "HANDLER_MSG_RESUME_VOIP");
                controller.onResumeFromSysCall();
                break;
            case 12350:
                Log.w("jordan:VoipMainEngine", "HANDLER_MSG_PSTN_AUTO_DISMISS");
                // Ends VoIP and then reports the PSTN wait-timeout scene.
                controller.endVoip(true, 401, 7);
                PstnStatReportUtil.report(PstnStatReportUtil.EmVoipPstnReportScene.WAIT_TIMEOUT);
                break;
            default:
                break;
        }
        // Returning false tells the Handler that the callback did not consume the message, so the
        // Handler's own handleMessage also runs for every code.
        return false;
    }
}
