/*
 * Callback attached to a local avatar load. A decoded drawable goes straight to the caller's
 * callback. A null result retries the same head JSON through its roam entry, or through its http
 * entry when there is no roam entry. The retry reports to the caller's callback directly, so at
 * most one retry follows. When neither entry exists, the caller's callback is never called.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class FallbackLoadCallback implements ImageLoadCallback {
    final HeadImageLoader outer;

    final String url;
    final boolean useOriginal;
    final boolean followUpUseOriginal;
    final ImageLoadCallback originalCallback;

    FallbackLoadCallback(HeadImageLoader loader, ImageLoadCallback originalCallback, String url, boolean useOriginal, boolean followUpUseOriginal) {
        this.outer = loader;
        this.originalCallback = originalCallback;
        this.url = url;
        this.useOriginal = useOriginal;
        this.followUpUseOriginal = followUpUseOriginal;
    }

    @Override
    public void onCallBack(Object path, BitmapDrawable drawable) {
        if (drawable != null) {
            ImageLoadCallback callback = originalCallback;
            if (callback != null) {
                callback.onCallBack(path, drawable);
            }
        } else {
            // useOriginal holds the caller's bigSize, so !useOriginal gives the same isSmall and
            // hasIcon flags as the first load.
            String url = HeadImageLoader.resolveUrl("roam", this.url, useOriginal, followUpUseOriginal);
            if (url != null) {
                outer.loadImageInternal(url, originalCallback, !useOriginal, !useOriginal);
            } else {
                url = HeadImageLoader.resolveUrl("http", this.url, useOriginal, followUpUseOriginal);
                if (url != null) {
                    outer.loadImageInternal(url, originalCallback, !useOriginal, !useOriginal);
                }
            }
        }
    }
}
