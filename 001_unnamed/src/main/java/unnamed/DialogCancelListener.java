/*
 * Runs a given Runnable when a dialog is cancelled, and does nothing if that Runnable was null.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final Runnable cancelRunnable;

    DialogCancelListener(Runnable runnable) {
        this.cancelRunnable = runnable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelRunnable != null) {
            cancelRunnable.run();
        }
    }
}
