/*
 * On the dialog's negative button, syncs the phone numbers held by the activity's member adapter
 * to the contact manager and then exits the call. Any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class DialogDisconnectListener implements DialogInterface.OnClickListener{
	
	final NoTraceVoipRecordActivity activity;
	
	public DialogDisconnectListener(NoTraceVoipRecordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_NEGATIVE)
        {
        	NoTraceContactManager.getInstance().syncMatchedPhones(NoTraceVoipRecordActivity.getMemberAdapter(activity).getPhoneNumbers());
            activity.exitCall(true);
        }
	}

}
