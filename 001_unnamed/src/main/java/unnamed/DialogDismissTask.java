/*
 * Dismisses the held AlertDialog when run; any exception thrown by the dismissal is swallowed.
 */
package unnamed;

import android.app.AlertDialog;

final class DialogDismissTask implements Runnable {
  final AlertDialog dialog;

  DialogDismissTask(AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    try {
      dialog.dismiss();
    } catch (Exception e) {
    }
  }
}
