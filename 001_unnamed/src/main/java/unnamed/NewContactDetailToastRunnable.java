/*
 * Shows the conflict confirmation dialog on the detail screen. The exit listener posts it to the
 * UI thread when deleting the contact fails.
 */
package unnamed;

class NewContactDetailToastRunnable implements Runnable
{
  final NewContactDetailExitListener listener;

  NewContactDetailToastRunnable(NewContactDetailExitListener paramNewContactDetailExitListener)
  {
    listener = paramNewContactDetailExitListener;
  }
  
  @Override
  public void run()
  {
    ContactUtil.showConfirmDialog(this.listener.activity, R.string.info_conflict_with_latest, 3);
  }
}
