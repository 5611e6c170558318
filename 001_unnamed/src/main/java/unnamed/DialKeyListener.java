/*
 * Handles keys on the overlay's root view. Back collapses the panel with animation only while it
 * is expanded (trigger button hidden), and every key is reported as consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class DialKeyListener implements View.OnKeyListener {

	final LockscreenDialController controller;

	DialKeyListener(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (controller.triggerButton.getVisibility() != View.VISIBLE) {// 收起
				controller.changeToClosed(true);
			}
		}
		return true;
	}

}
