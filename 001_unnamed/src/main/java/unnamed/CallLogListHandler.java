package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.calllog.controller.CallLogListActivity;

/**
 * Message 0 (the call log changed) reloads the list, unless the user is selecting rows.
 */
public class CallLogListHandler extends Handler {
    final CallLogListActivity activity;

    public CallLogListHandler(CallLogListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !CallLogListActivity.isSelectMode(activity)) {
            activity.exitSelectMode();
        }
    }
}
