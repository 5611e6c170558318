/*
 * Records the choice from an about-screen dialog as ABOUT_DIALOG_OPTION in the data config, then
 * refreshes the about views to match the stored value.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class AboutIconDialogListener implements DialogInterface.OnClickListener {
    final SettingAboutActivity activity;

    public AboutIconDialogListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button (-2) stores 0 and runs the activity's disable hook. Every other
        // button stores 1 and sends a foreground request with arguments 5 and 3.
        if (which == -2) {
            ConfigFactory.getInstance().getDataConfig()
                    .setInt(ConfigKeys.Keys.ABOUT_DIALOG_OPTION, 0);
            SettingAboutActivity.onOptionDisabled(activity);
            SettingAboutActivity.refreshViews(activity);
        } else {
            ConfigFactory.getInstance().getDataConfig()
                    .setInt(ConfigKeys.Keys.ABOUT_DIALOG_OPTION, 1);
            ForeStageProxy.sendRequest(5, 3, null, null);
            SettingAboutActivity.refreshViews(activity);
        }
    }
}
