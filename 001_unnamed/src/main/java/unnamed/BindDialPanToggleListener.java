/*
 * Toggles the bind screen's from-dial item on each click and saves its checked state in the given
 * ConfigKeys as a boolean preference.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class BindDialPanToggleListener implements View.OnClickListener {
    final SettingBindActivity activity;
    final ConfigKeys prefs;

    public BindDialPanToggleListener(SettingBindActivity activity, ConfigKeys prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        SettingBindActivity.getFromDialItem(activity).toggle();
        // The state is read after toggle(), so the stored value matches what the item now shows.
        prefs.setBoolean(
                "setting_is_from_dial_icon_to_dial_pan",
                SettingBindActivity.getFromDialItem(activity).isChecked());
    }
}
