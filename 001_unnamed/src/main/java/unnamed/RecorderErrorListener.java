/*
 * Passes Android MediaRecorder errors on to the wrapper recorder: it fires the wrapper's error
 * callback if one is set, then releases the system recorder and logs any exception from the
 * release.
 */
package unnamed;

import android.media.MediaRecorder;

import com.tencent.pb.common.util.Log;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
	final com.tencent.wecall.audio.MediaRecorder recorder;

	public RecorderErrorListener(com.tencent.wecall.audio.MediaRecorder paramMediaRecorder) {
		this.recorder = paramMediaRecorder;
	}

	public void onError(MediaRecorder paramMediaRecorder, int paramInt1, int paramInt2) {
		if (this.recorder.onErrorListener != null) {
			this.recorder.onErrorListener.onError();
		}
		try {
			recorder.sysMediaRecorder.release();
		} catch (Exception e) {
			Log.e("WeCall.MediaRecorder", e.getMessage());
		}
	}
}
