package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.ShareCallLogActivity;

/** Shows the share page: loads its url into the web view and swaps the loading view for it. */
public class LoadShareUrlTask implements Runnable {
    final ShareCallLogActivity activity;
    final String url;

    public LoadShareUrlTask(ShareCallLogActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        if (activity.webView == null) {
            return;
        }
        activity.webView.loadUrl(url);
        activity.loadingView.setVisibility(View.GONE);
        activity.containerLayout.setVisibility(View.VISIBLE);
        activity.isLoaded = true;
    }
}
