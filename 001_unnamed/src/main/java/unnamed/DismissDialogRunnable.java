/*
 * Dismisses the held dialog when run. Any exception thrown by dismiss is swallowed, so running it
 * on a dialog that is already gone is harmless.
 */
package unnamed;

import android.app.AlertDialog;

final class DismissDialogRunnable implements Runnable {
    final AlertDialog dialog;

    DismissDialogRunnable(AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // dialog may already be detached
        }
    }
}
