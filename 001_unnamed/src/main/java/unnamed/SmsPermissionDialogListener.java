package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingSmsActivity;

/**
 * The floating-window permission guide shown before the lock-screen message window can be turned
 * on: the positive button opens the system's permission screen (the switch stays off; the user
 * turns it on again once the permission is granted).
 */
public class SmsPermissionDialogListener implements DialogInterface.OnClickListener {
    final SettingSmsActivity activity;

    public SmsPermissionDialogListener(SettingSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SettingSmsActivity.setPendingFlag(activity, true);
            PhoneBookUtils.openPermissionGuide(activity);
        }
        dialog.dismiss();
    }
}
