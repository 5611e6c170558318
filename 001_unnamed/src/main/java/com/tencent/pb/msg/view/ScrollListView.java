/*
 * Routes touches on a list either to a horizontally scrolling view inside the touched row or to
 * the list itself. Every event passes through dispatchTouchEvent, which feeds a gesture detector
 * and a velocity tracker. When the detector claims an event, it is rewritten as a cancel before
 * the list sees it. On release, the row's scroll view gets the horizontal fling speed, the touch
 * listener is told, and per-touch state is cleared. Static accessors expose that state to code
 * outside the instance, and findScrollViewAt locates the scroll view under a point.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.view.ContactScrollListView;

import unnamed.OnScrollGestureListener;
import unnamed.ScrollListGestureListener;

/**
 * List whose rows may hold a horizontally scrolling IHScrollView. A gesture detector decides
 * whether a touch goes to that row view or to the list. Rows that are ScrollHandlerHosts (the
 * contact rows) swipe to dial as in a ContactScrollListView.
 */
public class ScrollListView extends ContactScrollListView
{
  /**
   * Per-touch count, zeroed together with touchedScrollView at the end of each up or cancel.
   */
  private int touchCounter = 0;
  private GestureDetector gestureDetector;
  private boolean horizontalScrollDisabled = false;
  private OnScrollGestureListener touchListener;
  private IHScrollView touchedScrollView;
  /**
   * Unlike touchedScrollView, this survives across touches. returnToNormal and isScrollStatusRight
   * act on it until clearPendingScrollView drops it.
   */
  private IHScrollView pendingScrollView;
  /**
   * Obtained lazily on the first dispatched event and recycled when a gesture ends, so it is null
   * between gestures.
   */
  private VelocityTracker velocityTracker;
  private boolean verticalScrollDisabled = false;
  private boolean scrollIntercepted;

  public ScrollListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The detector's listener is handed this view. Its verdict in dispatchTouchEvent decides
    // whether the list sees the real event or a cancel.
    this.gestureDetector = new GestureDetector(context, new ScrollListGestureListener(this));
  }

  public static int getTouchCounter(ScrollListView view)
  {
    return view.touchCounter;
  }

  public static OnScrollGestureListener setTouchListener(ScrollListView view, OnScrollGestureListener listener)
  {
    view.touchListener = listener;
    return listener;
  }

  public static IHScrollView setPendingScrollView(ScrollListView view, IHScrollView scrollView)
  {
    view.pendingScrollView = scrollView;
    return scrollView;
  }

  public static boolean setScrollIntercepted(ScrollListView view, boolean intercepted)
  {
    view.scrollIntercepted = intercepted;
    return intercepted;
  }

  public static OnScrollGestureListener getTouchListener(ScrollListView view)
  {
    return view.touchListener;
  }

  public static IHScrollView setTouchedScrollView(ScrollListView view, IHScrollView scrollView)
  {
    view.touchedScrollView = scrollView;
    return scrollView;
  }

  public static IHScrollView getPendingScrollView(ScrollListView view)
  {
    return view.pendingScrollView;
  }

  public static boolean isVerticalScrollDisabled(ScrollListView view)
  {
    return view.verticalScrollDisabled;
  }

  public static boolean isScrollIntercepted(ScrollListView view)
  {
    return view.scrollIntercepted;
  }

  public static IHScrollView getTouchedScrollView(ScrollListView view)
  {
    return view.touchedScrollView;
  }

  // Returns the counter before incrementing it
  public static int incrementTouchCounter(ScrollListView view)
  {
    return view.touchCounter++;
  }

  private void resetTouchState()
  {
    this.touchedScrollView = null;
    this.touchCounter = 0;
  }

  public IHScrollView findScrollViewAt(float x, float y, View view)
  {
    // pointToPosition gives -1 when no row is hit. That is below any header count, so misses and
    // header rows both return null.
    int position = pointToPosition((int)x, (int)y);
    if (position < getHeaderViewsCount())
      return null;
    // Child indexes count only visible rows, hence the offset by the first visible position.
    View localObject = getChildAt(position - getFirstVisiblePosition());
    if ((localObject instanceof ViewGroup)) {
    	// Expected nesting is row, then a wrapping ViewGroup, then the IHScrollView among that
    	// wrapper's direct children; the first match wins.
    	localObject = ((ViewGroup)localObject).getChildAt(0);
    	
    	if (localObject == null || !(localObject instanceof ViewGroup)) {
    	    return null;
    	}

        ViewGroup localViewGroup = (ViewGroup)localObject;
        int i = 0;
        int j = localViewGroup.getChildCount();
        while (i < j) {
          localObject = localViewGroup.getChildAt(i);
          if ((localObject != null) && ((localObject instanceof IHScrollView))) {
            return (IHScrollView)localObject;
          }
          i++;
        }
    }
    return null;
  }

  public void returnToNormal()
  {
	  // Failures from the scroll view are logged, not thrown, so this can be called whether or not
	  // a pending view is in a usable state.
	  try
	  {
	    if (this.pendingScrollView != null) {
	        this.pendingScrollView.returnToNormal();
	      }
	  }
	  catch(Exception e)
	  {
		  Log.w("ScrollListView", e);
	  }
  }
  
  public boolean isScrollStatusRight()
  {
	  // Stays false when there is no pending view or the query throws.
	  boolean result = false;
	  try
	  {
	      if (this.pendingScrollView != null) {
	          result = this.pendingScrollView.isCurrentStatusRight();
	        }
	  }
	  catch(Exception e)
	  {
		  Log.w("ScrollListView", e);
	  }

	  return result;
  }
  
  public void clearPendingScrollView() {
		if (this.pendingScrollView != null) { 
			this.pendingScrollView = null;
		}
	}
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    boolean bool = false;
    if (this.horizontalScrollDisabled)
    {
      bool = super.dispatchTouchEvent(event);
    }
    else {
	    if (this.velocityTracker == null) {
	        this.velocityTracker = VelocityTracker.obtain();
	      }
	      this.velocityTracker.addMovement(event);
	      // Saved before the event may be rewritten to ACTION_CANCEL below.
	      int action = event.getAction();
	      bool = this.gestureDetector.onTouchEvent(event);
	      // Action 3 is ACTION_CANCEL, so children and the list see the claimed gesture end
	      // instead of acting on it.
	      if (bool)
	        event.setAction(3);
	      else if (event.getAction() == 1)
	      {
	    	  VelocityTracker tracker = this.velocityTracker;
	    	  // A unit of 1000 gives pixels per second; for example, 0.6 px/ms horizontally
	    	  // reaches doTouchUp as 600.
	    	  tracker.computeCurrentVelocity(1000);
	    	  int velocityX = (int)tracker.getXVelocity();
            
	          if (this.touchedScrollView != null) 
	          {
	            this.touchedScrollView.doTouchUp(event, velocityX);
	          }
            
	          if (this.touchListener != null) {
	            this.touchListener.onTouchUp(event);
	          }
            
	          resetTouchState();
	          if (this.velocityTracker != null)
	          {
	        	  this.velocityTracker.recycle();
	        	  this.velocityTracker = null;
	          }
	      
	      }
	      // Catches the up the detector claimed. It was rewritten to cancel and skipped the branch
	      // above, so with action 1 and bool true the state and tracker are cleared here instead.
	      if ((bool && action == 1) || action == 3)
	      {
	          resetTouchState();
	          if (this.velocityTracker != null)
	          {
	        	  this.velocityTracker.recycle();
	        	  this.velocityTracker = null;
	          }
	      }
	      try
			{
		      // The event is always passed on, even as a cancel. An exception from the list is
		      // logged and the detector's result kept.
		      bool |= super.dispatchTouchEvent(event);
			}
      catch(Exception e)
			{
	    	  Log.d("ScrollListView", e);
			}
    	}
	    
	    return bool;
  }

  public void setHorizontalScrollEnable(boolean enabled)
  {
    boolean disabled = !enabled;
    setSwipeEnabled(enabled);
    // Only a real change notifies. Disabling ends any current gesture with onTouchUp(null), so the
    // listener must accept null.
    if (disabled != this.horizontalScrollDisabled)
    {
      this.horizontalScrollDisabled = disabled;
      if ((this.horizontalScrollDisabled) && (this.touchListener != null))
        this.touchListener.onTouchUp(null);
    }
  }

  public void setVerticalScrollEnable(boolean enabled)
  {
    this.verticalScrollDisabled = !enabled;
  }
}
