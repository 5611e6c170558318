package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.contact.controller.PhotoPreviewActivity;

/** The business card downloaded for the photo preview replaces the loading view. */
public class PhotoPreviewLoadCallback implements ImageLoadCallback {
    final PhotoPreviewActivity activity;

    public PhotoPreviewLoadCallback(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(Object key, BitmapDrawable drawable) {
        activity.runOnUiThread(new PhotoPreviewBitmapTask(activity, drawable));
    }
}
