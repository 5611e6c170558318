package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;

/**
 * The update offer: "update" (button -2) starts the download of the new version.
 */
public class UpdateDialogListener implements DialogInterface.OnClickListener {
    final AccountRegisterStep1Activity activity;

    public UpdateDialogListener(AccountRegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            UpdateEngine.getInstance().startManualUpdate();
        }
    }
}
