package unnamed;

import android.view.SurfaceHolder;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The scan preview surface: while it lives the camera may draw; when it goes, the screen keeps no
 * state of it (the camera is released in onPause).
 */
public class ScanCaptureCallback implements SurfaceHolder.Callback {

    final CameraScanActivity activity;

    public ScanCaptureCallback(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
