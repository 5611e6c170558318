/*
 * Runs the bind activity's confirm handler when the dialog's positive button is pressed. Negative,
 * neutral and any other button value fall through without action.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class SettingBindConfirmListener implements DialogInterface.OnClickListener {
    final SettingBindActivity activity;

    public SettingBindConfirmListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                // Only this branch has an effect; the dialog itself is not touched here.
                SettingBindActivity.onConfirm(activity);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
            default:
                break;
        }
    }
}
