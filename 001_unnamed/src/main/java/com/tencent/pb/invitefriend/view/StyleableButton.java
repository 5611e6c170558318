/*
 * A Button whose background, padding, text color, text size and enabled or clickable flags can be
 * changed at run time from a style resource. The padding from the layout is captured when
 * inflation finishes and is the base that each style may override per side.
 */
package com.tencent.pb.invitefriend.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import unnamed.AttrIds;

public class StyleableButton extends Button
{
    /**
     * The current padding per side: it starts at the layout value and keeps earlier overrides, so
     * a style that omits a side leaves that side as the last style set it.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public StyleableButton(Context context)
    {
        super(context);
    }

    public StyleableButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StyleableButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Save padding defined in layout for later uses.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    /**
     * Attribute indices: 0 enabled, 1 text size, 2 text color, 3 background, 4 to 7 padding left,
     * top, right and bottom, 8 clickable. A missing dimension reads as -1 and leaves its side
     * unchanged.
     */
    public void setStyleable(int resId)
    {
        TypedArray array = getContext().obtainStyledAttributes(resId, AttrIds.StyleableButton);
        // Padding should be preserved here.
        int resource = array.getResourceId(3, 0);
        if (resource != 0) {
            setBackgroundResource(resource);
        }
        int dimension = array.getDimensionPixelSize(4, -1);
        if (dimension >= 0) {
            paddingLeft = dimension;
        }
        dimension = array.getDimensionPixelSize(5, -1);
        if (dimension >= 0) {
            paddingTop = dimension;
        }
        dimension = array.getDimensionPixelSize(6, -1);
        if (dimension >= 0) {
            paddingRight = dimension;
        }
        dimension = array.getDimensionPixelSize(7, -1);
        if (dimension >= 0) {
            paddingBottom = dimension;
        }
        // Applied once, after the background, so any padding the background applied is overwritten
        // by the stored values.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        ColorStateList colors = array.getColorStateList(2);
        if (colors != null) {
            setTextColor(colors);
        }
        dimension = array.getDimensionPixelSize(1, -1);
        if (dimension >= 0) {
            // The pixel size is set with COMPLEX_UNIT_PX so it is not scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
        // The enabled and clickable flags are applied only when the style gives true.
        boolean enabled = array.getBoolean(0, true);
        if (enabled) {
            setEnabled(enabled);
        }
        boolean clickable = array.getBoolean(8, false);
        if (clickable) {
            setClickable(clickable);
        }

        // A TypedArray must be recycled after use so the framework can reuse it.
        array.recycle();
    }
}
