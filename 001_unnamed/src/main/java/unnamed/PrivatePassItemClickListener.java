package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;
import com.tencent.pb.setting.controller.SettingPrivatePassActivity;

/**
 * The private-message password rows: the switch row asks for the password (to turn it off) when
 * one is set, otherwise (turned off here) sets a new one in mode 0, as the SMS settings do;
 * "change password" (mode 2) sets a new one after the old one is given.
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
                activity.startActivityForResult(new Intent(activity, SmsPasswordActivity.class)
                        .putExtra("intent_params_mode", 0), 1);
            }
        } else if (v.getId() == R.id.etResetPass) {
            SettingPrivatePassActivity.startSetPasswordFor(activity);
        }
    }
}
