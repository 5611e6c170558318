package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSmsActivity;

/** The archive switch of the message settings. */
public class SmsActivityClickListener implements View.OnClickListener {
    final SettingSmsActivity activity;

    public SmsActivityClickListener(SettingSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onArchiveSwitchClick();
    }
}
