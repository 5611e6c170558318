/*
 * Dialog handler that runs the bind activity's confirmation step only for the positive button (-1,
 * DialogInterface.BUTTON_POSITIVE). Every other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class BindConfirmDialogListener implements DialogInterface.OnClickListener {
    final SettingBindActivity activity;

    public BindConfirmDialogListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            SettingBindActivity.onBindConfirmed(activity);
        }
    }
}
