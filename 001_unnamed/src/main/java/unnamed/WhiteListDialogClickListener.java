/*
 * Passes the index of the chosen add option straight to the activity's onAddOptionSelected. No
 * filtering happens here, so any which value is forwarded.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class WhiteListDialogClickListener implements DialogInterface.OnClickListener {

    final SettingIncomingWhiteListActivity activity;

    public WhiteListDialogClickListener(SettingIncomingWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onAddOptionSelected(which);
    }
}
