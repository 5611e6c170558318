/*
 * Footer row for a call-log detail list that shows a fold icon beside a label; each constructor
 * inflates the layout into this view, looks up the two children and paints the unfolded state, and
 * setFolded later swaps the icon and text to match the flag.
 */
package com.tencent.pb.calllog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalllogDetailListFootView
  extends LinearLayout
{
  private ImageView foldIcon = null;
  private boolean folded = false;
  private TextView mTextView = null;
  
  public CalllogDetailListFootView(Context paramContext)
  {
    super(paramContext);
    LayoutInflater.from(paramContext).inflate(2131427353, this);
    // initViews must run before updateState, because updateState dereferences foldIcon and
    // mTextView, which stay null until they are looked up here.
    initViews();
    updateState();
  }
  
  public CalllogDetailListFootView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    LayoutInflater.from(paramContext).inflate(2131427353, this);
    initViews();
    updateState();
  }
  
  private void initViews()
  {
    this.foldIcon = ((ImageView)findViewById(2131230905));
    this.mTextView = ((TextView)findViewById(2131230906));
  }
  
  private void updateState()
  {
    if (this.folded)
    {
      this.foldIcon.setImageResource(2131166965);
      this.mTextView.setText(2131624056);
      return;
    }
    this.foldIcon.setImageResource(2131166966);
    this.mTextView.setText(2131624055);
  }
  
  public void setFolded(boolean paramBoolean)
  {
    // Storing the flag alone changes nothing on screen; updateState re-applies the matching icon
    // and text.
    this.folded = paramBoolean;
    updateState();
  }
}
