/*
 * A load callback that ignores every result, for requests whose outcome is not needed.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class EmptyCallBack implements ImageLoadCallback {
    final PhotoLoader owner;

    EmptyCallBack(PhotoLoader photo) {
        this.owner = photo;
    }

    @Override
    public void onCallBack(Object source, BitmapDrawable bitmapDrawable) {
    }
}
