/*
 * Reacts to drag-container touch events for FacetimeController, and only the touch-free event does
 * any work. That event always tells the layout the touch was released. While local share is on, it
 * also starts the layout's shrink animation and hands it a ContainerTouchFreeRunnable.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class ContainerListener implements DragController.TouchListener {
	final FacetimeController controller;

	ContainerListener(FacetimeController controller) {
		this.controller = controller;
	}

	@Override
	public void onTouchDown() {
	}

	@Override
	public void onTapUp() {
	}

	@Override
	public void onTouchCancel() {
	}

	@Override
	public void onContainerTouchFree() {
		Log.d("FacetimeController", "onContainerTouchFree");
		controller.facetimeLayout.onTouchRelease();

		if (VideoStatusManager.getInstance().isLocalShareOn()) {
			controller.facetimeLayout.animatorScaleSmall(new ContainerTouchFreeRunnable(this));
		}
	}

	@Override
	public void onTouchMove() {
		if (controller.callback != null && controller.callback.onControlPanelTap()) {
		}
	}
}
