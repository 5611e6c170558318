/*
 * Click handler for the settings-guide dialog shown by RecordAuthRunnable; any button, whatever
 * which is, calls onRecordAuthRetry on the runnable's engine.
 */
package unnamed;

import android.content.DialogInterface;

class RecordAuthDialogClickListener implements DialogInterface.OnClickListener {
    final RecordAuthRunnable owner;

    RecordAuthDialogClickListener(RecordAuthRunnable owner) {
        this.owner = owner;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        owner.engine.onRecordAuthRetry();
    }
}
