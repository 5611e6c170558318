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
  
  private ScrollListGestureListener(ScrollListView view)
  {
    this.listView = view;
  }
  
  private boolean isCannotHorizontalScroll()
  {
    return ScrollListView.getScrollCount(this.listView) > 4;
  }
  
  @Override
  public boolean onDown(MotionEvent event)
  {
    ScrollListView.setTouchConsumed(this.listView, false);
    IHScrollView touchedView = this.listView.findScrollViewAt(event.getX(), (int)event.getY(), null);
    IHScrollView touchTarget = null;
    if ((touchTarget != null) && ((touchTarget instanceof TouchGestureListener)))
    {
      ScrollListView.setTouchListener(this.listView, (TouchGestureListener)touchTarget);
      if (ScrollListView.getTouchListener(this.listView) != null) {
        ScrollListView.getTouchListener(this.listView).doTounchDown(event);
      }
    }
    else
    {
      ScrollListView.setTouchListener(this.listView, (TouchGestureListener)null);
    }
    if ((ScrollListView.getLastestHandler(this.listView) != null) && (!ScrollListView.getLastestHandler(this.listView).isCurrentStatusNormal()))
    {
      ScrollListView.setTouchConsumed(this.listView, true);
      if ((touchedView == null) || (!touchedView.equals(ScrollListView.getLastestHandler(this.listView))))
      {
        ScrollListView.getLastestHandler(this.listView).returnToNormal();
        Log.w("ScrollListView", "mLastestHandler != null && !mLastestHandler.isCurrentStatusNormal() returnToNormal");
        return true;
      }
      if (touchedView.getReturnInvalidArea().contains((int)event.getRawX(), (int)event.getRawY()))
      {
        ScrollListView.getLastestHandler(this.listView).returnToNormal();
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
  
  private void setLastestHandler(IHScrollView view)
  {
    if ((ScrollListView.getLastestHandler(this.listView) != null) && (view != ScrollListView.getLastestHandler(this.listView))) {
      ScrollListView.getLastestHandler(this.listView).returnToNormal();
    }
    ScrollListView.setLastestHandler(this.listView, view);
  }
  
  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
  {
    if (ScrollListView.getLastestScrollHandler(this.listView) != null) {
      ScrollListView.getLastestScrollHandler(this.listView).onFling(downEvent, moveEvent, velocityX, velocityY);
    }
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent event) {}
  
  @Override
  public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
  {
    boolean handled = true;
    if (!ScrollListView.isTouchConsumed(this.listView))
    {
      if (ScrollListView.isHasLastestScrollHandler(this.listView))
      {
        Log.w("ScrollListView", "onScroll mIsHasLastestScrollHandler is true");
      }
      else if (((ScrollListView.getLastestScrollHandler(this.listView) == null) && (Math.abs(2.0F * distanceY) > Math.abs(distanceX))) || (isCannotHorizontalScroll()))
      {
        // mostly vertical movement: leave the gesture to the list
        ScrollListView.handleVerticalScroll(this.listView);
        handled = false;
      }
      else
      {
        if (ScrollListView.getTouchListener(this.listView) != null) {
          ScrollListView.getTouchListener(this.listView).onScroll(downEvent, moveEvent, distanceX, distanceY);
        }
        if (ScrollListView.getLastestScrollHandler(this.listView) != null)
        {
          ScrollListView.getLastestScrollHandler(this.listView).onScroll(downEvent, moveEvent, distanceX, distanceY);
        }
        else
        {
          IHScrollView scrollView = this.listView.findScrollViewAt(downEvent.getX(), downEvent.getY(), null);
          if ((scrollView != null) && (scrollView.onScroll(downEvent, moveEvent, distanceX, distanceY)))
          {
            ScrollListView.setLastestScrollHandler(this.listView, scrollView);
            setLastestHandler(ScrollListView.getLastestScrollHandler(this.listView));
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
