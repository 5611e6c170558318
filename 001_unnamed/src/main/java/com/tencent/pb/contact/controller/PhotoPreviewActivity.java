/*
 * Shows a full-screen preview of a contact head photo or business card named by the
 * action_contact_head extra. onCreate runs initViews before readIntentExtras and loadImage,
 * because loading writes into those views and uses the flags read from the intent. A head photo is
 * shown from a first lookup; a second lookup with a callback may then post a
 * PhotoPreviewBitmapTask or later reach onPhotoLoaded. Business cards load through
 * BusinessCardLoader with a callback. The static accessors let outside helpers reach private
 * state, and the enter/exit animation pair is applied both on open and on finish.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.PreviewImageView;
import com.tencent.pb.contact.config.ContactDefine;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import unnamed.BusinessCardLoader;
import unnamed.ConfigFactory;
import unnamed.HeadImageLoader;
import unnamed.PhotoIntentHelper;
import unnamed.PhotoPreviewBitmapTask;
import unnamed.PhotoPreviewGestureListener;
import unnamed.PhotoPreviewLoadCallback;
import unnamed.PhotoPreviewSetCallback;
import unnamed.ToastUtil;

public class PhotoPreviewActivity extends SuperActivity {
	private PreviewImageView previewImage;
	private View           loadingView     = null;
	private String         headUrl         = null;
	private boolean        fromSetting     = false;
	private GestureDetector gestureDetector = null;
	private int            enterAnimation  = 0;
	private int            exitAnimation   = 0;
	private boolean        isBusinessCard  = false;
	private boolean        isStrangerCallLog = false;
	private boolean        showPopMenu  = true;
	
	/**
	 * The bitmap currently shown; savePhoto writes this one.
	 */
	private Bitmap bitmap  = null;
	/**
	 * Points at the first head bitmap from the loader. onDestroy recycles bitmap only when it is a
	 * different object from this one.
	 */
	private WeakReference<Bitmap> bitmapRef = null;
	
	public boolean canEdit = false;
	/**
	 * True when the built-in default image is shown or the loader reports its photo as the default
	 * one.
	 */
	public boolean usesDefaultPhoto = false;

	// Accessors for the gesture listener and the load callbacks
	public static void onPhotoLoaded(PhotoPreviewActivity activity, BitmapDrawable drawable) {
		activity.onPhotoLoaded(drawable);
	}

	public static void savePhoto(PhotoPreviewActivity activity) {
		activity.savePhoto();
	}

	public static boolean isShowPopMenu(PhotoPreviewActivity activity) {
		return activity.showPopMenu;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is logged and swallowed, and the activity stays open in
		// whatever state it reached.
		try {
			super.onCreate(savedInstanceState);
			initViews();
			readIntentExtras();
			loadImage();
			initEditFlag();

			overridePendingTransition(enterAnimation, exitAnimation);
		} catch (Throwable t) {
			Log.w("jdoe", t);
		}
	}

	private void initViews() {
		setContentView(2130903240);
		previewImage =  (PreviewImageView) findViewById(2131296926);
		loadingView  =  findViewById(2131296927);
		previewImage.setFitInit(true);
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// getExtras is dereferenced directly, so the launching intent must carry extras.
		headUrl = extras.getString("action_contact_head");
		fromSetting = extras.getBoolean("FROM_SETTING", false);
		isBusinessCard = extras.getBoolean("IS_BUSINESSCARD", false);
		isStrangerCallLog = extras.getBoolean("mIsStrangerCallLog", false);
		showPopMenu =extras.getBoolean("showPopMenu", true);
		
		gestureDetector = new GestureDetector(this, new PhotoPreviewGestureListener(this));
		// Business cards and head photos get different default animations; the extras override
		// either.
		if (isBusinessCard) {
			enterAnimation  = extras.getInt("enter_animation", 2130968594);
			exitAnimation   = extras.getInt("exit_animation",  2130968595);
		} else {
			enterAnimation  = extras.getInt("enter_animation", 2130968603);
			exitAnimation   = extras.getInt("exit_animation",  2130968604);
		}
	}
	
	private void loadImage() {
		// A missing or empty URL shows the built-in default image at once and hides the loading
		// view.
		if (headUrl == null || headUrl.length() <= 0) {
			loadingView.setVisibility(View.GONE);
			bitmap = BitmapFactory.decodeResource(getResources(), 2130837567);
			previewImage.setBitmap(bitmap);
			usesDefaultPhoto = true;
		}else{
			if (isBusinessCard) {
				bitmap = BusinessCardLoader.getInstance().getBusinessCard(headUrl, ContactDefine.listItemHeight, new PhotoPreviewLoadCallback(this));
				// A null result leaves the loading view visible, and the image then depends on the
				// callback passed in.
				if (bitmap != null) {
					previewImage.setBitmap(bitmap);
					loadingView.setVisibility(View.GONE);
				}
			} else {
				
				// The first lookup passes false and no callback, and its result is shown at once;
				// a miss falls back to the default image.
				BitmapDrawable localBitmap = HeadImageLoader.getInstance().loadPhoto(headUrl, false, isStrangerCallLog, null);
				
				if(localBitmap != null){
					bitmap=localBitmap.getBitmap();
					previewImage.setBitmap(bitmap);
					usesDefaultPhoto = HeadImageLoader.getInstance().isDefaultPhoto(localBitmap);
					bitmapRef = new WeakReference<Bitmap>(bitmap);
				}else{
					bitmap = BitmapFactory.decodeResource(getResources(), 2130837567);
					previewImage.setBitmap(bitmap);
					usesDefaultPhoto = true;
				}
				
				// The second lookup passes true with a callback; a direct non-null result is
				// posted to the main looper rather than applied inline.
				BitmapDrawable bitmapDrawable = HeadImageLoader.getInstance().loadPhoto(headUrl, true, isStrangerCallLog, new PhotoPreviewSetCallback(this));
				if(bitmapDrawable != null){
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new PhotoPreviewBitmapTask(this,bitmapDrawable));
				}
				
							}
		}
	}

	private void onPhotoLoaded(BitmapDrawable drawable) {
		// A null drawable keeps the current bitmap, but the default-photo flag is still recomputed
		// and the loading view hidden.
		if (drawable != null) {
			bitmap = drawable.getBitmap();
			previewImage.setBitmap(bitmap);
		}
		usesDefaultPhoto = HeadImageLoader.getInstance().isDefaultPhoto(drawable);
		loadingView.setVisibility(View.GONE);
	}

	private void savePhoto() {
		String path = PhotoIntentHelper.saveBitmap(bitmap);
		// A non-empty path is appended to the success message; null or empty shows the failure
		// message.
		if (path != null && path.length() > 0) {
			ToastUtil.showText(getString(2131427832) + path);
		} else {
			ToastUtil.showText(getResources().getString(2131428084));
		}
	}
	
	public void initEditFlag() {
		Intent intent = getIntent();
		if (intent != null && intent.getBooleanExtra("canedit", false)) {
			canEdit = true;
			// Sets the head-tip flag the first time an editable preview opens.
			if (!ConfigFactory.getInstance().getCommonConfig().getBoolean("FIRST_SHOW_HEAD_TIP", false)) {
				ConfigFactory.getInstance().getCommonConfig().putBoolean("FIRST_SHOW_HEAD_TIP", true);
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector first without being consumed, so normal view
		// dispatch still runs.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected Set<View> getReturnInvalidAreaView() {
		Set<View> invalidViews = new HashSet<View>();
		invalidViews.add(previewImage);
		return invalidViews;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Business-card bitmaps are never recycled here, nor is the first head bitmap the
			// loader returned.
			if (!isBusinessCard
					&& bitmapRef != null && bitmap != null
					&& bitmap != bitmapRef.get()) {
				bitmap.recycle();
				bitmap = null;
			}
		} catch (Throwable t) {
			Log.w("jdoe", t);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the same enter/exit pair on close that onCreate applied on open.
		overridePendingTransition(enterAnimation, exitAnimation);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back finishes first. For previews opened from settings, the transition is then
        	// overridden again, with -1 passed as the enter animation.
        	finish();
        	try {
        		if (fromSetting) {
        			overridePendingTransition(-1, 2130968655);
        		}
			} catch (Exception e) {
			}
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

}
