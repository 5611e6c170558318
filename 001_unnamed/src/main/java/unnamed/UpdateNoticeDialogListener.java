package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;

/**
 * A required update: its one button starts the download; the screen waits for the new version.
 */
public class UpdateNoticeDialogListener implements DialogInterface.OnClickListener {
    final AccountRegisterStep1Activity activity;

    public UpdateNoticeDialogListener(AccountRegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateEngine.getInstance().startManualUpdate();
    }
}
