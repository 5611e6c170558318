/*
 * Handler for the camera activity. Message 1000 is a one-second tick that schedules the next tick
 * and passes the activity's tick count to onTick. 1010 shows the captured bitmap carried in
 * msg.obj, 1020 pushes the current display rotation to the camera controller, and 1030 copies the
 * controller's zoom text into the zoom label.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.camera.controller.MMCameraActivity;

public class MMCameraHandler extends Handler {
    final MMCameraActivity mActivity;

    public MMCameraHandler(MMCameraActivity paramMMCameraActivity, Looper looper) {
        super(looper);
        mActivity = paramMMCameraActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 1000L);
                mActivity.onTick(MMCameraActivity.getTickCount(mActivity));
                break;
            case 1010:
                mActivity.showCapturedBitmap((Bitmap) msg.obj);
                break;
            case 1020:
                // The rotation and zoom messages do nothing while there is no camera controller.
                if (MMCameraActivity.getCameraController(mActivity) != null) {
                    MMCameraActivity.getCameraController(mActivity).setDisplayRotation(mActivity.getWindowManager().getDefaultDisplay().getRotation());
                }
                break;
            case 1030:
                if (MMCameraActivity.getCameraController(mActivity) != null) {
                    String strZoom = MMCameraActivity.getCameraController(mActivity).getZoomText();
                    MMCameraActivity.getZoomTextView(mActivity).setText(strZoom);
                }
                break;
        }
    }
}
