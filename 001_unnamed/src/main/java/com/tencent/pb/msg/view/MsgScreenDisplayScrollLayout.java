/*
 * Horizontal pager that lays its children side by side and moves between them by scrolling its
 * content one width per screen. onInterceptTouchEvent takes over a gesture once the finger has
 * moved more than 30 dip sideways and further sideways than up or down. onTouchEvent then drags
 * the content and, on release, snaps to a neighbour on a fast fling or to the nearest screen
 * otherwise. Dragging and snapping need at least two children and layout scrolling enabled. The
 * page listener gets the old and new index when a snap starts, before its animation ends;
 * initToScreen moves without calling it.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.pb.common.util.Log;

import unnamed.DensityUtil;
import unnamed.DualIntCallback;

public class MsgScreenDisplayScrollLayout extends ViewGroup {
    /**
     * Screen shown, or being animated to; onMeasure scrolls back to it on every measure pass.
     */
    private int mCurScreen;
    /**
     * 0 while idle, 1 once this view has claimed the current gesture.
     */
    private int touchState = 0;
    private float lastX;
    private float lastY;
    private VelocityTracker velocityTracker;
    private Scroller mScroller;
    private int touchSlop;
    /**
     * Animation length in ms per pixel scrolled, used by snapToScreen.
     */
    private float mScrollTimeFactor = 2;
    /**
     * Release speed in pixels per second that moves one screen whatever the drag distance.
     */
    private int mSnapVelocity = 500;
    private DualIntCallback pageChangeListener;
    private boolean layoutScrollEnabled=true;

    public void setPageChangeListener(DualIntCallback pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setScrollTimeFactor(float factor) {
        mScrollTimeFactor = factor;
    }

    public void setSnapVelocity(int velocity) {
        mSnapVelocity = velocity;
    }

    public MsgScreenDisplayScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MsgScreenDisplayScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        touchSlop = DensityUtil.dip2px(30.0f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int childCount = getChildCount();
        try {
            for (int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                // Children go left to right from x 0; gone children are skipped and take no width,
                // and forceLayout makes each visible child lay out its own content again.
                if (childView != null && childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    childView.forceLayout();
                    childView.layout(childLeft, 0, childLeft + childWidth,
                            childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        } catch (NullPointerException e) {
            Log.w("MsgScreenDisplayScrollLayout", " onLayout " + e.getMessage());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child gets this view's own specs, so with an exact width each screen is one
            // view wide.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the current screen in view after a size change, e.g. screen 2 at width 480 scrolls
        // to x 960.
        scrollTo(mCurScreen * width, 0);
    }

    private void snapToDestination(int velocity) {
        final int screenWidth = getWidth();
        final int scrollX = getScrollX();
        // Rounds to the nearest screen: width 480 and scrollX 300 give (300 + 240) / 480 = 1.
        int whichScreen = (scrollX + (screenWidth / 2)) / screenWidth;
        snapToScreen(whichScreen, velocity);
    }

    private void snapToScreen(int whichScreen, int velocity) {
        // An out-of-range index, a single child or disabled scrolling means no animation and no
        // page change.
        if (!isValidScreen(whichScreen)) {
            return;
        }
        int newScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (newScreen * getWidth())) {
            final int delta = newScreen * getWidth() - getScrollX();
            // Duration grows with distance: 180 px at factor 2 lasts 360 ms. invalidate starts the
            // computeScroll frames.
            mScroller.startScroll(getScrollX(), 0, delta, 0,
                    (int) (Math.abs(delta) * mScrollTimeFactor));
            invalidate();
            // The listener hears of the change as the animation begins, not when it ends.
            changeScreen(newScreen);
        }
    }

    private void changeScreen(int newScreen) {
        int old = mCurScreen;
        if (mCurScreen != newScreen) {
            if (pageChangeListener != null) {
                pageChangeListener.onResult(old, newScreen);
            }
            mCurScreen = newScreen;
        }
    }

    /**
     * Whether the given screen exists, there is more than one screen and
     * scrolling is enabled.
     */
    private boolean isValidScreen(int whichScreen) {
        int count = getChildCount();
        if (whichScreen < 0 || whichScreen >= count) {
            return false;
        }
        return !(count <= 1) && isLayoutScrollEnabled();
    }

    public boolean isLayoutScrollEnabled() {
        return layoutScrollEnabled;
    }

    public void setLayoutScrollEnabled(boolean layoutScrollEnabled) {
        this.layoutScrollEnabled = layoutScrollEnabled;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's next position and asks for another frame until the
        // animation is done.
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
        final float y = event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE: {
            // Positive when the finger moves left, which scrolls the content toward later screens.
            int deltaX = (int) (lastX - x);
            lastX = x;
            lastY = y;
            final int childCount = getChildCount();
            final int screenWidth = getWidth();
            final int scrollX = getScrollX();
            final int whichScreen = (scrollX + (screenWidth / 2))
                    / screenWidth;
            // The content follows the finger only while paging is allowed and not past either end:
            // at scrollX 0 a rightward move, and on the last screen a leftward move, are ignored.
            if (isValidScreen(whichScreen) && scrollX >= 0) {
                if (!((scrollX == 0) && (deltaX < 0))
                        && scrollX <= (childCount - 1) * screenWidth) {
                    if (!(scrollX == (childCount - 1) * screenWidth && deltaX > 0)) {
                        scrollBy(deltaX, 0);
                    }
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP: {
            final VelocityTracker velocityTracker = this.velocityTracker;
            // 1000 gives pixels per second, the unit of mSnapVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            int veloTmp = (int) velocityTracker.getXVelocity();

            // A positive velocity is a rightward fling and goes back a screen, a negative one
            // forward; e.g. 800 on screen 2 with the default 500 snaps to screen 1. Slower
            // releases snap to the nearest screen.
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
        // Always true, so this view keeps receiving the rest of any gesture delivered to it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Once the gesture is claimed, later moves go straight to onTouchEvent.
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != 0)) {
            return true;
        }
        final float evX = event.getX();
        final float evY = event.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastX = evX;
            lastY = evY;
            // A touch that lands while a snap is still animating is claimed at once, and the down
            // event then stops the animation in onTouchEvent.
            touchState = mScroller.isFinished() ? 0 : 1;
            break;
        case MotionEvent.ACTION_MOVE:
            final int xDiff = (int) Math.abs(lastX - evX);
            final int yDiff = (int) Math.abs(lastY - evY);
            // Claimed only when sideways travel exceeds both the 30 dip slop and the vertical
            // travel, so mostly vertical moves stay with the children.
            if (xDiff > touchSlop && xDiff > yDiff) {
                touchState = 1;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = 0;
            break;
        }
        return touchState != 0;
    }

    public void initToScreen(int screen) {
        // Clamped to the child range and applied without animation; e.g. 7 with three children
        // becomes screen 2.
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(screen * getWidth(), 0);
        mCurScreen = screen;
    }
}
