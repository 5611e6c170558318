package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class ContainerListener implements ContainerTouchListener {
	final FacetimeController controller;

	ContainerListener(FacetimeController controller) {
		this.controller = controller;
	}

	@Override
	public void onTouchDown() {
	}

	@Override
	public void onTouchUp() {
	}

	@Override
	public void onTouchCancel() {
	}

	@Override
	public void onTouchFree() {
		Log.d("FacetimeController", "onContainerTouchFree");
		controller.facetimeLayout.onTouchFree();

		if (VideoStatusManager.getInstance().isLocalShareOn()) {
			controller.facetimeLayout.runAfterAnimation(new ContainerTouchFreeRunnable(this));
		}
	}

	@Override
	public void onTouchMove() {
		if (controller.callback != null && controller.callback.onControlPanelTap()) {
		}
	}
}
