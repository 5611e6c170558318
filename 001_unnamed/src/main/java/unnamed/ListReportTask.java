package unnamed;

import com.tencent.pb.calllog.controller.CallLogListActivity;
import com.tencent.pb.common.util.Log;

/**
 * Runs once the call-log list is laid out and logs how long it took to show.
 */
public class ListReportTask implements Runnable {
    final CallLogListActivity activity;

    public ListReportTask(CallLogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("CallLogListActivity", "shown in ms", System.currentTimeMillis() - CallLogListActivity.getCreateTime(activity));
    }
}
