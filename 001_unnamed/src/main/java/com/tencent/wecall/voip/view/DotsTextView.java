package com.tencent.wecall.voip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The waiting dots after a call prompt: from start to stop it shows one, two, three dots and
 * starts over, every half second.
 */
public class DotsTextView extends TextView {
    private static final long STEP_MS = 500L;
    private static final int MAX_DOTS = 3;
    private int dots = 0;
    private boolean running = false;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            dots = (dots + 1) % (MAX_DOTS + 1);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            setText(text);
            postDelayed(this, STEP_MS);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        dots = 0;
        post(step);
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
        setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
