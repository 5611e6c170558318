/*
 * Runnable that later runs a received SMS through SmsHandleService.processSmsReceived with the
 * stored type, message, PDU transaction and format, then releases a push-service lock.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

class DelayedProcessTask implements Runnable {
    final SmsHandleService owner;
    final int pbType;
    final SmsMessage2 msg;
    final BasePduTransaction smsMessage;
    final String format;

    DelayedProcessTask(SmsHandleService owner, int pbType, SmsMessage2 msg,
                       BasePduTransaction smsMessage, String format) {
        this.owner = owner;
        this.pbType = pbType;
        this.msg = msg;
        this.smsMessage = smsMessage;
        this.format = format;
    }

    @Override
    public void run() {
        try {
            SmsHandleService.processSmsReceived(pbType, msg, smsMessage, format);
        } catch (Throwable t) {
            Log.w("ShortMessage", "processSmsReceivedDelay", t);
        }
        // This call sits outside the try, so the lock is released even when processing throws; the
        // catch only logs.
        PushService.releaseLock();
    }
}
