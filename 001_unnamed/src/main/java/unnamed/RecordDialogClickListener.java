/*
 * Dialog button handler that passes the activity itself and the pressed button code to
 * NoTraceVoipRecordActivity.handleDialogClick; the dialog argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class RecordDialogClickListener implements DialogInterface.OnClickListener {
    final NoTraceVoipRecordActivity activity;

    public RecordDialogClickListener(NoTraceVoipRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.handleDialogClick(this.activity, which);
    }
}
