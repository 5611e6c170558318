/*
 * A LinearLayout that owns a ScrollDialController and forwards its scroll settings to it. While
 * scrolling is enabled, the controller draws before both the view and its children, and
 * refreshScroll gives it this view as its target.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ScrollHandlerHost;
import unnamed.ScrollDialController;

public class ScrollHanlerLinearLayout
  extends LinearLayout
  implements ScrollHandlerHost
{
  private ScrollDialController scrollHandler = null;
  
  public ScrollHanlerLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.scrollHandler = new ScrollDialController();
  }
  
  @Override
  public ScrollDialController getScrollHandler()
  {
    return this.scrollHandler;
  }
  
  @Override
  public void refreshScroll()
  {
    // The target is handed over only while scrolling is enabled; otherwise the call does nothing.
    if (this.scrollHandler.isScrollEnabled()) {
      this.scrollHandler.setTargetView(this);
    }
  }
  
  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // The controller draws before the children on every dispatch while scrolling is enabled.
    if (this.scrollHandler.isScrollEnabled()) {
      this.scrollHandler.dispatchDraw(canvas);
    }
    super.dispatchDraw(canvas);
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    // While scrollable the scroll handler's panels are drawn first; the view itself always draws
    // (a scrollable row with a background, e.g. a contact row, would be blank otherwise).
    if (this.scrollHandler.isScrollEnabled()) {
      this.scrollHandler.draw(canvas);
    }
    super.draw(canvas);
  }
  
  public void setScrollable(boolean scrollable)
  {
    this.scrollHandler.setScrollEnabled(scrollable);
  }

  public void setScrollToLeftEnabled(boolean enabled)
  {
    this.scrollHandler.setScrollToLeftEnabled(enabled);
  }
}
