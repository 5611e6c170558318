/*
 * Handles the stranger-call intercept prompt. The button reporting -2 flips the activity's
 * stranger-call row and saves its state. Whichever button is pressed, the first-notify flag in the
 * intercept config is set to false.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class CallInterceptSwitchListener implements DialogInterface.OnClickListener {

    final SettingInterceptActivity activity;

    public CallInterceptSwitchListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Toggle first, so the value written by setSwitchEnable is the row's new checked state.
        if (which == -2) {
            activity.strangerCallItem.toggle();
            FileUtil.setSwitchEnable("call_stranger_intercept", activity.strangerCallItem.isChecked());
        }
        ConfigFactory.getInstance().getInterceptConfig().setBoolean("intercept_call_first_notify", false);
    }
}
