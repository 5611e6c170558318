package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.view.CropImageView;

/** After a layout of a CropImageView (message 12288), fits a new bitmap to the crop frame once. */
public class LayoutHandler extends Handler {
    static final int MSG_LAYOUT = 12288;
    final CropImageView view;

    public LayoutHandler(CropImageView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LAYOUT) {
            CropImageView.runFitImageToCrop(view);
        }
    }
}
