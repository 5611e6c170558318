/*
 * Reports a stat value, dials the engine's phone number through CallNumberHelper from the
 * application context, then tells the engine voip has finished.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class ConnectTask implements Runnable {
	final VoipMainEngine engine;
	ConnectTask(VoipMainEngine voipmainengine)
	{
		engine = voipmainengine;
	}

	@Override
	public void run() 
	{
		// The builder yields the string "1".
		StatReporter.reportValue(518, 3, (new StringBuilder()).append("").append(1).toString());
		CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, engine.phoneNumber, true, true);
		engine.notifyVoipFinish(true);
	}
}
