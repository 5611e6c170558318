/*
 * Wraps a feedback submission in a Runnable so it can be posted or run later; each run submits
 * once.
 */
package unnamed;

import com.tencent.pb.setting.controller.FeedBackActivity;

public class FeedBackRefreshTask implements Runnable {
    final FeedBackActivity activity;

    public FeedBackRefreshTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FeedBackActivity.submitFeedback(activity);
    }
}
