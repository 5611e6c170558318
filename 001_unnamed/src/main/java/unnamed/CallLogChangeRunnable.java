/*
 * Deferred work that CallLogObserver posts after a call-log change: it asks CallLogEngine to
 * reload the call log asynchronously and NoTraceContactManager to recompute its matches.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class CallLogChangeRunnable implements Runnable {
	final CallLogObserverManager.CallLogObserver owner;
	
	CallLogChangeRunnable(
		CallLogObserverManager.CallLogObserver calllogobserver)
	{
		owner = calllogobserver;
	}

	@Override
	public void run() {
		Log.d("AppDataObserver", "CallLogChangeObserver onChange");
		
		CallLogEngine.getInstance().asyncRefreshCallLog();
		NoTraceContactManager.getInstance().refreshMatches();
	}
}
