/*
 * End-of-expand-animation callback that re-lays-out and redraws the contact panel;
 * AnimationEndListener clears the animating flag right after it runs.
 */
package unnamed;

class LayoutRefreshRunnable implements Runnable {

	final ExpandAnimationRunnable expandTask;

	LayoutRefreshRunnable(ExpandAnimationRunnable r) {
		expandTask = r;
	}

	@Override
	public void run() {
		expandTask.expandRunnable.controller.contactPanel.requestLayout();
		expandTask.expandRunnable.controller.contactPanel.invalidate();
	}
}
