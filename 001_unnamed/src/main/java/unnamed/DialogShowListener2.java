/*
 * When the dialog appears, schedules the timeout task on ThreadPool to run after 5000 milliseconds
 * unless removed first.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogShowListener2 implements DialogInterface.OnShowListener {
  final Runnable timeoutTask;

  DialogShowListener2(Runnable timeoutTask) {
    this.timeoutTask = timeoutTask;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    ThreadPool.postDelayed(timeoutTask, 5000L);
  }
}
