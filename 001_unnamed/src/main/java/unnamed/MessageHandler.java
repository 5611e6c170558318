package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Message 7 carries a Boolean: false closes the screen once the work it waited for is done.
 */
public class MessageHandler extends Handler {
    final SuperContactListActivity activity;

    public MessageHandler(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7 && Boolean.FALSE.equals(msg.obj) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
