package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.camera.controller.MMCameraActivity;

/**
 * The camera screen's messages: 1000 the call timer's tick (every second), 1010 a taken picture
 * (msg.obj, the bitmap) to save and share, 1020 the switch button (the other camera), 1030 the
 * size label (the next preview size, shown on it).
 */
public class CameraMessageHandler extends Handler {
    final MMCameraActivity activity;

    public CameraMessageHandler(MMCameraActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 1000L);
                activity.onTick(MMCameraActivity.getStartTime(activity));
                break;
            case 1010:
                activity.saveAndUploadPhoto2((Bitmap) msg.obj);
                break;
            case 1020:
                if (MMCameraActivity.getCameraController(activity) != null) {
                    MMCameraActivity.getCameraController(activity).exchangeCapture(0);
                }
                break;
            case 1030:
                if (MMCameraActivity.getCameraController(activity) != null) {
                    MMCameraActivity.getHintTextView(activity).setText(
                            MMCameraActivity.getCameraController(activity).resetPreviewSize());
                }
                break;
            default:
                break;
        }
    }
}
