/*
 * Draws a tab whose title comes from a styled attribute, with a one-pixel line along the bottom
 * and a thicker accent bar when selected. setTabSelected stores the flag and invalidates the view,
 * so onDraw paints again with the new state.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;

import unnamed.DensityUtil;
import unnamed.AttrIds;

public class ContactTopChildTab extends RelativeLayout {

    public ContactTopChildTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.contact_top_child_tab,
                this, true);
        // a layout draws nothing of its own unless told to, and the tab's lines are drawn in onDraw
        setWillNotDraw(false);

        titleView = (TextView) findViewById(R.id.title);
        subView = (TextView) findViewById(R.id.sub_view);
        divider = findViewById(R.id.divider);

        // Index 0 of AttrIds.Tab is read as the title; the TypedArray is recycled right
        // after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AttrIds.Tab);

        CharSequence title = typedArray.getString(0);
        titleView.setText(title);

        typedArray.recycle();
    }

    public void setTabSelected(boolean flag) {
        // invalidate is needed because the selection exists only in onDraw, not in any child view.
        selected = flag;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // One Paint serves both rectangles, so its color is set again before each draw.
        linePaint.setColor(getContext().getResources().getColor(
                R.color.tab_bottom_line_color));
        // This rectangle covers only the last pixel row, from height-1 to height.
        canvas.drawRect(0, getMeasuredHeight() - 1, getMeasuredWidth(),
                getMeasuredHeight(), linePaint);

        if (selected) {

            linePaint.setColor(getContext().getResources().getColor(
                    R.color.call_primary_color));
            // The bar is 3dp tall and is drawn over the grey line, which it hides.
            canvas.drawRect(0,
                    getMeasuredHeight() - DensityUtil.dpToPx(3F), getMeasuredWidth(),
                    getMeasuredHeight(), linePaint);
        }
    }

    private boolean selected = false;
    private TextView titleView = null;
    private TextView subView = null;

    private Paint linePaint = new Paint();
    private View divider;

}
