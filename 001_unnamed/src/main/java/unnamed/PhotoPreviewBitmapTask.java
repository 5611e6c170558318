package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.contact.controller.PhotoPreviewActivity;

/** Shows a loaded photo in the preview (on the UI thread). */
public class PhotoPreviewBitmapTask implements Runnable {
    final PhotoPreviewActivity activity;
    final BitmapDrawable drawable;

    public PhotoPreviewBitmapTask(PhotoPreviewActivity activity, BitmapDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            PhotoPreviewActivity.onPhotoLoaded(activity, drawable);
        }
    }
}
