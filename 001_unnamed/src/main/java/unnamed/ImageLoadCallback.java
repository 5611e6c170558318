package unnamed;

import android.graphics.drawable.BitmapDrawable;

/**
 * Told when an image that was loaded in the background is ready; the drawable is null when
 * nothing could be loaded for the key.
 */
public interface ImageLoadCallback {

    void onCallBack(Object key, BitmapDrawable drawable);
}
