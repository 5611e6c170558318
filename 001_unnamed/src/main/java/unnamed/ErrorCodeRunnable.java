package unnamed;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** On the main thread: the audio test's recorder level (RecordEngine reports the peak amplitude here). */
public class ErrorCodeRunnable implements Runnable {
    final VoipAdapterActivity.RecordCallback callback;
    final int code;

    public ErrorCodeRunnable(VoipAdapterActivity.RecordCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.showLevel(code);
    }
}
