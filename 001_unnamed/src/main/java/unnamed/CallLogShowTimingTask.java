/*
 * Records how long the call-log tab took to show, measured from the caller's startTime to when
 * this task runs. It also marks the tab as shown and reports the page and the tab-switch time
 * under CAL1.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PerformanceLogUtil;

class CallLogShowTimingTask implements Runnable {
    final CallLogListFragment fragment;
    final long startTime;

    CallLogShowTimingTask(CallLogListFragment callLogListFragment, long j) {
        this.fragment = callLogListFragment;
        this.startTime = j;
    }

    public void run() {
        Log.w("init", "CallLogListActivity show");
        AppState.onTabShown();
        // For example, a startTime of 1000 and a run at 1250 gives 250 ms.
        long timeDiff = System.currentTimeMillis() - this.startTime;
        PageStatistics.recordShowTime(fragment.getClass().getName(), timeDiff);
        StatReporter.reportPage("CAL1");
        PerformanceLogUtil.logSwitchTabTime("CAL1", timeDiff);
    }
}
