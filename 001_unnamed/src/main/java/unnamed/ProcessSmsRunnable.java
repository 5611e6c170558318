/*
 * Deferred step that hands a received SMS, its parser and format to
 * SmsHandleService.processReceivedSms on the thread it is posted to, logging any Throwable.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;
import com.tencent.pb.remote.SmsHandleService;

public class ProcessSmsRunnable implements Runnable {

	final SmsHandleService host;
	final int flags;
	final SmsMessage2 msg;
	final SmsParserBase parser;
	final String format;
	
	public ProcessSmsRunnable(SmsHandleService SmsHandleService, int i, SmsMessage2 smsmsg, SmsParserBase smsparser, String string) {
		host = SmsHandleService;
		flags = i;
		msg = smsmsg;
		parser = smsparser;
		format = string;

	}

	@Override
	public void run() {
		try {
			SmsHandleService.processReceivedSms(flags, msg, parser, format);
		} catch (Throwable e) {
			Log.w("ShortMessage","processSmsReceivedDelay",e);
		}		
		// Runs whether or not processing threw, so the pending-task count taken before posting is
		// released even on failure.
		PushService.removePendingTask();

	}

}
