package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Holds a child's computed position, grid slot and animation state. SixGridLayout sets all of
 * them.
 */
public class SixGridLayout$LayoutParams extends ViewGroup.MarginLayoutParams
{
  public int x;
  public int y;
  /**
   * Slot 0 to 5; row is index / 3, column is index % 3.
   */
  int index;
  // 0 idle, 1 waiting to move, 2 moving, 3 fading in
  public int animState = 0;

  public SixGridLayout$LayoutParams(int paramInt1, int paramInt2)
  {
    super(paramInt1, paramInt2);
  }

  public SixGridLayout$LayoutParams(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public SixGridLayout$LayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    super(paramLayoutParams);
  }
}
