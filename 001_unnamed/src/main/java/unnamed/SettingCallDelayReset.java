/*
 * Runnable posted one second after an accepted call settings tap; it clears that activity's click
 * lock so taps are handled again.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingCallActivity;

class SettingCallDelayReset implements Runnable {
	final SettingCallClickListener outer;

	SettingCallDelayReset(SettingCallClickListener aIn) {
		this.outer = aIn;
	}

	@Override
	public void run() {
		SettingCallActivity.setClickLocked(outer.activity, false);
	}

}
