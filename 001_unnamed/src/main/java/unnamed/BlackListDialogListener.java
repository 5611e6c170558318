/*
 * Forwards every dialog button press to the held activity's onDialogClick, passing which
 * unchanged; the dialog argument is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * Dialog listener for blacklist
 */
public class BlackListDialogListener implements DialogInterface.OnClickListener {
    final BlackListActivity activity;

    public BlackListDialogListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(which);
    }
}
