/*
 * Ends an update check on the about screen. It closes the current dialog through DialogUtil, then
 * either shows a failure toast or rebuilds the items.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class AboutUpdateCheckRunnable implements Runnable {
    final SettingAboutActivity activity;
    final int mode;

    public AboutUpdateCheckRunnable(SettingAboutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        DialogUtil.cancelDialog();
        // Mode 1, or update type 1, shows the failure toast. Mode 0 clears the special-account
        // flag and rebuilds all items. Any other mode only closes the dialog.
        if (mode == 1 || UpdateEngine.getInstance().getUpdateType() == 1) {
            ToastUtil.showIconToast(activity, -1, activity.getString(R.string.setting_check_update_fail_text), Toast.LENGTH_SHORT);
        } else if (mode == 0) {
            SettingAboutActivity.setSpecialAccount(activity, false);
            SettingAboutActivity.updateAllItems(activity);
        }
    }
}
