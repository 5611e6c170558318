package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/**
 * The bound-mobile screen's handler. Message 100 comes when the unbind request (159) got no answer
 * within 15 s: waiting stops and the screen closes with the failure notice.
 */
public class ChangeBoundMobileHandler extends Handler {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileHandler(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && !activity.isFinishing()) {
            ChangeBoundMobileActivity.setWaiting(activity, false);
            ChangeBoundMobileActivity.finishWithNotice(activity, false);
        }
    }
}
