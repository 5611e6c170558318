package com.tencent.pb.common.util;

import android.text.style.URLSpan;

import unnamed.SelectableSpan;

abstract class PhoneBookLinkify$StyleableURLSpan extends URLSpan
  implements SelectableSpan
{
  /**
   * Set through setSelected. The subclass reads it when drawing to decide whether to paint a
   * background.
   */
  protected boolean highlighted = false;

  public PhoneBookLinkify$StyleableURLSpan(String url)
  {
    super(url);
  }

  @Override
  public void setSelected(boolean selected)
  {
    this.highlighted = selected;
  }
}
