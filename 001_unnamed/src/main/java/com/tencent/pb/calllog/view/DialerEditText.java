/*
 * Makes the dial input field handle touch itself. A down press places the cursor at the touched
 * character, and a drag either scrolls the text sideways (API 14 and up) or moves the cursor with
 * the finger. The field also shows no context menu and reports itself as not editable by default.
 */
package com.tencent.pb.calllog.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tencent.pb.common.util.PhoneBookUtils;

public class DialerEditText
  extends EditText
{
  /**
   * X of the previous touch event, used to compute each drag step.
   */
  private float lastTouchX;
  private int cursorOffset;
  /**
   * Set to the screen width only in the AttributeSet constructor; the one-argument constructor
   * leaves it at 0.
   */
  private int visibleWidth;
  private boolean supportsHorizontalScroll = Build.VERSION.SDK_INT >= 14;
  
  private void initView() {}
  
  public DialerEditText(Context paramContext)
  {
    super(paramContext);
    initView();
  }
  
  public DialerEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.visibleWidth = PhoneBookUtils.getScreenWidth();
  }
  
  @Override
  public boolean getDefaultEditable()
  {
    return false;
  }
  
  @Override
  protected void onCreateContextMenu(ContextMenu paramContextMenu) {}
  
  /**
   * super.onTouchEvent runs first, and the selection is then set from the touch point, so the
   * touched offset overrides super's choice. Down (0) and up (1) return true; other actions return
   * super's result.
   */
  @Override
  @TargetApi(14)
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean result = true;
    int i = paramMotionEvent.getAction();
    Layout localLayout = getLayout();
    if (i == 0) {
      setCursorVisible(true);
    }
    boolean bool = super.onTouchEvent(paramMotionEvent);
    switch (i)
    {
      case 0:
      {
        int line = localLayout.getLineForVertical(getScrollY() + (int)paramMotionEvent.getY());
        this.cursorOffset = localLayout.getOffsetForHorizontal(line, (int)(paramMotionEvent.getX() + getScrollX()));
        this.lastTouchX = paramMotionEvent.getX();
        Selection.setSelection(getEditableText(), this.cursorOffset);
        requestFocus();
        break;
      }
      case 1:
      {
        requestFocus();
        break;
      }
      case 2:
      {
        if (this.supportsHorizontalScroll)
        {
          // scroll the text horizontally while it stays within its bounds
          float f = this.lastTouchX - paramMotionEvent.getX();
          this.lastTouchX = paramMotionEvent.getX();
          int j = getScrollX() + (int)f;
          if ((j >= (int)localLayout.getPrimaryHorizontal(0)) && (j + this.visibleWidth <= (int)localLayout.getPrimaryHorizontal(getEditableText().length()))) {
            setScrollX((int)f + getScrollX());
          }
          requestFocus();
          result = bool;
          break;
        }
        // Without horizontal scroll support, a drag moves the cursor to the character under the
        // finger instead.
        int line = localLayout.getLineForVertical(getScrollY() + (int)paramMotionEvent.getY());
        int k = localLayout.getOffsetForHorizontal(line, (int)(paramMotionEvent.getX() + getScrollX()));
        Selection.setSelection(getEditableText(), k);
        result = bool;
        break;
      }
      default:
        result = bool;
        break;
    }
    return result;
  }
}
