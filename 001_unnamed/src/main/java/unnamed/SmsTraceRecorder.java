package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.Log;

/**
 * Trace of the SMS path's steps (an intent reaching a step, a message's result), written to the
 * app log.
 */
public class SmsTraceRecorder {
    private static final SmsTraceRecorder instance = new SmsTraceRecorder();

    public static SmsTraceRecorder getInstance() {
        return instance;
    }

    public void traceIntent(Intent intent, int step) {
        Log.d("SmsTrace", "step=" + step + " action=" + (intent != null ? intent.getAction() : null));
    }

    public void traceMsg(long msgId, byte type, int step) {
        Log.d("SmsTrace", "step=" + step + " msg=" + msgId + " type=" + type);
    }
}
