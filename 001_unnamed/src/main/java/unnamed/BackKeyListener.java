/*
 * Dialog key listener that sends the Back key to DialogUtil.cancelDialog() and consumes it; every
 * other key is left to the dialog's default handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.pb.common.system.SuperActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    final SuperActivity activity;

    public BackKeyListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.cancelDialog();
            // Returning true stops the dialog's own Back handling.
            return true;
        }
        return false;
    }
}
