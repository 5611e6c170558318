/*
 * Dialog button listener for the no-trace record activity. On the negative button it applies call
 * log changes for the phones selected in the record adapter and then leaves edit mode. Any other
 * button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class PhoneSelectDialogListener implements DialogInterface.OnClickListener {
    
    final NoTraceVoipRecordActivity activity;
    public PhoneSelectDialogListener(NoTraceVoipRecordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int id) {

        // -2 is the negative button
        if (id == -2) {
            NoTraceContactManager.getInstance().applyCallLogChanges(NoTraceVoipRecordActivity.getRecordAdapter(this.activity).getSelectedPhones());
            this.activity.exitEditMode(true);
        }
    }
}
