/*
 * Click listener that, on the positive button, only reports a count, and on the negative button
 * reports another count and passes the stored phone number to CallNumberHelper.dialWithFlags;
 * other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;

class SysCallDialogListener implements DialogInterface.OnClickListener {
    final VoipCallManager dialogOwner;
    final String phoneNumber;

    SysCallDialogListener(VoipCallManager voipCallManager, String str) {
        this.dialogOwner = voipCallManager;
        this.phoneNumber = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
        if (i == -1) {
            StatReporter.reportCount(560, 3, 1);
        } else if (i == -2) {
            StatReporter.reportCount(559, 3, 1);
            CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, this.phoneNumber, true, true);
        }
    }
}
