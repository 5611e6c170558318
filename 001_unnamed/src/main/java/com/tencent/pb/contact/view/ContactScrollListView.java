package com.tencent.pb.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.tencent.pb.common.view.SuperListView;

import unnamed.ScrollDialController;
import unnamed.ScrollHandlerHost;

/**
 * A contact or call-log list whose rows can be swiped: right to dial, left to message. The row
 * under the finger must be a ScrollHandlerHost and the adapter a ScrollDialAdapter that allows the
 * position; the adapter then sets the row's texts and listener before the swipe starts. Positions
 * are the list's own, header rows included (the call log's adapter counts its one header row).
 */
public class ContactScrollListView extends SuperListView {

    /**
     * An adapter whose rows can be swiped to dial.
     */
    public interface ScrollDialAdapter {
        boolean shouldScroll(int position);

        void initScrollDialHandler(int position, ScrollDialController handler);
    }

    private boolean swipeEnabled = true;
    private ScrollDialController activeHandler;
    private int activePosition = INVALID_POSITION;
    private final GestureDetector detector;

    public ContactScrollListView(Context context) {
        this(context, null);
    }

    public ContactScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return activeHandler != null && Math.abs(distanceX) > Math.abs(distanceY)
                        && activeHandler.scrollAt(e1, e2, distanceX, distanceY, activePosition);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return activeHandler != null && activeHandler.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled && activeHandler != null) {
            activeHandler.reset();
            activeHandler = null;
        }
    }

    /**
     * True while a row is being dragged sideways.
     */
    public boolean isSwiping() {
        return activeHandler != null && !activeHandler.isAtRest();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startSwipe(ev);
        }
        if (activeHandler != null && detector.onTouchEvent(ev) && !activeHandler.isAtRest()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (activeHandler != null) {
            boolean handled = detector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handled |= activeHandler.cancelDrag(ev);
            }
            if (handled) {
                // a swiped row is no press: the list's own press and long press end, as when it scrolls
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startSwipe(MotionEvent ev) {
        activeHandler = null;
        activePosition = INVALID_POSITION;
        ListAdapter adapter = getAdapter();
        if (!swipeEnabled || adapter == null) {
            return;
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        Object inner = adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        if (!(row instanceof ScrollHandlerHost) || !(inner instanceof ScrollDialAdapter)
                || !((ScrollDialAdapter) inner).shouldScroll(position)) {
            return;
        }
        ScrollDialController handler = ((ScrollHandlerHost) row).getScrollHandler();
        if (handler == null || !handler.isScrollEnabled()) {
            return;
        }
        // the row first hands itself to its handler, which then holds the texts the adapter sets
        ((ScrollHandlerHost) row).refreshScroll();
        ((ScrollDialAdapter) inner).initScrollDialHandler(position, handler);
        handler.doTounchDown(ev);
        activeHandler = handler;
        activePosition = position;
    }
}
