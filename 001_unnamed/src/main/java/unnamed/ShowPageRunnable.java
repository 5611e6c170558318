/*
 * Marks the call-log page as shown and reports the elapsed time as the CAL1 tab-switch time. The
 * time is now minus startTime, so startTime must come from System.currentTimeMillis.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PerformanceLogUtil;

class ShowPageRunnable implements Runnable
{
	final CallLogListFragment host;
	final long startTime;
	
	ShowPageRunnable( CallLogListFragment pcclf, long l ) {
		host = pcclf;
		startTime = l;
	}
	
	@Override
	public void run() {
		Log.w("init", "CallLogListActivity show");
		AppContext.notifyPageShown();
		long cost = System.currentTimeMillis() - startTime;
		StatReporter.reportTag("CAL1");
		PerformanceLogUtil.logSwitchTabTime("CAL1", cost);
	}
}
