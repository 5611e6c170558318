/*
 * Surface callback that cancels a running capture when the preview surface is destroyed; when no
 * capture is running, the event is ignored.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.tencent.pb.camera.controller.MMCameraActivity;
import com.tencent.wecall.voip.video.CaptureView;

public class MMSurfaceCallback extends CaptureView.NoOpSurfaceCallback {
    final MMCameraActivity mActivity;
   
    public MMSurfaceCallback(MMCameraActivity paramMMCameraActivity) {
        mActivity = paramMMCameraActivity;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        if (MMCameraActivity.isCapturing(mActivity)) {
            MMCameraActivity.cancelCapture(mActivity);
        }
    }

}
