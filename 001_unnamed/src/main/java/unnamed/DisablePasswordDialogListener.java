package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingPrivatePassActivity;

/**
 * Confirms turning the private-message password off (after it was verified): the password is
 * cleared and the private conversations go back to the normal list.
 */
public class DisablePasswordDialogListener implements DialogInterface.OnClickListener {
    final SettingPrivatePassActivity activity;

    public DisablePasswordDialogListener(SettingPrivatePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            PasswordManager.getInstance().clearPassword();
            PrivateListManager.getInstance().unlockAll(null);
        }
        dialog.dismiss();
    }
}
