/*
 * A RelativeLayout that, while useExactSize is set, takes its size straight from the measure specs
 * without measuring its children; otherwise it measures normally. enableExactSize sets the flag
 * and requests a new layout, while setUseExactSize only sets it, so the change waits for the next
 * measure pass.
 */
package com.tencent.pb.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ExtendedRelativeLayout
  extends RelativeLayout
{
  private boolean useExactSize = false;
  
  public ExtendedRelativeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (this.useExactSize)
    {
      int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
      int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
      int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
      // only an exact spec keeps its size, anything else measures as 0
      int width = 1073741824 != widthMode ? 0 : 0 == widthMode ? -1 : widthSize;
      int height = 1073741824 != heightMode ? 0 : 0 == heightMode ? -1 : heightSize;
      setMeasuredDimension(width, height);
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  @Override
  public void requestLayout()
  {
    super.requestLayout();
  }
  
  public void enableExactSize()
  {
    this.useExactSize = true;
    requestLayout();
  }
  
  public void setUseExactSize(boolean useExactSize)
  {
    this.useExactSize = useExactSize;
  }
}
