/*
 * Dialog click handler for deleting the call-log items selected in the fragment's adapter. Button
 * -2 starts the delete and then exits edit mode; any other button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

class ClearCallLogDialogListener2 implements DialogInterface.OnClickListener {
    final CallLogListFragment fragment;
    ClearCallLogDialogListener2(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case -2:
                // The second argument is 2 for the intercept folder and 0 otherwise. exitEditMode
                // runs right after the delete request.
                this.fragment.callLogManager.deleteCallLogs(this.fragment.adapter.getSelectedItems(), !this.fragment.isInterceptFolder ? 0 : 2);
                this.fragment.exitEditMode();
                return;
            default:
                return;
        }
    }
}
