/*
 * Marks the ContactCardEditActivity's content as changed whenever a watched field's text changes.
 * onTextChanged and afterTextChanged both set the flag to true, so one edit sets it twice with the
 * same value.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;

public class ContactCardEditTextWatcher
  implements TextWatcher
{
  final ContactCardEditActivity activity;
  
  public ContactCardEditTextWatcher(ContactCardEditActivity paramContactCardEditActivity)
  {
    this.activity = paramContactCardEditActivity;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    ContactCardEditActivity.setContentChanged(this.activity, true);
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramStart, int paramCount, int paramAfter) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramStart, int paramBefore, int paramCount)
  {
    ContactCardEditActivity.setContentChanged(this.activity, true);
  }
}
