package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.contact.controller.PhotoPreviewActivity;

/** The full-size contact photo, once the head loader has it, replaces the first one shown. */
public class PhotoPreviewSetCallback implements ImageLoadCallback {
    final PhotoPreviewActivity activity;

    public PhotoPreviewSetCallback(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(Object key, BitmapDrawable drawable) {
        activity.runOnUiThread(new PhotoPreviewBitmapTask(activity, drawable));
    }
}
