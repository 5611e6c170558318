package unnamed;

import android.view.SurfaceHolder;
import android.view.View;

import com.tencent.pb.camera.controller.MMCameraActivity;

/**
 * The camera screen's preview surface: losing it while a picture is being taken gives the picture
 * up (the shutter may be used again).
 */
public class CaptureViewCallback implements SurfaceHolder.Callback {
    final MMCameraActivity activity;

    public CaptureViewCallback(MMCameraActivity activity) {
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
        if (MMCameraActivity.getShareFlag(activity)) {
            MMCameraActivity.setShareFlag(activity, false);
            MMCameraActivity.getActionPanel(activity).setVisibility(View.VISIBLE);
        }
    }
}
