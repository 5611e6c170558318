/*
 * Handles a button press on an about-screen update dialog by driving the shared UpdateEngine
 * singleton and showing an update tip toast when an update gets under way.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class AboutCheckDialogListener implements DialogInterface.OnClickListener {
    final SettingAboutActivity activity;

    public AboutCheckDialogListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 is DialogInterface.BUTTON_NEGATIVE, and any other button is ignored.
        if (which == -2) {
            // Status 2 marks the update as silently pending and busy. Otherwise the update URL is
            // tried first, and a manual update starts only when that jump returns false.
            if (UpdateEngine.getInstance().getUpdateStatus() == 2) {
                UpdateEngine.getInstance().markSilentPending();
                UpdateEngine.getInstance().setBusy();
                ToastUtil.showToastRes(R.string.setting_toast_update_tips, 0);
            } else if (!UpdateEngine.getInstance().jumpToUpdateUrl(activity)
                    && UpdateEngine.getInstance().startManualUpdate()) {
                ToastUtil.showToastRes(R.string.setting_toast_update_tips, 0);
            }
        }
    }
}
