package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.setting.controller.SettingBindActivity;

import java.util.List;

/**
 * The bind dialog of the settings: its action button (-2) takes over the system icons that stay
 * checked (item 0 contacts, 1 dial, 2 messages), drops the others, and tells the icon watcher.
 */
public class BindDialogOkListener implements DialogInterface.OnClickListener {
    final SettingBindActivity activity;

    public BindDialogOkListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != -2) {
            return;
        }
        List<Integer> checked = DialogUtil.getSelectedItems();
        if (checked == null) {
            return;
        }
        ConfigKeys preferences = ConfigFactory.getInstance().getCommonConfig();
        preferences.putBoolean("BIND_SYSTEM_CONTACT", checked.contains(Integer.valueOf(0)));
        preferences.putBoolean("BIND_SYSTEM_CALL_BT", checked.contains(Integer.valueOf(1)));
        preferences.putBoolean("BIND_SYSTEM_SMS", checked.contains(Integer.valueOf(2)));
        preferences.putInt("BIND_SYSTEM_FIRST", 2);
        preferences.putBoolean("bind_system_dialog_show_flag", true);
        StatReporter.report(243, 17, 1);
        activity.sendBroadcast(new Intent("bind_system_icon_intent"));
    }
}
