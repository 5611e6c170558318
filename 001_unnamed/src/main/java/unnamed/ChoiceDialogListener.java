/*
 * Handles a two-item choice dialog for calling a contact. Item 0 starts the call with the flag
 * true and item 1 with false. Each first logs a count whose id depends on whether the call type is
 * 7.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {

    final VoipCallManager callManager;
    final String[] items;
    final int callType;
    final Context context;
    final String number;

	ChoiceDialogListener(VoipCallManager voipcallmanager, String[] videoPhoneDialog, int callType, Context context1, String number)
    {
        callManager = voipcallmanager;
        items = videoPhoneDialog;
        this.callType = callType;
        context = context1;
        this.number = number;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Indexes outside the item array are ignored, so with a single item the second branch is
		// never reached.
		if(which >= 0 && which < items.length){
            if(which == 0)
            {
                StatReporter.reportCount(callType != 7 ? 922 : 944, callType, 1);
                callManager.startContactCall(context, number, true);
            } else
            if(which == 1)
            {
                StatReporter.reportCount(callType != 7 ? 947 : 945, callType, 1);
                callManager.startContactCall(context, number, false);
            }
        }
	}
}
