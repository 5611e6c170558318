/*
 * Handles the root-inject guide dialog. Button -2 opens the system app-details settings page for
 * this application's own package; other buttons are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;

class RootInjectDialogListener implements DialogInterface.OnClickListener {
    final RootInjectClickListener listener;
    RootInjectDialogListener(RootInjectClickListener rootInjectClickListener) {
        this.listener = rootInjectClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == -2) {
            PhoneBookUtils.openAppDetailsSettings(PhoneBookUtils.APPLICATION_CONTEXT.getPackageName());
        }
    }
}
