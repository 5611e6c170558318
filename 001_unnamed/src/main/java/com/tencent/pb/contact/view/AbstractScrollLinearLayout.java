/*
 * A horizontal scroll offset in pixels, scrollPosition, is driven by gesture callbacks and applied
 * through View.scrollTo with y 0. onScroll adds each drag distance to the offset, clamps it
 * through setScrollPosition and marks a drag. onFling ends that drag and either animates toward an
 * edge for fast flings or settles through snapToNearest, which uses snapThreshold. Animations run
 * through the ScrollAnimator made in the constructor with a DecelerateInterpolator, and
 * isAnimating, set when one starts, makes the snap and edge methods return at once. onSnapFinished
 * is the hook a subclass overrides to react when the offset settles at zero.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import unnamed.DensityUtil;
import unnamed.ScrollAnimator;
import unnamed.ScrollGestureListener;
import unnamed.ScrollHandler;

/**
 * Base class for scrolling LinearLayouts that define the position of the scroll as pixels.
 */
public class AbstractScrollLinearLayout extends LinearLayout implements ScrollGestureListener
{

    public int minPosition;

    /**
     * Upper bound of scrollPosition; the constructor sets it to 0, so until it is raised every
     * requested position clamps to 0.
     */
    public int maxPosition;

    /**
     * Offset passed to scrollTo(x, 0); setScrollPosition keeps it within [0, maxPosition], while
     * onScroll writes the raw sum first and then clamps it.
     */
    public int scrollPosition;

    protected ScrollAnimator scroller = null;

    /**
     * Interpolator that is to be used for scrolling
     */
    protected DecelerateInterpolator interpolator;

    /**
     * Used for the scroll listener
     */
    protected boolean isDragging = false;

    /**
     * Set to true whenever scroller.start is called; while it is true, animateToEdge and
     * snapToNearest return without doing anything.
     */
    public boolean isAnimating = false;

    public Handler handler = new ScrollHandler(this);

    /**
     * Offsets below this value snap back to 0 and the rest snap to maxPosition; at its initial 0,
     * every offset between the edges snaps to maxPosition.
     */
    protected int snapThreshold = 0;

    public AbstractScrollLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        maxPosition = 0;
        scroller = new ScrollAnimator(this);
        interpolator = new DecelerateInterpolator();
    }

    /**
     * Clamps pixels into [0, maxPosition], e.g. with maxPosition 300, 450 becomes 300 and -20
     * becomes 0; smooth is handed to applyScroll, which in this class ignores it.
     */
    public void setScrollPosition(int pixels, boolean smooth)
    {
        if (pixels > maxPosition)
        {
            scrollPosition = maxPosition;
        }
        else if (pixels < 0)
        {
            scrollPosition = 0;
        }
        else
        {
            scrollPosition = pixels;
        }
        applyScroll(smooth);
    }

    /**
     * end true moves by -scrollPosition, back to 0, otherwise by maxPosition - scrollPosition: at
     * 120 with max 300 that is -120 or +180. At 0 only onSnapFinished runs; at maxPosition amount
     * stays 0 and no animation starts.
     */
    protected void animateToEdge(boolean end)
    {
        int amount = 0;
        if (isAnimating)
        {
            return;
        }
        else if (scrollPosition == 0 || scrollPosition == maxPosition)
        {
            if (scrollPosition == 0)
            {
                onSnapFinished();
                return;
            }
        }
        else if (end)
        {
            amount = -scrollPosition;
        }
        else
        {
            amount = maxPosition - scrollPosition;
        }
        if (amount != 0)
        {
            scroller.start(interpolator, amount);
            isAnimating = true;
        }
    }

    public boolean isAtEnd()
    {
        if (scrollPosition == maxPosition)
            return true;
        else
            return false;
    }

    /**
     *
     * @param pixels The desired position to scroll to
     * @return true if you are allowed to scroll, false if scrolling is cancelled
     */
    public boolean allowScrollTo(int pixels)
    {
        return false;
    }

    /**
     * snap to nearest position, i.e. {@link #maxPosition} or zero
     */
    public void snapToNearest()
    {
        // Returns early at maxPosition or during an animation; at 0 it only reports
        // onSnapFinished.
        if (isAtEnd() || isAnimating)
        {
            return;
        }
        int last = scrollPosition;
        int snapDist = 0;
        if (scrollPosition == 0)
        {
            onSnapFinished();
        }
        else
        {
            if (scrollPosition == maxPosition)
            {
                snapDist = 0;
            }
            else if (scrollPosition < snapThreshold)
            {
                // Below snapThreshold the offset returns to 0: threshold 100 and offset 60 gives
                // -60, while offset 160 with max 300 gives +140.
                snapDist = -scrollPosition;
            }
            else
            {
                snapDist = maxPosition - scrollPosition;
            }
            if (snapDist != 0)
            {
                scroller.start(interpolator, snapDist);
                isAnimating = true;
            }
        }
    }

    // >>>>> OnGestureListener Methods <<<<<
    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Acts only on a drag begun in onScroll; at offset 0 it returns false and leaves
        // isDragging set.
        if (isDragging)
        {
            if (scrollPosition == 0)
                return false;

            isDragging = false;

            // GestureDetector reports velocity in pixels per second; above 1500 a positive
            // velocityX passes end true, which animates to 0, and a negative one animates to
            // maxPosition.
            if (Math.abs(velocityX) > 1500)
            {
                animateToEdge(velocityX > 0);
            }
            else
            {
                snapToNearest();
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Refused: a first move with a negative distanceX smaller in size than -7 converted by
        // DensityUtil.toPixels, a positive move at maxPosition, and a negative move at 0;
        // returning false leaves the gesture to others.
        if ((!isDragging && (distanceX > DensityUtil.toPixels(-7.0F) && distanceX < 0))
                || (scrollPosition == maxPosition && distanceX > 0)
                || (scrollPosition == 0 && distanceX < 0))
        {
            return false;
        }
        // GestureDetector gives distanceX as previous x minus current x, so moving the finger left
        // raises the offset; the sum is truncated to int, e.g. 100 + 12.7 gives 112.
        scrollPosition = (int) (scrollPosition + distanceX);
        scrollToPositionSmooth(scrollPosition);
        isDragging = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    protected void scrollToPositionSmooth(int pos)
    {
        setScrollPosition(pos, true);
    }

    /**
     * Moves the content directly with scrollTo; overriding this is how a subclass can make use of
     * the smooth flag.
     */
    protected void applyScroll(boolean smooth)
    {
        scrollTo(scrollPosition, 0);
    }

    protected void onSnapFinished()
    {
    }

    /**
     * Jumps to maxPosition with no animation, and does nothing when maxPosition is 0 or negative.
     */
    public void scrollToEnd()
    {
        if (maxPosition > 0)
        {
            scrollPosition = maxPosition;
            scrollTo(scrollPosition, 0);
        }
    }

}
