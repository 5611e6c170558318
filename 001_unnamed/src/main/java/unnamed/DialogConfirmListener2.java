/*
 * Dialog button listener for a VoipCallPage. Its action depends on the constructor flag and not on
 * which button was pressed. With the flag set it stops local video on the current OnCallFragment;
 * without it, it sends action 541 to the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class DialogConfirmListener2 implements
		DialogInterface.OnClickListener {
	final VoipCallPage owner;
	final boolean fromCallFragment;

	DialogConfirmListener2(VoipCallPage owner, boolean fromCallFragment) {
		this.owner = owner;
		this.fromCallFragment = fromCallFragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (!this.fromCallFragment) {
			VoipMainActivity.handleAction(this.owner.activity, 541);
		} else if ((VoipMainActivity.getCurrentFragment(owner.activity) instanceof OnCallFragment)) {
			((OnCallFragment) VoipMainActivity
					.getCurrentFragment(owner.activity)).stopLocalVideoIfOn();
		}
	}
}
