/*
 * Recording panel that shows elapsed time as text and an indicator running a repeating one-second
 * animation. A progress value is mapped into targetSize, between the minSize and maxSize read from
 * styled attributes. The sizes and the indicator's layout params are exposed through static
 * accessors to the RecordingViewAnimation created in initViews, which runs only while the view is
 * attached. Child views are looked up in onFinishInflate, so setters that touch them work only
 * after inflation.
 */
package com.tencent.wecall.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.RecordingViewAnimation;
import unnamed.AttrIds;

public class RecordingView extends RelativeLayout {

    /**
     * This is the raw value that setProgressValue treats as full progress; for example, 1191 maps
     * to 0.5.
     */
    public static int maxProgress = 2382;

    private int minSize; // 最小尺寸 (px)
    private int maxSize; // 最大尺寸 (px)

    private int sizeRange; // 尺寸范围
    private int targetSize; // 目标尺寸
    private int currentSize; // 当前尺寸

    private TextView timeText;
    private View indicator;
    private ViewGroup.LayoutParams indicatorParams;
    private Animation pulseAnimation;

    public RecordingView(Context context) {
        this(context, null);
    }

    public RecordingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.RecordingPad, defStyle, 0);
        minSize = (int) a.getDimension(0, 0);
        maxSize = (int) a.getDimension(1, 0);

        sizeRange = maxSize - minSize;
        // Both sizes start at minSize, so until progress is set the target is the smallest size.
        currentSize = targetSize = minSize;
        a.recycle();
    }

    // 供动画类访问
    public static int getTargetSize(RecordingView view) {
        return view.targetSize;
    }

    public static int addToCurrentSize(RecordingView view, double delta) {
        // Adds delta and truncates toward zero, so a step such as 100 + 0.7 stays at 100 and
        // fractions are lost on each call.
        return view.currentSize = (int) (view.currentSize + delta);
    }

    public static int getCurrentSize(RecordingView view) {
        return view.currentSize;
    }

    public static ViewGroup.LayoutParams getIndicatorParams(RecordingView view) {
        return view.indicatorParams;
    }

    public static View getIndicator(RecordingView view) {
        return view.indicator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        timeText = (TextView) findViewById(R.id.recording_time);
        indicator = findViewById(R.id.recording_indicator);

        indicatorParams = indicator.getLayoutParams();
        pulseAnimation = new RecordingViewAnimation(this);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setDuration(1000);
    }

    public void setProgress(float value) {
        updateTargetSize(value);
    }

    public void setProgressValue(int value) {
        setProgress(1.0f * value / maxProgress);
    }

    public void setElapsedTime(long value) {
        timeText.setText(formatTime(value));
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        indicator.startAnimation(pulseAnimation);
    };

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        indicator.clearAnimation();
    };

    private String formatTime(long elapsed) {
        if (elapsed < 0) {
            elapsed = 0;
        }

        int totalSeconds = (int) (elapsed / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        // Under an hour this gives mm:ss, so 125000 ms becomes 02:05. 3725000 ms is 62 minutes, so
        // the hours form gives 01:02:05.
        if (minutes < 60) {
            return String.format("%1$02d:%2$02d", minutes, seconds);
        }

        int hours = minutes / 60;
        minutes = minutes % 60;

        return String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
    };

    private void updateTargetSize(float target) {
        // Only values above 1 are clamped. For example, minSize 100, maxSize 300 and progress 0.5
        // give 200, while a negative value gives a size below minSize.
        target = Math.min(target, 1.0f);
        targetSize = (int) (minSize + sizeRange * target);
    }
}
