/*
 * Horizontal pager like the screen display layout, but using the platform touch slop, with no
 * vertical check, no limits while dragging and two listener calls per change. Children sit side by
 * side and one screen is one width of horizontal scroll. A snap or setToScreen first reports
 * onScreenChanging, then starts or jumps the scroll and reports onScreenChanged, each only when
 * the index really changes. With cycleEffect on, a touch that starts on the first or last screen
 * first jumps without animation to an inner screen.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.pb.common.util.Log;

import unnamed.PageChangeListener;

public class ScrollLayout extends ViewGroup {
    private int mCurScreen;
    private int touchState = 0;
    private float lastX;
    private VelocityTracker velocityTracker;
    private Scroller mScroller;
    private int touchSlop;
    private PageChangeListener pageChangeListener;
    /**
     * When true, onInterceptTouchEvent moves a touch that starts on the first or last screen to an
     * inner screen.
     */
    private boolean cycleEffect = false;
    private float mScrollTimeFactor = 2;
    private int mSnapVelocity = 500;

    public void setScrollTimeFactor(float factor) {
        mScrollTimeFactor = factor;
    }

    public void setSnapVelocity(int velocity) {
        mSnapVelocity = velocity;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        // Scaled touch slop for this device; any sideways move beyond it claims the gesture.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int childCount = getChildCount();
        try {
            for (int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                if (childView != null && childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    childView.forceLayout();
                    childView.layout(childLeft, 0, childLeft + childWidth,
                            childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        } catch (NullPointerException e) {
            Log.w("ScrollLayout", " onLayout " + e.getMessage());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // A failure while measuring is logged and swallowed, so the scroll to the current screen
        // still happens.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            Log.w("ScrollLayout", " onMeasure ", e);
        }
        // For example, screen 1 at width 720 keeps scrollX at 720.
        scrollTo(mCurScreen * width, 0);
    }

    private void snapToDestination(int velocity) {
        final int screenWidth = getWidth();
        final int scrollX = getScrollX();
        // Rounds to the nearest screen: width 720 and scrollX 400 give (400 + 360) / 720 = 1.
        int whichScreen = (scrollX + (screenWidth / 2)) / screenWidth;
        snapToScreen(whichScreen, velocity);
    }

    private void snapToScreen(int whichScreen, int velocity) {
        // Out-of-range indexes are clamped, so a drag past either end still lands on a real
        // screen; nothing happens if the scroll is already there.
        int newScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (newScreen * getWidth())) {
            notifyScreenChanging(newScreen);
            final int delta = newScreen * getWidth() - getScrollX();

            mScroller.startScroll(getScrollX(), 0, delta, 0,
                    (int) (Math.abs(delta) * mScrollTimeFactor));
            invalidate();
            changeScreen(newScreen);
        }
    }

    /**
     * Jumps at once, with the same changing then changed calls as a snap.
     */
    public void setToScreen(int whichScreen) {
        int newScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        notifyScreenChanging(newScreen);
        scrollTo(newScreen * getWidth(), 0);
        changeScreen(newScreen);
    }

    private void changeScreen(int newScreen) {
        int old = mCurScreen;
        // mCurScreen changes only after the listener has seen the old and new values.
        if (mCurScreen != newScreen) {
            if (pageChangeListener != null) {
                pageChangeListener.onScreenChanged(old, newScreen);
            }
            mCurScreen = newScreen;
        }
    }

    private void notifyScreenChanging(int newScreen) {
        if (mCurScreen != newScreen && pageChangeListener != null) {
            pageChangeListener.onScreenChanging(mCurScreen, newScreen);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            lastX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // Drags are not limited to the child range here; the snap on release clamps back.
            int deltaX = (int) (lastX - x);
            lastX = x;
            scrollBy(deltaX, 0);
            break;
        case MotionEvent.ACTION_UP: {
            final VelocityTracker velocityTracker = this.velocityTracker;
            velocityTracker.computeCurrentVelocity(1000);
            int veloTmp = (int) velocityTracker.getXVelocity();

            // A positive velocity goes back a screen, a negative one forward; e.g. -900 on screen
            // 0 of three with the default 500 snaps to screen 1.
            if (veloTmp > mSnapVelocity && mCurScreen > 0) {
                // Fling enough to move left
                snapToScreen(mCurScreen - 1, veloTmp);
            } else if (veloTmp < -mSnapVelocity
                    && mCurScreen < getChildCount() - 1) {
                // Fling enough to move right
                snapToScreen(mCurScreen + 1, veloTmp);
            } else {
                snapToDestination(veloTmp);
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }

            touchState = 0;
            break;
        }
        case MotionEvent.ACTION_CANCEL:
            touchState = 0;
            break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        Log.d("ScrollLayout", "onInterceptTouchEvent-slop:");
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != 0)) {
            return true;
        }
        final float x = event.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastX = x;
            touchState = mScroller.isFinished() ? 0 : 1;
            // With five children, a touch on screen 0 jumps to screen 3 and one on screen 4 to
            // screen 1. mCurScreen is set before setToScreen, so that call sees no change and
            // neither listener method fires for this jump.
            if (cycleEffect) {
                if (mCurScreen == 0) {
                    mCurScreen = getChildCount() - 2;
                    setToScreen(mCurScreen);
                } else if (mCurScreen == getChildCount() - 1) {
                    mCurScreen = 1;
                    setToScreen(mCurScreen);
                }
            }

            break;
        case MotionEvent.ACTION_MOVE:
            final int xDiff = (int) Math.abs(lastX - x);
            // No vertical comparison: sideways travel beyond the slop alone claims the gesture.
            if (xDiff > touchSlop) {
                touchState = 1;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = 0;
            break;
        }
        Log.d("ScrollLayout", "onInterceptTouchEvent end");
        return touchState != 0;
    }

    public void setCycleEffect(boolean cycleEffect) {
        this.cycleEffect = cycleEffect;
    }

    /**
     * Like setToScreen but silent: clamps, stops any animation and moves without calling the
     * listener.
     */
    public void initToScreen(int screen) {
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(screen * getWidth(), 0);
        mCurScreen = screen;
    }
}
