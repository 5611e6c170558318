package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingAboutActivity;

/**
 * The cloud-contacts tip on the about screen: its action button (-2, as in this app's other
 * dialogs) opens the contact list to merge the contacts from the cloud; the other only closes.
 */
public class AboutDialogClickListener implements DialogInterface.OnClickListener {
    final SettingAboutActivity activity;

    public AboutDialogClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            SettingAboutActivity.launchPhoneBookMain(activity);
        }
    }
}
