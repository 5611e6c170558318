package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** On the main thread: the audio test's recorder failed with this code; the test stops. */
public class ErrorCodeRunnable implements Runnable {
    final VoipAdapterActivity.RecordCallback callback;
    final int code;

    public ErrorCodeRunnable(VoipAdapterActivity.RecordCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        Log.w("VoipAdapterActivity", "record error: ", code);
        callback.onEnded();
    }
}
