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
    PrivacyManager.getInstance().removeAllPrivate();
    // The finish step goes to the UI thread only after removeAllPrivate returns.
    UiThreadHelper.runOnUiThread(new PrivacyContactListFinishRunnable(this));
  }
}
