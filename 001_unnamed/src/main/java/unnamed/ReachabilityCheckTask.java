/*
 * When run, pings the server through NetworkUtil, logs the outcome and passes it to the supplied
 * one-argument function.
 */
package unnamed;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;

class ReachabilityCheckTask implements Runnable {
	
	final VoipMainEngine engine;
	final Functions.Function1 pingHandler;
	
	ReachabilityCheckTask(VoipMainEngine voipmainengine, Functions.Function1 pingResultHandler)
	{
		engine = voipmainengine;
		pingHandler = pingResultHandler;
	}

	@Override
	public void run() {
		boolean isReachable = NetworkUtil.pingServer();
        Log.d("simon:VoipMainEngine", (new StringBuilder("alger isReachable ")).append(isReachable).toString());
        // The result is boxed because Function1.apply takes an Object.
        pingHandler.apply(Boolean.valueOf(isReachable));
	}
}
