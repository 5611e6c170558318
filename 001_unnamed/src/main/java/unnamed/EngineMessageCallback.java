/*
 * Handler callback that maps five message codes to engine work. 12350 dismisses PSTN waiting and
 * reports a wait timeout. 12346 resumes pending only while PSTN waiting. 12347 sends event 503 to
 * CallManager, clears the intent's syscall-end extra, stops playback and updates hold state. Other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.PstnStatReportUtil;

class EngineMessageCallback implements Handler.Callback {
	final VoipMainEngine engine;

	EngineMessageCallback(VoipMainEngine engine) {
		this.engine = engine;
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 12349:
			Log.d("simon:VoipMainEngine", "HANDLER_MSG_RESUME_VOIP");
			engine.onResumeFromSysCall();
			break;
		case 12350:
			Log.w("simon:VoipMainEngine", "HANDLER_MSG_PSTN_AUTO_DISMISS");
			engine.dismissPstnWaiting(true, 401, 7);
			PstnStatReportUtil
					.report(PstnStatReportUtil.EmVoipPstnReportScene.WAIT_TIMEOUT);
			break;
		case 12345:
			AudioFocusUtil.resumeMusic();
			break;
		case 12346:
			if (this.engine.isPstnWaiting())
				this.engine.resumePending();
			break;
		case 12347:
			Log.d("simon:VoipMainEngine", "HANDLER_MSG_HOLD");
			CallManager.getInstance().processEvent(503, null);
			if (this.engine.mIntent != null) {
				this.engine.mIntent.putExtra("extra_syscall_end", false);
			}
			this.engine.stopMediaPlayback();
			this.engine.updateHoldState();
			break;
		default:
			break;
		}

		// Returning false lets the owning Handler's own handleMessage run after this callback,
		// even for codes handled here.
		return false;
	}
}
