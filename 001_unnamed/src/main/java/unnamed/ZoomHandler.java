package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.view.CropImageView;

/**
 * Applies zoom steps to a CropImageView on the main thread: MSG_ZOOM_IN / MSG_ZOOM_OUT make one
 * step (about 6.7 %) each, so a pinch sends as many steps as its spread asks for.
 */
public class ZoomHandler extends Handler {
    public static final int MSG_ZOOM_IN = 1;
    public static final int MSG_ZOOM_OUT = 2;
    final CropImageView view;

    public ZoomHandler(CropImageView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ZOOM_IN:
                view.zoomIn();
                break;
            case MSG_ZOOM_OUT:
                view.zoomOut();
                break;
            default:
                break;
        }
    }
}
