package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingSmsActivity;

/** Rows of the message settings: private password, signature, SMS center number of card 1 / 2. */
public class SmsOptionClickListener implements View.OnClickListener {
    final SettingSmsActivity activity;

    public SmsOptionClickListener(SettingSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_sms_encrypt) {
            SettingSmsActivity.openPrivatePasswordFor(activity);
        } else if (id == R.id.msg_signature_text_right) {
            SettingSmsActivity.showSignatureDialogFor(activity);
        } else if (id == R.id.msg_center_number_right) {
            SettingSmsActivity.showCenterNumberDialogFor(activity, false);
        } else if (id == R.id.msg_center_number_card2_right) {
            SettingSmsActivity.showCenterNumberDialogFor(activity, true);
        }
    }
}
