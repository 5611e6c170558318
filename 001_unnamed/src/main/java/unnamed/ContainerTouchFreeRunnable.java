/*
 * Hides the big view at once when no remote share or video is on. It then posts a stop of local
 * share to the layout's queue.
 */
package unnamed;

import android.view.View;

class ContainerTouchFreeRunnable implements Runnable {
	final ContainerListener owner;

	ContainerTouchFreeRunnable(ContainerListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (FacetimeViewHelper.canShowVideo(true)) {
			FacetimeViewHelper.setViewVisibleDelayed(
					owner.controller.facetimeLayout.getBigView(), View.GONE, 0);
		}

		owner.controller.facetimeLayout.post(new PostStopShareRunnable(this));
	}
}
