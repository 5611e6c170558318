package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AttrIds;

/**
 * Round progress view of a download: a ring, the arc of the progress over it and, when
 * textIsDisplayable is set, the percentage in the middle. Attributes: AttrIds.RoundProgressBar.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;
    private int startAngle = -90;
    private int roundColor = Color.LTGRAY;
    private int roundProgressColor = Color.GREEN;
    private int backColor = Color.TRANSPARENT;
    private int textColor = Color.WHITE;
    private float textSize = 24f;
    private float roundWidth = 6f;
    private boolean textIsDisplayable = false;
    /** 0 draws the arc as a stroke, 1 fills the sector. */
    private int style = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.RoundProgressBar);
            max = a.getInteger(AttrIds.RoundProgressBar_max, max);
            startAngle = a.getInteger(AttrIds.RoundProgressBar_startAngle, startAngle);
            roundColor = a.getColor(AttrIds.RoundProgressBar_roundColor, roundColor);
            roundProgressColor = a.getColor(AttrIds.RoundProgressBar_roundProgressColor, roundProgressColor);
            backColor = a.getColor(AttrIds.RoundProgressBar_backColor, backColor);
            textColor = a.getColor(AttrIds.RoundProgressBar_textRColor, textColor);
            textSize = a.getDimension(AttrIds.RoundProgressBar_textRSize, textSize);
            roundWidth = a.getDimension(AttrIds.RoundProgressBar_roundRWidth, roundWidth);
            textIsDisplayable = a.getBoolean(AttrIds.RoundProgressBar_textIsDisplayable, textIsDisplayable);
            style = a.getInt(AttrIds.RoundProgressBar_style, style);
            a.recycle();
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max must be positive");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Values are clamped to 0..max; safe from any thread. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - roundWidth / 2f;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(roundProgressColor);
        float sweep = 360f * progress / max;
        if (style == 1) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(oval, startAngle, sweep, true, paint);
        } else {
            canvas.drawArc(oval, startAngle, sweep, false, paint);
        }

        if (textIsDisplayable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String text = (progress * 100 / max) + "%";
            canvas.drawText(text, cx - paint.measureText(text) / 2f, cy + textSize / 2f, paint);
        }
    }
}
