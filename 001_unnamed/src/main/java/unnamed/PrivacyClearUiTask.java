/*
 * On the UI thread, shows the result toast, cancels the dialog, sets result 1000 and finishes the
 * activity; the result is set before finish so the caller receives it.
 */
package unnamed;

class PrivacyClearUiTask implements Runnable
{
	final PrivacyClearTask task;

	PrivacyClearUiTask(PrivacyClearTask paramPrivacyClearTask)
	{
		this.task = paramPrivacyClearTask;
	}

	@Override
	public void run()
	{
		ToastUtil.showToast(2131624318);
		DialogUtil.cancelDialog();
		this.task.activity.setResult(1000);
		this.task.activity.finish();
	}
}
