/*
 * Shows one image, given as the launching intent's data URI, in a preview view with a top bar that
 * slides in and out, and can save that image as a JPEG file. onCreate runs init, which inflates
 * the layout, decodes the bitmap and attaches a gesture detector built on the external gesture
 * listener. The external listener classes reach private state through the static accessors. The
 * top bar's state moves Closed, Opening, Opened, Closing and back to Closed:
 * toggleTopBarVisibility starts each slide, and the two nested animation listeners finish each
 * step when the slide ends.
 */
package com.tencent.pb.msg.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.AnimationStatus;
import com.tencent.pb.common.view.PreviewImageView;
import com.tencent.pb.common.view.TopBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import unnamed.MsgEngineImpl;
import unnamed.PhotoClickListener;
import unnamed.PhotoGestureListener;
import unnamed.TakePhotoUtil;

/**
 * 查看照片activity.
 */
public class ViewPhotoActivity extends SuperActivity {
	public PreviewImageView previewImageView; 
	public TopBarView topBarView;
	private Uri mUri;
	/**
	 * Starts Closed, so the first toggle slides the top bar in.
	 */
	private AnimationStatus animationStatus = AnimationStatus.Closed;
	private GestureDetector.OnGestureListener gestureListener = new PhotoGestureListener(this);
	private View.OnClickListener clickListener = new PhotoClickListener(this);

	// Accessors used by the listener classes
	public static int saveImage(ViewPhotoActivity activity, Uri uri) {
		// Result codes come from saveImageFromUri: 0 means saved, 1 means the URI could not be
		// decoded, 2 means it was decoded but not written.
		return activity.saveImageFromUri(uri);
	}

	public static AnimationStatus setAnimationStatus(ViewPhotoActivity activity, AnimationStatus status) {
		activity.animationStatus = status;
		return status;
	}

	public static void toggleTopBar(ViewPhotoActivity activity) {
		activity.toggleTopBarVisibility();
	}

	public static Uri getUri(ViewPhotoActivity activity) {
		return activity.mUri;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause sets this static flag on the message engine; nothing in this class clears it.
		MsgEngineImpl.isPhotoViewPaused = true;
	}
	
	protected void init() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		
		if (uri == null) {
			finish();
		}

		// view init
		initViews();

		// load data

		this.mUri = uri;
		// This is null when decoding fails, because loadBitmap swallows every Throwable; the null
		// is still passed to the preview view.
		Bitmap bitmap = this.loadBitmap(mUri);

		previewImageView.setFitInit(true);
		previewImageView.setBitmap(bitmap);
		previewImageView.setGestureDetector(new GestureDetector(this, gestureListener));
	}

	protected void initViews() {
		this.setContentView(2130903219);
		previewImageView = (PreviewImageView)findViewById(R.id.PreviewImage);

		this.topBarView = (TopBarView)findViewById(R.id.TopBar);
		this.topBarView.setTopBarToStatus(1, 2130839085,
				2130837851, null, getString(2131427896), null, null,
				clickListener);
	}
	
	@Override
	protected Set<View> getReturnInvalidAreaView() {
		Set<View> views = new HashSet<View>();
		views.add(previewImageView);
		return views;
	}
	
	private Bitmap loadBitmap(Uri uri)
	{
		Bitmap bitmap = null;
		try
		{
			// Catching Throwable also covers errors such as running out of memory while decoding,
			// so any failure ends as a logged warning and a null result.
			bitmap = android.provider.MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

		}
		catch (Throwable itr)
		{
			Log.w("ViewPhotoActivity", "folder=" + uri + itr.getMessage());
		}
		return bitmap;
	}

	private void toggleTopBarVisibility() {
		// Toggling works only from a settled state, so a tap during Opening or Closing is ignored
		// and a running slide is never restarted. The bar is made visible before it slides in.
		// Sliding out leaves it visible and relies on fill-after to keep it off screen.
		if (animationStatus == AnimationStatus.Closed) {
			this.topBarView.setVisibility(View.VISIBLE);
			this.animationStatus = AnimationStatus.Opening;
			slideDownAnimation(topBarView, new ViewPhotoShowListener(this));
		}
		else if (animationStatus == AnimationStatus.Opened) {
			this.animationStatus = AnimationStatus.Closing;
			slideUpAnimation(topBarView,  new ViewPhotoHideListener(this));
		}
	}
	
	private void slideUpAnimation(View view, Animation.AnimationListener listener) {
		if (view != null) {
			AnimationSet set = new AnimationSet(true);
			// The target offset is the view's height plus its top, upward, so the view ends fully
			// above its position; for example, height 96 and top 0 give -96.
			int bottom = -view.getMeasuredHeight() - view.getTop();
			TranslateAnimation translate = new TranslateAnimation(
					0, 0, 0, bottom);
			set.addAnimation(translate);

			set.setInterpolator(new DecelerateInterpolator());
			set.setDuration(300);

			// Fill-after holds the final position once the 300 ms run ends; without it, the bar
			// would snap back into view.
			set.setFillAfter(true);
			set.setAnimationListener(listener);
			view.startAnimation(set);
		}
	}

	private void slideDownAnimation(View view, Animation.AnimationListener listener) {
		if (view != null) {
			AnimationSet set = new AnimationSet(true);
			// The slide starts at the same offset where slideUpAnimation ends and returns to 0, so
			// the two slides mirror each other.
			int top = -view.getMeasuredHeight() - view.getTop();
			Animation trans = new TranslateAnimation(0, 0, top, 0);
			set.addAnimation(trans);

			set.setInterpolator(new DecelerateInterpolator());
			set.setDuration(300);

			set.setFillAfter(true);
			set.setAnimationListener(listener);
			view.startAnimation(set);
		}
	}
	
	private int saveImageFromUri(Uri uri) {
		// The default of 2 is returned when the bitmap decodes but no file path is produced or the
		// write fails.
		int answer = 2;
		
		android.content.ContentResolver contentResolver = this.getContentResolver();
		Bitmap bitmap = null;
		
		try {
			bitmap = android.provider.MediaStore.Images.Media.getBitmap(contentResolver, uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		if (bitmap != null) {
			String path = TakePhotoUtil.createCameraFilePath("jpg");
			if (path != null && path.length()  > 0) {
				if (this.saveBitmapToFile(bitmap, path) == true)  {
					// The media scanner is told about the file only after a successful write, and
					// only then does the result become 0.
					TakePhotoUtil.notifyMediaScanner(path, getApplicationContext());
					answer = 0;
				}
			}
		} else {
			answer = 1;
		}

		return answer;
	}
	
	private boolean saveBitmapToFile(Bitmap bitmap, String path) {
		boolean answer = false;
		try {
			File file = new  File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 writes the JPEG at maximum quality, whatever the source format was.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			fos.flush();
			
			answer = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return answer;
	}

	/** The top bar finished sliding in: it is open. */
	static final class ViewPhotoShowListener implements Animation.AnimationListener {
		final ViewPhotoActivity activity;

		ViewPhotoShowListener(ViewPhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// This completes the Opening to Opened step, so the next toggle can hide the bar.
			setAnimationStatus(activity, AnimationStatus.Opened);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/** The top bar finished sliding out: it is closed. */
	static final class ViewPhotoHideListener implements Animation.AnimationListener {
		final ViewPhotoActivity activity;

		ViewPhotoHideListener(ViewPhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// This completes the Closing to Closed step, so the next toggle can slide the bar back
			// in.
			setAnimationStatus(activity, AnimationStatus.Closed);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
