/*
 * A GridView that measures to the height of all its rows, so it shows every row inside a scrolling
 * parent instead of scrolling itself.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class TalkroomGridview
  extends GridView
{
  public TalkroomGridview(Context paramContext)
  {
    super(paramContext);
  }
  
  public TalkroomGridview(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public TalkroomGridview(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public void onMeasure(int paramInt1, int paramInt2)
  {
    // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 536870911 (Integer.MAX_VALUE >> 2) is a very
    // large bound. The width spec passes through unchanged.
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
  }
}
