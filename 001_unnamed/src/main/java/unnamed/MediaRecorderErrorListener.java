/*
 * Adapts the platform MediaRecorder error callback to the wrapping
 * com.tencent.wecall.audio.MediaRecorder. On an error it first notifies the wrapper's own error
 * listener, if one is set, then releases the wrapper's system recorder.
 */
package unnamed;

import android.media.MediaRecorder;

import com.tencent.pb.common.util.Log;

public class MediaRecorderErrorListener
        implements MediaRecorder.OnErrorListener {
    public MediaRecorderErrorListener(com.tencent.wecall.audio.MediaRecorder mediaRecorder) {
        this.recorder = mediaRecorder;
    }

    final com.tencent.wecall.audio.MediaRecorder recorder;

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        if (this.recorder.onErrorListener != null) {
            this.recorder.onErrorListener.onError();
        }
        try {
            MediaRecorder systemRecorder = this.recorder.sysMediaRecorder;
            systemRecorder.release();
            return;
        } catch (Exception e) {
            Log.e("WeCall.MediaRecorder", e.getMessage());
        }
    }
}
