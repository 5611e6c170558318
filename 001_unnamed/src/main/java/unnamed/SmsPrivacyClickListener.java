package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSmsActivity;

/** The message ringtone row: opens the ringtone choice. */
public class SmsPrivacyClickListener implements View.OnClickListener {
    final SettingSmsActivity activity;

    public SmsPrivacyClickListener(SettingSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingSmsActivity.showRingtoneDialogFor(activity);
    }
}
