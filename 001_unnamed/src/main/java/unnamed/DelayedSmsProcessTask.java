package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.SmsReceiverService;

/**
 * Stores a received SMS a little after its broadcast (SmsReceiverService.delayProcessSmsReceived).
 */
public class DelayedSmsProcessTask implements Runnable {
    private final int slot;
    private final SmsMessage2 msg;
    private final SmsParserBase smsPdu;
    private final String cardName;

    public DelayedSmsProcessTask(int slot, SmsMessage2 msg, SmsParserBase smsPdu, String cardName) {
        this.slot = slot;
        this.msg = msg;
        this.smsPdu = smsPdu;
        this.cardName = cardName;
    }

    @Override
    public void run() {
        try {
            SmsReceiverService.processSmsReceived(slot, msg, smsPdu, cardName);
        } catch (Throwable e) {
            Log.w("SmsReceiverService", "processSmsReceived", e);
        }
    }
}
