/*
 * Acts on the dialog's -2 button by starting or resuming an update; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class SettingAboutCheckUpdateListener implements DialogInterface.OnClickListener {
    final SettingAboutActivity activity;

    public SettingAboutCheckUpdateListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == -2) {
            // In update state 2, the install is marked pending and in progress without starting a
            // new update.
            if (UpdateEngine.getInstance().getUpdateState() == 2) {
                UpdateEngine.getInstance().setPendingInstall();
                UpdateEngine.getInstance().markInProgress();
                ToastUtil.showTextRes(2131428141, 0);
            } else if (!UpdateEngine.getInstance().handleJumpUrl(activity)
                    && UpdateEngine.getInstance().startUpdate()) {
                ToastUtil.showTextRes(2131428141, 0);
            }
        }
    }
}
