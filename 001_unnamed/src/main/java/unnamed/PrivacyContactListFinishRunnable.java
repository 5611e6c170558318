/*
 * Ends a contact-list delete on the main thread: shows a toast, closes the current dialog and
 * finishes the activity with result code 1000.
 */
package unnamed;

class PrivacyContactListFinishRunnable
  implements Runnable
{
  final PrivacyContactListDeleteTask task;

  PrivacyContactListFinishRunnable(PrivacyContactListDeleteTask paramPrivacyContactListDeleteTask)
  {
    this.task = paramPrivacyContactListDeleteTask;
  }

  @Override
  public void run()
  {
    ToastUtil.showToast(2131428313);
    DialogUtil.cancelCurrentDialog();
    // The result is set before finish so that the caller receives it.
    this.task.activity.setResult(1000);
    this.task.activity.finish();
  }
}
