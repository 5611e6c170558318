/*
 * A ScrollView whose height follows its single child but never exceeds a cap. The cap defaults to
 * 120 dp converted to pixels, and setMaxHeight replaces it with a raw pixel value. A parent that
 * fixes the height exactly overrides the cap.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.DensityUtil;

public class ScrollviewSupportMaxHeight extends ScrollView {
	/**
	 * Overwritten in the constructor with the density-scaled value, so 120 stands as raw pixels
	 * only until then.
	 */
	private int maxHeight = 120;

	public ScrollviewSupportMaxHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxHeight = DensityUtil.dip2px(120);
	}
	
	private int measureHeight(int measureSpec) {
		int specSize = MeasureSpec.getSize(measureSpec);

		if (MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY) {
			// We were told how big to be
			return specSize;
		}

		// With zero or several children the parent's size is what gets clamped. For example, a 300
		// px child with a 200 px cap measures 200, while a 150 px child stays 150.
		int result = specSize;

		final int count = getChildCount();
		if (count == 1) {
			result = getChildAt(0).getMeasuredHeight();
		}

		(result) = (result > maxHeight) ? maxHeight : result;
		return result;
	}

	private int measureWidth(int measureSpec) {
		return MeasureSpec.getSize(measureSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first so measureHeight reads this pass's child height rather than
		// a stale one.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}
	
	public void setMaxHeight(int height) {
		maxHeight = height;
	}

}
