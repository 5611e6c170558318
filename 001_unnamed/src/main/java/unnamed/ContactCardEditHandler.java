/*
 * Handler for a ContactCardEditActivity, running on the Looper of the thread that created it.
 * Message 3335 shows the soft keyboard for the EditText in obj, 3334 refreshes the activity's
 * content, and any other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class ContactCardEditHandler
  extends Handler
{
  final ContactCardEditActivity activity;
  
  public ContactCardEditHandler(ContactCardEditActivity paramContactCardEditActivity)
  {
    this.activity = paramContactCardEditActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 3335: 
      // An obj that is null or not an EditText is ignored.
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof EditText))) {
        PhoneBookUtils.showSoftInput2((EditText) paramMessage.obj);
      }
      return;
    case 3334: 
      ContactCardEditActivity.refreshContent(this.activity);
      return;
    }
  }
}
