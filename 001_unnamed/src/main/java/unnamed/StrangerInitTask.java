package unnamed;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * After a call-log change: reloads the number's calls and their count.
 */
public class StrangerInitTask implements Runnable {
    final StrangerCallLogActivity activity;

    public StrangerInitTask(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StrangerCallLogActivity.loadRecentCalls(activity);
        StrangerCallLogActivity.updateRecentCount(activity);
    }
}
