/*
 * Click handler whose only action is to show the PrivacyMsgUtils options dialog for the held
 * PrivacyConversationListActivity.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class PrivacyConversationListOpenClickListener
  implements View.OnClickListener
{
  final PrivacyConversationListActivity activity;

  public PrivacyConversationListOpenClickListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
  {
    this.activity = paramPrivacyConversationListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    PrivacyMsgUtils.showOptionsDialog(this.activity);
  }
}
