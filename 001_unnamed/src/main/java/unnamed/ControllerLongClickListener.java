/*
 * Starts live camera sharing at the finger's position. The host callback, the current video state
 * and the member abilities gate it, and stats are reported on entry and on refusal.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

/**
 * Long press on the share camera button.
 */
class ControllerLongClickListener implements View.OnLongClickListener {
	final FacetimeController controller;

	ControllerLongClickListener(FacetimeController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.control_btn_share_camera: {
			StatReporter.report(779, 3, 1);
			// Returning false leaves the long press unconsumed when the host interrupts or any
			// video is already on.
			if ((controller.callback != null && controller.callback
					.onInterruptShareVideo())
					|| VideoStatusManager.getInstance()
							.isAnyVideoOn()) {
				return false;
			}
			controller.sendAbilityIfNeeded(4, 2);
			// Passes only if some member holds ability bit 4. Message 64 (0x40) makes a failed
			// check call onShareError(1000).
			if (controller.checkAbility(4, 64, true)) {
				FacetimeViewHelper.setViewVisibleDelayed(
						controller.facetimeLayout.getBigView(), View.GONE, 0);

				// Positions the share button at the offset that ControllerTouchListener recorded
				// on the last down or move.
				boolean isSuccess = controller.showAtTouchPosition();
				if (isSuccess) {
					VoipEngineHolder.getVoipEngine().updateNotification(R.string.notification_camera_light, false);
				} else {
					PhoneBookUtils.showCameraInitFailedDialog(
							controller.getActivity(), (DialogInterface.OnClickListener) null);
				}
			} else {
				StatReporter.report(780, 3, 1);
				return false;
			}
			break;
		}
		}
		// Also returned for views other than the share button, which consumes their long press.
		return true;
	}

}
