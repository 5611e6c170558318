/*
 * Shows an overlay strip across the top of the screen holding a stage progress view. Stages up to
 * the current one are colored active, and the content blinks each time the stage changes.
 * stageColors holds an all-inactive baseline; setStage and setFinalStageColor color a prefix of a
 * copy, so the baseline never changes. At most one blink animator is kept, because each start
 * cancels the previous one first.
 */
package com.tencent.pb.accessibility;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.view.MultiPlayFlowView;
import com.tencent.wecall.voip.view.Window;

import unnamed.AnimationUtil;
import unnamed.PermActivityUtil;

public class FloatStageTipView extends Window {
	
	private MultiPlayFlowView	stageView;
	private int[]				stageColors;
	/**
	 * Starts at -1 so the constructor's setStage(0) is not skipped by the equality check.
	 */
	private int					stage = -1;
	/**
	 * Both colors are read from the application context when the class loads, so that context must
	 * already be set.
	 */
	static final int			COLOR_INACTIVE	= PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.divide_line);
	static final int			COLOR_ACTIVE	= PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.textBlue);
	private Animator                animator;
	
	public FloatStageTipView(Context context) {
		super(context);
		setContentView(R.layout.float_stage_tip_view);
		stageView = (MultiPlayFlowView) findViewById(R.id.stage_view);
		stageView.setIsPrevNodeColorUsed(true);
		// One slot per stage in the flow view, all inactive until setStage paints a prefix.
		stageColors = new int[stageView.getStageCount()];
		for (int i = 0; i != stageColors.length; ++i) {
			stageColors[i] = COLOR_INACTIVE;
		}
		setStage(0);
	}
	
	public int getStage() {
		return stage;
	}
	
	public void setStage(int stage) {
		if (stage == this.stage) {
			return;
		}
		this.stage = stage;
		// Works on a copy so later calls still start from the all-inactive baseline.
		int[] stageColors = this.stageColors.clone();
		// Example: with 4 stages, stage 1 colors indices 0 and 1, and stage 10 is clamped to all
		// 4; a negative stage colors none.
		int size = Math.min(stage + 1, stageColors.length);
		for (int i = 0; i < size; ++i) {
			stageColors[i] = COLOR_ACTIVE;
		}
		stageView.setStageColor(stageColors);
		restartAnimation();
	}
	
	public void setFinalStageColor(int stage) {
		int[] stageColors = this.stageColors.clone();
		int size = Math.min(stage + 1, stageColors.length);
		for (int i = 0; i < size; ++i) {
			stageColors[i] = COLOR_ACTIVE;
		}
		// The last stage is forced active whatever the stage, so stage 0 of 4 colors indices 0 and
		// 3.
		stageColors[this.stageColors.length - 1] = COLOR_ACTIVE;
		stageView.setStageColor(stageColors);
	}
	
	public void restartAnimation() {
	    // Cancelling first stops an older animator from running alongside the new one.
	    cancelAnimation();
	    animator = AnimationUtil.createBlinkAnimator(mContentView, 1);
	    animator.start();
	}
	
	public void cancelAnimation() {
	    if(null != animator){
	        animator.cancel();
	        animator = null;
	    }
	}
	
	/**
	 * Like restartAnimation, but the caller's listener is attached before start, so it gets this
	 * run's events; a later restart cancels the run, and the listener sees the cancel.
	 */
	public void startAnimationWithListener(int resId, Animator.AnimatorListener tagetListener) {
	    cancelAnimation();
	    animator = AnimationUtil.createBlinkAnimator(mContentView, 1);
	    animator.addListener(tagetListener);
	    animator.start();
	}
	
	@Override
	public void onInitializeWindowLayoutParams() {
		mWindowParams.type = 2038; /*WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY*/
		mWindowParams.format = PixelFormat.TRANSLUCENT;

		// Touches pass through and input focus stays with the window underneath.
		mWindowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mWindowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

		mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Full screen width and a fixed height of 140 dp converted to pixels.
		mWindowParams.height = PermActivityUtil.dip2px(140);
	}
}
