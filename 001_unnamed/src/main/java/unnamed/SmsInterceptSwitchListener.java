/*
 * Handles the stranger-SMS intercept prompt. The button reporting -2 flips the activity's
 * stranger-SMS row and saves its state. Whichever button is pressed, the SMS first-notify flag in
 * the intercept config is set to false.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class SmsInterceptSwitchListener implements DialogInterface.OnClickListener {

    final SettingInterceptActivity activity;

    public SmsInterceptSwitchListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Toggle first, so the value written by setSwitchEnable is the row's new checked state.
        if (which == -2) {
            activity.strangerSmsItem.toggle();
            FileUtil.setSwitchEnable("sms_stranger_intercept", activity.strangerSmsItem.isChecked());
        }
        ConfigFactory.getInstance().getInterceptConfig().setBoolean("intercept_sms_first_notify", false);
    }
}
