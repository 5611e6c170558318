package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.ShareCallLogActivity;

/** Shows the loaded share page again (after the empty view was up). */
public class ShowResultViewTask implements Runnable {
    final ShareCallLogActivity activity;

    public ShowResultViewTask(ShareCallLogActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.isLoaded) {
            activity.emptyView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            activity.containerLayout.setVisibility(View.VISIBLE);
        }
    }
}
