/*
 * Handler that applies recorder and prompt-tone events to the leave-message fragment's views and
 * flags. Each non-null message first marks the prompt tone as done. Its what code then chooses the
 * send and cancel enabled state, the prompt text, the recording state, or the elapsed-time and
 * sound-wave readouts on the recording view.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class LeaveMessageHandler extends Handler {
	final LeaveMessageFragment outerFragment;

	LeaveMessageHandler(LeaveMessageFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			Log.w("tagorewang:LeaveMessageFragment", "handle null message");
			return;
		}
		// Set for every non-null message before the switch, including stop-tone and progress
		// updates, not only the start of recording.
		this.outerFragment.promptToneDone = true;
		Bundle data = msg.getData();
		switch (msg.what) {
			case 1:
				Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_PLAY_PROMPT_TONE");
				this.outerFragment.setViewAttr(R.id.bottom_leave_message_send, android.R.attr.enabled, false);
				this.outerFragment.statePromptView.setText(R.string.voip_leave_message_hint_play_tone);
				return;
			case 2:
				Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_STOP_PROMPT_TONE");
				return;
			case 3:
				Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_START_RECORD");
				this.outerFragment.setViewAttr(R.id.bottom_leave_message_send, android.R.attr.enabled, true);
				this.outerFragment.showRecordingState(false);
				return;
			case 4:
			case 8:
				Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_STOP_RECORD");
				// Codes 4 and 8 share this path: once recording is marked finished, both send and
				// cancel are disabled.
				this.outerFragment.recordingFinished = true;
				this.outerFragment.setViewAttr(R.id.bottom_leave_message_send, android.R.attr.enabled, false);
				this.outerFragment.setViewAttr(R.id.bottom_leave_message_cancel, android.R.attr.enabled, false);
				return;
			case 6:
				// getData supplies an empty Bundle when none was set, so a missing key yields zero
				// milliseconds rather than an exception.
				this.outerFragment.recordingView.updateElapsedTime((long) data.getInt("extra_update_millis_time"));
				return;
			case 7:
				this.outerFragment.recordingView.updateSoundWave(data.getInt("extra_update_sound_wave"));
				return;
			default:
				return;
		}
	}
}
