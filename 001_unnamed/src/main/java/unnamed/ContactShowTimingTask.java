/*
 * Measures the time from startTime to when this task runs and records it under the contact list
 * fragment's class name. It also reports page CON1 and the tab-switch time; AppState.onTabShown is
 * called first.
 */
package unnamed;

import com.tencent.pb.common.util.PerformanceLogUtil;

class ContactShowTimingTask implements Runnable {
    final ContactListFragment fragment;
    final long startTime;
    ContactShowTimingTask(ContactListFragment contactListFragment, long j) {
        this.fragment = contactListFragment;
        this.startTime = j;
    }

    public void run() {
        AppState.onTabShown();
        long timeDiff = System.currentTimeMillis() - startTime;
        PageStatistics.recordShowTime(this.fragment.getClass().getName(), timeDiff);
        StatReporter.reportPage("CON1");
        PerformanceLogUtil.logSwitchTabTime("CON1", timeDiff);
    }
}
