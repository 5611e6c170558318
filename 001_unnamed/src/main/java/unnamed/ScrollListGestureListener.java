/*
 * Decides, for each gesture on a ScrollListView, whether a horizontally scrollable row or the list
 * itself handles the movement. onDown picks the row under the finger and may first return a row
 * left out of its normal state. onScroll gives mostly horizontal movement to a row and vertical
 * movement to the list, and onFling forwards to the row that took the scroll. All state is kept in
 * the list and reached through its static accessors.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.IHScrollView;
import com.tencent.pb.msg.view.ScrollListView;

public class ScrollListGestureListener
  implements GestureDetector.OnGestureListener
{
  final ScrollListView listView;
  
  public ScrollListGestureListener(ScrollListView view)
  {
    this.listView = view;
  }
  
  /**
   * True once the list's touch counter exceeds 4. From then on every onScroll is treated as
   * vertical, even when a row has taken the gesture.
   */
  private boolean isCannotHorizontalScroll()
  {
    return ScrollListView.getTouchCounter(this.listView) > 4;
  }
  
  @Override
  public boolean onDown(MotionEvent event)
  {
    ScrollListView.setScrollIntercepted(this.listView, false);
    IHScrollView touchedView = this.listView.findScrollViewAt(event.getX(), (int)event.getY(), null);
    IHScrollView touchTarget = touchedView;
    // A row that also implements OnScrollGestureListener becomes the touch listener and receives
    // the down event. Otherwise the listener is cleared, so it gets no scroll events.
    if ((touchTarget != null) && ((touchTarget instanceof OnScrollGestureListener)))
    {
      ScrollListView.setTouchListener(this.listView, (OnScrollGestureListener)touchTarget);
      if (ScrollListView.getTouchListener(this.listView) != null) {
        ScrollListView.getTouchListener(this.listView).doTounchDown(event);
      }
    }
    else
    {
      ScrollListView.setTouchListener(this.listView, (OnScrollGestureListener)null);
    }
    // A row still out of its normal state makes the list intercept this gesture, so onScroll
    // returns true without scrolling anything.
    if ((ScrollListView.getPendingScrollView(this.listView) != null) && (!ScrollListView.getPendingScrollView(this.listView).isCurrentStatusNormal()))
    {
      ScrollListView.setScrollIntercepted(this.listView, true);
      // Touching outside any row, or on a different row, only returns the open row to normal and
      // consumes the down.
      if ((touchedView == null) || (!touchedView.equals(ScrollListView.getPendingScrollView(this.listView))))
      {
        ScrollListView.getPendingScrollView(this.listView).returnToNormal();
        Log.w("ScrollListView", "mLastestHandler != null && !mLastestHandler.isCurrentStatusNormal() returnToNormal");
        return true;
      }
      // The area is tested with raw screen coordinates. A touch inside it on the open row also
      // returns that row to normal.
      if (touchedView.getReturnInvalidArea().contains((int)event.getRawX(), (int)event.getRawY()))
      {
        ScrollListView.getPendingScrollView(this.listView).returnToNormal();
        Log.w("ScrollListView", "mLastestHandler != null && !mLastestHandler.isCurrentStatusNormal() returnToNormal");
        return true;
      }
    }
    if (touchedView != null)
    {
      setLastestHandler(touchedView);
      touchedView.doTounchDown(event);
    }
    return false;
  }
  
  /**
   * Makes the given row the pending one, first returning the previous pending row to normal if it
   * is a different object.
   */
  private void setLastestHandler(IHScrollView view)
  {
    if ((ScrollListView.getPendingScrollView(this.listView) != null) && (view != ScrollListView.getPendingScrollView(this.listView))) {
      ScrollListView.getPendingScrollView(this.listView).returnToNormal();
    }
    ScrollListView.setPendingScrollView(this.listView, view);
  }
  
  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
  {
    // Only the row stored as touched by onScroll receives the fling, and the result is always
    // false.
    if (ScrollListView.getTouchedScrollView(this.listView) != null) {
      ScrollListView.getTouchedScrollView(this.listView).onFling(downEvent, moveEvent, velocityX, velocityY);
    }
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent event) {}
  
  @Override
  public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
  {
    boolean handled = true;
    if (!ScrollListView.isScrollIntercepted(this.listView))
    {
      if (ScrollListView.isVerticalScrollDisabled(this.listView))
      {
        Log.w("ScrollListView", "onScroll mIsHasLastestScrollHandler is true");
      }
      else if (((ScrollListView.getTouchedScrollView(this.listView) == null) && (Math.abs(2.0F * distanceY) > Math.abs(distanceX))) || (isCannotHorizontalScroll()))
      {
        // mostly vertical movement: leave the gesture to the list
        ScrollListView.incrementTouchCounter(this.listView);
        // With no row taken, distanceX 10 and distanceY 6 give 12 > 10 and land here. DistanceY 4
        // gives 8 < 10 and takes the row path instead.
        handled = false;
      }
      else
      {
        if (ScrollListView.getTouchListener(this.listView) != null) {
          ScrollListView.getTouchListener(this.listView).onScroll(downEvent, moveEvent, distanceX, distanceY);
        }
        if (ScrollListView.getTouchedScrollView(this.listView) != null)
        {
          ScrollListView.getTouchedScrollView(this.listView).onScroll(downEvent, moveEvent, distanceX, distanceY);
        }
        else
        {
          IHScrollView scrollView = this.listView.findScrollViewAt(downEvent.getX(), downEvent.getY(), null);
          // A row found at the down point keeps the gesture only if its onScroll returns true. It
          // then becomes both the touched and the pending row; otherwise the list gets the
          // movement.
          if ((scrollView != null) && (scrollView.onScroll(downEvent, moveEvent, distanceX, distanceY)))
          {
            ScrollListView.setTouchedScrollView(this.listView, scrollView);
            setLastestHandler(ScrollListView.getTouchedScrollView(this.listView));
          }
          else
          {
            handled = false;
          }
        }
      }
    }
    return handled;
  }
  
  @Override
  public void onShowPress(MotionEvent event) {}
  
  @Override
  public boolean onSingleTapUp(MotionEvent event)
  {
    return false;
  }
}
