/*
 * Shows the result toast, cancels the dialog and finishes the activity held by the task.
 */
package unnamed;

class ConversationClearUiTask implements Runnable
{
	final ConversationClearTask task;

	ConversationClearUiTask(ConversationClearTask convClearTask)
	{
		this.task = convClearTask;
	}

	@Override
	public void run()
	{
		ToastUtil.showToast(2131624318);
		DialogUtil.cancelDialog();
		this.task.activity.finish();
	}
}
