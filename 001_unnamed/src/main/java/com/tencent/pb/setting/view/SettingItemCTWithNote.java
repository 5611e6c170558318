/*
 * A checkable settings row. It inflates a layout holding a CheckedTextView, content text, note,
 * description and divider, and XML attributes read before inflation decide which of these show.
 * The Checkable methods all delegate to the CheckedTextView, so it alone holds the checked state.
 * setNoteText and setDescribeText hide their views when given empty text.
 */
package com.tencent.pb.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hms.base.R;

import unnamed.DisplayDimens;
import unnamed.ResourceIds;

public class SettingItemCTWithNote
  extends RelativeLayout
  implements Checkable
{
  private boolean showDivider;
  private boolean showArrow;
  private Drawable checkMarkDrawable;
  private CharSequence contentText;
  private CharSequence noteText;
  private CheckedTextView checkedText;
  private TextView contentView;
  private DisplayDimens stateHelper = DisplayDimens.getInstance();
  private View dividerView;
  private TextView noteView;
  private int itemType = -1;
  private TextView describeView;
  
  public SettingItemCTWithNote(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Attributes must be read before inflation because the steps below depend on those fields.
    initAttributes(context, attrs);
    // The background resource is set only when no check mark drawable is configured.
    if (this.checkMarkDrawable == null) {
      setBackgroundResource(2131166220);
    }
    LayoutInflater.from(context).inflate(2131427615, this, true);
    this.checkedText = ((CheckedTextView)findViewById(2131230941));
    this.contentView = ((TextView)findViewById(R.id.content_textview));
    this.noteView = ((TextView)findViewById(2131231587));
    this.dividerView = findViewById(2131231834);
    if (this.showDivider) {
      this.dividerView.setVisibility(0);
    } else {
      this.dividerView.setVisibility(8);
    }
    this.describeView = ((TextView)findViewById(2131231118));
    setGravity(16);
    // A check mark takes precedence; the arrow is drawn as a right-side drawable only when there
    // is no check mark and showArrow is set.
    if (this.checkMarkDrawable != null) {
      this.checkedText.setCheckMarkDrawable(this.checkMarkDrawable);
    } else if (this.showArrow) {
      this.checkedText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131165499), null);
    }
    this.contentView.setText(this.contentText);
    // An empty note attribute leaves the note view at the visibility the layout gives it.
    if ((this.noteText == null) || (this.noteText.length() == 0)) {
      return;
    }
    setNoteText(this.noteText.toString());
  }
  
  public void setDescribeText(String text)
  {
    if (TextUtils.isEmpty(text))
    {
      this.describeView.setText("");
      this.describeView.setVisibility(8);
    }
    else
    {
      this.describeView.setText(text);
      this.describeView.setVisibility(0);
    }
  }
  
  private void initAttributes(Context context, AttributeSet attrs)
  {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SettingItem);
    
    // Defaults when attributes are absent: divider shown, no arrow, no check mark, item type -1.
    this.showDivider = typedArray.getBoolean(6, true);
    this.showArrow = typedArray.getBoolean(7, false);
    this.checkMarkDrawable = typedArray.getDrawable(2);
    this.contentText = typedArray.getString(13);
    this.noteText = typedArray.getString(14);
    this.itemType = typedArray.getInt(3, -1);
    typedArray.recycle();
  }
  
  public void setNoteText(String noteText)
  {
    // Null or empty text stores "" and removes the note view from layout.
    if ((noteText == null) || (noteText.length() == 0))
    {
      this.noteText = "";
      this.noteView.setVisibility(8);
    }
    else
    {
      this.noteText = noteText;
      this.noteView.setVisibility(0);
      this.noteView.setText(this.noteText);
    }
  }
  
  public void setContentText(String contentText)
  {
    // Null leaves the previous text in place; an empty string clears it.
    if (contentText != null)
    {
      this.contentText = contentText;
      this.contentView.setText(contentText);
    }
  }
  
  @Override
  public void setChecked(boolean checked)
  {
    // The CheckedTextView is touched only when the state actually changes.
    if (checked != this.checkedText.isChecked()) {
      this.checkedText.setChecked(checked);
    }
  }
  
  @Override
  public boolean isChecked()
  {
    return this.checkedText.isChecked();
  }
  
  @Override
  public void toggle()
  {
    this.checkedText.toggle();
  }
}
