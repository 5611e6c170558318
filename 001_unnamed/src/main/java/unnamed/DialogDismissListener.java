/*
 * On dismissal, removes the timeout task from ThreadPool so a dismissed dialog leaves no delayed
 * task queued.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
  final Runnable timeoutTask;

  DialogDismissListener(Runnable timeoutTask) {
    this.timeoutTask = timeoutTask;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ThreadPool.removeCallbacks(timeoutTask);
  }
}
