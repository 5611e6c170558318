/*
 * Runs on the main thread to show an avatar drawable that is already loaded, after first recording
 * its bitmap as the single cached avatar for that contact key.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class AvatarDisplayTask implements Runnable {
	final BitmapDrawable drawable;
	final ImageView imageView;
	final String contactKey;

	AvatarDisplayTask(BitmapDrawable drawable, ImageView imageView, String contactKey) {
		this.drawable = drawable;
		this.imageView = imageView;
		this.contactKey = contactKey;
	}

	@Override
	public void run() {
		if (drawable != null && imageView != null) {
			ContactUtil.accessCacheAvatarBitmap(contactKey, drawable.getBitmap());
			imageView.setImageDrawable(drawable);
		}
	}
}
