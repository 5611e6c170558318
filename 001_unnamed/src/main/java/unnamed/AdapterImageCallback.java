/*
 * Receives the result of a gallery page image load and puts its bitmap into that page's preview
 * view. GalleryAdapter creates one for each page whose path is not an existing file.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.PreviewImageView;

class AdapterImageCallback implements ImageLoadCallback {
    final GalleryAdapter mAdapter;
    final PreviewImageView mImageView;

    AdapterImageCallback(GalleryAdapter adapter, PreviewImageView previewImageView) {
        mAdapter = adapter;
        mImageView = previewImageView;
    }

    @Override
    public void onCallBack(Object tag, BitmapDrawable drawable) {
        Log.d("GalleryAdapter", "instantiateItem() --> onCallBack() : ", tag, drawable == null);
        // A null drawable is only logged, and the view keeps whatever it showed before.
        if (drawable != null) {
            mImageView.setBitmap(drawable.getBitmap());
        }
    }

}
