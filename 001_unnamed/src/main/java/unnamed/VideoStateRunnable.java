package unnamed;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** On the main thread: the recording or playback of the audio test reached this position (ms). */
public class VideoStateRunnable implements Runnable {
    final VoipAdapterActivity.RecordCallback callback;
    final int positionMs;

    public VideoStateRunnable(VoipAdapterActivity.RecordCallback callback, int positionMs) {
        this.callback = callback;
        this.positionMs = positionMs;
    }

    @Override
    public void run() {
        callback.updateTime(positionMs / 1000);
    }
}
