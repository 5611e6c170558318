/*
 * A Looper-bound Handler whose handleMessage has only an empty default case, so every message it
 * receives is accepted and ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallLogHandler extends Handler {
    public CallLogHandler(Looper looper) {
        super(looper);
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
        }
    }
}
