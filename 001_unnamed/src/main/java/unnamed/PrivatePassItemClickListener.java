package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingPrivatePassActivity;

/**
 * The private-message password rows: the switch row asks for the password (to turn it off) when
 * one is set, otherwise sets one; "change password" sets a new one after the old one is given.
 */
public class PrivatePassItemClickListener implements View.OnClickListener {
    final SettingPrivatePassActivity activity;

    public PrivatePassItemClickListener(SettingPrivatePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean hasPassword = PasswordManager.getInstance().isPasswordSet();
        if (v.getId() == R.id.dfpass) {
            if (hasPassword) {
                SettingPrivatePassActivity.startVerifyPasswordFor(activity);
            } else {
                SettingPrivatePassActivity.startSetPasswordFor(activity);
            }
        } else if (v.getId() == R.id.etResetPass) {
            SettingPrivatePassActivity.startSetPasswordFor(activity);
        }
    }
}
