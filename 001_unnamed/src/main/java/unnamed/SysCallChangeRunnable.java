/*
 * Stops VoicePlayer2 playback, dials the engine's phoneNumber through CallNumberHelper with the
 * application context, and only then marks the engine as being in system-call mode.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class SysCallChangeRunnable implements Runnable {
	final VoipMainEngine engine;

	SysCallChangeRunnable(VoipMainEngine engine) {
		this.engine = engine;
	}

	public void run() {
		Log.d("simon:VoipMainEngine", "changeSysCall");
		VoicePlayer2.getInstance().stopPlayback();
		CallNumberHelper.dialWithFlags(
				PhoneBookUtils.APPLICATION_CONTEXT, false,
				this.engine.phoneNumber, true, true);
		this.engine.setSysCallMode(true);
	}
}
