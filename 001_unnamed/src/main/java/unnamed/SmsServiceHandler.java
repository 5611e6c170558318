/*
 * Handler running on the given looper that routes SMS intents to SmsHandleService by action: send
 * next (with timeout handling when an alarm fires), sent, delivered and received. Each message is
 * handled between acquiring and releasing the PushService wake lock. Any Throwable is logged
 * rather than thrown, so the release still runs.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.SmsHandleService;
import com.tencent.pb.remote.PushService;

/**
 * 接受短信的解析在SmsHandleService
 */
public final class SmsServiceHandler extends Handler {
    final SmsHandleService owner;

    public SmsServiceHandler(SmsHandleService service, Looper looper) {
        super(looper);
        owner = service;
    }

    @Override
    public void handleMessage(Message msg) {
        PushService.acquireWakeLock();

        PushService.removePendingTask();
        try {
            Intent intent = (Intent) msg.obj;
            // A message with no Intent in obj skips dispatch but still releases the wake lock.
            if (intent != null) {
                String action = intent.getAction();
                Log.d("ShortMessage", "SmsHandleService ServiceHandler | action=" + action);
                // errorCode defaults to 0 when the intent carries none; it is passed to the sent,
                // delivered and received paths.
                int errorCode = intent.getIntExtra("errorCode", 0);
                if ("com.tencent.mms.transaction.SEND_MESSAGE".equals(action)) {
                    // An alarm-triggered send first handles the timeout, then still goes on to
                    // send the next queued message.
                    if (intent.getBooleanExtra("EXTRA_ALARM", false)) {
                        Log.d("ShortMessage", "yhh from Alarm");
                        SmsHandleService.dispatchSmsTimeout(owner, intent);
                    }
                    SmsHandleService.dispatchSendNextMsg(owner);
                } else if ("com.tencent.mms.transaction.MESSAGE_SENT".equals(action)) {
                    SmsHandleService.dispatchSmsSent(owner, intent, errorCode);
                } else if ("com.tencent.mms.transaction.MESSAGE_DELIVER_ACTION".equals(action)) {
                    SmsHandleService.dispatchSmsDelivered(owner, intent, errorCode);
                } else if (DualSimUtils.SMS_ACTION_NAME.isContainedActionName(action)) {
                    SmsHandleService.dispatchSmsReceived(owner, intent, errorCode);
                } else if (action != null
                        && action.equals(DualSimManager.getInstance().getGsmSmsReceivedAction())) {
                    SmsHandleService.dispatchSmsReceived(owner, intent, errorCode);
                }
            }
        } catch (Throwable t) {
            Log.w("ShortMessage", "handleMessage e =", t);
        }
        PushService.releaseWakeLock();
    }
}
