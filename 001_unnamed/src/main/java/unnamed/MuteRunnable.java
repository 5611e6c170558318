package unnamed;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** On the main thread: the audio test's recording or playback ended (RecordCallback.onMuteChanged). */
public class MuteRunnable implements Runnable {
    final VoipAdapterActivity.RecordCallback callback;

    public MuteRunnable(VoipAdapterActivity.RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onEnded();
    }
}
