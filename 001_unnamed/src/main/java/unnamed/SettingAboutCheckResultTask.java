/*
 * Applies an update-check result on the about screen after cancelling the current dialog. It
 * either shows a toast or clears the has-update flag and refreshes the version and update views.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class SettingAboutCheckResultTask implements Runnable {
    final SettingAboutActivity activity;
    final int status;

    public SettingAboutCheckResultTask(SettingAboutActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        DialogUtil.cancelCurrentDialog();
        // Status 1 is checked first, and status 0 still shows the toast if the update type is 1;
        // other statuses only dismiss the dialog.
        if (status == 1 || UpdateEngine.getInstance().getUpdateType() == 1) {
            ToastUtil.showTextWithIcon(activity, -1, activity.getString(2131428138), 0);
        } else if (status == 0) {
            SettingAboutActivity.setHasUpdate(activity, false);
            SettingAboutActivity.refreshVersionInfo(activity);
            SettingAboutActivity.refreshUpdateEntry(activity);
        }
    }
}
