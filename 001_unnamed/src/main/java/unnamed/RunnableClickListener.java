/*
 * Dialog listener that runs the stored Runnable for any button pressed. goAccountRegister uses it
 * to start AuthActiveLauncher from the register message dialog.
 */
package unnamed;

import android.content.DialogInterface;

class RunnableClickListener
implements DialogInterface.OnClickListener
{
  final SlidingBaseFragment owner;
  final Runnable action;

  RunnableClickListener(SlidingBaseFragment slidingBaseFragment, Runnable runnable)
  {
    owner = slidingBaseFragment;
    action = runnable;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    action.run();
  }
}
