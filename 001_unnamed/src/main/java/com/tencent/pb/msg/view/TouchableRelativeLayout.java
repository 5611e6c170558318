/*
 * A RelativeLayout with the same touch takeover as its linear sibling. Each event first goes to an
 * optional double-click listener and then to the long-press helper. When either claims it, the
 * children receive a cancel copy and the event counts as handled. A down arms the long-press check
 * unless it was disallowed, and an up or cancel disarms it and lifts the disallow flag. Pressed
 * state turns on at down and is reset by a task posted 10 ms after release.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

import unnamed.LongPressHelper;
import unnamed.ResetPressedRelativeTask;

public class TouchableRelativeLayout extends RelativeLayout {
    private OnTouchListener doubleClickListener = null;
    private LongPressHelper longPressChecker = new LongPressHelper(this, true);

    private boolean longPressDisallowed;

    public TouchableRelativeLayout(Context context) {
        super(context);
    }

    public TouchableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A true argument also stops any long-press check already counting for this gesture. The flag
     * is cleared again at the gesture's up or cancel.
     */
    public void requestDisallowLongPressEvent(boolean b) {
        Log.d("TouchableRelativeLayout", "requestDisallowLongPressEvent: ", b);
        longPressDisallowed = b;
        if (b) {
            longPressChecker.cancelLongPress();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener runs before the long-press helper is asked. It sees every event, including
        // the ones the helper will claim.
        boolean intercepted = (doubleClickListener != null && doubleClickListener.onTouch(this, ev))
                || longPressChecker.isLongPressPerformed();
        final int action = ev.getAction();
        // Masking strips the pointer index, so multi-touch variants of up and cancel still stop
        // the check.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.d("TouchableRelativeLayout", "dispatchTouchEvent event: cancelLongPress");
                longPressDisallowed = false;
                longPressChecker.cancelLongPress();
                break;
            case MotionEvent.ACTION_DOWN:
                Log.d("TouchableRelativeLayout", "dispatchTouchEvent event: ACTION_DOWN");
                if (!longPressDisallowed) {
                    // The helper receives 50, the same value the linear layout passes.
                    longPressChecker.checkForLongClick(50);
                }
                break;
        }
        // Even a claimed down still arms the long-press check above, because the switch runs
        // before this branch.
        if (intercepted) {
            MotionEvent e = MotionEvent.obtain(ev);
            e.setAction(MotionEvent.ACTION_CANCEL);
            // The cancel copy tells children to drop pending clicks. It is recycled because obtain
            // draws from a shared pool.
            super.dispatchTouchEvent(e);
            e.recycle();
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Compared without the mask, so secondary-pointer actions skip both the press and the
        // reset.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                postDelayed(new ResetPressedRelativeTask(this), 10);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setDoubleClickListener(OnTouchListener d) {
        doubleClickListener = d;
    }
}
