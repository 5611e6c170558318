package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The face scan screen's messages: 1010 sends the taken photo to the avatar generation (arg1 the
 * mode), 1020 switches the camera, 1030 scans again, 1040 shows a picked gallery image, 1050 ends a
 * scan that got no answer in time.
 */
public class ScanHandler extends Handler {

    final CameraScanActivity activity;

    public ScanHandler(CameraScanActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                CameraScanActivity.onUploadMessage(this.activity, (Bitmap) msg.obj, msg.arg1);
                break;
            case 1020:
                CameraScanActivity.switchCamera(this.activity);
                break;
            case 1030:
                CameraScanActivity.rescan(this.activity);
                break;
            case 1040:
                CameraScanActivity.setPreviewUri(this.activity, (Uri) msg.obj);
                break;
            case 1050:
                CameraScanActivity.onScanTimeout(this.activity);
                break;
            default:
                break;
        }
    }
}
