/*
 * Handles the negative button of a bind dialog with a multi-select list. The selected indices
 * become three flags: remind, settings and gray. In merge mode the flags go to the activity's
 * contact import, otherwise to a contact pull, and either path is followed by a stat report and a
 * toast.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingBindActivity;

import java.util.Iterator;
import java.util.List;

public class BindMergeDialogListener implements DialogInterface.OnClickListener {
    final SettingBindActivity activity;
    final boolean merge;

    public BindMergeDialogListener(SettingBindActivity activity, boolean merge) {
        this.activity = activity;
        this.merge = merge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            List selectedItems = DialogUtil.getSelectedItems();
            // A null selection list returns at once, with no report and no toast.
            if (selectedItems == null) {
                return;
            }
            // Merge mode runs even when nothing is selected, with all three flags false. Pull mode
            // with an empty selection does nothing.
            if (merge || selectedItems.size() > 0) {
                boolean remind = false;
                boolean settings = false;
                boolean gray = false;
                Iterator iter = selectedItems.iterator();
                while (iter.hasNext()) {
                    // Index 0 sets settings, 1 sets remind and 2 sets gray. Other indices and
                    // duplicates change nothing further.
                    int i = ((Integer) iter.next()).intValue();
                    if (1 == i) {
                        remind = true;
                    } else if (i == 0) {
                        settings = true;
                    } else if (2 == i) {
                        gray = true;
                    }
                }
                StatReporter.report(243, 17, 1);
                if (merge) {
                    SettingBindActivity.importContacts(activity, remind, settings, gray);
                } else {
                    ContactSyncHelper.pullContacts(remind, settings, gray, true);
                }
                // The toast text follows the same merge flag as the call above it: import text for
                // merge, pull text otherwise.
                ToastUtil.showTextToast(activity.getString(merge ? R.string.bind_toast_import : R.string.bind_toast_pull), 3);
            }
        }
    }
}
