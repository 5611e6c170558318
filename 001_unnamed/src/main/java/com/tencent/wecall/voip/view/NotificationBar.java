/*
 * Shows notification views in a full-width overlay window at the top of the screen, inside one
 * RelativeLayout container. The static show overloads take a layout id or a view, wrap it in a new
 * bar, add it and display the window. The delayed overload also schedules a dismiss. Adding a
 * child plays the enter animation while the container is on screen. Removing a child plays the
 * exit animation, and its shared listener dismisses the whole window once the container is empty.
 * onInitializeWindowLayoutParams sets the window type, flags and fixed height.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

public class NotificationBar extends Window {
	private static final String TAG = "tagorewang:NotificationBar";

	RelativeLayout mContainer;

	private RelativeLayout.LayoutParams mContentParams;
	/**
	 * Animation resource ids. overridePendingTransition can replace them; the exit id is loaded
	 * fresh on each removeView.
	 */
	private int mEnterAnimResId = 2130968645;
	private int mExitAnimResId = 2130968646;
	private Animation mAnimIn;
	private LayoutAnimationController mAnimInController;

	private Animation.AnimationListener mAnimOutListener;

	public NotificationBar(Context context) {
		super(context);

		mContainer = new RelativeLayout(context);
		setContentView(mContainer);

		mContentParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// -1 equals RelativeLayout.TRUE, so every child is pinned to the top of the container.
		mContentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		mAnimIn = AnimationUtils.loadAnimation(getContext(), mEnterAnimResId);
		mAnimInController = new LayoutAnimationController(mAnimIn);

		// The layout animation covers children that are present at first layout, such as the one
		// added just before show() in the static overloads.
		mContainer.setLayoutAnimation(mAnimInController);

		mAnimOutListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Only the last removal closes the window. While other notifications remain, the
				// bar stays up.
				if (mContainer.getChildCount() == 0) {
					dismiss();
				}
			}
		};
	}

	public final static NotificationBar show(Context context, int layoutResId) {
		if (context == null) {
			return null;
		}

		// Inflated without a parent, so the root's own layout params are dropped and addView
		// applies mContentParams instead.
		View contentView = LayoutInflater.from(context).inflate(layoutResId,
				null);

		if (contentView == null) {
			return null;
		}

		return NotificationBar.show(context, contentView);
	}

	public final static NotificationBar show(Context context, int layoutResId,
			long delayMillis) {
		// A zero or negative delay returns null and shows nothing, unlike the two-argument
		// overload.
		if (delayMillis <= 0) {
			return null;
		}

		final NotificationBar notificationBar = NotificationBar.show(context,
				layoutResId);

		// new Handler() binds to the calling thread's Looper, so the caller needs a Looper thread;
		// the dismiss runs there after delayMillis.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// The inflating overload can return null when the context is null.
				if (notificationBar != null) {
					notificationBar.dismiss();
				}
			}
		}, delayMillis);

		return notificationBar;
	}

	public final static NotificationBar show(Context context, View contentView) {
		if (context == null || contentView == null) {
			return null;
		}

		NotificationBar notificationBar = new NotificationBar(context);
		notificationBar.addView(contentView);
		notificationBar.show();

		return notificationBar;
	}

	@Override
	public void addView(View child) {
		if (child == null) {
			Log.w(TAG, "init contentView is null");
			return;
		}

		mContainer.addView(child, mContentParams);

		// When the container is not yet visible, no per-child animation runs; the layout animation
		// handles that case.
		if (mContainer.getWindowVisibility() == View.VISIBLE
				&& mContainer.getVisibility() == View.VISIBLE) {
			child.startAnimation(mAnimIn);
		}

		return;
	}

	/**
	 * 当前是否有通知视图
	 * 
	 * @return 容器中有子视图时为 true
	 */
	public boolean hasNotification() {
		return mContainer.getChildCount() > 0;
	}

	@Override
	protected void onInitializeWindowLayoutParams() {
		super.onInitializeWindowLayoutParams();

		// A system window type draws above application windows. FLAG_NOT_FOCUSABLE leaves key
		// input to the window beneath.
		mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		mWindowParams.windowAnimations = 2131624058;

		mWindowParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mWindowParams.height = getResources().getDimensionPixelSize(
				2131558528);
	}

	public void overridePendingTransition(int animationId, int enterAnimResId,
			int exitAnimResId) {
		mWindowParams.windowAnimations = animationId;
		mEnterAnimResId = enterAnimResId;
		mExitAnimResId = exitAnimResId;
		// mExitAnimResId is stored rather than loaded because removeView loads a new exit
		// animation on each call.
		mAnimIn = AnimationUtils.loadAnimation(getContext(), mEnterAnimResId);
	}

	@Override
	public void removeView(View targetView) {
		if (targetView == null) {
			Log.w(TAG, "target view is null");
			return;
		}

		if (mContainer.getWindowVisibility() == View.VISIBLE
				&& mContainer.getVisibility() == View.VISIBLE) {
			Animation animExit = AnimationUtils.loadAnimation(getContext(),
					mExitAnimResId);
			animExit.setAnimationListener(mAnimOutListener);
			// The animation is attached before removal, so the ViewGroup keeps drawing the
			// departing child until the exit finishes and the listener fires.
			targetView.setAnimation(animExit);
		}

		mContainer.removeView(targetView);

		return;
	}

}
