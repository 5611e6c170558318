/*
 * First expand step, posted 100 ms after changeToExpand closed the overlay. It reopens the window,
 * makes the root view fill it and resizes the window to the precomputed panel rectangle. It then
 * posts ExpandAnimationRunnable 100 ms later to reveal the panel.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.tencent.pb.common.util.Log;

class ExpandRunnable implements Runnable {

	final LockscreenDialController controller;
	final boolean expand;

	ExpandRunnable(LockscreenDialController contr, boolean e) {
		controller = contr;
		expand = e;
	}

	@Override
	public void run() {
		controller.overlayWindow.show(null);
		Log.d(LockscreenDialController.TAG, "mParentWindow show");

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		controller.rootView.setLayoutParams(params);

		controller.updateWindowBounds(controller.panelRect.left,
				controller.panelRect.top, controller.panelRect.width(),
				controller.panelRect.height());
		controller.rootView.requestLayout();
		controller.rootView.invalidate();

		// INVISIBLE keeps the panel in the layout, so it is measured at its final size before it
		// is revealed.
		controller.contactPanel.setVisibility(View.INVISIBLE);
		controller.contactPanel.invalidate();

		controller.mHandler.postDelayed(
				new ExpandAnimationRunnable(this), 100);
	}
}
