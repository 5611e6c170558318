package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.Log;

/** 
 * A simple subclass of {@link BitmapDrawable} that tracks a very simple form 
 * of separate retain count for when the underlying {@link Bitmap} is also 
 * referenced by something else. 
 */
public class CountingBitmapDrawable extends BitmapDrawable {

	private int useCount = 0;

	private int cacheRefCount = 0;

	private boolean cacheEnabled;

	public CountingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * Each true should be matched by a false. Every call rechecks whether the bitmap can be
	 * recycled.
	 */
	public void setBeingUsed(boolean beingUsed) {
		synchronized (this) {
			if (beingUsed) {
				useCount++;
			} else {
				useCount--;
			}
		}

		recycleIfUnused();
	}

	/**
	 * Recycles only when useCount and cacheRefCount are zero or less, cacheEnabled is true and the
	 * bitmap is not already recycled.
	 */
	private synchronized void recycleIfUnused() {
		if (useCount <= 0 && cacheRefCount <= 0 && cacheEnabled
				&& hasValidBitmap()) {
			Log.d("CountingBitmapDrawable",
					"No longer being used or cached so recycling. "
							+ toString());
			getBitmap().recycle();
		}
	}

	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}
}
