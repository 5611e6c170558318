/*
 * Dialog button handler that, on the negative button, runs PrivacyMsgUtils.queryPrivacyMsg for the
 * given list with the activity's delete callback; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

import java.util.List;

public class PrivacyContactListDeleteClickListener
  implements DialogInterface.OnClickListener
{
  final PrivacyContactListActivity activity;
  final List list;

  public PrivacyContactListDeleteClickListener(PrivacyContactListActivity paramPrivacyContactListActivity, List paramList)
  {
    this.activity = paramPrivacyContactListActivity;
    this.list = paramList;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // -2 is DialogInterface.BUTTON_NEGATIVE. The list given to the constructor is used as it
    // stands at click time.
    switch (paramInt)
    {
    case -2:
      PrivacyMsgUtils.queryPrivacyMsg(this.activity, this.list, false, PrivacyContactListActivity.getDeleteCallback(this.activity));
      break;
    default:
      break;
    }
  }
}
