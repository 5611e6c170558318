/*
 * Click handler for the uninstall warning dialog: the negative button reports a stat and starts
 * the prepared settings intent, catching any Throwable so a failed launch only prints a stack
 * trace.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class UninstallConfirmListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final Intent intent;

    UninstallConfirmListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            StatReporter.report(697, 10, 1);
            try {
                activity.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
