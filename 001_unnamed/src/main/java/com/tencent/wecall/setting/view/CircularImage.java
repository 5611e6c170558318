/*
 * Draws a filled ring. A disc in circularColor fills the padded content area, and a white disc on
 * top has a radius smaller by insetWidth. Color and inset come from the constructor (styled
 * attributes or defaults) or from the setters. onDraw recomputes the geometry from the current
 * size on every pass.
 */
package com.tencent.wecall.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;
import unnamed.AttrIds;

public class CircularImage extends View {

    private static final int defaultSize = DensityUtil.dpToPx(32f);

    private Paint paint;
    private PointF center; // Circular位置
    private float outerRadius;
    private float innerRadius;
    private Integer circularColor;
    private Integer insetWidth;

    public CircularImage(Context context) {
        super(context);
        // Without attributes, this uses the same defaults that the styled constructor falls back
        // to.
        circularColor = 0x80bae6ff;
        insetWidth = defaultSize;
    }

    public CircularImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CircularImage);
        circularColor = a.getColor(0, 0x80bae6ff);
        insetWidth = a.getDimensionPixelSize(1, defaultSize);
        a.recycle();
    }

    private void updateGeometry() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This is the centre of the padded box. For example, a 100x80 view with no padding gives a
        // centre of (50,40) and an outerRadius of 40, so an inset of 32px leaves an innerRadius of
        // 8.
        center = new PointF((width / 2f) + getPaddingLeft(), (height / 2f) + getPaddingTop());
        outerRadius = Math.min(width, height) / 2f;
        innerRadius = outerRadius - insetWidth;
        // An inset wider than the radius would give a negative radius, so the white disc shrinks
        // to nothing and a full coloured disc is drawn.
        if (innerRadius < 0) {
            innerRadius = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateGeometry();
        paint.setColor(circularColor);
        paint.setXfermode(null);
        canvas.drawCircle(center.x, center.y, outerRadius, paint);

        paint.setColor(0xffffffff);
        canvas.drawCircle(center.x, center.y, innerRadius, paint);
    }

    public void setCircularColor(int value) {
        circularColor = value;
    }

    public void setCircularSize(int value) {
        setMinimumWidth(value);
        setMinimumHeight(value);
    }

    public void setInsetWidth(int value) {
        insetWidth = value >= 0 ? value : 0;
    }

}
