package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;

/**
 * Loads the picked photo (the preview's uri) off the UI thread, scaled to the screen, into the
 * shared holder, then has the preview show it.
 */
public class ContactCardLoader implements Runnable {
    final SelectedPhotoPreviewActivity activity;

    public ContactCardLoader(SelectedPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri uri = SelectedPhotoPreviewActivity.getUri(activity);
        if (uri == null) {
            return;
        }
        int maxSide = Math.max(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().widthPixels,
                PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().heightPixels);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.decodeUri(PhoneBookUtils.APPLICATION_CONTEXT, uri, maxSide);
        } catch (Throwable t) {
            Log.w("ContactCardLoader", t);
        }
        if (bitmap != null) {
            SelectedPhotoPreviewActivity.getPhotoHolder(activity).bitmap = bitmap;
            SelectedPhotoPreviewActivity.getHandler(activity).sendEmptyMessage(PreviewHandler.MSG_LOADED);
        }
    }
}
