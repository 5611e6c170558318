/*
 * Draws a transparent oval with a light blue stroke and animates it as an expanding ring.
 * startWaveAnim plays three ObjectAnimators together for 500 ms with linear timing: alpha fades
 * from 0x99 to 0, size grows from the layout width to 1.2 times that width, and the stroke thins
 * to 1 px. The animators reach the view through the borderAlpha, scaleSize and borderWidth
 * getter/setter pairs. The layout params are captured in a posted message after construction, so
 * startWaveAnim must not be called before that message has run.
 */
package com.tencent.wecall.voip.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

import unnamed.PermActivityUtil;

public class CircularBorderView extends View{
	
	private static final String TAG = "CircularBorderView";
	
	private static final int CIRCULAR_BORDER_COLOR = Color.rgb(0xCF, 0xF0, 0xFF);

	private static final int BORDER_WIDTH = PermActivityUtil.dip2px(3f);

	private static final int ALPHA = 0x99;

	private static final float SCALE = 1.2f;

	private static final int DURATION = 500;
	
	private GradientDrawable mBgDrawable;
	
	private int mAlpha;
	private int mStrokeWidth;
	
	private Animator mAlphaAnim;
	private Animator mScaleAnim;
	private Animator mThinAnim;
	
	private AnimatorSet mAnimatorSet;
	
	/**
	 * Null until the Runnable posted in init runs; the scale animation and setScaleSize both write
	 * into this object.
	 */
	RelativeLayout.LayoutParams mLayoutParams;

	public CircularBorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CircularBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularBorderView(Context context) {
		super(context);
		init();
	}
	
	public long getWaveAnimDuration() {
		// Valid only after startWaveAnim has built the animator set.
		return mAnimatorSet.getDuration();
	}
	
	public void startWaveAnim(long startDelay) {
		setVisibility(View.VISIBLE);
		// The set is built once, so the start and end sizes come from the layout width at the
		// first call. For example, width 100 scales to 120.
		if (mAnimatorSet == null) {
			mAlphaAnim = ObjectAnimator.ofInt(this, "borderAlpha", new int[]{
					ALPHA, 0x00 });
			int width = mLayoutParams.width;
			int sW = (int) (width * SCALE);
			mScaleAnim = ObjectAnimator.ofInt(this, "scaleSize", new int[]{
					width, sW });
			mThinAnim = ObjectAnimator.ofInt(this, "borderWidth", new int[]{
					BORDER_WIDTH, 1});
			mAnimatorSet = new AnimatorSet();
			mAnimatorSet.playTogether(mAlphaAnim, mScaleAnim, mThinAnim);
			mAnimatorSet.setDuration(DURATION);
			mAnimatorSet.setInterpolator(new LinearInterpolator());
		}
		// The delay is applied again on every start, so repeated calls can use different delays.
		mAnimatorSet.setStartDelay(startDelay);
		mAnimatorSet.start();
	}
	
	public void stopWaveAnim() {
		if (mAnimatorSet != null) {
			mAnimatorSet.cancel();
		}
		setVisibility(View.GONE);
	}
	
	public int getScaleSize() {
		return mLayoutParams.width;
	}
	
	/**
	 * Sets width and height to the same value, keeping the oval circular, and requests a new
	 * layout on each animation frame.
	 */
	public void setScaleSize(int width) {
		mLayoutParams.width = width;
		mLayoutParams.height = width;
		setLayoutParams(mLayoutParams);
	}
	
	public int getBorderAlpha() {
		return mAlpha;
	}
	
	public void setBorderAlpha(int alpha) {
		mAlpha = alpha;
		mBgDrawable.setAlpha(alpha);
	}
	
	public int getBorderWidth() {
		return mStrokeWidth;
	}
	
	public void setBorderWidth(int borderWidth) {
		mStrokeWidth = borderWidth;
		mBgDrawable.setStroke(borderWidth, CIRCULAR_BORDER_COLOR);
	}
	
	private void init() {
		mBgDrawable = new GradientDrawable();
		mBgDrawable.setShape(GradientDrawable.OVAL);
		// A fully transparent fill leaves only the stroke visible.
		mBgDrawable.setColor(0x00000000);
		setBorderWidth(BORDER_WIDTH);
		setBackgroundDrawable(mBgDrawable);
		// The posted message runs after the constructor returns, when the view can have layout
		// params. new Handler() needs a Looper on the constructing thread.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mLayoutParams = getLayoutParamsSafely();
			}
		});
	}
	
	/**
	 * A parent with a different LayoutParams type makes the cast fail, which is rethrown as
	 * IllegalArgumentException. Null params cast without error and are replaced by FILL_PARENT in
	 * both directions.
	 */
	final RelativeLayout.LayoutParams getLayoutParamsSafely() {
		RelativeLayout.LayoutParams lp = null;
		try {
			final ViewGroup.LayoutParams params = getLayoutParams();
			lp = (RelativeLayout.LayoutParams) params;
		} catch (final ClassCastException e) {
			throw new IllegalArgumentException(
					"CircularBorderView must be surround with RelativeLayout");
		} catch (Exception e) {
			Log.w(TAG, "getLayoutParamsSafely err: ", e);
		}
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
		}
		return lp;
	}

}
