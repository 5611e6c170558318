/*
 * Makes RelativeLayout's protected measure and layout steps callable from outside, and suppresses
 * the lint warning about calling them directly.
 */
package com.tencent.pb.contact.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 暴露出onMeasure和onLayout，使外部可以直接对其进行测量和布局
 */
public class FreeRelativeLayout extends RelativeLayout {

	public FreeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("WrongCall")
	public void measureSelf(int widthMeasureSpec, int heightMeasureSpec) {
		// This runs onMeasure directly, skipping the caching and checks in measure().
		onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@SuppressLint("WrongCall")
	public void layoutSelf(boolean changed, int left, int top, int right, int bottom) {
		// Children are placed first through onLayout, then layout() sets this view's own frame,
		// which can run onLayout again if the frame changed.
		onLayout(changed, left, top, right, bottom);
		layout(left, top, right, bottom);
	}
}
