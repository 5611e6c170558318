/*
 * Handler that drives a one-second timer: each message 1000 schedules the next one and then calls
 * onTimerTick.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.camera.controller.GalleryPageActivity;

public class GalleryPageHandler extends Handler {
    final GalleryPageActivity mActivity;

    public GalleryPageHandler(GalleryPageActivity activity, Looper looper) {
        super(looper);
        mActivity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            // Removing pending copies first keeps only one tick queued, even if 1000 was sent more
            // than once.
            removeMessages(1000);
            sendEmptyMessageDelayed(1000, 1000);
            mActivity.onTimerTick();
        }
    }
}
