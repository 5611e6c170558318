/*
 * A horizontal row of full-size pages that the user swipes through. Horizontal scroll gestures
 * change scrollPosition, and snapToPage moves the view's scroll offset straight to the page
 * holding that position. On finger up, slideToNearestPage animates scrollPosition to a page
 * boundary through GuideScroller and GuideHandler, which step it every 16 ms for 250 ms and clear
 * animating at the end. Passing the last page reports onFoldFinish(false) while scrolling, or
 * onFoldFinish(true) from nextPage. scrollPosition, animating and handler are public and shared
 * with the nested classes.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import android.os.Message;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import unnamed.PageChangeListener;
import unnamed.FoldFinishListener;

public class ScrollFirstGuide extends LinearLayout implements
        GestureDetector.OnGestureListener {
    /**
     * Logical horizontal offset in pixels, kept within 0..scrollRange by snapToPage; it can sit
     * between pages while the view itself does not.
     */
    public int scrollPosition;
    /**
     * Child count times width, fixed on the first layout where it comes out nonzero. It is one
     * page beyond the start of the last page.
     */
    public int scrollRange = 0;
    protected int halfWidth = 0;
    protected int currentPage = 0;
    protected GestureDetector gestureDetector;
    protected GuideScroller scroller;
    /**
     * Set by onScroll so that the next finger up triggers the settle animation in
     * dispatchTouchEvent.
     */
    protected boolean scrollPending = false;
    /**
     * scrollPosition when the touch went down; comparing against it tells slideToNearestPage the
     * swipe direction.
     */
    protected int downPosition;
    public boolean animating = false;
    public Handler handler = new GuideHandler(this);
    /**
     * A single params object shared by every child, so all pages always get the same size.
     */
    private LayoutParams childParams = new LayoutParams(0, 0);
    private PageChangeListener pageListener;
    public FoldFinishListener foldListener;

    public ScrollFirstGuide(Context context) {
        this(context, null);
    }

    public ScrollFirstGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(this);
        setLongClickable(true);
        scroller = new GuideScroller(this);
    }

    private void updatePage(int newPos) {
        // A no-op for the current page or for an index past the last child; the listener hears the
        // old index, then the new one.
        if ((this.currentPage != newPos) && (newPos < getChildCount())) {
            if (this.pageListener != null) {
                this.pageListener.onScreenChanged(this.currentPage, newPos);
            }
            this.currentPage = newPos;
        }
    }

    /**
     * With width 1080, halfWidth is 540. Moving forward, an offset of 500 into the page is at
     * least 270, so it slides 580 on to the next page, while 200 slides back 200. Moving back,
     * only an offset over 810 goes on to the next page; otherwise it returns to the page start. At
     * 0 or scrollRange the distance stays 0, yet an animation still runs.
     */
    public void slideToNearestPage() {
        if (!this.animating) {
            int off = 0;
            int oldRange = this.scrollPosition;
            if ((this.scrollPosition != 0)
                    && (this.scrollPosition != this.scrollRange)) {
                int pos = this.scrollPosition % getWidth();
                if (this.downPosition < this.scrollPosition) {
                    if (pos < this.halfWidth / 2) {
                        off = -pos;
                    } else {
                        off = getWidth() - pos;
                    }
                } else if (pos > this.halfWidth * 1.5) {
                    off = getWidth() - pos;
                } else {
                    off = -pos;
                }
            }
            this.scroller.startScroll(new DecelerateInterpolator(), off);
            this.animating = true;
        }
    }

    public void goToPage(int page) {
        if (page < 0) {
            page = 0;
        } else if (page >= getChildCount()) {
            page = getChildCount() - 1;
        }
        // The view's own scroll always lands on a page boundary; with width 1080 and page 1 it
        // scrolls to 1080.
        scrollTo(getWidth() * page, 0);
        updatePage(page);
    }

    protected void snapToPage() {
        // Runs on every scroll and every animation step, so the listener can be told several times
        // while the position stays at scrollRange.
        if (this.scrollPosition >= this.scrollRange) {
            this.scrollPosition = this.scrollRange;
            if (this.foldListener != null) {
                this.foldListener.onFoldFinish(false);
            }
        } else if (this.scrollPosition < 0) {
            this.scrollPosition = 0;
        }
        // Integer division picks the page holding scrollPosition; for example, 1500 / 1080 = page
        // 1.
        goToPage(this.scrollPosition / getWidth());
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Action codes: 0 is DOWN, 1 is UP and 3 is CANCEL.
        if (ev.getAction() == 0) {
            this.downPosition = this.scrollPosition;
        }
        // A finger up after a swipe settles to a page, unless the position is already at an end.
        // The event is turned into a cancel so children do not take it as a click.
        if ((this.scrollPending) && (ev.getAction() == 1)) {
            result = true;
            if ((this.scrollPosition <= 0)
                    || (this.scrollPosition >= this.scrollRange)) {
                result = false;
            } else {
                slideToNearestPage();
            }
            ev.setAction(3);
            this.scrollPending = false;
        } else if ((this.gestureDetector != null)
                && (this.gestureDetector.onTouchEvent(ev))) {
            result = true;
            ev.setAction(3);
        }
        boolean superResult;
        // Children always get the event as well; the result is true if either side handled it.
        if (super.dispatchTouchEvent(ev)) {
            superResult = true;
        } else {
            superResult = result;
        }
        if (superResult)
            invalidate();
        return superResult;
    }

    /**
     * Returning false keeps DOWN from being counted as consumed, so it reaches children unchanged
     * rather than as a cancel.
     */
    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Never intercepts; swipes are read in dispatchTouchEvent while children still get every
     * event.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Computed here because getWidth is only known once layout has run.
        if (this.scrollRange == 0) {
            this.scrollRange = (getChildCount() * getWidth());
            this.halfWidth = (getWidth() >> 1);
        }

        int count = getChildCount();
        this.childParams.width = getWidth();
        this.childParams.height = getHeight();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setLayoutParams(this.childParams);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Children are given the full measured size before measuring, so each page fills the view.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        this.childParams.width = MeasureSpec.getSize(widthMeasureSpec);
        this.childParams.height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < count; i++) {
            getChildAt(i).setLayoutParams(this.childParams);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                               float distanceX, float distanceY) {
        // Refuses mostly-vertical moves, moves past either end, and moves during the settle
        // animation. A positive distanceX means the finger moved left, toward later pages.
        if ((Math.abs(distanceY) > Math.abs(distanceX))
                || ((this.scrollPosition == this.scrollRange)
                && (distanceX > 0.0F)) || (
                (this.scrollPosition <= 0) && (distanceX < 0.0F))) {
            return false;
        }
        if (this.animating)
            return false;
        // For example, 1000 plus a distanceX of 30.4 gives 1030 after truncation.
        this.scrollPosition = ((int) (this.scrollPosition + distanceX));
        snapToPage();
        this.scrollPending = true;
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }

    public void setOnFoldFinishListener(FoldFinishListener ffl) {
        this.foldListener = ffl;
    }

    public void setPageChangeListener(PageChangeListener pcl) {
        this.pageListener = pcl;
    }

    /** The page index the guide shows now. */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Moves one page forward with the settle animation; past the last page it reports the fold
     * finish (finished = true) instead.
     */
    public void nextPage() {
        if (animating || getWidth() == 0) {
            return;
        }
        if (currentPage >= getChildCount() - 1) {
            if (foldListener != null) {
                foldListener.onFoldFinish(true);
            }
            return;
        }
        if (pageListener != null) {
            pageListener.onScreenChanging(currentPage, currentPage + 1);
        }
        downPosition = scrollPosition;
        // Distance to the next page's start; on page 1 with width 1080 and scrollPosition 1080, it
        // is 1080.
        scroller.startScroll(new DecelerateInterpolator(), (currentPage + 1) * getWidth() - scrollPosition);
        animating = true;
    }

    /**
     * Runs the settle animation of {@link #slideToNearestPage}: moves scrollPosition by the given
     * distance over DURATION ms, one step per handler message.
     */
    public static class GuideScroller {
        static final int DURATION = 250;
        static final int FRAME_DELAY = 16;
        private final ScrollFirstGuide guide;
        private Interpolator interpolator;
        private int startPosition;
        private int distance;
        private long startTime;

        public GuideScroller(ScrollFirstGuide guide) {
            this.guide = guide;
        }

        public void startScroll(Interpolator interpolator, int distance) {
            this.interpolator = interpolator;
            // The distance is measured from the position at the start, so each step sets an
            // absolute value instead of adding to the last one.
            this.startPosition = guide.scrollPosition;
            this.distance = distance;
            this.startTime = SystemClock.uptimeMillis();
            // Clears any queued step first, so a restart never runs two step chains at once.
            guide.handler.removeMessages(GuideHandler.MSG_STEP);
            guide.handler.sendEmptyMessage(GuideHandler.MSG_STEP);
        }

        /** Applies the next step; false once the scroll has reached its end. */
        boolean step() {
            // Elapsed fraction of the 250 ms; at 125 ms t = 0.5, which DecelerateInterpolator maps
            // to 0.75. With a distance of 580 that gives a step of 435.
            float t = (SystemClock.uptimeMillis() - startTime) / (float) DURATION;
            boolean more = t < 1.0F;
            if (!more) {
                t = 1.0F;
            }
            float f = interpolator != null ? interpolator.getInterpolation(t) : t;
            guide.scrollPosition = startPosition + Math.round(distance * f);
            // snapToPage divides by the width, so it is skipped while the view has no width.
            if (guide.getWidth() > 0) {
                guide.snapToPage();
            }
            return more;
        }
    }

    /** Drives the GuideScroller steps on the UI thread; clears animating at the end. */
    public static class GuideHandler extends Handler {
        static final int MSG_STEP = 1;
        private final ScrollFirstGuide guide;

        public GuideHandler(ScrollFirstGuide guide) {
            this.guide = guide;
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores any message other than a step.
            if (msg.what != MSG_STEP) {
                return;
            }
            // Reschedules every 16 ms until the end time passes, then clears animating so new
            // scrolls and slides are accepted again.
            if (guide.scroller.step()) {
                sendEmptyMessageDelayed(MSG_STEP, GuideScroller.FRAME_DELAY);
            } else {
                guide.animating = false;
                guide.invalidate();
            }
        }
    }
}
