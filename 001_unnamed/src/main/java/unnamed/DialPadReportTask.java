package unnamed;

import com.tencent.pb.calllog.controller.CallLogDialPadActivity;

/** Runs once the dial tab's pad is laid out: reports how long the tab took to show. */
public class DialPadReportTask implements Runnable {
    final CallLogDialPadActivity activity;

    public DialPadReportTask(CallLogDialPadActivity activity) {
        this.activity = activity;
    }

    public void run() {
        long elapsed = System.currentTimeMillis() - CallLogDialPadActivity.getCreateTime(activity);
        StatReporter.reportPage("CallLogDialPadActivity:" + elapsed);
    }
}
