/*
 * RelativeLayout with two hooks. A no-argument callback runs after every layout pass. A pre-IME
 * key hook lets a listener consume key events while the input method is active; otherwise the
 * events follow normal dispatch.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class LayoutChangeRelativeLayout extends RelativeLayout {
    private ImeEventListener imeEventListener;

    private LayoutChangedListener layoutChangedListener;

    public LayoutChangeRelativeLayout(Context context)
    {
        super(context);
    }

    public LayoutChangeRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LayoutChangeRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setOnLayoutChangedListener(LayoutChangedListener listener)
    {
        this.layoutChangedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the children have been laid out, on every pass, whether or not the bounds
        // changed.
        if (this.layoutChangedListener != null) {
            this.layoutChangedListener.onLayoutChanged();
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        if (getContext() == null) {
            // Without a context the event is reported as not handled, and normal dispatch is
            // skipped.
            return false;
        }
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The listener is consulted
        // only while the input method is active, and a true result consumes the event before the
        // IME sees it.
        if (((InputMethodManager) getContext().getSystemService("input_method")).isActive())
        {
            if ((this.imeEventListener != null) && (this.imeEventListener.onImeKeyEvent(event))) {
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * The receiver registered here is the one consulted by dispatchKeyEventPreIme.
     */
    public void setOnImeEventListner(ImeEventListener listener)
    {
        this.imeEventListener = listener;
    }

    public static abstract interface ImeEventListener
    {
        public abstract boolean onImeKeyEvent(KeyEvent event);
    }

    public static abstract interface LayoutChangedListener
    {
        public abstract void onLayoutChanged();
    }
}
