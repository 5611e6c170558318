/*
 * Hides the soft keyboard when the view with id 2131231759 is touched. It returns false, so the
 * touch is not consumed and the view still receives it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class ContactCardEditTouchListener
  implements View.OnTouchListener
{
  final ContactCardEditActivity activity;
  
  public ContactCardEditTouchListener(ContactCardEditActivity paramContactCardEditActivity)
  {
    this.activity = paramContactCardEditActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramView.getId() == 2131231759) {
      PhoneBookUtils.hideSoftInputFromView(paramView);
    }
    return false;
  }
}
