/*
 * Test variant of CallStateHandler, returned by CallStateHandlerFactory when the auto-accept debug
 * flag is on. For states 1 to 7 it swaps fragments without calling setCallState. On state 3 it
 * also schedules AutoTestAnswerRunnable on ThreadPool to answer 3.5 seconds later. After every
 * message it sets screen guarding from whether the current fragment is a CallScreen, then forwards
 * the state through notifyCallState.
 */
package unnamed;

import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class AutoTestCallStateHandler extends CallStateHandler {
	final VoipMainActivity activity;

	AutoTestCallStateHandler(VoipMainActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		// States 8 and 9, which the base class handles, land here and are only logged, but the
		// guarding update and notification below still run for them.
		default:
			Log.d("simon:VoipMainActivity", "handleMessage: unkown call state Id: ", Integer.valueOf(message.what));
			break;
		case 1:
			VoipMainActivity.changeFragment(this.activity, new VoipCallFragment());
			break;
		case 2:
			VoipMainActivity.changeFragment(this.activity, new CallScreen());
			break;
		case 3:
			VoipMainActivity.changeFragment(this.activity, new VoipIdleWaveFragment());
			scheduleAutoAnswer();
			break;
		case 4:
			VoipMainActivity.changeFragment(this.activity, new CallPromptFragment());
			break;
		case 5:
			VoipMainActivity.changeFragment(this.activity, new SimpleCallFragment());
			break;
		case 6:
			break;
		case 7:
			VoipMainActivity.changeFragment(this.activity, new LeaveMessageFragment());
			break;
		}

		if ((VoipMainActivity.getCurrentFragment(this.activity) != null) && ((VoipMainActivity.getCurrentFragment(this.activity) instanceof CallScreen))) {
			VoipMainActivity.getScreenHelper(this.activity).setGuarding(true);
		} else {
			VoipMainActivity.getScreenHelper(this.activity).setGuarding(false);
		}
		VoipMainActivity.notifyCallState(this.activity, message.what);
	}

	public void scheduleAutoAnswer() {
		int delaytime = 3500;
		boolean hangUpOrAnswer = false;
		Log.d("dongdongautotest", "delaytime:" + delaytime + " hangUpOrAnswer: "
				+ hangUpOrAnswer);
		ThreadPool.runDelayed(new AutoTestAnswerRunnable(this), delaytime);
	}
}
