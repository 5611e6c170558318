/*
 * Runnable that passes two ints and an int array to the current fragment's updateRemoteVideoView.
 * The fragment is cast without a check, so the task must run only while an OnCallFragment is
 * current.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipMainActivity;

public class CallFragmentUpdateTask implements Runnable {
	final VoipMainActivity activity;
	final int firstValue;
	final int secondValue;
	final int[] values;

	public CallFragmentUpdateTask(VoipMainActivity activity,
			int firstValue, int secondValue, int[] values) {
		this.activity = activity;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.values = values;
	}

	public void run() {
		((OnCallFragment) VoipMainActivity.getCurrentFragment(this.activity))
				.updateRemoteVideoView(this.firstValue, this.secondValue,
						this.values);
	}
}
