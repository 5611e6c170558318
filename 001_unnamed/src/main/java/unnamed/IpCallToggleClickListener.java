/*
 * Computes the opposite of the enable row's current checked state and passes it to
 * applySimEnabledOf; the row is not toggled here.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIpCallActivity;

/**
 * Listener for toggle switch
 */
public class IpCallToggleClickListener implements View.OnClickListener {

    final SettingIpCallActivity activity;

    public IpCallToggleClickListener(SettingIpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read before any change, so a checked row yields false.
        final boolean checked = !SettingIpCallActivity.getEnableItem(activity).isChecked();
        SettingIpCallActivity.applySimEnabledOf(activity, checked);
    }
}
