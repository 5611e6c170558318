/*
 * Load callback that ignores every result; preloadImages uses it so that loads only fill the
 * loader's caches.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class EmptyLoadCallback implements ImageLoadCallback {
    final HeadImageLoader outer;

    EmptyLoadCallback(HeadImageLoader loader) {
        outer = loader;
    }

    @Override
    public void onCallBack(Object key, BitmapDrawable drawable) {
        // empty - used for preloading
    }
}
