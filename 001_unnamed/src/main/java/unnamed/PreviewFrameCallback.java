/*
 * Checks the first preview frames after each camera open and reports a camera error when too many
 * fail. It shares frameCountdown and errorFrameCount with the renderer, which resets both on each
 * successful open.
 */
package unnamed;

import android.hardware.Camera;

import com.tencent.pb.common.util.Log;

class PreviewFrameCallback implements Camera.PreviewCallback {
    final CameraCaptureRenderer renderer;

    PreviewFrameCallback(CameraCaptureRenderer renderer) {
        this.renderer = renderer;
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        // With frameCheckCount 3, three frames are checked, and three -2 results trigger a report.
        // A -1 result stops checking at once and forces the report. The countdown then goes
        // negative, so checking stops until a reset.
        if (this.renderer.frameCountdown-- > 0) {
            int result = CameraUtils.checkFrame(data);
            switch (result) {
                case -2:
                    ++this.renderer.errorFrameCount;
                    break;
                case -1:
                    this.renderer.frameCountdown = 0;
                    this.renderer.errorFrameCount = CameraUtils.frameCheckCount;
                    break;
            }
            Log.d("CameraCaptureRender", "onPreviewFrame", result);
            if (this.renderer.frameCountdown == 0 && this.renderer.errorFrameCount >= CameraUtils.frameCheckCount) {
                if (this.renderer.listener != null) {
                    Log.d("CameraCaptureRender", "onPreviewFrame", "onCameraError");
                    this.renderer.listener.onCameraError();
                }

                VoipCameraReport.reportVideoOrCamera(false, result);
            }
        }
        if (data != null && data.length >= 1) {
            return;
        }
    }

}
