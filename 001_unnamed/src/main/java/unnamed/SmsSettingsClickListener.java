package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSmsActivity;

/** The switch of the new-message window on the lock screen. */
public class SmsSettingsClickListener implements View.OnClickListener {
    final SettingSmsActivity activity;

    public SmsSettingsClickListener(SettingSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingSmsActivity.setPendingFlag(activity, false);
        SettingSmsActivity.toggleScreenDisplayFor(activity);
    }
}
