/*
 * Turns the checked items of a multi-choice dialog into three bind flags when the -2 button is
 * pressed. In dialog mode it applies them to the activity; otherwise it saves them through
 * BindSettings. It then reports a stat and shows a mode-specific toast.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingBindActivity;

import java.util.List;

public class SettingBindSaveListener implements DialogInterface.OnClickListener {
    final SettingBindActivity activity;
    final boolean isDialogMode;

    public SettingBindSaveListener(SettingBindActivity activity, boolean mode) {
        this.activity = activity;
        this.isDialogMode = mode;
    }

    @Override
    public void onClick(DialogInterface arg0, int paramInt) {
        if (paramInt == -2) {
            List<Integer> allChecked = DialogUtil.getDialogCheckedItems();
            if (allChecked != null) {
                // Dialog mode proceeds even with nothing checked, applying all three flags as
                // false; otherwise at least one item must be checked. A null list does nothing.
                if (isDialogMode || allChecked.size() > 0) {
                    int type;
                    boolean asUser = false;
                    boolean asGroup = false;
                    boolean isPrivileged = false;
                    for (Integer varType : allChecked) {
                        type = varType;
                        // Item 1 sets asUser, 0 sets asGroup and 2 sets isPrivileged. Other values
                        // are ignored and repeats are harmless; for example, [2, 0] gives asGroup
                        // and isPrivileged.
                        if (1 == type)
                            asUser = true;
                        else if (0 == type)
                            asGroup = true;
                        else if (2 == type)
                            isPrivileged = true;
                    }

                    StatReporter.report(243, 17, 1);
                    if (isDialogMode) {
                        SettingBindActivity.applyCheckedTypes(activity, asUser, asGroup, isPrivileged);
                    } else {
                        BindSettings.saveCheckedTypes(asUser, asGroup, isPrivileged, true);
                    }
                    ToastUtil.showText(activity.getString(isDialogMode ? 2131428126 : 2131428125), 3);
                }
            }
        }

    }
}
