/*
 * Relative layout that registers itself as its own key listener; both onKey and onKeyDown log the
 * Home key (code 3) and report it handled, and report the Back key (code 4) handled only when the
 * action is key-up (1).
 */
package com.tencent.pb.calllog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

public class CustomCallView
  extends RelativeLayout
  implements View.OnKeyListener
{
  public CustomCallView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setOnKeyListener(this);
  }
  
  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 3)
    {
      Log.d("CustomCallView", "HOME KEY");
      return true;
    }
    // Any other key, or Back with another action, returns false so normal key dispatch continues.
    return (paramInt == 4) && (paramKeyEvent.getAction() == 1);
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 3)
    {
      Log.d("CustomCallView", "HOME KEY");
      return true;
    }
    return (paramInt == 4) && (paramKeyEvent.getAction() == 1);
  }
}
