package com.tencent.wecall.voip.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import unnamed.AttrIds;
import unnamed.OnLayoutChangedAdapter;

/**
 * The calling screen's ring waves: circles that grow from the anchor view (attribute anchorId,
 * else the layout's centre) and fade out, one after another, while the call rings.
 */
public class InCallWaveAnimLayout extends RelativeLayout {
    private static final int WAVE_COUNT = 3;
    private static final long WAVE_MILLIS = 2400L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int anchorId;
    private OnLayoutChangedAdapter layoutListener;
    private ValueAnimator ringAnimator;
    private float phase;

    public InCallWaveAnimLayout(Context context) {
        this(context, null);
    }

    public InCallWaveAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.InCallWaveAnimLayout);
        anchorId = a.getResourceId(AttrIds.InCallWaveAnimLayout_anchorId, 0);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setOnLayoutChangedListener(OnLayoutChangedAdapter listener) {
        this.layoutListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layoutListener != null) {
            layoutListener.onLayoutChanged(w, h, oldw, oldh);
        }
    }

    public void startRingAnim() {
        stopRingAnim();
        ringAnimator = ValueAnimator.ofFloat(0f, 1f);
        ringAnimator.setDuration(WAVE_MILLIS);
        ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ringAnimator.start();
    }

    public void stopRingAnim() {
        if (ringAnimator != null) {
            ringAnimator.cancel();
            ringAnimator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRingAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ringAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float minRadius = 0f;
        View anchor = anchorId != 0 ? findViewById(anchorId) : null;
        if (anchor != null) {
            cx = anchor.getLeft() + anchor.getWidth() / 2f;
            cy = anchor.getTop() + anchor.getHeight() / 2f;
            minRadius = Math.min(anchor.getWidth(), anchor.getHeight()) / 2f;
        }
        float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < WAVE_COUNT; i++) {
            float p = (phase + (float) i / WAVE_COUNT) % 1f;
            paint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * p, paint);
        }
    }
}
