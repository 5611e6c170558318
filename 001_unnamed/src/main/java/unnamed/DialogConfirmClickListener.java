/*
 * Handles a press on a confirmation dialog. Only the negative button reports two statistics and
 * starts a call to the stored number.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class DialogConfirmClickListener implements DialogInterface.OnClickListener{
	
	final NoTraceVoipRecordActivity activity;
	final String phoneNumber;
	
	public DialogConfirmClickListener(final NoTraceVoipRecordActivity activity,String phoneNumber){
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE)
        {

            StatReporter.reportCount(858, 3, 1);
            StatReporter.reportText(859, 3, phoneNumber);
            activity.startCall(phoneNumber);
        }
         
        // This runs for every button, so the dialog closes whether or not a call was started.
        DialogUtil.cancelDialogIf(true);
	}
}
