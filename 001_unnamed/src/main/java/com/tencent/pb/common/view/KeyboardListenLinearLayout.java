/*
 * Infers when the soft keyboard appears and disappears from layout heights. The first layout
 * records its bottom and reports -1; the layout then tracks the tallest bottom seen. It reports -3
 * on each layout shorter than that, and -2 once when the height returns to the tallest after being
 * shorter. Touch events are also passed to an optional listener before normal dispatch.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class KeyboardListenLinearLayout extends LinearLayout {
    private KeyboardStateListener keyboardStateListener;

    /**
     * The tallest bottom seen so far; the reference for detecting a shrink.
     */
    private int mHeight;

    private TouchEventListener touchEventListener;

    private boolean layoutInitialized = false;
    /**
     * Set on a shrink so that -2 is reported only once per return to full height.
     */
    private boolean keyboardShown = false;

    public KeyboardListenLinearLayout(Context context)
    {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (!this.layoutInitialized)
        {
            this.layoutInitialized = true;
            // Example: the first bottom is 1800. A layout at 1000 reports -3, and every further
            // short layout reports -3 again. Back at 1800, -2 is reported once. The -1 only
            // reaches a listener that was set before the first layout.
            this.mHeight = bottom;
            if (this.keyboardStateListener != null) {
                this.keyboardStateListener.onKeyboardStateChanged(-1);
            }
        }
        else
        {
            // Keeps the maximum, so a layout taller than any before raises the reference instead
            // of counting as a change.
            this.mHeight = this.mHeight < bottom ? bottom : this.mHeight;
        }
        // A layout lower than the tallest one seen means the soft keyboard covers part of it
        if ((this.layoutInitialized) && (this.mHeight > bottom))
        {
            this.keyboardShown = true;
            if (this.keyboardStateListener != null) {
                this.keyboardStateListener.onKeyboardStateChanged(-3);
            }
        }
        if ((this.layoutInitialized) && (this.keyboardShown) && (this.mHeight == bottom))
        {
            this.keyboardShown = false;
            if (this.keyboardStateListener != null) {
                this.keyboardStateListener.onKeyboardStateChanged(-2);
            }
        }
    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener)
    {
        this.keyboardStateListener = listener;
    }

    public void setDispatchTouchEventListener(TouchEventListener listener)
    {
        this.touchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (this.touchEventListener != null) {
            // The listener sees each event before the children do, and it cannot consume the
            // event.
            this.touchEventListener.onDispatchTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public static abstract interface KeyboardStateListener
    {
        public abstract void onKeyboardStateChanged(int state);
    }

    public abstract interface TouchEventListener {

        void onDispatchTouch(MotionEvent event);
    }
}
