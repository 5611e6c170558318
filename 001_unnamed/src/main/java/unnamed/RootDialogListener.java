package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The permission guide of the verification step: OK opens the guide to the SMS permission.
 */
public class RootDialogListener implements DialogInterface.OnClickListener {
    final AccountRegisterStep2Activity activity;

    public RootDialogListener(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PhoneBookUtils.openPermissionGuide(activity);
        }
    }
}
