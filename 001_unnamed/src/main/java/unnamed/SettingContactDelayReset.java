/*
 * Runnable posted a second after an accepted option tap; it clears the contact settings activity's
 * pending-click flag so the next tap is handled.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingContactActivity;

class SettingContactDelayReset implements Runnable {
	final SettingContactOptionListener outer;

	SettingContactDelayReset(SettingContactOptionListener aIn) {
		this.outer = aIn;
	}

	@Override
	public void run() {
		SettingContactActivity.setClickPending(outer.activity, false);
	}

}
