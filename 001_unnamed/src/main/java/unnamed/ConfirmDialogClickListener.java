/*
 * Dialog button handler for the no-trace record screen: on the button with code -2
 * (DialogInterface.BUTTON_NEGATIVE) it reports two stats and passes the stored number to the
 * activity's onConfirmNumber, and on every button it then cancels the custom dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final NoTraceVoipRecordActivity activity;
    final String number;

    public ConfirmDialogClickListener(NoTraceVoipRecordActivity activity, String formatStr) {
        this.activity = activity;
        this.number = formatStr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            StatReporter.reportCount(858, 3, 1);
            StatReporter.reportValue(859, 3, this.number);
            this.activity.onConfirmNumber(this.number);
        }
        DialogUtil.cancelCustomDialogIf(true);
    }
}
