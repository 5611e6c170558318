/*
 * Button handler for a confirm dialog that holds a phone number.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final String number;
	final VoipCallManager callManager;

	DialogConfirmListener(VoipCallManager voipcallmanager, String s)
    {
        callManager = voipcallmanager;
        number = s;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE and only records a count.
		if(which == -1){
			StatReporter.reportCount(560, 3, 1);
		}
       else if(which == -2){
            StatReporter.reportCount(559, 3, 1);
            CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, number, true, true);
        }
	}
}
