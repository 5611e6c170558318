package unnamed;

import android.view.View;

import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.setting.controller.SettingShortCutActivity;

/** A shortcut row's switch: flips the row and adds or removes that tab's shortcut (flag 1, 2 or 4). */
public class ShortcutToggleListener implements View.OnClickListener {
    final SettingShortCutActivity activity;
    final int flag;

    public ShortcutToggleListener(SettingShortCutActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        DetaillistItem item = flag == 1 ? SettingShortCutActivity.getFirstShortcutItem(activity)
                : flag == 2 ? SettingShortCutActivity.getSecondShortcutItem(activity)
                : SettingShortCutActivity.getThirdShortcutItem(activity);
        item.toggle();
        SettingShortCutActivity.applyShortcutSwitch(activity, flag, item.isChecked());
    }
}
