/*
 * Closes the controller's overlay window as a task posted to the main-looper handler. Any
 * exception from close, including one from a window that was never created, is logged rather than
 * thrown.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class CloseDialRunnable implements Runnable {

	final LockscreenDialController controller;

	CloseDialRunnable(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public void run() {
		try {
			controller.overlayWindow.close();
		} catch (Exception e) {
			Log.w(LockscreenDialController.TAG, e);
		}
		Log.d(LockscreenDialController.TAG, "Memo controller close is succ no anim");
	}
}
