/*
 * Infers when the soft keyboard appears and disappears from layout heights. The first layout
 * records its bottom and reports -1, and later layouts keep the tallest bottom. A shorter layout
 * reports -3 only when the layout pass says the bounds changed, and a return to the tallest height
 * after a shrink reports -2 once. Size changes are forwarded to an optional SizeChangedListener,
 * and every touch is shown to an optional TouchEventListener before normal dispatch.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class KeyboardListenRelativeLayout extends RelativeLayout {
    private KeyboardStateListener keyboardStateListener;

    private boolean layoutInitialized = false;

    /**
     * The tallest bottom seen so far; shrinks and restores are measured against it.
     */
    private int mHeight;

    private SizeChangedListener sizeChangedListener;

    private TouchEventListener touchEventListener;

    /**
     * Set on a shrink even when -3 is not reported, so a later return to full height still reports
     * -2.
     */
    private boolean keyboardShown = false;

    public KeyboardListenRelativeLayout(Context context)
    {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener)
    {
        this.keyboardStateListener = listener;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener)
    {
        this.sizeChangedListener = listener;
    }

    public void setOnTouchEventListener(TouchEventListener listener)
    {
        this.touchEventListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The new and old widths and heights are passed on unchanged; with no listener set, the
        // method does nothing.
        if (this.sizeChangedListener != null) {
            this.sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The listener sees each event first, and the result of normal dispatch is still returned.
        if (this.touchEventListener != null) {
            this.touchEventListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (!this.layoutInitialized)
        {
            this.layoutInitialized = true;
            // The -1 only reaches a listener that was set before the first layout.
            this.mHeight = bottom;
            if (this.keyboardStateListener != null) {
                this.keyboardStateListener.onKeyboardStateChanged(-1);
            }
        }
        else
        {
            // Keeping the maximum means a layout taller than any before becomes the new reference
            // rather than a change.
            this.mHeight = this.mHeight < bottom ? bottom : this.mHeight;
        }
        // A layout lower than the tallest one seen means the soft keyboard covers part of it
        if ((this.layoutInitialized) && (this.mHeight > bottom))
        {
            this.keyboardShown = true;
            // Unlike the LinearLayout variant, -3 is reported only when the changed flag is set;
            // later short layouts with unchanged bounds stay silent.
            if ((this.keyboardStateListener != null) && (changed)) {
                this.keyboardStateListener.onKeyboardStateChanged(-3);
            }
        }
        // Example: first bottom 1800, shrink to 1000 (-3), back to 1800: -2 is reported once and
        // keyboardShown is cleared.
        if ((this.layoutInitialized) && (this.keyboardShown) && (this.mHeight == bottom))
        {
            this.keyboardShown = false;
            if (this.keyboardStateListener != null) {
                this.keyboardStateListener.onKeyboardStateChanged(-2);
            }
        }
    }

    public static abstract interface KeyboardStateListener
    {
        public abstract void onKeyboardStateChanged(int state);
    }

    public static abstract interface TouchEventListener {

        void onTouch(MotionEvent event);
    }

    public static abstract interface SizeChangedListener
    {
        public abstract void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
