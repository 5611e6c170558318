/*
 * An OpenGlView subclass used as a floating video window. setViewSize sizes it, places it near the
 * top-right using margins from dimension resources, works out the largest left and top positions
 * from the screen size, and installs a VideoTouchListener built with this view. The static get and
 * set methods open up the private touch-down point, last point, last touch time, position limits
 * and click listener to code outside the class; each setter returns the value it stored.
 */
package com.tencent.wecall.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import unnamed.VideoTouchListener;

public class MovableVideoView
  extends OpenGlView
{
  public static int windowTypeConstant = 1004;
  int dragMargin;
  private float downX;
  private float downY;
  int halfHeight;
  int halfWidth;
  int height;
  final int largeHeightDp;
  final int largeWidthDp;
  private long lastTouchTime;
  private float lastX;
  private float lastY;
  private int maxLeftX;
  private int maxTopY;
  int mWidth;
  /**
   * Kept here rather than on the view itself; getClickListener is the only way to read it.
   */
  private View.OnClickListener mOnClickListener;
  private int screenHeight = 0;
  private int screenWidth = 0;
  final int smallHeightDp;
  final int smallWidthDp;
  
  // Static accessors for the drag state of a view.
  public static float getLastX(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.lastX;
  }
  
  public static float setLastX(MovableVideoView paramMovableVideoView, float paramFloat)
  {
    paramMovableVideoView.lastX = paramFloat;
    return paramFloat;
  }
  
  public static long setLastTouchTime(MovableVideoView paramMovableVideoView, long paramLong)
  {
    paramMovableVideoView.lastTouchTime = paramLong;
    return paramLong;
  }
  
  public static float getLastY(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.lastY;
  }
  
  public static float setLastY(MovableVideoView paramMovableVideoView, float paramFloat)
  {
    paramMovableVideoView.lastY = paramFloat;
    return paramFloat;
  }
  
  public static float getDownX(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.downX;
  }
  
  public static float setDownX(MovableVideoView paramMovableVideoView, float paramFloat)
  {
    paramMovableVideoView.downX = paramFloat;
    return paramFloat;
  }
  
  public static float getDownY(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.downY;
  }
  
  public static float setDownY(MovableVideoView paramMovableVideoView, float paramFloat)
  {
    paramMovableVideoView.downY = paramFloat;
    return paramFloat;
  }
  
  public static int getMaxLeftX(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.maxLeftX;
  }
  
  public static int getMaxTopY(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.maxTopY;
  }
  
  public static long getLastTouchTime(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.lastTouchTime;
  }
  
  public static View.OnClickListener getClickListener(MovableVideoView paramMovableVideoView)
  {
    return paramMovableVideoView.mOnClickListener;
  }
  
  /**
   * Both constructors set the same defaults: a 320x240 size, limits 480 and 800, and a drag margin
   * of 4. These hold until setViewSize runs.
   */
  public MovableVideoView(Context paramContext)
  {
    super(paramContext);
    this.smallWidthDp = 72;
    this.largeWidthDp = 96;
    this.smallHeightDp = 92;
    this.largeHeightDp = 116;
    this.mWidth = 320;
    this.height = 240;
    this.halfWidth = (this.mWidth / 2);
    this.halfHeight = (this.height / 2);
    this.dragMargin = 4;
    this.maxTopY = 800;
    this.maxLeftX = 480;
  }
  
  public MovableVideoView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.smallWidthDp = 72;
    this.largeWidthDp = 96;
    this.smallHeightDp = 92;
    this.largeHeightDp = 116;
    this.mWidth = 320;
    this.height = 240;
    this.halfWidth = (this.mWidth / 2);
    this.halfHeight = (this.height / 2);
    this.dragMargin = 4;
    this.maxTopY = 800;
    this.maxLeftX = 480;
  }
  
  public void setViewSize(int paramInt1, int paramInt2)
  {
    this.mWidth = paramInt1;
    this.height = paramInt2;
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    WindowManager localWindowManager = (WindowManager)getContext().getSystemService("window");
    // The screen size is read only on the first call and reused by every later call.
    if (this.screenWidth == 0)
    {
      this.screenWidth = localWindowManager.getDefaultDisplay().getWidth();
      this.screenHeight = localWindowManager.getDefaultDisplay().getHeight();
    }
    paramInt1 = getResources().getDimensionPixelSize(2131100280);
    paramInt2 = getResources().getDimensionPixelSize(2131100279);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.mWidth, this.height);
    localLayoutParams.topMargin = paramInt1;
    // Pins the right side at a fixed inset. Example: screen width 1080, view width 320, inset 30
    // gives leftMargin 730.
    localLayoutParams.leftMargin = (this.screenWidth - this.mWidth - paramInt2);
    setLayoutParams(localLayoutParams);
    // The largest top and left positions that keep the view on screen. Example: screen height
    // 1920, view height 240 gives maxTopY 1680.
    this.maxTopY = (this.screenHeight - this.height);
    this.maxLeftX = (this.screenWidth - this.mWidth);
    localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
    // Scales the base dragMargin of 4 by density*2/3. With density 3, the initial 4 becomes 8.
    this.dragMargin = ((int)(4 * localDisplayMetrics.density * 2.0F / 3.0F));
    // Each call installs a new touch listener, replacing the one before.
    setOnTouchListener(new VideoTouchListener(this));
  }
  
  /**
   * Writes the private mWindowType field of SurfaceView through reflection; if that fails, the
   * stack trace is printed and the type stays as it was.
   */
  public void setViewType(int paramInt)
  {
    try
    {
      Field localField = SurfaceView.class.getDeclaredField("mWindowType");
      localField.setAccessible(true);
      localField.set(this, Integer.valueOf(paramInt));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Overrides the superclass method without calling it, so the listener is only stored and is
   * never registered on the view.
   */
  public void setOnClickListener(View.OnClickListener paramOnClickListener)
  {
    this.mOnClickListener = paramOnClickListener;
  }
}
