package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.ShareCallLogActivity;

/** The share page's top bar: back. */
public class ShareLogCloseListener implements View.OnClickListener {
    final ShareCallLogActivity activity;

    public ShareLogCloseListener(ShareCallLogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
