/*
 * Horizontal pager that lays its children side by side and moves between them by drag, fling or
 * direct call. onMeasure sizes every child to the container and sets maxScrollX, onLayout places
 * them left to right, and the two touch handlers decide when a drag starts, scroll with the finger
 * and pick a target page on release. snapToPage and scrollToPageWithDuration feed animateScrollTo,
 * which starts a Scroller that computeScroll advances each frame until updateScrollAnimation
 * commits pendingPage to currentPage. scrollTo keeps the unclamped position in currentScrollX and
 * the clamped one in pageOffset, which dispatchDraw uses to fade pages and draw only the visible
 * ones.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.ViewUtils;
import unnamed.PageSwitchListener;
import unnamed.ScrollInterpolator;

public class PagedView extends ViewGroup
{
	private float density;
	private VelocityTracker velocityTracker;
	private Scroller scroller;

	/**
	 * Holds TOUCH_STATE_REST (0) or TOUCH_STATE_SCROLLING (1); the code tests both the constants
	 * and the plain literals.
	 */
	protected int touchState = 0;

	protected float lastScrollX;

	protected float totalMotion;
	protected float touchRemainder;

	private int pagingTouchSlop;
	protected int touchSlop;

	/**
	 * These thresholds are set in initView from dp values, so at density 2 the snap floor is 3000
	 * px/s, the fling threshold 1000 px/s and the swipe threshold 500.
	 */
	protected int maxSnapVelocity;
	private int maxFlingVelocity;
	protected int flingVelocityThreshold;
	protected int swipeDistanceThreshold;

	private float downX;

	private int currentPage;

	protected float lastTouchX;
	protected float lastTouchY;
	protected float lastTouchTime;
	protected int activePointerId = -1;

	protected int maxScrollX;
	/**
	 * Scroll position as requested, before clamping; it can lie outside 0..maxScrollX while the
	 * view itself stays at the edge.
	 */
	protected int currentScrollX;
	private boolean useHorizontalSlop = true;
	private PageSwitchListener pageSwitchListener;
	private boolean pageChangePending = false;
	/**
	 * Target of a running snap animation, or -1 when there is none; updateScrollAnimation copies
	 * it into currentPage once the Scroller finishes.
	 */
	private int pendingPage = -1;
	protected int[] childRange = new int[2];
	/**
	 * Screen center last passed to fadeAdjacentPages, so page alphas are recomputed only when the
	 * center moves.
	 */
	private int lastCenterOffset = -1;
	protected boolean fadeAdjacentScreens = false;
	/**
	 * Makes the next dispatchDraw draw every child regardless of range and alpha; it is cleared
	 * after that frame.
	 */
	protected boolean forceDrawAll;
	private boolean blockTouch = false;

	/**
	 * Clamped scroll X written by scrollTo; dispatchDraw adds it to half the width to get the
	 * screen center.
	 */
	protected int pageOffset;

	public PagedView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	/**
	 * Obtains a tracker lazily on the first event of a gesture; recycleVelocityTracker releases it
	 * at gesture end, so each gesture starts empty.
	 */
	private void addVelocityTracking(MotionEvent event)
	{
		if (this.velocityTracker == null)
			this.velocityTracker = VelocityTracker.obtain();
		this.velocityTracker.addMovement(event);
	}

	private void handlePointerUp(MotionEvent event)
	{
	}

	private void initView()
	{
		this.scroller = new Scroller(getContext(), new ScrollInterpolator());
		this.currentPage = 0;
		ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		this.touchSlop = configuration.getScaledTouchSlop();
		this.pagingTouchSlop = configuration
				.getScaledPagingTouchSlop();
		this.maxFlingVelocity = configuration
				.getScaledMaximumFlingVelocity();
		this.density = getResources().getDisplayMetrics().density;
		this.flingVelocityThreshold = (int) (500.0F * this.density);
		this.swipeDistanceThreshold = (int) (250.0F * this.density);
		this.maxSnapVelocity = (int) (1500.0F * this.density);
	}

	private void recycleVelocityTracker()
	{
		if (this.velocityTracker != null)
		{
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	/**
	 * Eases a 0..1 distance fraction through a sine: the result is zero at 0.5, negative below it,
	 * positive above it, and symmetric about the middle.
	 */
	float interpolateDistance(float fraction)
	{
		return (float) Math
				.sin((float) ((fraction - 0.5F) * 0.4712389167638204D));
	}

	/**
	 * Gives the page center's position relative to screenCenter, in page widths, clamped to -1..1.
	 * With a 720 px view and full-width pages, page 1's center lies at 360 + 720 = 1080, so a
	 * screenCenter of 1080 gives 0 and 720 gives -0.5.
	 */
	protected float scrollProgress(int screenCenter, View view,
			int page)
	{
		int i = getMeasuredWidth() / 2;
		int j = getViewWidth(view);
		int k = getPageScrollX(page);
		int m = getCenteredOffset(page);
		int n = i + (k - m);
		return Math.max(
				Math.min((screenCenter - n) / (j * 1.0F), 1.0F), -1.0F);
	}

	protected int getViewWidth(View view)
	{
		return view.getMeasuredWidth();
	}

	View getPageView(int index)
	{
		return getChildAt(index);
	}

	/**
	 * startPageChange and endPageChange pair up through pageChangePending, so each hook fires once
	 * per change even when several paths start one.
	 */
	protected void startPageChange()
	{
		if (!this.pageChangePending)
		{
			this.pageChangePending = true;
			onPageChangeStarted();
		}
	}

	protected void snapToPage(int page, int velocity)
	{
		int i = Math.max(0, Math.min(page, getChildCount() - 1));
		int j = getMeasuredWidth() / 2;
		int k = getPageScrollX(i);
		int m = getCenteredOffset(i);
		int n = k - m - this.currentScrollX;
		// Slow releases get a fixed 550 ms scroll; faster ones get a duration scaled by eased
		// distance over speed.
		if (Math.abs(velocity) < this.swipeDistanceThreshold)
			scrollToPageWithDuration(i, 550);
		else
		{
			// With a half width of 360 and a half-screen distance (f1 0.5), f2 is 360. At velocity
			// 1000 with a 1500 floor, i3 = round(1000 * 360 / 1500) = 240 and i4 = min(960, 750) =
			// 750 ms; velocity 3000 gives 120 and 480 ms.
			float f1 = Math.min(1.0F, Math.abs(n) * 1.0F / (j * 2));
			float f2 = j + j * interpolateDistance(f1);
			int i1 = Math.abs(velocity);
			int i2 = Math.max(this.maxSnapVelocity, i1);
			int i3 = Math.round(1000.0F
					* Math.abs(f2 / i2));
			int i4 = Math.min(i3 * 4, 750);
			animateScrollTo(i, n, i4);
		}
	}

	protected void animateScrollTo(int page, int delta,
			int duration)
	{
		this.pendingPage = page;
		View focusedChild = getFocusedChild();
		// A focused child on the current page loses focus when the target is a different page.
		if ((focusedChild != null) && (page != this.currentPage)
				&& (focusedChild == getPageView(this.currentPage)))
			focusedChild.clearFocus();
		startPageChange();
		awakenScrollBars(duration);
		// A zero duration falls back to the pixel distance, so a 300 px move takes 300 ms.
		if (duration == 0)
			duration = Math.abs(delta);
		if (!this.scroller.isFinished())
			this.scroller.abortAnimation();
		int i = getScrollDuration(duration);
		// The scroll starts from currentScrollX, the unclamped position, so a scroll that began
		// past an edge animates back from there.
		this.scroller.startScroll(this.currentScrollX, 0, delta, 0, i);
		// The listener hears about the target as the animation starts; updateScrollAnimation
		// notifies it again when the scroll ends.
		notifyPageChanged(this.pendingPage);
		invalidate();
	}

	protected void determineDrag(MotionEvent event)
	{
		determineDragWithSlop(event, 1.0F);
	}

	protected void determineDragWithSlop(MotionEvent event,
			float touchSlopScale)
	{
		int i = 0;
		int j = event.findPointerIndex(this.activePointerId);
		if (j != -1)
		{
			float x = event.getX(j);
			float y = event.getY(j);
			int k = (int) Math.abs(x - this.lastTouchX);
			int m = (int) Math.abs(y - this.lastTouchY);
			int n = Math.round(touchSlopScale * this.touchSlop);
			int i1 = k > this.pagingTouchSlop ? 1 : 0;
			int i2 = k > n ? 1 : 0;
			int i3 = m > n ? 1 : 0;
			if ((i2 != 0) || (i1 != 0) || (i3 != 0))
			{
				// useHorizontalSlop is never changed here, so pagingTouchSlop decides. Vertical
				// travel past the scaled slop only opens this check and cannot start a drag on its
				// own.
				if (this.useHorizontalSlop)
					i = i1;
				else
					i = i2;
				if (i != 0)
				{
					// Entering the scrolling state resets touchRemainder and records the drag
					// start, so onTouchEvent's move handling continues from this point.
					this.touchState = 1;
					this.totalMotion = (this.totalMotion + Math
							.abs(this.lastTouchX - x));
					this.lastTouchX = x;
					this.touchRemainder = 0.0F;
					this.lastScrollX = getScrollX();
					this.lastTouchTime = ((float) System.nanoTime() / 1.0E+09F);
					startPageChange();
				}
			}
		}
	}

	// Finds the first and last child that overlap the visible area.
	protected void getVisiblePageRange(int[] range)
	{
		int i = getChildCount();
		if (i > 0)
		{
			int j = getMeasuredWidth();
			int k = i - 1;
			View view = getPageView(0);
			int m;
			// The first loop skips pages whose right edge, less right padding, ends left of the
			// scroll position; the last page is never skipped.
			for (m = 0; (m != k)
					&& (view.getX() + view.getWidth()
							- view.getPaddingRight() < getScrollX()); m++, view = getPageView(m))
			{
			}
			View nextView = getPageView(m + 1);
			int n;
			// The second loop extends the range while the next page's left edge, less left
			// padding, starts before the viewport's right edge.
			for (n = m; (n != k)
					&& (nextView.getX() - nextView.getPaddingLeft() < getScrollX() + j); n++, nextView = getPageView(n + 1))
			{
			}
			range[0] = Math.min(m, n);
			range[1] = Math.max(m, n);
		} else
		{
			// The -1 pair marks an empty pager; dispatchDraw then draws nothing.
			range[0] = -1;
			range[1] = -1;
		}
	}

	protected int getPageScrollX(int page)
	{
		// Assumes every page is as wide as the given one, so page 2 of 720 px pages starts at
		// 1440.
		return getViewWidth(getPageView(page)) * page;
	}

	protected void endPageChange()
	{
		if (this.pageChangePending)
		{
			this.pageChangePending = false;
			onPageChangeEnded();
		}
	}

	protected void scrollToPageWithDuration(int page, int duration)
	{
		int i = Math.max(0, Math.min(page, getPageCount() - 1));
		animateScrollTo(i, getPageScrollX(i) - getCenteredOffset(i) - this.currentScrollX, duration);
	}

	protected void onOtherTouch(MotionEvent event)
	{
	}

	protected boolean isPageVisible(View view)
	{
		// Before API 11 alpha is not read, so every page counts as visible.
		return Build.VERSION.SDK_INT < 11 || view.getAlpha() > 0.0F;
	}

	protected int getCenteredOffset(int page)
	{
		// Offset that centers a page narrower than the view; a full-width page with no padding
		// gives 0.
		return getPaddingLeft()
				+ (getMeasuredWidth() - getPageWidth(page)) / 2;
	}

	protected void onPageChangeStarted()
	{
	}

	@Override
	public void computeScroll()
	{
		updateScrollAnimation();
	}

	protected int getPageWidth(int page)
	{
		return getPageView(page).getMeasuredWidth();
	}

	protected void onPageChangeEnded()
	{
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Below API 11 children draw the default way, with no fading and no range culling.
		if (Build.VERSION.SDK_INT < 11)
		{
			super.dispatchDraw(canvas);
			return;
		}
		int i = getMeasuredWidth() / 2 + this.pageOffset;
		if (i != this.lastCenterOffset)
		{
			fadeAdjacentPages(i);
			this.lastCenterOffset = i;
		}
		int j = getChildCount();
		if (j > 0)
		{
			getVisiblePageRange(this.childRange);
			int k = this.childRange[0];
			int m = this.childRange[1];
			if ((k != -1) && (m != -1))
			{
				long l = getDrawingTime();
				canvas.save();
				int n = getScrollX();
				int i1 = getScrollY();
				int i2 = n + getRight() - getLeft();
				int i3 = i1 + getBottom() - getTop();
				canvas.clipRect(n, i1, i2, i3);
				// Children are drawn from last to first, only those in the visible range with
				// nonzero alpha, unless forceDrawAll is set.
				for (int i4 = j - 1; i4 >= 0; i4--)
				{
					View view = getPageView(i4);
					if (this.forceDrawAll || (k <= i4) && (i4 <= m)
							&& (isPageVisible(view)))
						drawChild(canvas, view, l);
				}
				this.forceDrawAll = false;
				canvas.restore();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// While blockTouch is set, the whole touch stream is refused, children included.
		if (blockTouch)
			return false;
		else
			return super.dispatchTouchEvent(ev);
	}

	public int getPageCount()
	{
		return getChildCount();
	}

	protected int getScrollDuration(int duration)
	{
		return duration;
	}

	/**
	 * Returns the page whose center is closest to the viewport center, or -1 when there are no
	 * children. With 720 px pages and scrollX 1000 the center is 1360; page 1's center at 1080 is
	 * 280 away and page 2's at 1800 is 440 away, so page 1 wins.
	 */
	int findNearestPage()
	{
		int i = 2147483647;
		int j = -1;
		int k = getScrollX() + getMeasuredWidth() / 2;
		int m = getChildCount();
		for (int n = 0; n < m; n++)
		{
			int i1 = getViewWidth(getPageView(n)) / 2;
			int i2 = getPageScrollX(n);
			int i3 = Math.abs(i1 + i2 - k);
			if (i3 < i)
			{
				j = n;
				i = i3;
			}
		}
		return j;
	}

	protected void notifyPageChanged(int pageIndex)
	{
		if (pageSwitchListener != null)
		{
			pageSwitchListener.onPageSwitched(getPageView(pageIndex), pageIndex);
		}
	}

	// Keeps the scroll position between 0 and the last page.
	protected int clampScroll(int newScrollX)
	{
		int i = 0;
		// maxScrollX comes from onMeasure: with three 720 px pages, -50 becomes 0 and 1500 becomes
		// 1440.
		boolean n = newScrollX < 0;
		boolean k = newScrollX > maxScrollX;
		if (n)
			i = 0;
		else if (k)
			i = maxScrollX;
		else
			i = newScrollX;
		return i;
	}

	protected void snapToCurrentPage()
	{
		scrollToPageWithDuration(findNearestPage(), 550);
	}

	protected void resetScrollPosition()
	{
		int i = 0;
		// A currentPage outside the child range falls back to position 0.
		if ((this.currentPage < 0) || (this.currentPage >= getPageCount()))
			i = 0;
		else
			i = getPageScrollX(this.currentPage) - getCenteredOffset(this.currentPage);
		scrollTo(i, 0);
		// The Scroller gets the same final X and is stopped, so computeScroll does not pull the
		// view back.
		this.scroller.setFinalX(i);
		this.scroller.forceFinished(true);
	}

	protected void fadeAdjacentPages(int screenCenter)
	{
		if (this.fadeAdjacentScreens)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				View view = getChildAt(i);
				if (view != null)
				{
					// Alpha is 1 for the centered page and falls to 0 one page width away.
					float f = 1.0F - Math.abs(scrollProgress(screenCenter, view, i));
					ViewUtils.setAlpha(view, f);
				}
			}
			invalidate();
		}
	}

	/**
	 * Called by computeScroll each frame. It returns true while it moved the view or committed a
	 * page, and false when idle.
	 */
	protected boolean updateScrollAnimation()
	{
		boolean bool = true;
		if (this.scroller.computeScrollOffset())
		{
			if ((getScrollX() != this.scroller.getCurrX())
					|| (getScrollY() != this.scroller.getCurrY()))
				scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			// Invalidating requests another frame, which calls computeScroll again until the
			// Scroller is done.
			invalidate();
		} else if (this.pendingPage != -1)
		{
			this.currentPage = Math.max(0, Math.min(
					this.pendingPage, getPageCount() - 1));
			this.pendingPage = -1;
			notifyPageChanged(this.currentPage);
			// endPageChange waits while a finger is still dragging.
			if (this.touchState == 0)
				endPageChange();
		} else
		{
			bool = false;
		}
		return bool;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean bool = true;
		addVelocityTracking(ev);
		if (getChildCount() <= 0)
			bool = super.onInterceptTouchEvent(ev);
		else
		{
			int action = ev.getAction();
			// A move during an active drag is intercepted at once, without running the switch.
			if ((action != MotionEvent.ACTION_MOVE) || (touchState != 1))
			{
				switch (action & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_MOVE:
				{
					if (activePointerId != -1)
					{
						determineDrag(ev);
						break;
					}
					// Without an active pointer the move is handled like a down event.
				}
				case MotionEvent.ACTION_DOWN:
				{
					final float x = ev.getX();
					final float y = ev.getY();
					downX = x;
					lastTouchX = x;
					lastTouchY = y;
					touchRemainder = 0.0F;
					totalMotion = 0.0F;
					activePointerId = ev.getPointerId(0);
					final int deltaX = Math.abs(scroller.getFinalX()
							- scroller.getCurrX());
					// A scroll within touchSlop of its target counts as finished and is stopped; a
					// farther one keeps the scrolling state so this touch catches the moving
					// pages.
					final boolean finishedScrolling = scroller.isFinished()
							|| deltaX < touchSlop;
					if (finishedScrolling)
					{
						touchState = 0;
						scroller.abortAnimation();
					} else
					{
						touchState = 1;
					}
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					touchState = 0;
					activePointerId = -1;
					recycleVelocityTracker();
					break;
				}
				case MotionEvent.ACTION_POINTER_UP:
				{
					handlePointerUp(ev);
					recycleVelocityTracker();
					break;
				}
				}
				// Children receive the event only while the state is resting.
				if (touchState == 0)
					bool = false;
			}
		}
		return bool;
	}

	@Override
	protected void onLayout(boolean changed, int left,
			int top, int right, int bottom)
	{
		int i = getChildCount();
		int j = 0;
		// Children sit side by side at their measured widths, starting from x 0; GONE children
		// (visibility 8) take no space.
		for (int k = 0; k < i; k++)
		{
			try
			{
				View view = getChildAt(k);
				if ((view != null)
						&& (view.getVisibility() != 8))
				{
					int m = view.getMeasuredWidth();
					view.forceLayout();
					int n = view.getMeasuredHeight();
					view.layout(j, 0, j + m, n);
					j += m;
				}
			} catch (NullPointerException e)
			{
				// A NullPointerException during layout ends the pass and is logged as a warning.
				Log.w("PagedView",
						" onLayout " + e.getMessage());
				break;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int i = View.MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int j = getChildCount();
		for (int k = 0; k < j; k++)
		{
			View view = getChildAt(k);
			// Each child is measured with the container's own specs, so all pages share its size.
			view.measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (j > 0)
		{
			// Three children at 720 px give maxScrollX = 2 * 720 = 1440.
			this.maxScrollX = ((j - 1) * i);
		} else
		{
			this.maxScrollX = 0;
		}
		// Every measure pass realigns the scroll to the current page.
		scrollTo(this.currentPage * i, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean bool = true;
		if (getChildCount() <= 0)
			bool = super.onTouchEvent(ev);
		else
		{
			addVelocityTracking(ev);
			switch (ev.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
			{
				// A touch stops any running animation where it stands.
				if (!scroller.isFinished())
				{
					scroller.abortAnimation();
				}
				float x = ev.getX();
				downX = x;
				lastTouchX = x;
				touchRemainder = 0.0f;
				totalMotion = 0.0f;
				activePointerId = ev.getPointerId(0);
				// If the intercept already set the scrolling state, this down starts the page
				// change.
				if (touchState == TOUCH_STATE_SCROLLING)
				{
					startPageChange();
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				if (touchState == TOUCH_STATE_SCROLLING)
				{
					int finalX;
					int pointerIndex = ev.findPointerIndex(activePointerId);
					float x = ev.getX(pointerIndex);
					VelocityTracker velocityTracker = this.velocityTracker;
					velocityTracker.computeCurrentVelocity(1000,
							maxFlingVelocity);
					int vScroll = (int) velocityTracker
							.getXVelocity(activePointerId);
					// deltaX is the net travel since the down event, positive when the finger
					// moved right.
					int deltaX = (int) (x - downX);
					int pageWidth = getViewWidth(getPageView(currentPage));
					boolean isSignificantMove = Math.abs(deltaX) > (pageWidth * 0.4f);
					float totalMotion = this.totalMotion;
					final float deltaMoveX = (lastTouchX + touchRemainder - x);
					this.totalMotion = totalMotion + Math.abs(deltaMoveX);
					// A fling needs more than 25 px of total travel and a speed above
					// flingVelocityThreshold.
					boolean isFling = (this.totalMotion > 25.0f)
							&& (Math.abs(vScroll) > flingVelocityThreshold);
					boolean isDeltaXLargeEnough = Math.abs(deltaX) > (pageWidth * 0.33f);
					boolean isVelocityDeltaXOppositeSigns = Math.signum(vScroll) != Math
							.signum(deltaX);
					boolean passedSlop;
					final boolean movedRight = deltaX < 0;
					final boolean movingRight = vScroll < 0;
					// passedSlop means a fling against a drag of over a third of a page, which
					// keeps the current page.
					passedSlop = isDeltaXLargeEnough
							&& isVelocityDeltaXOppositeSigns && isFling;
					// With 720 px pages, a 300 px rightward drag released slowly passes 40% (288)
					// and goes to the previous page. The same drag ending in a leftward fling at
					// -800 px/s, against a threshold of 500, meets passedSlop (300 > 237.6,
					// opposite signs) and stays put.
					if (((isSignificantMove && !movedRight && !isFling) || (isFling && !movingRight))
							&& currentPage > 0)
					{
						if (passedSlop)
						{
							finalX = currentPage;
						} else
						{
							finalX = currentPage - 1;
						}
						snapToPage(finalX, vScroll);
					} else if (((isSignificantMove && movedRight && !isFling) || (isFling && movingRight))
							&& currentPage < getChildCount() - 1)
					{
						if (passedSlop)
							finalX = currentPage;
						else
							finalX = currentPage + 1;
						snapToPage(finalX, vScroll);
					} else
					{
						// Anything weaker, or a move past the first or last page, returns to the
						// page nearest the current scroll.
						snapToCurrentPage();
					}

				} else
				{
					onOtherTouch(ev);
				}
				touchState = 0;
				activePointerId = -1;
				recycleVelocityTracker();
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (touchState == TOUCH_STATE_SCROLLING)
				{
					int pointerIndex = ev.findPointerIndex(activePointerId);
					float x = ev.getX(pointerIndex);
					// The fractional part of each move carries over in touchRemainder: a 2.6 px
					// move scrolls 2 px and keeps 0.6 for the next event.
					final float deltaMoveX = (lastTouchX + touchRemainder - x);
					totalMotion += Math.abs(deltaMoveX);
					// Sub-pixel moves leave lastTouchX unchanged, so they add up until they reach
					// a pixel.
					if (Math.abs(deltaMoveX) >= 1.0f)
					{
						lastScrollX += deltaMoveX;
						lastTouchTime = ((float) System.nanoTime() / 1.0E+09f);
						scrollBy((int) deltaMoveX, 0);
						lastTouchX = x;
						touchRemainder = deltaMoveX
								- (int) deltaMoveX;
					} else
					{
						awakenScrollBars();
					}
				} else
				{
					determineDrag(ev);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				if (touchState == TOUCH_STATE_SCROLLING)
				{
					// A cancelled drag returns to the nearest page instead of stopping between
					// pages.
					snapToCurrentPage();
				}
				touchState = TOUCH_STATE_REST;
				activePointerId = -1;
				recycleVelocityTracker();
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				handlePointerUp(ev);
				break;
			}
			default:
				break;
			}
		}
		return bool;
	}

	// Scrolls relative to the unclamped scroll position.
	@Override
	public void scrollBy(int x, int y)
	{
		scrollTo(this.currentScrollX + x, getScrollY() + y);
	}

	@Override
	public void scrollTo(int x, int y)
	{
		// The unclamped x is kept so an over-drag past an edge accumulates, while the view itself
		// stays within 0..maxScrollX.
		this.currentScrollX = x;
		this.pageOffset = clampScroll(x);
		super.scrollTo(this.pageOffset, y);
		lastScrollX = x;
		lastTouchTime = ((float) System.nanoTime() / 1.0E+09F);
	}

	public void setCurrentPage(int page)
	{
		// Jumps without animation to the clamped page; an empty pager only has its animation
		// stopped.
		if (!this.scroller.isFinished())
			this.scroller.abortAnimation();
		if (getChildCount() == 0)
			return;
		this.currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
		resetScrollPosition();
		notifyPageChanged(this.currentPage);
		invalidate();
	}

	public void setFadeInAdjacentScreens(boolean fade)
	{
		this.fadeAdjacentScreens = fade;
	}

	public void setPageSwitchListener(PageSwitchListener listener)
	{
		this.pageSwitchListener = listener;
		// A new listener is told the current page at once.
		if (this.pageSwitchListener != null)
		{
			int i = this.currentPage;
			View view = getPageView(i);
			listener.onPageSwitched(view, i);
		}
	}

	protected static final int TOUCH_STATE_REST = 0;
	protected static final int TOUCH_STATE_SCROLLING = 1;
}
