package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

/**
 * Applies the same suppression as SmsNotifyTask. The body is the incoming or outgoing MMS prompt,
 * and notifySingleMsg checks for the incoming one to pick its MMS wording.
 */
final class MmsNotifyTask
    implements Runnable
{
    final MsgItem msgItem;
    final long convId;
    final long msgId;
    final int chatType;

    MmsNotifyTask(MsgItem msgItem, long convId, long msgId, int chatType) {
        this.msgItem = msgItem;
        this.convId = convId;
        this.msgId = msgId;
        this.chatType = chatType;
    }


    @Override
    public void run() {
        // A null item does nothing.
        if (msgItem != null) {
            boolean conversationRunning = ConversationMsgEngine.getInstance().getCurrentMsgId() == convId
                    && !PhoneStateUtil.isLockScreen()
                    && (PhoneStateUtil.isPhoneBookForeground() || MsgNotificationHelper.foregroundConversation);

            if (conversationRunning) {
                ConversationMsgEngine.getInstance().setMuted(convId, true);
                Log.d(MsgNotificationHelper.TAG, "asyncNotifyNewMMS cannot show in conversation");
                return;
            }
            String address = msgItem.getAddress();
            String body = PhoneBookUtils.APPLICATION_CONTEXT.getString(msgItem.isOwnMsg() ? com.android.contacts.common.R.string.mms_out_prompt : com.android.contacts.common.R.string.mms_in_prompt);
            boolean isLocked = PrivateListManager.getInstance().isLockedOnly(address);

            int unReadConvCount = ConversationMsgEngine.getInstance().getUnreadConvCount(isLocked);
            int unReadMsgCount = ConvUnreadCache.getInstance().getUnreadCount(isLocked);

            Log.d(MsgNotificationHelper.TAG, "asyncNotifyNewMMS->" +
                    " address=" + address +
                    " msgID=" + msgId +
                    " convID=" + convId +
                    " unreadConvCount=" + unReadConvCount +
                    " unreadMsgCount=" + unReadMsgCount);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new MmsNotifyPostRunnable(this, unReadConvCount, unReadMsgCount, address, body));
        }
    }
}
