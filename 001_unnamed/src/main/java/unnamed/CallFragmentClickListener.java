/*
 * Click listener for a VoipCallPage that asks the current fragment to stop local video when that
 * fragment is an OnCallFragment; on any other fragment a click does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class CallFragmentClickListener implements
		View.OnClickListener {
	final VoipCallPage owner;

	CallFragmentClickListener(VoipCallPage page) {
		this.owner = page;
	}

	public void onClick(View view) {
		if ((VoipMainActivity.getCurrentFragment(owner.activity) instanceof OnCallFragment)) {
			((OnCallFragment) VoipMainActivity
					.getCurrentFragment(owner.activity)).stopLocalVideoIfOn();
		}
	}
}
