/*
 * Shows one recognized contact's name in a row inflated from voice_view_result_contact; setData
 * keeps the contact and fills in the name text, and touch events are logged before normal
 * dispatch.
 */
package com.tencent.pb.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.voice.model.ResultContact;

public class ResultContactView
  extends RelativeLayout
{
  private ResultContact contact;
  private TextView nameView;
  
  public ResultContactView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }
  
  private void initView()
  {
    // With attachToRoot true the layout is added under this view, so the name TextView is looked
    // up within it once and kept.
    this.nameView = ((TextView)LayoutInflater.from(getContext()).inflate(R.layout.voice_view_result_contact, this, true).findViewById(R.id.tv_name));
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    Log.d("ResultContactView", "#dispatchTouchEvent");
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  public void setData(ResultContact paramResultContact)
  {
    this.contact = paramResultContact;
    if (this.contact != null) {
      this.nameView.setText(this.contact.getName());
    } else {
      // A null contact clears the text, so a reused view keeps no old name.
      this.nameView.setText("");
    }
  }
}
