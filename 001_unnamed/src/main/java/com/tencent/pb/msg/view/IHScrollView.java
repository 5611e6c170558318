/*
 * Contract for a horizontally scrolling view driven from outside. Callers register page-change and
 * toggle listeners, forward touch down and up events and fling and scroll gestures, and ask
 * whether the view is in its normal or its right state. They can also return it to normal, reset
 * it or cancel its animation.
 */
package com.tencent.pb.msg.view;

import android.graphics.Rect;
import android.view.MotionEvent;

import unnamed.OnPageChangeListener;
import unnamed.OnTroggleListener;

public interface IHScrollView
{
  public abstract void setPageChangeListener(OnPageChangeListener paramPageChangeListener3);

  public abstract void setTroggleListener(OnTroggleListener paramToggleListener);

  public abstract boolean doTounchDown(MotionEvent paramMotionEvent);

  public abstract boolean doTouchUp(MotionEvent paramMotionEvent, int paramInt);

  public abstract Rect getReturnInvalidArea();

  public abstract void returnToNormal();

  public abstract boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);

  public abstract boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);

  public abstract boolean isCurrentStatusNormal();

  public abstract boolean isCurrentStatusRight();

  public abstract void resetView();

  public abstract void cancelAnim();
}
