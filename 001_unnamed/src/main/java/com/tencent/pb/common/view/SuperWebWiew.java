/*
 * A WebView subclass that adds nothing of its own; both constructors pass their arguments straight
 * to WebView.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SuperWebWiew extends WebView
{
  public SuperWebWiew(Context context)
  {
    super(context);
  }

  public SuperWebWiew(Context context,AttributeSet attributeSet)
  {
    super(context,attributeSet);
  }
}
