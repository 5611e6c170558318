package unnamed;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;
import com.tencent.pb.common.util.Log;

/**
 * Runs once the screen is laid out and logs how long it took to show.
 */
public class StrangerLogReportTask implements Runnable {
    final StrangerCallLogActivity activity;

    public StrangerLogReportTask(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("StrangerCallLogActivity", "shown in ms", System.currentTimeMillis() - StrangerCallLogActivity.getStartTime(activity));
    }
}
