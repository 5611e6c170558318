/*
 * A LinearLayout subclass that adds no behaviour of its own.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabView extends LinearLayout
{
  /**
   * Layout inflation calls this two-argument constructor when the view is declared in XML.
   */
  public TabView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
}
