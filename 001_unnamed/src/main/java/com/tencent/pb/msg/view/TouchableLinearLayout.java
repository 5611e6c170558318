/*
 * A LinearLayout that lets a double-click listener or a finished long press take over a touch
 * stream. dispatchTouchEvent asks the listener, then the long-press helper, whether to claim the
 * event. If either does, the children get a cancel copy and the layout reports the event handled.
 * A down starts the long-press check unless requestDisallowLongPressEvent has turned it off, and
 * an up or cancel stops it and clears that flag. onTouchEvent sets the pressed state on down and
 * posts a reset task 10 ms after up or cancel.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tencent.pb.common.util.Log;

import unnamed.LongPressHelper;
import unnamed.ResetPressedLinearTask;

public class TouchableLinearLayout extends LinearLayout {
    private OnTouchListener doubleClickListener = null;
    private LongPressHelper longPressChecker = new LongPressHelper(this, true);

    private boolean longPressDisallowed;

    public TouchableLinearLayout(Context context) {
        super(context);
    }

    public TouchableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The block lasts for one gesture only, since the next up or cancel in dispatchTouchEvent sets
     * the flag back to false.
     */
    public void requestDisallowLongPressEvent(boolean b) {
        Log.d("tagorewang:TouchableLinearLayout", "requestDisallowLongPressEvent: ", b);
        longPressDisallowed = b;
        if (b) {
            longPressChecker.cancelLongPress();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true return from the listener short-circuits, so the long-press state is not read for
        // that event.
        boolean intercepted = (doubleClickListener != null && doubleClickListener.onTouch(this, ev))
                || longPressChecker.isLongPressPerformed();
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.d("tagorewang:TouchableLinearLayout", "dispatchTouchEvent event: cancelLongPress");
                longPressDisallowed = false;
                longPressChecker.cancelLongPress();
                break;
            case MotionEvent.ACTION_DOWN:
                Log.d("tagorewang:TouchableLinearLayout", "dispatchTouchEvent event: ACTION_DOWN");
                if (!longPressDisallowed) {
                    // The flag is read only on down, so disallowing mid-gesture works through the
                    // cancelLongPress call above instead.
                    longPressChecker.checkForLongClick(50);
                }
                break;
        }
        // The children see a cancel so they drop any pending press or click. The copy is recycled
        // because obtain takes it from a pool.
        if (intercepted) {
            MotionEvent e = MotionEvent.obtain(ev);
            e.setAction(MotionEvent.ACTION_CANCEL);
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
        // The raw action is compared unmasked, so pointer-down and pointer-up actions match no
        // case and only reach super.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                postDelayed(new ResetPressedLinearTask(this), 10);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setDoubleClickListener(OnTouchListener d) {
        doubleClickListener = d;
    }
}
