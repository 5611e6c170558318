package unnamed;

import android.content.DialogInterface;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * A failed scan's dialog: "later" closes the scan, the other button scans again.
 */
public class WarningDialogListener implements DialogInterface.OnClickListener {

    final CameraScanActivity activity;

    public WarningDialogListener(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            CameraScanActivity.close(this.activity, true);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            CameraScanActivity.rescan(this.activity);
        }
    }
}
