package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingMainActivity;

/** Logout confirmation of the main settings list: the negative (action) button logs the account out. */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingMainActivity activity;

    public LogoutConfirmListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            StatReporter.addCount(485, 4, 1);
            WxAccountManager.getInstance().logoutAccount(true);
            SettingMainActivity.refreshOf(activity);
        }
        dialog.dismiss();
    }
}
