/*
 * Receives a PermissionHelper.AudioCallback result for an MMPcmRecorder and, ignoring the boolean,
 * always calls MMPcmRecorder.invokeStartRecording on it.
 */
package unnamed;

import com.tencent.wecall.audio.MMPcmRecorder;

public class RecorderCallback
        extends PermissionHelper.AudioCallback {
    public RecorderCallback(MMPcmRecorder paramMMPcmRecorder) {
        this.recorder = paramMMPcmRecorder;
    }

    final MMPcmRecorder recorder;

    @Override
    public void onResult(boolean paramBoolean) {
        MMPcmRecorder.invokeStartRecording(recorder);
    }
}
