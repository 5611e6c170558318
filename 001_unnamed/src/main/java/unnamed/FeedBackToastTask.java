/*
 * Ends a feedback submission that is still in progress when run: it dismisses the current dialog,
 * shows a message and clears the submitting flag. It does nothing if submitting has already ended.
 */
package unnamed;

import com.tencent.pb.setting.controller.FeedBackActivity;

public class FeedBackToastTask implements Runnable {
    final FeedBackActivity activity;

    public FeedBackToastTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (FeedBackActivity.isSubmitting(activity)) {
            DialogUtil.cancelCurrentDialog();
            ToastUtil.showText(activity.getString(2131427408), 0);
            FeedBackActivity.setSubmitting(activity, false);
        }
    }
}
