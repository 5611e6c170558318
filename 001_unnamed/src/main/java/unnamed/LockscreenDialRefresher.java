/*
 * Runnable that calls refreshDial(true) on the given settings activity, so a dial refresh can be
 * posted to a handler or thread.
 */
package unnamed;

import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity;

public class LockscreenDialRefresher implements Runnable {
	final LockscreenDialSettingActivity activity;

	public LockscreenDialRefresher(LockscreenDialSettingActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		activity.refreshDial(true);
	}
	
}
