package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingNoDisturbModeActivity;

/**
 * The no-disturb master switch: stored, the time rows follow it, and the silencing alarm is set
 * up again for the new state.
 */
public class NoDisturbSwitchClickListener implements View.OnClickListener {
    final SettingNoDisturbModeActivity activity;

    public NoDisturbSwitchClickListener(SettingNoDisturbModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.tencent.pb.common.view.DetaillistItem item = SettingNoDisturbModeActivity.getEnableItem(activity);
        item.toggle();
        boolean enabled = item.isChecked();
        NoDisturbManager.getInstance().setDontDisturbModeEnabled(enabled);
        SettingNoDisturbModeActivity.getTimeContainer(activity).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
