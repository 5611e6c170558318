/*
 * Second expand step, posted 100 ms after ExpandRunnable. It reveals the contact panel; for an
 * animated expand it plays the expand animation with a layout refresh at its end, otherwise it
 * only shows the panel and clears the animating flag.
 */
package unnamed;

import android.view.View;

class ExpandAnimationRunnable implements Runnable {

	final ExpandRunnable expandRunnable;

	ExpandAnimationRunnable(ExpandRunnable r) {
		expandRunnable = r;
	}

	@Override
	public void run() {
		if (expandRunnable.expand) {
			expandRunnable.controller.contactPanel.setVisibility(View.VISIBLE);
			expandRunnable.controller.contactPanel.setAnimation(null);
			expandRunnable.controller.animateContent(true,
					new LayoutRefreshRunnable(this));
		} else {
			expandRunnable.controller.contactPanel.setVisibility(View.VISIBLE);
			expandRunnable.controller.animating = false;
		}
	}
}
