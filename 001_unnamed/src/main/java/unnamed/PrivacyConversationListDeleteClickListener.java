/*
 * On the negative button, leaves select mode, shows a progress dialog and starts
 * PrivacyMsgUtils.queryPrivacyMsg for the activity's privacy phones with no callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class PrivacyConversationListDeleteClickListener
  implements DialogInterface.OnClickListener
{
  final PrivacyConversationListActivity activity;

  public PrivacyConversationListDeleteClickListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
  {
    this.activity = paramPrivacyConversationListActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // -2 is DialogInterface.BUTTON_NEGATIVE; any other button does nothing.
    switch (paramInt)
    {
    case -2:
      this.activity.exitSelectMode();
      // The progress dialog is still open when onClick returns.
      DialogUtil.showProgressDialog(this.activity, "", this.activity.getString(2131427854), null, null, false);
      PrivacyMsgUtils.queryPrivacyMsg(this.activity, PrivacyConversationListActivity.getPrivacyPhones(this.activity), false, null);
      break;
    default:
      break;
    }
  }
}
