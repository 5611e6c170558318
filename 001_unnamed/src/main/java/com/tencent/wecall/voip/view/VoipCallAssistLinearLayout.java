/*
 * A LinearLayout whose three constructors forward directly to the superclass and whose measurement
 * is left unchanged to LinearLayout.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VoipCallAssistLinearLayout extends LinearLayout {

	public VoipCallAssistLinearLayout(Context context) {
		super(context);
	}

	public VoipCallAssistLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoipCallAssistLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private int mMaxChildCount = 4;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
