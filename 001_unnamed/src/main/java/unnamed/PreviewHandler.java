package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;

/**
 * The photo preview's UI-thread handler: message 1 shows the photo just loaded into the holder;
 * message 35 (obj: the bitmap) shares the photo into the current call.
 */
public class PreviewHandler extends Handler {
    public static final int MSG_LOADED = 1;
    final SelectedPhotoPreviewActivity activity;

    public PreviewHandler(SelectedPhotoPreviewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOADED:
                SelectedPhotoPreviewActivity.updatePreview(activity);
                break;
            case 35:
                activity.saveAndUploadPhoto2((Bitmap) msg.obj);
                break;
            default:
                break;
        }
    }
}
