package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingNoDisturbModeActivity;

/** The "let repeated calls through" switch of the no-disturb settings. */
public class WhiteListSwitchClickListener implements View.OnClickListener {
    final SettingNoDisturbModeActivity activity;

    public WhiteListSwitchClickListener(SettingNoDisturbModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.tencent.pb.common.view.DetaillistItem item = SettingNoDisturbModeActivity.getWhiteListItem(activity);
        item.toggle();
        NoDisturbManager.getInstance().setRepeatedCallEnabled(item.isChecked());
    }
}
