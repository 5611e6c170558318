/*
 * Receives the loader's result for an HD avatar. A drawable is cached as the single avatar bitmap
 * and shown. A null result makes it try to load a drawable using the contact key as a path,
 * logging any failure. A null view makes it do nothing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.pb.common.util.Log;

final class HdAvatarCallback implements ImageLoadCallback {
	final ImageView imageView;
	final String contactKey;

	HdAvatarCallback(ImageView imageView, String contactKey) {
		this.imageView = imageView;
		this.contactKey = contactKey;
	}

	@Override
	public void onCallBack(Object bmpKey, BitmapDrawable drawable) {
		if (imageView != null) {
			if (drawable != null) {
				ContactUtil.accessCacheAvatarBitmap(contactKey, drawable.getBitmap());
				imageView.setImageDrawable(drawable);
			} else {
				try {
					Drawable cachedDrawable = ResourceUtils.getDrawableFromPath(imageView.getContext(), contactKey);
					if (cachedDrawable != null) {
						imageView.setImageDrawable(cachedDrawable);
					}
				} catch (Exception e) {
					Log.w("ContactUtil", "internalSetContactHd err: ", e);
				}
			}
		}
	}
}
