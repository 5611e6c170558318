/*
 * Dialog button handler: on button value -2 (BUTTON_NEGATIVE) it marks exit as confirmed on the
 * ContactCardEditActivity and finishes it; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;

public class ContactCardEditDialogListener
  implements DialogInterface.OnClickListener
{
  final ContactCardEditActivity activity;
  
  public ContactCardEditDialogListener(ContactCardEditActivity paramContactCardEditActivity)
  {
    this.activity = paramContactCardEditActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt != -2) {
      return;
    }
    ContactCardEditActivity.setExitConfirmed(this.activity, true);
    this.activity.finish();
  }
}
