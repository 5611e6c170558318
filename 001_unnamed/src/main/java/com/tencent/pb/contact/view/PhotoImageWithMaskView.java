/*
 * Loads head photos through the same HeadImageLoader flow as PhotoImageView, but on a plain
 * ImageView that paints its own mask. The constructor reads the overlay drawable (index 0) and the
 * drawOverlay flag (index 1) from the PhotoImageView attributes, and the transparent and mask
 * colours. applyDrawable records whether the default picture is showing. onDraw then chooses a
 * transparent background, or the mask colour with the overlay stretched over the whole view.
 * setPressed passes the pressed state to an overlay that is a StateListDrawable.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import unnamed.HeadImageLoader;
import unnamed.ImageLoadCallback;
import unnamed.AttrIds;

public class PhotoImageWithMaskView extends ImageView implements ImageLoadCallback{

	private static final ImageView.ScaleType centerCropScale = ScaleType.CENTER_CROP;
	
	protected boolean loaded = false;
	protected String photoKey;
	
	private boolean yellowPageMode = false;
	
	private Drawable overlayDrawable = null;
	private int transparentColor;
	private int maskColor;
	private boolean showingDefault = true;
	private boolean drawOverlay = false;
	
	public PhotoImageWithMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        super.setScaleType(centerCropScale);
        
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.PhotoImageView);
		overlayDrawable = a.getDrawable(0);
		drawOverlay = a.getBoolean(1, false);
		a.recycle();
		
		transparentColor = context.getResources().getColor(android.R.color.transparent);
		maskColor = context.getResources().getColor(R.color.conversation_photo_mask);
        	
		this.loaded = false;
	}	
	

	
	private void applyDrawable(ImageView view, BitmapDrawable drawable){
		
		// Both flags take the loader's answer for this drawable; a null drawable then forces
		// showingDefault to true.
		showingDefault = loaded = HeadImageLoader.getInstance().isDefaultDrawable(drawable);
		
		if (drawable != null){
			view.setImageDrawable(drawable);
		} else {
			showingDefault = true;
			view.setImageResource(R.drawable.contact_defalut_photo);
		}
	}
		
	/**
	 * Unlike the keyed branch, the resource branch leaves showingDefault as it was.
	 */
	private void loadPhoto(boolean yellowPage, int resId){
		
		if (this.photoKey != null && this.photoKey.length() > 0) {
			this.setVisibility(VISIBLE);
			BitmapDrawable drawable = HeadImageLoader.getInstance()
					.loadDrawable(this.photoKey, false, yellowPage, this);
			
			applyDrawable(this, drawable);
						
		} else if (resId == -1) {
			this.setVisibility(INVISIBLE);
			
		} else {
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
			// current photoKey. A null photoKey, as after setDisplayPhoto, blocks every callback.
			if (photoKey != null && strData != null
					&& HeadImageLoader.containsUrl(strData, photoKey)) {

					applyDrawable(this, photoDrawable);
			}
		}
	}
	
	
	@Override  
    protected void onDraw(Canvas canvas)
	{  
        // A failed image draw is logged, and the background and overlay below are still drawn.
        try {  
            super.onDraw(canvas);  
        } catch(Exception e) {  
            Log.e("PhotoImageView", "trying to use a recycled bitmap !");  
        }  
        
        // Mask colour and overlay appear for a real photo, or whenever drawOverlay is set; a
        // default picture without that flag gets a transparent background.
        if (showingDefault && !drawOverlay){
        	setBackgroundColor(transparentColor);
        }else {
        	setBackgroundColor(maskColor);
        	
        	if (overlayDrawable != null){
        		// The overlay bounds are reset to the full view on every draw, so a resized view
        		// stays covered.
        		overlayDrawable.setBounds(0, 0, getWidth(), getHeight());
        		overlayDrawable.draw(canvas);
        	}
        }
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
	
	public void setDisplayPhoto(int srcImage) {
		this.photoKey = null;
		yellowPageMode = false;
		loadPhoto(yellowPageMode, srcImage);
	}
	
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // An empty state array puts the overlay back to its unpressed look.
        if (overlayDrawable != null && overlayDrawable instanceof StateListDrawable){	        	
        	((StateListDrawable)overlayDrawable).setState(pressed 
        			? new int[]{android.R.attr.state_pressed} 
        			: new int[] {});
        }
        // Redraws so the overlay's new state appears.
        invalidate();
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
}
