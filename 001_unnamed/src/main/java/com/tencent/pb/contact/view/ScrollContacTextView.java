/*
 * A TextView that draws the bitmap from its left compound drawable itself and can slide that
 * bitmap sideways with an animation. onLayout works out a scroll limit. scrollToPosition turns a
 * position below that limit into a negative scrollOffset, then starts or stops a Handler-driven
 * runnable. drawScrolling uses that offset, and onDraw calls it before super.onDraw, so the text
 * is drawn after and beside the bitmap. While a dial controller is attached, invalidate() calls go
 * to it instead of this view.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.ScrollTextAnimator;
import unnamed.ScrollDialController;

public class ScrollContacTextView extends TextView
{
  protected int bitmapWidth;
  // Read from the left compound drawable before the constructor removes it
  protected Bitmap bitmap = ((BitmapDrawable)getCompoundDrawables()[0]).getBitmap();
  public int halfHeight;
  public int halfWidth;
  protected Handler handler = null;
  protected boolean animating;
  protected int originX;
  protected int originY;
  protected int scrollOffset = 0;
  private Runnable scrollRunnable = new ScrollTextAnimator(this);
  protected int scrollLimit;
  public long startTime;
  public int frameCount;
  public float velocity;
  public long frameTime;
  public Matrix matrix;
  protected Paint paint;
  public int midpoint;
  public int upperBound = 28;
  public int lowerBound = -14;
  public int slideDuration = 200;
  public int returnDuration = 200;
  private ScrollDialController dialHandler;
  
  public ScrollContacTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setCompoundDrawables(null, null, null, null);
    this.bitmapWidth = this.bitmap.getWidth();
    // Shifting right by one halves and rounds down, so a 25 px wide bitmap gives 12.
    this.halfWidth = (this.bitmapWidth >> 1);
    this.halfHeight = (this.bitmap.getHeight() >> 1);
    this.handler = new Handler();
    this.matrix = new Matrix();
    // Flag 1 is Paint.ANTI_ALIAS_FLAG; bitmap filtering smooths the image when the matrix scales
    // or moves it.
    this.paint = new Paint(1);
    this.paint.setFilterBitmap(true);
    // Subtraction binds before the shift, so with 28 and -14 this is 28 + (-42 >> 1) = 28 - 21 =
    // 7.
    this.midpoint = (this.upperBound + (this.lowerBound - this.upperBound >> 1));
  }
  
  /**
   * Only clears the field; it neither stops a running animation nor redraws.
   */
  public void resetOffset()
  {
    if (this.scrollOffset != 0) {
      this.scrollOffset = 0;
    }
  }
  
  /**
   * With a limit of 40, position 10 gives an offset of -30. When the position is at or past the
   * limit the offset is left as it was, and only the animation is stopped.
   */
  public void scrollToPosition(int position, boolean animate)
  {
    if (position < this.scrollLimit)
    {
      this.scrollOffset = (position - this.scrollLimit);
      if (animate)
      {
        startScroll();
        return;
      }
    }
    stopScroll();
  }
  
  /**
   * The final translations are not undone, so the text drawn afterwards by super.onDraw starts one
   * bitmap width to the right of the bitmap. Only a negative offset uses the matrix and filtering
   * paint; otherwise the bitmap is drawn plainly at originY.
   */
  protected void drawScrolling(Canvas canvas)
  {
    if (this.scrollOffset < 0)
    {
      canvas.translate(this.scrollOffset + this.originX, 0.0F);
      canvas.translate(0.0F, this.originY);
      canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
      canvas.translate(this.bitmapWidth, -this.originY);
      return;
    }
    canvas.translate(this.originX, 0.0F);
    canvas.drawBitmap(this.bitmap, 0.0F, this.originY, null);
    canvas.translate(this.bitmapWidth, 0.0F);
  }
  
  public int getScrollLimit()
  {
    return this.scrollLimit;
  }
  
  protected void startScroll()
  {
    if (!this.animating)
    {
      // Removing first keeps at most one copy of the runnable queued.
      this.handler.removeCallbacks(this.scrollRunnable);
      this.handler.post(this.scrollRunnable);
      this.animating = true;
    }
  }
  
  /**
   * Resets the frame timing and the matrix, so the next frame draws the bitmap untransformed and a
   * later start begins from zero.
   */
  protected void stopScroll()
  {
    if (this.animating)
    {
      this.handler.removeCallbacks(this.scrollRunnable);
      this.startTime = 0L;
      this.frameCount = 0;
      this.animating = false;
      this.matrix.reset();
    }
  }
  
  /**
   * Reposts the runnable 20 ms later; callers use this to queue each further frame.
   */
  public void scheduleFrame()
  {
    this.handler.removeCallbacks(this.scrollRunnable);
    this.handler.postDelayed(this.scrollRunnable, 20L);
  }
  
  @Override
  public void invalidate()
  {
    // With a controller attached, the redraw goes through it and this view's own invalidation is
    // skipped.
    if (this.dialHandler != null)
    {
      this.dialHandler.invalidate();
      return;
    }
    super.invalidate();
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    drawScrolling(canvas);
    super.onDraw(canvas);
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Additions and subtractions happen before the shift: the limit is originX minus half of
    // (width - text width - bitmap width - 2 * left padding + 8 dp). With width 300, text 100,
    // bitmap 40, padding 10, 8 dp = 16 and originX 0, this gives -(156 >> 1) = -78.
    this.scrollLimit = (this.originX - (getWidth() - (int)getLayout().getPaint().measureText(getText(), 0, length()) - this.bitmapWidth - getCompoundPaddingLeft() * 2 + DensityUtil.dpToPx(8.0F) >> 1));
    // Centers the bitmap vertically, for example (60 - 20) >> 1 = 20.
    this.originY = (getHeight() - this.bitmap.getHeight() >> 1);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  // Keeps the requested left edge as the drawing origin while laying the view out at 0
  @Override
  protected boolean setFrame(int left, int top, int right, int bottom)
  {
    this.originX = left;
    return super.setFrame(0, top, right, bottom);
  }
  
  /**
   * Pass null to make invalidate() act on this view again.
   */
  public void setScrollDialHandler(ScrollDialController handler)
  {
    this.dialHandler = handler;
  }
}
