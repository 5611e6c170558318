package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.ShareCallLogActivity;

/** The account expired: the loading view goes and the empty view (with its bind button) shows. */
public class HideProgressViewTask implements Runnable {
    final ShareCallLogActivity activity;

    public HideProgressViewTask(ShareCallLogActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.containerLayout.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
