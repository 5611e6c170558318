package unnamed;

import android.graphics.Bitmap;

/** The bitmap a preview screen shows, shared with its listeners (recycled when the screen goes). */
public class BitmapHolder {
    public Bitmap bitmap;
}
