/*
 * A GLSurfaceView that picks its GL ES version and EGL setup when it is built and passes surface
 * events on to a renderer held by a weak reference. Each constructor sets glVersion and
 * translucent before calling setupSurfaceAndEgl, because that method branches on both. A separate
 * visibility field is stored and read through its own accessors and has no effect on the real view
 * visibility. Click listeners can be blocked, and enabling media-overlay Z order also changes the
 * window flags.
 */
package com.tencent.wecall.voip.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.mm.plugin.voip.video.OpenGlRender;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

import java.lang.ref.WeakReference;

import unnamed.EglConfigChooser;
import unnamed.EglContextFactory;
import unnamed.ResourceIds;

public class OpenGlView
  extends GLSurfaceView
{
  private static String TAG = "OpenGlView";
  private boolean clickDisabled = false;
  public int glVersion = 1;
  public boolean overlayEnabled = false;
  /**
   * A weak reference, so this view does not keep the renderer alive; the callbacks skip the
   * renderer once it has been collected.
   */
  WeakReference<OpenGlRender> renderRef;
  public boolean renderRequested = false;
  public boolean autoRender = true;
  private boolean translucent = false;
  /**
   * Starts at 8 (View.GONE); isOpenGlViewHidden is true for any value other than 0 (View.VISIBLE).
   */
  private int visibility = 8;
  
  public OpenGlView(Context paramContext)
  {
    super(paramContext);
    this.glVersion = OpenGlRender.getGLVersion();
    setupSurfaceAndEgl(false, 0, 0);
  }
  
  public OpenGlView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.Styleable.OpenGlView);
    // Styled attribute index 1 is the GL version. If it is missing (-1) or not positive, the
    // version comes from OpenGlRender instead.
    this.glVersion = localTypedArray.getInt(1, -1);
    if (this.glVersion <= 0) {
      this.glVersion = OpenGlRender.getGLVersion();
    }
    this.translucent = localTypedArray.getBoolean(0, false);
    setupSurfaceAndEgl(false, 0, 0);
  }
  
  public OpenGlView(Context paramContext, boolean paramBoolean)
  {
    super(paramContext);
    this.glVersion = OpenGlRender.getGLVersion();
    this.translucent = paramBoolean;
    setupSurfaceAndEgl(false, 0, 0);
  }
  
  public void setClickDisabled(boolean paramBoolean)
  {
    this.clickDisabled = paramBoolean;
  }
  
  /**
   * While clicks are disabled, the listener is dropped silently, so setClickDisabled has to be
   * called before the listener is set.
   */
  public void setOnClickListener(View.OnClickListener paramOnClickListener)
  {
    if (this.clickDisabled) {
      return;
    }
    super.setOnClickListener(paramOnClickListener);
  }
  
  public void setZOrderMediaOverlay(boolean paramBoolean)
  {
    super.setZOrderMediaOverlay(paramBoolean);
    // Once the superclass has applied the Z order, the flag is cleared on the window params read
    // through reflection; the boolean result is not used.
    adjustZOrderOnTop(paramBoolean);
  }
  
  private boolean adjustZOrderOnTop(boolean paramBoolean)
  {
    try
    {
      WindowManager.LayoutParams localLayoutParams = (WindowManager.LayoutParams)ReflecterHelper.getProperty(this, "mLayout");
      // clear FLAG_ALT_FOCUSABLE_IM
      localLayoutParams.flags &= 0xFFFDFFFF;
      return true;
    }
    catch (Exception localException)
    {
      Log.w(TAG, "adjustZOrderOnTopNoIME failed");
    }
    return false;
  }
  
  public boolean isOpenGlViewHidden()
  {
    return this.visibility != 0;
  }
  
  public int getOpenGlViewVisibility()
  {
    return this.visibility;
  }
  
  public void setOpenGlViewVisibility(int paramInt)
  {
    this.visibility = paramInt;
  }
  
  public void setViewSize(int paramInt1, int paramInt2)
  {
    setLayoutParams(new RelativeLayout.LayoutParams(paramInt1, paramInt2));
  }
  
  public void setRenderer(OpenGlRender paramOpenGlRender)
  {
    // The weak reference is stored before the superclass call. GLSurfaceView accepts setRenderer
    // only once per view.
    this.renderRef = new WeakReference(paramOpenGlRender);
    super.setRenderer(paramOpenGlRender);
  }
  
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    // The renderer is told before the superclass handles the destruction.
    if ((this.renderRef != null) && (this.renderRef.get() != null)) {
      this.renderRef.get().onSurfaceDestroyed();
    }
    super.surfaceDestroyed(paramSurfaceHolder);
  }
  
  public void onPause()
  {
    super.onPause();
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  public void requestRenderFrame()
  {
    // In RENDERMODE_WHEN_DIRTY this schedules one frame; in continuous mode the request adds
    // nothing.
    this.renderRequested = true;
    requestRender();
  }
  
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    // For creation the order is the reverse: the superclass first, then the renderer.
    super.surfaceCreated(paramSurfaceHolder);
    if ((this.renderRef != null) && (this.renderRef.get() != null)) {
      this.renderRef.get().surfaceCreated(paramSurfaceHolder);
    }
  }
  
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    super.surfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
  }
  
  private void setupSurfaceAndEgl(boolean unused, int paramInt1, int paramInt2)
  {
    getHolder().addCallback(this);
    // fall back to older surface types if a type is not supported
    try
    {
      // Types 2, 1 and 0 are SURFACE_TYPE_GPU, SURFACE_TYPE_HARDWARE and SURFACE_TYPE_NORMAL.
      getHolder().setType(2);
    }
    catch (Exception localException)
    {
      try
      {
        getHolder().setType(1);
      }
      catch (Exception localException1)
      {
        try
        {
          getHolder().setType(0);
        }
        catch (Exception localException2) {}
      }
    }
    // Only version 2 gets the custom context factory. Other versions keep GLSurfaceView's default
    // EGL setup unless they are translucent.
    if (this.glVersion == 2)
    {
      setEGLContextFactory(new EglContextFactory());
      if (this.translucent)
      {
        setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 16, 0));
        // -3 is PixelFormat.TRANSLUCENT.
        getHolder().setFormat(-3);
        // This goes through the overridden setZOrderMediaOverlay, so the window flag change is
        // applied here as well.
        setZOrderMediaOverlay(true);
      }
      else
      {
        setEGLConfigChooser(new EglConfigChooser(5, 6, 5, 0, 0, 0));
      }
    }
    else if (this.translucent)
    {
      // GLSurfaceView's own six-int form, taking red, green, blue, alpha, depth and stencil sizes.
      setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      getHolder().setFormat(-3);
      setZOrderMediaOverlay(true);
    }
  }
  
  /**
   * Makes the protected setMeasuredDimension callable from outside.
   */
  public void setMeasuredDimensionex(int paramInt1, int paramInt2)
  {
    setMeasuredDimension(paramInt1, paramInt2);
  }
  
  protected void onAttachedToWindow()
  {
    try
    {
      super.onAttachedToWindow();
      return;
    }
    catch (Throwable localThrowable)
    {
      // Anything the superclass throws while attaching is logged and swallowed.
      Log.w(TAG, "onAttachedToWindow", localThrowable);
    }
  }
  
  public boolean isGlesVersion1()
  {
    return this.glVersion == 1;
  }
  
  public void setOpenGlViewSize(int paramInt1, int paramInt2)
  {
  }
}
