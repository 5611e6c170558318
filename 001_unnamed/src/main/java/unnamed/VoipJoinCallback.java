/*
 * Handles dialog input by type code. -1 closes the dialog, -3 deletes the contact without closing
 * it, and -2 validates the number before adding or inviting the member. Any other type only closes
 * the dialog.
 */
package unnamed;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class VoipJoinCallback implements PairResultCallback {
	
	final NoTraceVoipRecordActivity activity;
	
	public VoipJoinCallback(final NoTraceVoipRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onInput(int type, String name, String number) {
		if (type == -1){			
	        DialogUtil.cancelCurrentDialog();	    		
		}else if (type == -3){			
			NoTraceContactManager.getInstance().deleteContact(number);
		}else{			
			if (type == -2){    			
    			// The number is cut to dial characters and normalized before it is checked. An
    			// incomplete number shows a toast and returns, leaving the dialog open.
    			String phoneNumber = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(number));
    			if (! CallNumberHelper.isCompleteNumber(phoneNumber)){
    				ToastUtil.showToast(activity.getString(R.string.invalid_phone_number), 3); 
    				return;
    			}else if (ContactEngine2.getInstance().checkRegisterWecall(phoneNumber) == 1){			
    				AtomicInteger stateRet = new AtomicInteger(0);
    				NoTraceContactManager.getInstance().addMember(false, number, name, NoTraceVoipRecordActivity.getGroupInfo(activity), stateRet);
    				activity.onMemberAdded(number, stateRet.intValue());
    			}else{				
        			NoTraceVoipRecordActivity.inviteUnregistered(activity, phoneNumber);
        		}
    		}
			
	        DialogUtil.cancelCurrentDialog();
		}
	}
}
