/*
 * A RelativeLayout that, once its own inflation finishes, inflates a further layout resource into
 * itself, finds the share button child and centres it. Every touch event it receives has its
 * action code logged before normal dispatch.
 */
package com.tencent.wecall.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

public class ShareButtonLayout
  extends RelativeLayout
{
  private static final String TAG = "simon:ShareButtonLayout";
  private View mShareBtn;
  private boolean mbIsInflateEnter = false;
  
  public ShareButtonLayout(Context paramContext)
  {
    super(paramContext);
  }
  
  public ShareButtonLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public ShareButtonLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  protected void onFinishInflate()
  {
    // The flag is set while this method runs, so a nested call made during that time returns at
    // once.
    if (this.mbIsInflateEnter) {
      return;
    }
    this.mbIsInflateEnter = true;
    super.onFinishInflate();
    LayoutInflater.from(getContext()).inflate(2131427683, this, true);
    this.mShareBtn = findViewById(2131231860);
    ((RelativeLayout.LayoutParams)this.mShareBtn.getLayoutParams()).addRule(13);
    this.mbIsInflateEnter = false;
  }
  
  public View getShareButton()
  {
    return this.mShareBtn;
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Logs the raw action code of every event and changes nothing about dispatch.
    Log.d("simon:ShareButtonLayout", new Object[] { getClass().getSimpleName(), "action=", Integer.valueOf(paramMotionEvent.getAction()) });
    return super.dispatchTouchEvent(paramMotionEvent);
  }
}
