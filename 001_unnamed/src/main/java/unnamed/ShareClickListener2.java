/*
 * Reports stat 771 and sends ability event 4 if needed. It opens the camera activity only when
 * some member holds ability bit 4, and otherwise reports stat 776.
 */
package unnamed;

import android.view.View;

/**
 * share按钮单击触发以下逻辑
 */
class ShareClickListener2 implements View.OnClickListener {
	final FacetimeController controller;

	ShareClickListener2(FacetimeController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.control_btn_share_camera:
			StatReporter.report(771, 3, 1);
			controller.sendAbilityIfNeeded(4, 4);
			// Message 128 (0x80) makes a failed check call onShareError(1001).
			if (controller.checkAbility(4, 128, true)) {
				controller.startCameraShare3();
			} else {
				StatReporter.report(776, 3, 1);
			}
			break;

		}
	}
}
