/*
 * Passes a stored received SMS to MsgBackStageManager.pushMsgReceived with 1 as the second
 * argument, on whichever looper it is posted to.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public final class PushMsgRunnable implements Runnable {
	final SmsMessage2 msg;
	public PushMsgRunnable(SmsMessage2 smsMessage){
		msg = smsMessage;
	}
	
	
	@Override
	public void run() {
		MsgBackStageManager.pushMsgReceived(msg, 1);
		Log.d("ShortMessage", "pushMsgReceived() ... ...");
	
	}

}
