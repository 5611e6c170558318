/*
 * Toggles the dial-icon item on the bind settings screen and stores its new checked state in the
 * given preferences under "setting_is_from_dial_icon_to_dial_pan".
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class SettingBindDialIconToggleListener implements View.OnClickListener {
    final SettingBindActivity activity;
    final ConfigKeys preferences;

    public SettingBindDialIconToggleListener(SettingBindActivity activity, ConfigKeys p) {
        this.activity = activity;
        this.preferences = p;
    }

    @Override
    public void onClick(View v) {
        SettingBindActivity.getDialIconItem(activity).toggle();
        // The state is read after the toggle, so the stored value matches what the user now sees.
        preferences.setBoolean("setting_is_from_dial_icon_to_dial_pan", SettingBindActivity.getDialIconItem(activity).isChecked());
    }
}
