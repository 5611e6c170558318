/*
 * A single-line text tag for one message recipient, drawn as a pill with fixed dp padding,
 * margins, a 26 dp height and a 250 dp maximum width, with overlong text cut off with an ellipsis.
 * Construction loads the sizes and applies the unselected style. setItemSelected stores the flag,
 * swaps background and text color, then reapplies LinearLayout params, so the view expects a
 * LinearLayout parent. The child index is only stored and returned here.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;

import unnamed.DensityUtil;

public class MsgRecipientItemView extends TextView {
    public String recipientNumber;

    private int paddingTop;
    private int paddingStart;
    private int paddingEnd;
    private int paddingBottom;
    private int marginStart;
    private int marginTop;
    private int marginEnd;
    private int marginBottom;
    private int maxWidth;
    private int itemHeight;
	private int childIndex;
    private boolean selected;

    public MsgRecipientItemView(Context context) {
        super(context);
        initView();
    }

    public MsgRecipientItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

	/**
	 * Any exception from the resource lookups is caught and ignored, so the layout params are
	 * still applied even if the drawable or color fails to load.
	 */
	private void applyStyle(boolean selected) {
        try 
		{
			if (selected) {
				setBackgroundResource(R.drawable.tag);
				setTextColor(getContext().getResources().getColor(R.color.select_background));
			} else {
				setBackgroundResource(R.drawable.tag_normal);
				setTextColor(getContext().getResources().getColor(R.color.common_title_txt_color));			
			}

		}catch(Exception e) {
		
		}

		applyLayoutParams();
	}

	private void initView() {
        // Must run first: setMaxWidth and applyStyle read these fields, which would otherwise
        // still be zero.
        loadDimensions();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this sets 16 dp.
        setTextSize(1, 16.0f);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxWidth(maxWidth);
		applyStyle(false);
    }

    private void loadDimensions() {
        paddingTop = DensityUtil.dpToPx(2.0f);
        paddingStart = DensityUtil.dpToPx(10.0f);
        paddingEnd = DensityUtil.dpToPx(10.0f);
        paddingBottom = DensityUtil.dpToPx(3.0f);
        marginStart = DensityUtil.dpToPx(4.0f);
        marginTop = DensityUtil.dpToPx(8.0f);
        marginEnd = DensityUtil.dpToPx(4.0f);
        marginBottom = DensityUtil.dpToPx(8.0f);
        maxWidth = DensityUtil.dpToPx(250.0f);
        itemHeight = DensityUtil.dpToPx(26.0f);
    }

    private void applyLayoutParams() {
        // -2 is WRAP_CONTENT, so the width follows the text up to maxWidth.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, itemHeight);
        layoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom);
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        setLayoutParams(layoutParams);
        // 17 is Gravity.CENTER, the sum of CENTER_HORIZONTAL (1) and CENTER_VERTICAL (16).
        setGravity(17);
    }

	public boolean isItemSelected() {
        return selected;
    }

	public int getChildIndex() {
		return childIndex;
	}

	public void setChildIndex(int index) {
		childIndex = index;
	}

	public void setItemSelected(boolean selected) {
		this.selected = selected;
		applyStyle(selected);
	}
}
