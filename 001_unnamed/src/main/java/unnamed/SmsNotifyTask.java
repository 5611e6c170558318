package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;

/**
 * Runs on the thread pool. If this conversation is open, the screen is unlocked and the app or
 * conversation is in front, it is marked muted and nothing is posted. Otherwise unread counts for
 * the address's locked side go to the main thread.
 */
final class SmsNotifyTask
    implements Runnable
{
    final long convId;
    final String address;
    final long msgId;
    final String content;
    final int pbType;
    final int chatType;

    SmsNotifyTask(long conversationId, String address, long msgId, String content, int pbType, int chatType) {
        this.convId = conversationId;
        this.address = address;
        this.msgId = msgId;
        this.content = content;
        this.pbType = pbType;
        this.chatType = chatType;
    }

    @Override
    public void run() {
        boolean conversationRunning = ConversationMsgEngine.getInstance().getCurrentMsgId() == convId
                && !PhoneStateUtil.isLockScreen()
                && (PhoneStateUtil.isPhoneBookForeground() || MsgNotificationHelper.foregroundConversation);
        if (conversationRunning) {
            ConversationMsgEngine.getInstance().setMuted(convId, true);
            Log.d(MsgNotificationHelper.TAG,
                    "asyncNotifyNewSMS cannot show in conversation");
            return;
        }
        boolean isLocked = PrivateListManager.getInstance().isLockedOnly(address);
        int unReadConvCount = ConversationMsgEngine.getInstance().getUnreadConvCount(isLocked);
        int unReadMsgCount = ConvUnreadCache.getInstance().getUnreadCount(isLocked);
        Log.d(MsgNotificationHelper.TAG, "msgID=" + msgId + " convID=" + convId +
                "unreadConvCount=" + unReadConvCount + " unreadMsgCount=" + unReadMsgCount);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SmsNotifyPostRunnable(this, unReadConvCount, unReadMsgCount));
    }
}
