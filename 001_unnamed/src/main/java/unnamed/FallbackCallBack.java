/*
 * Wraps a caller's callback for a load of the local head photo: a loaded drawable is passed on,
 * while a null result starts a new load from the roam URL, or failing that the http URL, both
 * taken from the same head JSON.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class FallbackCallBack implements ImageLoadCallback {
    final ImageLoadCallback callback;
    final String photoJson;
    final boolean original;
    final boolean noCache;
    final PhotoLoader owner;

    FallbackCallBack(PhotoLoader owner, ImageLoadCallback callback, String photoJson, boolean original, boolean noCache) {
        this.owner = owner;
        this.callback = callback;
        this.photoJson = photoJson;
        this.original = original;
        this.noCache = noCache;
    }

    @Override
    public void onCallBack(Object source, BitmapDrawable bitmapDrawable) {
        if (bitmapDrawable != null) {
            if (this.callback != null) {
                this.callback.onCallBack(source, bitmapDrawable);
            }
        } else {
            String url;
            if ((url = PhotoLoader.resolveUrl("roam", this.photoJson, this.original, this.noCache)) != null) {
                // The retry hands over the caller's callback directly, so a second failure is not
                // retried again.
                this.owner.loadDrawableWithDefaults(url, this.callback, !this.original, !this.original);
            } else if ((url = PhotoLoader.resolveUrl("http", this.photoJson, this.original, this.noCache)) != null) {
                this.owner.loadDrawableWithDefaults(url, this.callback, !this.original, !this.original);
            }
        }
    }
}
