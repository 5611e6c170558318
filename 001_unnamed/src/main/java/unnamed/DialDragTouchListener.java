/*
 * Lets the user drag the floating trigger button after a long press. It records where the finger
 * landed inside the button, moves the overlay window while the controller's dragging flag is set,
 * and on release saves the new position and schedules the screen-light timeout. It never consumes
 * events, so the button's click and long-click listeners still fire.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.common.util.Log;

/** 拖动按钮 */
class DialDragTouchListener implements View.OnTouchListener {

	final LockscreenDialController controller;

	DialDragTouchListener(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			controller.screenLightOn();
			// getX and getY are relative to the button, so this is the grab offset that is later
			// subtracted from raw screen coordinates.
			controller.touchDownPoint.set((int) event.getX(),
					(int) event.getY());
			Log.d(LockscreenDialController.TAG, "mTriggerExpandBtn ACTION_DOWN");
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			Log.d(LockscreenDialController.TAG, "mTriggerExpandBtn ACTION_MOVE");
			if (controller.dragging) {
				// Keeps the grab point under the finger: grabbed at (20, 30) with the finger at
				// raw (300, 500), the window origin moves to (280, 470).
				controller.moveWindow(event.getRawX() - controller.touchDownPoint.x, event.getRawY()
						- controller.touchDownPoint.y);
			}
		} else if (MotionEvent.ACTION_CANCEL == event.getAction()
				|| MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
				Log.d(LockscreenDialController.TAG, "ACTION_OUTSIDE ~~~~~~~~ ", event);
			}
			// Only a drag that began with a long press saves a location; a plain tap or cancel
			// leaves the stored position unchanged.
			if (controller.dragging) {
				// save location
				LockscreenDialController.getInstance().saveButtonLocation(
						(int) (event.getRawX() - controller.touchDownPoint.x),
						(int) (event.getRawY() - controller.touchDownPoint.y));
				controller.dragging = false;
				v.setSelected(false);
			}
			controller.scheduleLightOff();
			Log.d(LockscreenDialController.TAG, "mTriggerExpandBtn end event.getAction(): ",
					event.getAction());
		}

		/*
		 * 此处对于拖动事件返回为做处理，如果在此function中如果拦截拖动则导致无法继续传递到OnClick事件
		 */
		return false;
	}

}
