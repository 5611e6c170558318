/*
 * Custom CheckedTextView whose typeface always passes through MiuiUtils.applyMiuiFont, both with
 * and without a style, before it reaches the platform.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import unnamed.MiuiUtils;

public class PbCheckedTextView extends CheckedTextView {

	public PbCheckedTextView(Context context) {
		this(context, null);
	}

	public PbCheckedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PbCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calling the override at construction applies the substituted font even when the layout
		// sets no typeface.
		setTypeface(null);
	}

	@Override
	public void setTypeface(Typeface tf) {
		tf = MiuiUtils.applyMiuiFont(tf);
		super.setTypeface(tf);
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		tf = MiuiUtils.applyMiuiFont(tf, style);
		super.setTypeface(tf, style);
	}
}
