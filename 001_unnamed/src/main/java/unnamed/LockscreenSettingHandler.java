/*
 * Handler callback for the lock-screen dial settings activity: message 1 makes the activity's
 * content layout request a new layout and redraw.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity;

public class LockscreenSettingHandler implements Handler.Callback {
	
	final LockscreenDialSettingActivity activity;

	public LockscreenSettingHandler(
			LockscreenDialSettingActivity lockscreenDialSettingActivity) {
		activity = lockscreenDialSettingActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			LockscreenDialSettingActivity.getContentLayout(activity).requestLayout();
			LockscreenDialSettingActivity.getContentLayout(activity).invalidate();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage also run for every message.
		return false;
	}
}
