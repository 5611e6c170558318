/*
 * Click handler for a ContactCardEditActivity that dispatches on view id: two ids save, two
 * cancel, and any other id is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;

public class ContactCardEditClickListener
  implements View.OnClickListener
{
  final ContactCardEditActivity activity;
  
  public ContactCardEditClickListener(ContactCardEditActivity paramContactCardEditActivity)
  {
    this.activity = paramContactCardEditActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    case 2131230876: 
    case 2131231982: 
      // With invalid input nothing is saved and the screen stays open. Otherwise the save state is
      // cleared and the clicked view disabled before saveContact(false) and finish.
      if (ContactCardEditActivity.checkInput(this.activity))
      {
        ContactCardEditActivity.setSaveState(this.activity, false);
        paramView.setEnabled(false);
        this.activity.saveContact(false);
        this.activity.finish();
      }
      return;
    case 2131230863: 
    case 2131231981: 
      ContactCardEditActivity.handleCancel(this.activity);
      return;
    }
  }
}
