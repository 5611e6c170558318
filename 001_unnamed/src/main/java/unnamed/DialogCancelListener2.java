/*
 * On dialog cancel, removes the pending timeout task from ThreadPool, pairing with the delayed
 * post in DialogShowListener2.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
  final Runnable timeoutTask;

  DialogCancelListener2(Runnable timeoutTask) {
    this.timeoutTask = timeoutTask;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    ThreadPool.removeCallbacks(timeoutTask);
  }
}
