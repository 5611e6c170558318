package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * Main-thread handler of the stranger call-log screen; the screen posts its reloads to it.
 */
public class StrangerCallLogHandler extends Handler {
    final StrangerCallLogActivity activity;

    public StrangerCallLogHandler(StrangerCallLogActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
