/*
 * Result callback that opens the add-contacts flow of the held PrivacyConversationListActivity
 * when its no-argument call fires.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class PrivacyConversationListCallback extends ResultCallback2
{
  final PrivacyConversationListActivity activity;

  public PrivacyConversationListCallback(PrivacyConversationListActivity paramPrivacyConversationListActivity)
  {
    this.activity = paramPrivacyConversationListActivity;
  }

  @Override
  public void call()
  {
    PrivacyConversationListActivity.startAddContacts(this.activity);
  }
}
