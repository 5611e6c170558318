/*
 * Touch handling for the overlay's root view: a press keeps the screen lit, and a release or
 * cancel restarts the light-off timer. A touch outside the window, reported because of the
 * watch-outside-touch flag, closes the overlay when the lock state is unknown or else collapses an
 * expanded panel. It never consumes events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.common.util.Log;

class OutsideTouchListener implements View.OnTouchListener {

	final LockscreenDialController controller;

	OutsideTouchListener(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			controller.screenLightOn();
		} else if (MotionEvent.ACTION_CANCEL == event.getAction()
				|| MotionEvent.ACTION_UP == event.getAction()) {
			controller.scheduleLightOff();
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			Log.d(LockscreenDialController.TAG, "MotionEvent.ACTION_OUTSIDE");
			int detectorState = LockscreenDetector
					.getLockState();
			// 0: lock state unknown
			if (detectorState == 0) {
				Log.d(LockscreenDialController.TAG, "do closed");
				controller.close();
				controller.scheduleLightOff();
				return false;
			}
			// A hidden trigger button means the panel is expanded; when the panel is already
			// collapsed, an outside touch only restarts the timer.
			if (controller.triggerButton.getVisibility() != View.VISIBLE) {// 收起
				controller.changeToClosed(true);
			}
			controller.scheduleLightOff();
		}
		return false;
	}
}
