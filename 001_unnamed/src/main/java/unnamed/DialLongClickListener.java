/*
 * A long press on the trigger button starts drag mode by setting the controller's dragging flag
 * and selected state, gives haptic feedback, and returns true so no click follows.
 */
package unnamed;

import android.view.View;

class DialLongClickListener implements View.OnLongClickListener {

	final LockscreenDialController controller;

	DialLongClickListener(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public boolean onLongClick(View v) {
		controller.dragging = true;
		v.setSelected(true);

		final SoundVibrator rm = SoundVibrator.getInstance();
		rm.refreshSettings();
		rm.hapticFeedback();
		return true;
	}

}
