/*
 * Dialog key listener that, on the back key, cancels the current dialog through DialogUtil and
 * consumes the event; any other key is left to the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener2 implements DialogInterface.OnKeyListener {
    final VoipCallManager dialogOwner;

    DialogKeyListener2(VoipCallManager voipCallManager) {
        this.dialogOwner = voipCallManager;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; returning false passes the key on.
        if (i != 4) {
            return false;
        }
        DialogUtil.cancelCurrentDialog();
        return true;
    }
}
