/*
 * Stores the latest down or move coordinates, relative to the share button, in
 * FacetimeController.touchOffset. getTouchPosition later adds the button's window location to
 * them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Records where the share camera button is touched.
 */
class ControllerTouchListener implements View.OnTouchListener {
	final FacetimeController controller;

	ControllerTouchListener(FacetimeController controller) {
		this.controller = controller;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		switch (v.getId()) {
		case R.id.control_btn_share_camera:
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				controller.touchOffset.x = motionEvent.getX();
				controller.touchOffset.y = motionEvent.getY();
				break;
			}
			}
			break;
		}
		// Always returns false, so the long-click and click listeners on the button still get
		// their events.
		return false;
	}
}
