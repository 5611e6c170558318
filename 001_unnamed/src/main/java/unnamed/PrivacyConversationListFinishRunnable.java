/*
 * Ends a conversation-list delete: shows a toast, closes the current dialog and finishes the
 * activity without setting a result code.
 */
package unnamed;

class PrivacyConversationListFinishRunnable
  implements Runnable
{
  final PrivacyConversationListDeleteTask task;

  PrivacyConversationListFinishRunnable(PrivacyConversationListDeleteTask paramPrivacyConversationListDeleteTask)
  {
    this.task = paramPrivacyConversationListDeleteTask;
  }

  @Override
  public void run()
  {
    ToastUtil.showToast(2131428313);
    DialogUtil.cancelCurrentDialog();
    this.task.activity.finish();
  }
}
