/*
 * Image-load callback that hands the loaded drawable to the gallery activity's image view. Unlike
 * AdapterImageCallback it also passes null drawables through, which clears the view.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.camera.controller.GalleryActivity;
import com.tencent.pb.common.util.Log;

public class GalleryCallback implements ImageLoadCallback {
    final GalleryActivity mActivity;

    public GalleryCallback(GalleryActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onCallBack(Object tag, BitmapDrawable drawable) {
        Log.d("GalleryActivity", "updateImageView() --> onCallBack() : ", drawable == null);
        GalleryActivity.getImageView(mActivity).setImageDrawable(drawable);
    }
}
