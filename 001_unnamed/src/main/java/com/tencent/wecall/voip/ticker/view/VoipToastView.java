package com.tencent.wecall.voip.ticker.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ExtendedTickerView;
import unnamed.ToastHideListener;

/**
 * The call screen's top tip: shows a short text (with an optional icon on its left) and fades it
 * out after the given time; a time of 0 keeps it until it is hidden.
 */
public class VoipToastView extends TextView implements ExtendedTickerView {
    private static final long FADE_MILLIS = 300L;

    private ObjectAnimator fadeAnimator;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            fadeOut();
        }
    };

    public VoipToastView(Context context) {
        super(context);
    }

    public VoipToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(CharSequence text, long duration) {
        showTicker(text, duration);
    }

    @Override
    public void showTicker(CharSequence message, long duration, int... drawableIds) {
        removeCallbacks(hideTask);
        cancelFade();
        if (TextUtils.isEmpty(message)) {
            setVisibility(View.INVISIBLE);
            return;
        }
        int icon = (drawableIds != null && drawableIds.length > 0) ? drawableIds[0] : 0;
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        setText(message);
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        if (duration > 0) {
            postDelayed(hideTask, duration);
        }
    }

    @Override
    public void setTickerTextVisibility(int visibility) {
        removeCallbacks(hideTask);
        cancelFade();
        if (visibility == View.VISIBLE) {
            setAlpha(1f);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(visibility);
        }
    }

    private void fadeOut() {
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fade.setDuration(FADE_MILLIS);
        fade.addListener(new ToastHideListener(this));
        fadeAnimator = fade;
        fade.start();
    }

    private void cancelFade() {
        if (fadeAnimator != null) {
            ObjectAnimator running = fadeAnimator;
            fadeAnimator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
