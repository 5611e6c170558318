/*
 * Confirms deletion of the call-log items selected in the adapter. Only button -2
 * (DialogInterface.BUTTON_NEGATIVE) deletes them and leaves edit mode; other buttons change
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

class ClearCallLogDialogListener implements DialogInterface.OnClickListener {
    final CallLogListFragment fragment;
    ClearCallLogDialogListener(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case -2:
                // Passes 2 when the fragment shows the intercept folder and 0 otherwise.
                this.fragment.callLogManager.deleteCallLogs(this.fragment.adapter.getSelectedItems(), !this.fragment.isInterceptFolder ? 0 : 2);
                this.fragment.exitEditMode();
                return;
            default:
                return;
        }
    }
}
