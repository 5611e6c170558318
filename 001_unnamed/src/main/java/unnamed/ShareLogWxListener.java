package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.ShareCallLogActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

/** The empty share page's button: bind the WeChat account. */
public class ShareLogWxListener implements View.OnClickListener {
    final ShareCallLogActivity activity;

    public ShareLogWxListener(ShareCallLogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PhoneBookUtils.startWxAuth(activity, false, false);
    }
}
