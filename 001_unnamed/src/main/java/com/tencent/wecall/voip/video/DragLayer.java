/*
 * An abstract RelativeLayout in which a child view, returned by the subclass through getDragView,
 * can be dragged and then snapped toward a corner. Every touch event goes both through normal view
 * dispatch and to a DragController built in the constructor. onDragMove places the view by way of
 * moveDefaultView, which keeps it inside a drag rectangle, and onDragEnd starts snapToEdge, which
 * animates it to the nearer left or right side and to an upper or lower band. The position is held
 * only in the left and top margins of the drag view's layout params, so those params must be
 * MarginLayoutParams.
 */
package com.tencent.wecall.voip.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.DensityUtil;
import unnamed.DragController;
import unnamed.DragLayerCallback;
import unnamed.SnapAnimatorListener;
import unnamed.SnapUpdateListener;

@SuppressLint({"NewApi"})
public abstract class DragLayer
  extends RelativeLayout
{
  private static final boolean LOG_DEBUG = false;
  private static final int SNAP_DURATION = 300;
  // These dp values are converted to pixels once, when the class loads.
  protected static final int snapToEdge_horizontalDistance = DensityUtil.dip2px(12.0F);
  protected static final int snapToEdge_verticalDistanceDefault = DensityUtil.dip2px(12.0F);
  protected static final int snapToEdge_verticalMargin = DensityUtil.dip2px(4.0F);
  private static final String TAG = DragLayer.class.getSimpleName();
  private View bigView;
  // When true, getReallyEage returns the larger camera and voice offsets; when false, it returns
  // the default 12dp.
  private Boolean isShow = Boolean.valueOf(true);
  public DragController mDragController;
  // A right or bottom of zero or less is replaced by this layout's measured size on the next move,
  // and that replacement is written back into this rect.
  private Rect mDragEdge = new Rect();
  private DragController.DragCallback mDragCallback = new DragLayerCallback(this);
  // Used as the bottom offset while isShow is true; setVoiceHeight replaces it.
  private int VoiceViewHeight = DensityUtil.dip2px(96.0F);
  private int cameraHeight = DensityUtil.dip2px(40.0F);
  
  public DragLayer(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public DragLayer(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public DragLayer(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // The controller and its callback are set up here, so touch handling works as soon as the view
    // exists.
    this.mDragController = new DragController(getContext());
    this.mDragController.setDragCallback(this.mDragCallback);
  }
  
  protected abstract View getDragView();
  
  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }
  
  public DragController getDragController()
  {
    return this.mDragController;
  }
  
  public void setTouchListener(DragController.TouchListener paramTouchListener)
  {
    this.mDragController.setTouchListener(paramTouchListener);
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Children get the event first. The controller then sees every event whether or not a child
    // consumed it, but the return value comes only from normal dispatch.
    boolean bool = super.dispatchTouchEvent(paramMotionEvent);
    this.mDragController.dispatchTouch(paramMotionEvent);
    return bool;
  }
  
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    // The non-short-circuit | makes sure both the controller and the superclass see each event,
    // whatever the first one returns.
    return this.mDragController.onInterceptTouchEvent(paramMotionEvent) | super.onInterceptTouchEvent(paramMotionEvent);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // The controller handles the event and so does the superclass; the event counts as consumed if
    // either of them takes it.
    return this.mDragController.onTouchEvent(paramMotionEvent) | super.onTouchEvent(paramMotionEvent);
  }
  
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
  }
  
  // The values are copied, so later changes to the caller's Rect have no effect here. Null resets
  // the edge to all zeros.
  protected void setDragEdge(Rect paramRect)
  {
    if (paramRect == null)
    {
      this.mDragEdge.left = 0;
      this.mDragEdge.top = 0;
      this.mDragEdge.right = 0;
      this.mDragEdge.bottom = 0;
      return;
    }
    this.mDragEdge.left = paramRect.left;
    this.mDragEdge.top = paramRect.top;
    this.mDragEdge.right = paramRect.right;
    this.mDragEdge.bottom = paramRect.bottom;
  }
  
  protected void setBigView(View paramView)
  {
    this.bigView = paramView;
  }
  
  protected void isViewShow(Boolean paramBoolean)
  {
    this.isShow = paramBoolean;
  }
  
  protected void callSnapToEage()
  {
    snapToEdge();
  }
  
  protected void setVoiceHeight(int paramInt)
  {
    this.VoiceViewHeight = paramInt;
  }
  
  public void updateDragViewX(int paramInt)
  {
    View localView = getDragView();
    if (localView == null) {
      return;
    }
    // Only the left margin changes; requestLayout makes the new position appear on the next layout
    // pass.
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
    localMarginLayoutParams.leftMargin = paramInt;
    localView.setLayoutParams(localMarginLayoutParams);
    requestLayout();
  }
  
  public void updateDragViewY(int paramInt)
  {
    View localView = getDragView();
    if (localView == null) {
      return;
    }
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
    localMarginLayoutParams.topMargin = paramInt;
    localView.setLayoutParams(localMarginLayoutParams);
    requestLayout();
  }
  
  // The first two arguments are the point where the view's centre should go. Example: a 100x80
  // view centred at (60,50) gets margins 10,10; centred at (700,50) with edge right 720, its right
  // side would be 750, so leftMargin is clamped to 620.
  protected final void moveDefaultView(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    View localView = getDragView();
    if (localView == null) {
      return;
    }
    int i = localView.getMeasuredWidth();
    int j = localView.getMeasuredHeight();
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
    localMarginLayoutParams.leftMargin = (paramInt1 - i / 2);
    localMarginLayoutParams.topMargin = (paramInt2 - j / 2);
    // The parameters are reused to hold the view's proposed right and bottom edges.
    paramInt1 = localMarginLayoutParams.leftMargin + i;
    paramInt2 = localMarginLayoutParams.topMargin + j;
    if (this.mDragEdge.right <= 0) {
      this.mDragEdge.right = getMeasuredWidth();
    }
    if (this.mDragEdge.bottom <= 0) {
      this.mDragEdge.bottom = getMeasuredHeight();
    }
    // The left bound is checked first, so a view wider than the edge rect ends up against the left
    // side.
    if (localMarginLayoutParams.leftMargin < this.mDragEdge.left) {
      localMarginLayoutParams.leftMargin = this.mDragEdge.left;
    } else if (paramInt1 > this.mDragEdge.right) {
      localMarginLayoutParams.leftMargin = (this.mDragEdge.right - i);
    }
    if (localMarginLayoutParams.topMargin < this.mDragEdge.top) {
      localMarginLayoutParams.topMargin = this.mDragEdge.top;
    } else if (paramInt2 > this.mDragEdge.bottom) {
      localMarginLayoutParams.topMargin = (this.mDragEdge.bottom - j);
    }
    localView.setLayoutParams(localMarginLayoutParams);
    requestLayout();
  }
  
  public void onDragMove(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    moveDefaultView(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  public void onDragEnd()
  {
    snapToEdge();
  }
  
  // With isShow true, "top" gives 40dp+4dp = 44dp and any other string gives VoiceViewHeight-4dp
  // (92dp by default). With isShow false, both give 12dp.
  protected int getReallyEage(String paramString)
  {
    int i = snapToEdge_verticalDistanceDefault;
    if ("top".equals(paramString))
    {
      if (this.isShow.booleanValue()) {
        return this.cameraHeight + snapToEdge_verticalMargin;
      }
    }
    else {
      if (this.isShow.booleanValue()) {
        return this.VoiceViewHeight - snapToEdge_verticalMargin;
      }
    }
    return i;
  }
  
  protected void snapToEdge()
  {
    View localView = getDragView();
    if (localView == null) {
      return;
    }
    int i = localView.getMeasuredWidth();
    int j = localView.getMeasuredHeight();
    // A width of zero means the view has not been measured yet, so no target can be computed.
    if (i == 0) {
      return;
    }
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
    // Without a big view nothing is animated, because the lower target depends on its height.
    if ((this.bigView != null) && (localMarginLayoutParams != null))
    {
      int k = this.bigView.getMeasuredHeight();
      int m = PhoneBookUtils.getScreenWidth();
      // Left or right is decided from the view's centre against half the screen width. Example:
      // screen 1080, view width 200, leftMargin 700 gives a centre of 800, which is over 540, so
      // the target is 1080-200-12dp.
      int n = localMarginLayoutParams.leftMargin + i / 2;
      int i1 = localMarginLayoutParams.topMargin + j / 2;
      int i2;
      if (n > m / 2) {
        i2 = m - i - snapToEdge_horizontalDistance;
      } else {
        i2 = snapToEdge_horizontalDistance;
      }
      int i3;
      if (i1 < PhoneBookUtils.getScreenHeight() / 2) {
        i3 = getReallyEage("top");
      } else {
        // The lower target sets the view's bottom that far above the big view's bottom edge.
        i3 = k - getReallyEage("bottom") - j;
      }
      ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
      // The snap animation runs from 0 to 1 over 800 ms.
      localValueAnimator.setDuration(800L);
      // The update listener receives the animator, the live layout params and both targets; the
      // end listener receives both targets.
      localValueAnimator.addUpdateListener(new SnapUpdateListener(this, localValueAnimator, localMarginLayoutParams, i2, i3));
      localValueAnimator.addListener(new SnapAnimatorListener(this, i2, i3));
      localValueAnimator.start();
    }
  }
}
