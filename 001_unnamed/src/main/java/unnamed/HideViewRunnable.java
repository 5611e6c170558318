/*
 * Runnable that makes the gallery page activity's hint view INVISIBLE, so it keeps its layout
 * space. It does nothing when the activity has no hint view.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.camera.controller.GalleryPageActivity;

public class HideViewRunnable implements Runnable {
    final GalleryPageActivity mActivity;

    public HideViewRunnable(GalleryPageActivity paramGalleryPageActivity) {
        mActivity = paramGalleryPageActivity;
    }

    public void run() {
        if (GalleryPageActivity.getHintView(mActivity) != null) {
            GalleryPageActivity.getHintView(mActivity).setVisibility(View.INVISIBLE);
        }
    }
}
