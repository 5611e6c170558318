/*
 * Posted by show(): resets the overlay to its collapsed, unanimated state, then shows the window,
 * logging a warning if it did not become visible.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ShowDialRunnable implements Runnable {

	final LockscreenDialController controller;

	ShowDialRunnable(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public void run() {
		controller.changeToClosed(false);
		controller.overlayWindow.show(null);

		if (!controller.overlayWindow.isShow()) {
			Log.w(LockscreenDialController.TAG, "Memo controller show is fail");
			return;
		}
	}
}
