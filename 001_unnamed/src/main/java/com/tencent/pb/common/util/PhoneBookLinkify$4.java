package com.tencent.pb.common.util;

import android.text.TextPaint;

import unnamed.SpanTouchHelper;

/**
 * URL span that carries its own colours. Null colours fall back to defaults at draw time.
 */
final class PhoneBookLinkify$4 extends PhoneBookLinkify$StyleableURLSpan
{
  final Integer linkColor;
  final Integer bgColor;

  PhoneBookLinkify$4(String url, Integer linkColor, Integer bgColor)
  {
    super(url);
    this.linkColor = linkColor;
    this.bgColor = bgColor;
  }

  @Override
  public int getHighlightColor()
  {
    return this.bgColor != null ? this.bgColor.intValue() : SpanTouchHelper.defaultColor;
  }

  @Override
  public void updateDrawState(TextPaint paint)
  {
    // linkColor must be set before super, because URLSpan paints with paint.linkColor. The
    // background is set only while the span is selected.
    paint.linkColor = (this.linkColor != null ? this.linkColor : PhoneBookLinkify.getDefaultLinkColor(paint.linkColor));
    if (this.highlighted)
      paint.bgColor = (this.bgColor != null ? this.bgColor : PhoneBookLinkify.getDefaultBackgroundColor(paint.bgColor));
    super.updateDrawState(paint);
  }
}
