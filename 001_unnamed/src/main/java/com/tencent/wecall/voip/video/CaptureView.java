/*
 * A SurfaceView that registers itself as its own holder callback and passes each surface event on
 * to up to two listeners: a SurfaceCallback set through setSurfaceChangeCB, then a plain
 * SurfaceHolder.Callback set through setCaptureCallback. Public flags record whether the surface
 * exists and whether it has changed since it was created. A visibility lock can make ordinary
 * setVisibility calls do nothing.
 */
package com.tencent.wecall.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.pb.common.util.Log;

import unnamed.AppEnvironment;
import unnamed.SurfaceCallback;

public class CaptureView
  extends SurfaceView
  implements SurfaceHolder.Callback
{
  SurfaceHolder.Callback externalCallback;
  SurfaceCallback surfaceListener;
  /**
   * True from surfaceCreated until surfaceDestroyed.
   */
  public boolean surfaceAlive = false;
  /**
   * Set on every surfaceChanged and cleared only in surfaceDestroyed; surfaceCreated leaves it as
   * it was.
   */
  public boolean surfaceChangedFlag = false;
  private boolean visibilityEnabled = true;
  /**
   * Field initializers run before the constructor body, so the holder already exists when the
   * three-argument constructor registers this view on it.
   */
  public SurfaceHolder surfaceHolder = getHolder();
  
  public CaptureView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public CaptureView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public CaptureView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.surfaceHolder.addCallback(this);
  }
  
  /**
   * The visibility goes straight to super, so it is applied even when the lock is being turned
   * off; after that, plain setVisibility calls are dropped until the lock is enabled again.
   */
  public void setVisibilityEnabled(boolean paramBoolean, int paramInt)
  {
    this.visibilityEnabled = paramBoolean;
    super.setVisibility(paramInt);
  }
  
  public void setVisibility(int paramInt)
  {
    if (this.visibilityEnabled) {
      super.setVisibility(paramInt);
    }
  }
  
  public void setCaptureCallback(SurfaceHolder.Callback paramCallback)
  {
    this.externalCallback = paramCallback;
  }
  
  public void setSurfaceChangeCB(SurfaceCallback paramSurfaceCallback)
  {
    this.surfaceListener = paramSurfaceCallback;
    // Type 3 is SURFACE_TYPE_PUSH_BUFFERS; it is applied on each call where the environment check
    // passes, not only on the first.
    if (AppEnvironment.shouldUseOverlaySurface()) {
      this.surfaceHolder.setType(3);
    }
  }
  
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    Log.d("simon:CaptureView", "surfaceChanged");
    this.surfaceChangedFlag = true;
    try
    {
      // Removing this view before re-adding it keeps it registered only once on the holder it is
      // about to adopt; a failed removal is ignored so the switch still happens.
      this.surfaceHolder.removeCallback(this);
    }
    catch (Exception localException) {}
    this.surfaceHolder = paramSurfaceHolder;
    this.surfaceHolder.addCallback(this);
    if (this.surfaceListener != null) {
      // After the switch above, the stored holder and the argument are the same object, so both
      // listeners see one holder.
      this.surfaceListener.surfaceChanged(this.surfaceHolder, paramInt1, paramInt2, paramInt3);
    }
    if (this.externalCallback != null) {
      this.externalCallback.surfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
    }
  }
  
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    Log.d("simon:CaptureView", "surfaceCreated");
    this.surfaceAlive = true;
    if (this.surfaceListener != null) {
      // The internal listener gets the stored holder, which can differ from the argument if no
      // surfaceChanged has yet replaced it.
      this.surfaceListener.surfaceCreated(this.surfaceHolder);
    }
    if (this.externalCallback != null) {
      this.externalCallback.surfaceCreated(paramSurfaceHolder);
    }
  }
  
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    Log.d("simon:CaptureView", "surfaceDestroyed");
    this.surfaceAlive = false;
    this.surfaceChangedFlag = false;
    if (this.surfaceListener != null) {
      this.surfaceListener.surfaceDestroyed(this.surfaceHolder);
    }
    if (this.externalCallback != null) {
      this.externalCallback.surfaceDestroyed(paramSurfaceHolder);
    }
  }
  
  protected void onAttachedToWindow()
  {
    // Anything the superclass throws while attaching is logged and swallowed, so attaching this
    // view never fails.
    try
    {
      super.onAttachedToWindow();
      return;
    }
    catch (Throwable localThrowable)
    {
      Log.w("simon:CaptureView", "onAttachedToWindow", localThrowable);
    }
  }
  
  /**
   * A callback whose three methods ignore every event, usable wherever a non-null
   * SurfaceHolder.Callback is needed.
   */
  public static class NoOpSurfaceCallback
    implements SurfaceHolder.Callback
  {
    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {}
    
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {}
    
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {}
  }
}
