/*
 * Runnable that hands a received SmsMessage2 to MsgBackStageManager.pushMsgReceived2 with flag 1,
 * then logs.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * 在主线程通知收到短信
 */
final class PushReceivedTask implements Runnable {
    final SmsMessage2 msg;

    PushReceivedTask(SmsMessage2 msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        MsgBackStageManager.pushMsgReceived2(msg, 1);
        Log.d("ShortMessage", "pushMsgReceived() ... ...");
    }
}
