/*
 * Tapping the trigger button starts an animated expand of the contact panel through the
 * controller's changeToExpand; a long press enters drag mode instead and suppresses this click.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

/** 展开animation */
class ExpandClickListener implements android.view.View.OnClickListener {

	final LockscreenDialController controller;

	ExpandClickListener(LockscreenDialController contr) {
		controller = contr;
	}

	@Override
	public void onClick(View v) {
		controller.changeToExpand(true);
		Log.d(LockscreenDialController.TAG, "mTriggerExpandBtn onClick");
	}

}
