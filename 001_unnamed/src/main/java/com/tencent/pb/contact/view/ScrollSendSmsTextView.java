/*
 * The SMS-panel variant of the sliding text view, working in the opposite direction. Positions
 * beyond the scroll limit give a negative offset, and drawing subtracts that offset, so the bitmap
 * moves right instead of left.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import unnamed.DensityUtil;

public class ScrollSendSmsTextView
  extends ScrollContacTextView
{
  public ScrollSendSmsTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // midpoint was already computed in the superclass constructor from 28 and -14, so these values
    // leave it at 7.
    this.upperBound = 12;
    this.lowerBound = -12;
    this.halfHeight = this.bitmap.getHeight();
  }
  
  @Override
  public void scrollToPosition(int position, boolean animate)
  {
    if (position > this.scrollLimit)
    {
      // With a limit of 50, position 80 gives an offset of -30.
      this.scrollOffset = (this.scrollLimit - position);
      if (animate)
      {
        startScroll();
        return;
      }
    }
    stopScroll();
  }
  
  @Override
  protected void drawScrolling(Canvas canvas)
  {
    if (this.scrollOffset < 0)
    {
      // Subtracting a negative offset shifts the bitmap right; -30 moves it 30 px further from
      // originX.
      canvas.translate(this.originX - this.scrollOffset, 0.0F);
      canvas.translate(0.0F, this.originY);
      canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
      canvas.translate(this.bitmapWidth, -this.originY);
      return;
    }
    canvas.translate(this.originX, 0.0F);
    canvas.drawBitmap(this.bitmap, 0.0F, this.originY, null);
    canvas.translate(this.bitmapWidth, 0.0F);
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // The limit is originX + width - ((width - text width - bitmap width + 28 dp) >> 1). With
    // width 300, text 100, bitmap 40, 28 dp = 56 and originX 0, this is 300 - 108 = 192.
    this.scrollLimit = (this.originX + getWidth() - (getWidth() - (int)getLayout().getPaint().measureText(getText(), 0, length()) - this.bitmapWidth + DensityUtil.dpToPx(28.0F) >> 1));
  }
}
