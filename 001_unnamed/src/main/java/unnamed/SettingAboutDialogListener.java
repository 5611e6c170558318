/*
 * Saves the about dialog choice to the common config. The -2 button stores 0 and calls the
 * activity's negative handler; any other button stores 1 and sends a foreground request. Both
 * paths then refresh the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class SettingAboutDialogListener implements DialogInterface.OnClickListener {
    final SettingAboutActivity activity;

    public SettingAboutDialogListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == -2) {
            ConfigFactory.getInstance().getCommonConfig().setInt(ConfigKeys.Keys.ABOUT_DIALOG_OPTION, 0);
            SettingAboutActivity.onNegativeChoice(activity);
            SettingAboutActivity.refresh(activity);
        } else {
            // Any button other than -2, neutral included, lands here.
            ConfigFactory.getInstance().getCommonConfig().setInt(ConfigKeys.Keys.ABOUT_DIALOG_OPTION, 1);
            ForeStageProxy.sendRequest(5, 3, null, null);
            SettingAboutActivity.refresh(activity);
        }
    }
}
