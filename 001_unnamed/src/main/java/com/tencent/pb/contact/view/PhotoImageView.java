/*
 * Shows a contact's head photo (or a yellow-page entry's) on a MaskedImageView, cropped to the
 * centre. Each setter records photoKey and whether yellow-page mode applies, then calls loadPhoto.
 * loadPhoto asks HeadImageLoader for a drawable and passes this view as the callback; a null
 * result shows the default picture until onCallBack supplies one whose normalised key passes
 * containsUrl against the current photoKey. urlLoadListener is told after every callback.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.wecall.contact.view.MaskedImageView;

import unnamed.SensorStateCallback;

import unnamed.HeadImageLoader;
import unnamed.ImageLoadCallback;

public class PhotoImageView extends MaskedImageView implements ImageLoadCallback {

	private static final ImageView.ScaleType centerCropScale = ScaleType.CENTER_CROP;
	
	/**
	 * Only ever set to false in this class; updateShader returns it.
	 */
	protected boolean loaded = false;
	protected String photoKey;
	
	private boolean yellowPageMode;

	/** Told when a photo load that went to the network has come back (onStop). */
	private SensorStateCallback urlLoadListener;
	
	public PhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        super.setScaleType(centerCropScale);
        yellowPageMode = false;
		this.loaded = false;
	}	
	

	
	/**
	 * Whether the default picture (no photo of the contact) is what shows.
	 */
	protected boolean showingDefault = true;

	public boolean isDefaultPhoto() {
		return showingDefault;
	}

	public boolean isPlaceholder() {
		return showingDefault;
	}

	/**
	 * A null drawable means the default resource is shown, and showingDefault records that.
	 */
	private void setDrawableOrDefault(ImageView view, BitmapDrawable drawable){
		showingDefault = drawable == null;
		if (drawable != null){
			view.setImageDrawable(drawable);
		} else {
			view.setImageResource(R.drawable.contact_defalut_photo);
		}
	}
		
	/**
	 * There are three cases: a non-empty key loads the photo; no key with resId -1 hides the view
	 * but keeps its space (INVISIBLE); no key with any other resId shows that resource and counts
	 * it as the default.
	 */
	private void loadPhoto(boolean yellowPage, int resId){
		
		if (this.photoKey != null && this.photoKey.length() > 0) {
			BitmapDrawable drawable = HeadImageLoader.getInstance()
					.loadDrawable(this.photoKey, false, yellowPage, this);
			
			this.setVisibility(VISIBLE);
			setDrawableOrDefault(this, drawable);
			
		} else if (resId == -1) {
			this.setVisibility(INVISIBLE);
			
		} else {
			showingDefault = true;
			this.setVisibility(VISIBLE);
			setImageBitmap(HeadImageLoader.loadResourceBitmap(resId));
		}
	}

	@Override
	public void onCallBack(Object packData, BitmapDrawable photoDrawable) {
		String strData = (String) packData;
		
		if (strData != null) {
			
			// Outside yellow-page mode a trailing slash is dropped before matching: "a/b/" becomes
			// "a/b".
			if (!yellowPageMode && strData.endsWith("/")) {
				strData = strData
						.substring(0, strData.lastIndexOf("/"));
			}
			
			strData = HeadImageLoader.stripSizeSuffix(strData);
			
			// The drawable is applied only if the normalised key passes containsUrl against the
			// current photoKey. After setDisplayPhoto the key is null, so no late callback changes
			// the picture.
			if (photoKey != null && strData != null
					&& HeadImageLoader.containsUrl(strData, photoKey)) {

					setDrawableOrDefault(this, photoDrawable);
			}
		}
		if (urlLoadListener != null) {
			urlLoadListener.onStop();
		}
	}

	public void setOnUrlLoadListener(SensorStateCallback listener) {
		this.urlLoadListener = listener;
	}

	/** A yellow-page entry's head picture (its URL). */
	public void setYellowPage(String url) {
		setYellowPageHead(url);
	}
	
	public boolean updateShader() {
		return this.loaded;
	}
	
	
	public void setContact(String contactId) {
		this.setContact(contactId, R.drawable.contact_defalut_photo);
	}

	public void setContact(String contactId, int defaultImage) {
		this.photoKey = contactId;
		yellowPageMode = false;
		loadPhoto(false, defaultImage);
	}
	
	public void setDefaultPhoto(){
		this.setDisplayPhoto(R.drawable.contact_defalut_photo);
	}
	
	public void setDefaultPhoto(int defaultImage) {
		this.setDisplayPhoto(defaultImage);
	}
	
	/**
	 * Clearing photoKey here also makes later load callbacks fail the key check in onCallBack.
	 */
	public void setDisplayPhoto(int srcImage) {
		this.photoKey = null;
		yellowPageMode = false;
		loadPhoto(yellowPageMode, srcImage);
	}
	

	public void setYellowPageHead(String head) {
		setYellowPageHead(HeadImageLoader.extractUrl(null, head, true),
				R.drawable.contact_defalut_photo);
	}

	public void setYellowPageHead(String head, int defualtImage) {
		this.photoKey = head;
		yellowPageMode = true;
		loadPhoto(true, defualtImage);
	}

	/**
	 * A photo given by its web url (a stranger's head in a talk room): loaded like a contact
	 * photo (not yellow-page mode), the default photo until it arrives.
	 */
	public void setMailPhoto(String url) {
		this.photoKey = url;
		yellowPageMode = false;
		loadPhoto(false, R.drawable.contact_defalut_photo);
	}
}
