/*
 * Unlocks every number in PrivateListManager, then posts PrivacyConversationListFinishRunnable
 * through the activity's UI handler, so the finish work runs on that handler's thread after the
 * unlock.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class PrivacyConversationListDeleteTask
  implements Runnable
{
  final PrivacyConversationListActivity activity;

  public PrivacyConversationListDeleteTask(PrivacyConversationListActivity paramPrivacyConversationListActivity)
  {
    this.activity = paramPrivacyConversationListActivity;
  }

  @Override
  public void run()
  {
    PrivateListManager.getInstance().unlockAll(null);
    PrivacyConversationListActivity.getUiHandler(this.activity).post(new PrivacyConversationListFinishRunnable(this));
  }
}
