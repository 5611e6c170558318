package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.SmsReceiverService;

/**
 * SmsReceiverService's worker: each started intent arrives here (msg.obj) and goes, by its action,
 * to the service's send-result, receive or send-queue step.
 */
public class SmsWorkHandler extends Handler {
    private final SmsReceiverService service;

    public SmsWorkHandler(SmsReceiverService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        int errorCode = intent.getIntExtra("errorCode", 0);
        Log.d("SmsReceiverService", "handleMessage action=" + action);
        try {
            if ("com.tencent.mms.transaction.MESSAGE_SENT".equals(action)) {
                SmsReceiverService.dispatchSmsSent(service, intent, errorCode);
            } else if (DualSimUtils.SMS_ACTION_NAME.isContainedActionName(action)) {
                SmsReceiverService.dispatchSmsReceived(service, intent, errorCode);
            } else if ("com.tencent.mms.transaction.SEND_MESSAGE".equals(action)) {
                SmsReceiverService.prepareService(service);
            }
        } catch (Throwable e) {
            Log.w("SmsReceiverService", "handleMessage", e);
        }
    }
}
