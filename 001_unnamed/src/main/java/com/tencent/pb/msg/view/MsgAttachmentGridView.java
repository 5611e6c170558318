/*
 * Grid that draws thin divider lines between its cells after the children are drawn. It measures
 * with a very large height limit, so every row is laid out instead of scrolled.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.tencent.pb.R;

public class MsgAttachmentGridView extends GridView {
    private Paint dividerPaint;

    public MsgAttachmentGridView(Context context) {
        super(context);
        initPaint();
    }

    public MsgAttachmentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MsgAttachmentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void initPaint() {
        this.dividerPaint = new Paint();
        this.dividerPaint.setStyle(Paint.Style.STROKE);
        // STROKE style with the default width draws hairline dividers.
        this.dividerPaint.setColor(getContext().getResources().getColor(R.color.color989898));
    }

    @Override
    protected void dispatchDraw(Canvas paramCanvas) {
        super.dispatchDraw(paramCanvas);
        int i = getChildCount();
        View v = getChildAt(0);
        if (v != null) {
            // The column count is taken from the first child's width, which assumes all cells are
            // equally wide.
            int columns = getWidth() / v.getWidth();
            // Example with 7 children in 3 columns: children 3 and 6 end a row and get only a
            // bottom line; 1, 2, 4 and 5 lie in full rows and get right and bottom lines; 7 is in
            // the partial last row and gets only a right line.
            for (int j = 0; j < i; j++) {
                int k = j + 1;
                v = getChildAt(j);
                if (k % columns == 0) {
                    paramCanvas.drawLine(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom(), this.dividerPaint);
                    continue;
                }

                if (k <= i - i % columns) {
                    paramCanvas.drawLine(v.getRight(), v.getTop(), v.getRight(), v.getBottom(), this.dividerPaint);
                    paramCanvas.drawLine(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom(), this.dividerPaint);
                    continue;
                }

                paramCanvas.drawLine(v.getRight(), v.getTop(), v.getRight(), v.getBottom(), this.dividerPaint);
            }

            // 最后一行不满时,为空位补画竖线
            int remainder = i % columns;
            // For 7 children in 3 columns the remainder is 1, so two lines are drawn, at the last
            // child's right edge and one cell width further on, across the last child's height.
            if (remainder != 0) {
                for (int j = 0; j < columns - remainder; j++) {
                    v = getChildAt(i - 1);
                    paramCanvas.drawLine(v.getRight() + v.getWidth() * j, v.getTop(), v.getRight() + v.getWidth() * j, v.getBottom(), this.dividerPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets the grid measure all of its rows, so it takes its full
        // content height instead of scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }

}
