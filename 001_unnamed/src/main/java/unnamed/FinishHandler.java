/*
 * Handler that closes VoipMainActivity in one of two ways. sendFinishMessage cancels the automatic
 * change to a system call and stops ringing, then queues code 768 or 769 with a 50 ms delay. Code
 * 768 passes null to changeFragment and finishes at once. Code 769 clears the keep-screen-on and
 * show-when-locked window flags and posts ClearActivityRunnable after a delay read from an integer
 * resource.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class FinishHandler extends Handler {
	final VoipMainActivity activity;

	public FinishHandler(VoipMainActivity activity) {
		this.activity = activity;
	}

	public void sendFinishMessage(boolean delay) {
		Log.d("simon:VoipMainActivity",
				"sendFinishMessage delayed: ", Boolean.valueOf(delay));
		VoipMainEngine.getInstance().cancelAutoChangeToSysCall();
		VoipMainEngine.getInstance().stopPlayRing("sendFinishMessage");
		if (delay) {
			// Only a pending message with the same code is dropped, so repeated requests of one
			// kind collapse into one, while a 768 and a 769 can both stay queued.
			removeMessages(769);
			sendEmptyMessageDelayed(769, 50L);
		} else {
			removeMessages(768);
			sendEmptyMessageDelayed(768, 50L);
		}
	}

	public void handleMessage(Message message) {
		// Every message, known or not, resets the current fragment's layout first.
		if (VoipMainActivity.getCurrentFragment(this.activity) != null) {
			VoipMainActivity.getCurrentFragment(this.activity).resetLayout();
		}
		switch (message.what) {
		default:
			Log.d("simon:VoipMainActivity",
					"handleMessage: unkown EVENT_VOIP_FINISH_TOPIC MSGCODE");
			break;
		case 768:
			Log.d("simon:VoipMainActivity",
					"handleMessage EVENT_MSGCODE_FINISH");
			finishWithDelay(false);
			break;
		case 769:
			Log.d("simon:VoipMainActivity",
					"handleMessage EVENT_MSGCODE_FINISH_DELAY");

			clearWindowFlags();
			finishWithDelay(true);
			break;
		}

	}

	private void finishWithDelay(boolean delayed) {
		if (delayed) {
			long delay = this.activity.getResources().getInteger(
					2131492865);
			postDelayed(new ClearActivityRunnable(this), delay);
		} else {
			VoipMainActivity.changeFragment(this.activity, null);
			this.activity.finish();
			return;
		}
	}

	/**
	 * Posts FinishActivityRunnable after a delay from a second integer resource, separate from the
	 * one used on the 769 path.
	 */
	final void scheduleFinish() {
		long delay = this.activity.getResources().getInteger(
				2131492866);
		postDelayed(new FinishActivityRunnable(this), delay);
	}

	private void clearWindowFlags() {
		Log.d("simon:VoipMainActivity", "clearWindowFlags1");
		this.activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.activity
				.getWindow()
				.clearFlags(
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}
}
