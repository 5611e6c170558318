/*
 * Dialog button handler for the MIUI V5 setting guide: stops recording of the checker's activity
 * with reason NO_PERM; it neither dismisses the dialog nor reports a stat.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

class MiuiGuideNoPermDialogListener implements DialogInterface.OnClickListener {
    final MiuiGuideChecker outer;

    MiuiGuideNoPermDialogListener(MiuiGuideChecker parent) {
        this.outer = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        VoipAdapterActivity.stopRecord(outer.activity, VoipAdapterActivity.EmStopRecordReason.NO_PERM);
    }
}
