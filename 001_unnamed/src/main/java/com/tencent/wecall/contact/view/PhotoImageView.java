/*
 * Shows a contact's head picture by key. It asks HeadImageLoader for a ready drawable and
 * registers itself as the callback, so a picture loaded later arrives through onCallBack. Keys in
 * android.resource form are resolved locally, and a fallback resource id fills the view when no
 * picture is ready; an empty key with -1 hides the view. setContact resets imageLoaded and
 * reloads, and an optional mask drawable is painted over the image after every draw.
 */
package com.tencent.wecall.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.pb.common.util.Log;

import unnamed.HeadImageLoader;
import unnamed.ImageLoadCallback;

public class PhotoImageView extends MaskedImageView implements
		ImageLoadCallback {
	protected String contactKey;
	private boolean imageLoaded = false;
	private Drawable maskDrawable = null;

	public PhotoImageView(Context context) {
		super(context);
	}

	public PhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void loadImage(int useLoadmoreImg, boolean readLocal) {
		if (this.contactKey != null && this.contactKey.length() > 0) {
			BitmapDrawable cache = HeadImageLoader.getInstance()
					.loadDrawable(this.contactKey, readLocal, false, this);
			if (cache == null) {
				if (this.contactKey != null
						&& this.contactKey.startsWith("android.resource://")) {
					String[] ss = this.contactKey.split("/+");
					if (4 == ss.length) {
						int rid = getResources().getIdentifier(ss[3], ss[2],
								ss[1]);
						setImageResource(rid);
					} else {
						setImageURI(Uri.parse(this.contactKey));
					}
				} else if (useLoadmoreImg > 0) {
					// Here the key is non-empty, so the fallback bitmap is shown only when
					// readLocal is false.
					if (!readLocal || this.contactKey == null) {
						setImageBitmap(HeadImageLoader
								.loadResourceBitmap(useLoadmoreImg));
					}
				}
			} else {
				setImageDrawable(cache);
				this.imageLoaded = true;
			}
		} else if (useLoadmoreImg == -1) {
			setVisibility(View.INVISIBLE);
		} else {
			setVisibility(View.VISIBLE);
			setImageBitmap(HeadImageLoader.loadResourceBitmap(useLoadmoreImg));
		}
	}

	public String getContactKey() {
		return this.contactKey;
	}

	@Override
	public void onCallBack(Object key, BitmapDrawable cache) {
		// Normalizes the loader's key (trailing slash and size suffix removed) before matching it
		// to this view's key.
		String cacheKey = (String) key;
		if (cacheKey == null) {
			return;
		}

		if (cacheKey.endsWith("/")) {
			cacheKey = cacheKey.substring(0, cacheKey.lastIndexOf("/"));
		}
		cacheKey = HeadImageLoader.stripSizeSuffix(cacheKey);

		// Drops results meant for a different key, since setContact may have rebound this view
		// while the load was pending.
		if ((this.contactKey == null) || (cacheKey == null)
				|| (!HeadImageLoader.containsUrl(cacheKey, this.contactKey))) {
			return;
		}

		// A null result leaves the current image in place.
		if (cache != null) {
			setImageDrawable(cache);
			this.imageLoaded = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// A drawing failure is only logged, so the mask below is still drawn.
			super.onDraw(canvas);
		} catch (Exception e) {
			Log.w("PhotoImageView", "trying to use a recycled bitmap !");
		}
		if (this.maskDrawable != null) {
			this.maskDrawable.setBounds(0, 0, getWidth(), getHeight());
			// Passing the view's state lets a selector mask follow pressed or focused states.
			this.maskDrawable.setState(getDrawableState());
			this.maskDrawable.draw(canvas);
		}
	}

	public void setContact(String key) {
		// Uses a fixed fallback resource id as useLoadmoreImg, with readLocal false.
		setContact(key, 2130837570);
	}

	public void setContact(String key, int useLoadmoreImg) {
		setContact(key, useLoadmoreImg, false);
	}

	public void setContact(String key, int useLoadmoreImg, boolean readLocal) {
		this.contactKey = key;
		this.imageLoaded = false;
		loadImage(useLoadmoreImg, readLocal);
	}

	public void setMaskDrawable(Drawable mask) {
		this.maskDrawable = mask;
	}

	/** The call screens' name for setMaskDrawable (null removes the mask); redraws at once. */
	public void setMask(Drawable mask) {
		setMaskDrawable(mask);
		invalidate();
	}

	/** A head picture given by its web url (the call partner's WeChat head), loaded as a contact key. */
	public void setMailPhoto(String url) {
		setContact(url);
	}
}
