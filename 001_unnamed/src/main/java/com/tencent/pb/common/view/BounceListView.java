/*
 * List view that, while scrolled to its top, routes touches through a gesture detector so the
 * content can be pulled past the top and then bounced back, with a three-state background drawable
 * reflecting the pull. The gesture listener and the bounce runner reach private state through the
 * static accessors. overScrollOffset holds the current pull as a scroll position, which
 * applyOverScrollOffset clamps to minScroll. onLayout must run before a pull, because minScroll,
 * scaleFactor and threshold all derive from the height it lays out.
 */
package com.tencent.pb.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.BounceRunner;
import unnamed.ListBackgroundDrawable;
import unnamed.ScrollHeaderStateListener;
import unnamed.ScrollViewStateListener;
import unnamed.TouchGestureListener;

/***
 * 支持bounce的ListView
 */
public class BounceListView extends SuperListView {
/**
 * Pull distance in pixels that switches the header listener state and the background state. The
 * default 35 is replaced in the constructor by a dimension resource.
 */
private int pullDistance = 35;
private boolean bouncing = false;
private float scaleFactor;
private int threshold;
private boolean releasePending = false;
private boolean addTouchDown = true;
private int minScroll;
private int overScrollOffset;
private ListBackgroundDrawable backgroundDrawable;
private GestureDetector gestureDetector;
private ScrollViewStateListener scrollListViewStateListener = null;
private ScrollHeaderStateListener scrollListHeaderStateListener = null;
private BounceRunner bounceRunner = new BounceRunner(this, null);
private boolean searchState = false;
/**
 * When true, the next event after a detector-consumed gesture may be resent to the list as
 * ACTION_DOWN; see dispatchTouchEvent.
 */
private boolean touchDownSent = true;

// Accessors used by the gesture listener and bounce runner.
public static int getOverScrollOffset(BounceListView view){
  return view.overScrollOffset;
}

public static int setOverScrollDelta(BounceListView view, int delta){
  view.overScrollDelta = delta;
  return delta;
}

public static void requestBackgroundUpdate(BounceListView view, boolean paramBoolean, int paramInt){
  view.updateBackground(paramBoolean, paramInt);
}

public static boolean setReleasePending(BounceListView view, boolean pending){
  view.releasePending = pending;
  return pending;
}

public static int getMinScroll(BounceListView view){
  return view.minScroll;
}

public static int addOverScrollOffset(BounceListView view, int delta){
  return view.overScrollOffset += delta;
}

public static boolean setBouncing(BounceListView view, boolean value){
  view.bouncing = value;
  return value;
}

public static int getThreshold(BounceListView view){
  return view.threshold;
}

public static float getScaleFactor(BounceListView view){
  return view.scaleFactor;
}

public static void scrollToOverScrollOffset(BounceListView view){
  view.applyOverScrollOffset();
}

private void trackTouchMove(MotionEvent paramMotionEvent){
  // Only ACTION_MOVE (2) events are reported, and only with a listener set. A move under 2 px
  // either way, e.g. 1.5 px, reports state 0; a 3 px move reports 1. lastTouchY is updated on each
  // reported move, so the delta is measured per event.
  if ((scrollListViewStateListener == null) || (paramMotionEvent.getAction() != 2)){
	 return;
	}
	float f = paramMotionEvent.getY() - lastTouchY;
	int i;
	if ((f < 2.0F) && (f > -2.0F)){
	 i = 0;
	}
	else{
		i = 1;
	}
	scrollListViewStateListener.onScrollState(i);
	lastTouchY = paramMotionEvent.getY();
}

/**
 * Picks background state 0, 1 or 2. When every adapter item already has a child view, the pull
 * flag is ignored. With the flag set, the state is 2 while paramInt is below pullDistance and 1 at
 * or beyond it; without the flag, it is 2 whenever overScrollOffset is non-zero, else 0. Example
 * with pullDistance 35: flag true and paramInt 20 give state 2. Without an adapter nothing
 * happens, the header callback included.
 */
private void updateBackground(boolean paramBoolean, int paramInt){
  int i = 0;
  if (getAdapter() == null){
    return;
  }
  if (getChildCount() >= getAdapter().getCount()){
	paramBoolean = false;
  }
	if (scrollListHeaderStateListener != null) {
		if (paramInt >= pullDistance) {
			scrollListHeaderStateListener.onHeaderState(1);
		} else {
			scrollListHeaderStateListener.onHeaderState(0);
		}
	}
	if (paramBoolean) {
		i = paramInt < pullDistance ? 2 : 1;
	} else if (overScrollOffset != 0) {
		i = 2;
	}
	backgroundDrawable.setState(i);
}
private float lastTouchY;

// Keeps the offset from going past the minimum and scrolls to it.
private void applyOverScrollOffset(){
  if (overScrollOffset < minScroll) {
    overScrollOffset = minScroll;
  }
  scrollTo(0, overScrollOffset);
}

  public boolean isBounceEnabled()
  {
    return true;
  }
  
  /**
   * Acts only on a negative offset when no bounce is running. The runner gets the positive
   * distance, e.g. offset -120 gives 120. bouncing then stays true until it is reset through
   * setBouncing.
   */
  public void startBounceBack()
  {
    if ((overScrollOffset < 0) && (!bouncing))
    {
      bounceRunner.start(new DecelerateInterpolator(), -overScrollOffset);
      bouncing = true;
    }
  }

  @SuppressLint({"NewApi"})
  public BounceListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    gestureDetector = new GestureDetector(new TouchGestureListener(this, null));
    Drawable[] drawableList = new Drawable[3];
    drawableList[0] = new ColorDrawable(-789517);
    drawableList[1] = new ColorDrawable(-789517);
    drawableList[2] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.list_bg);
    backgroundDrawable = new ListBackgroundDrawable(drawableList);
    setBackgroundDrawable(backgroundDrawable);
    
    pullDistance = (int)PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(R.dimen.bounce_list_header_height);
    // From API 9 on, the platform's own over-scroll effect is turned off (2, OVER_SCROLL_NEVER).
    if (PhoneBookUtils.getSdkVersion() >= 9)
      setOverScrollMode(2);
  }
  
  @Override
  protected int computeVerticalScrollExtent()
  {
    return super.computeVerticalScrollExtent();
  }
  
  @Override
  protected int computeVerticalScrollOffset()
  {
    return super.computeVerticalScrollOffset();
  }
  
  @Override
  protected int computeVerticalScrollRange()
  {
    return super.computeVerticalScrollRange();
  }
  
  private int overScrollDelta = 0;
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
        // bool1 becomes the return value; bool2 tells updateBackground whether the pull handling
        // took this event.
        boolean bool1 = true;
        boolean bool2 = false;
        // While a bounce runs, every event is swallowed: it is not dispatched to the list, and
        // true is returned.
        if (!bouncing){
    	    // The gesture detector sees events only when the first item's top sits exactly at 0.
    	    // Away from the top, moves are only reported to the scroll-state listener.
    	    if ((getFirstVisiblePosition() == 0) && (getChildCount() > 0)) {
    	      if ((getChildAt(0).getTop() == 0) && (gestureDetector != null))
    	      {
    	        bool1 = gestureDetector.onTouchEvent(paramMotionEvent);
    	      // Lifting the finger (ACTION_UP) while a release is pending starts the bounce and
    	      // turns the event into ACTION_CANCEL (3), so the list aborts its own handling of the
    	      // gesture.
    	      if ((releasePending) && (paramMotionEvent.getAction() == 1))
    	      {
    	        startBounceBack();
    	        paramMotionEvent.setAction(3);
    	        releasePending = false;
    	        invalidate();
    	        bool2 = true;
    	      }
    	      else if (bool1)
    	      {
    	        // A gesture the detector consumed is cancelled for the list. touchDownSent is
    	        // armed so that, once overScrollDelta is positive, the next event is resent as
    	        // ACTION_DOWN (0) and the list starts a fresh gesture.
    	        paramMotionEvent.setAction(3);
    	        touchDownSent = true;
    	        invalidate();
    	        bool2 = true;
    	      }
    	      else if (this.overScrollDelta > 0){
	        	if (touchDownSent){
				  paramMotionEvent.setAction(0);
				  touchDownSent = false;
	        	}
   	        }
    	      else if (releasePending)
    	      {
    	        paramMotionEvent.setAction(3);
    	        bool2 = true;
    	      }
    	      else if (paramMotionEvent.getAction() == 0)
    	        touchDownSent = false;
    	      }
    	      else
    	      {
    	        bool1 = false;
    	      }
        	}else{
          this.trackTouchMove(paramMotionEvent);
	        	
	          bool1 = false;
    	    }
    	  // Runs for every event outside a bounce, with the current offset as the pull amount.
    	  this.updateBackground(bool2, this.overScrollOffset);
    	  try
    	  {
    	    // Exceptions from the list's own dispatch are printed and ignored; its result is ORed
    	    // into the return value.
    	    bool1 |= super.dispatchTouchEvent(paramMotionEvent);
    	  }
    	  catch(Exception e){
    	    e.printStackTrace();
    	  }
        }
	  return bool1;
  }
  
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    try{
     
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        // Example: a height of 800 gives minScroll -200, scaleFactor 1 / -200 = -0.005 and
        // threshold (3 × -200) >> 2 = -150. A height of 0 gives minScroll 0 and leaves scaleFactor
        // at its previous value. An exception from layout is swallowed and skips these updates.
        this.minScroll = ((int)(-0.25D * getHeight()));
        if (this.minScroll != 0)
          this.scaleFactor = (1.0F / this.minScroll);
        this.threshold = (3 * this.minScroll >> 2);
     
    } catch (Exception e) { }
  }
  


 
  public void setADDTouchDown(boolean paramBoolean){
    this.addTouchDown = paramBoolean;
  }
  
  /**
   * A null or empty array is ignored and the current background is kept.
   */
  public void setDrawableList(Drawable[] paramArrayOfDrawable){
    if ((paramArrayOfDrawable != null) && (paramArrayOfDrawable.length >= 1))
    {
      backgroundDrawable = new ListBackgroundDrawable(paramArrayOfDrawable);
      setBackgroundDrawable(backgroundDrawable);
    }
  }
  
  public void setScrollListHeaderStateListener(ScrollHeaderStateListener paramScrollHeaderStateListener)
  {
    scrollListHeaderStateListener = paramScrollHeaderStateListener;
  }
  
  public void setScrollListViewStateListener(ScrollViewStateListener paramScrollViewStateListener)
  {
    scrollListViewStateListener = paramScrollViewStateListener;
  }
  
  public void setSearchState(boolean paramBoolean)
  {
    searchState = paramBoolean;
  }
}
