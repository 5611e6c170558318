/*
 * Unlocks every number in PrivateListManager, then posts PrivacyContactListFinishRunnable to the
 * main thread, so the toast, dialog and activity calls run there after the unlock.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyContactListDeleteTask
  implements Runnable
{
  final PrivacyContactListActivity activity;

  public PrivacyContactListDeleteTask(PrivacyContactListActivity paramPrivacyContactListActivity)
  {
    this.activity = paramPrivacyContactListActivity;
  }

  @Override
  public void run()
  {
    PrivateListManager.getInstance().unlockAll(null);
    ThreadPool.postToMainThread(new PrivacyContactListFinishRunnable(this));
  }
}
