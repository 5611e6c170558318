package unnamed;

import com.tencent.pb.calllog.controller.ShareCallLogActivity;

/** The share page is ready: show it; otherwise show the empty state. */
public class ShareCallLogWebListener implements TagResultCallback {
    final ShareCallLogActivity activity;

    public ShareCallLogWebListener(ShareCallLogActivity activity) {
        this.activity = activity;
    }

    public void onTagResult(int errCode, final String url) {
        if (errCode == 0 && url != null) {
            activity.showMessage(url);
        } else {
            ThreadPool.post(new Runnable() {
                public void run() {
                    activity.showEmptyState();
                }
            });
        }
    }
}
