package com.tencent.wecall.voip.ticker.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ExtendedTickerView;
import unnamed.TopBannerHideListener;

/**
 * The banner at the top of the call and camera screens (TopBannerTickerController adds it): a
 * line of text, with the given icons left of it, that slides away after the given time; a time of
 * 0 keeps it until it is hidden.
 */
public class VoipTopBannerTickerView extends FrameLayout implements ExtendedTickerView {
    private static final long HIDE_MILLIS = 300L;

    private final TextView contentView;

    private ObjectAnimator hideAnimator;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideAnimated();
        }
    };

    public VoipTopBannerTickerView(Context context) {
        super(context);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        contentView.setPadding(pad, pad, pad, pad);
        contentView.setCompoundDrawablePadding(pad);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    /** The text line; the hide animation's listener hides it before the banner collapses. */
    public static View getContentView(VoipTopBannerTickerView view) {
        return view.contentView;
    }

    public static View getTickerContentView(VoipTopBannerTickerView view) {
        return view.contentView;
    }

    @Override
    public void showTicker(CharSequence message, long duration, int... drawableIds) {
        removeCallbacks(hideTask);
        cancelHideAnimation();
        if (TextUtils.isEmpty(message)) {
            setTickerTextVisibility(View.GONE);
            return;
        }
        int left = (drawableIds != null && drawableIds.length > 0) ? drawableIds[0] : 0;
        int right = (drawableIds != null && drawableIds.length > 1) ? drawableIds[1] : 0;
        contentView.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
        contentView.setText(message);
        contentView.setVisibility(View.VISIBLE);
        setTranslationY(0f);
        setVisibility(View.VISIBLE);
        if (duration > 0) {
            postDelayed(hideTask, duration);
        }
    }

    @Override
    public void setTickerTextVisibility(int visibility) {
        removeCallbacks(hideTask);
        cancelHideAnimation();
        contentView.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        setTranslationY(0f);
        setVisibility(visibility);
    }

    private void hideAnimated() {
        ObjectAnimator slide = ObjectAnimator.ofFloat(this, "translationY", 0f, -getHeight());
        slide.setDuration(HIDE_MILLIS);
        slide.addListener(new TopBannerHideListener(this));
        hideAnimator = slide;
        slide.start();
    }

    private void cancelHideAnimation() {
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
