/*
 * Runs when the collapse animation ends. It hides the contact panel, pushes the shared layout
 * params to the overlay and closes it, then posts a CollapseEndRunnable half a second later.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

class CollapseRunnable implements Runnable {

	final LockscreenDialController controller;

	CollapseRunnable(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public void run() {
		controller.contactPanel.setVisibility(View.INVISIBLE);
		controller.contactPanel.setVisibility(View.GONE);
		controller.contactPanel.requestLayout();
		controller.contactPanel.invalidate();

		controller.overlayWindow.updateLayout(controller.layoutParams);
		Log.d(LockscreenDialController.TAG, "changeToCollapse mParentWindow close");
		controller.overlayWindow.close();
		controller.mHandler.postDelayed(new CollapseEndRunnable(
				this), 500);
	}

}
