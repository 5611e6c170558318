package unnamed;

import com.tencent.pb.msg.model.IdModel;

/**
 * Told by a message composer or engine about message events: received, send state, list and
 * status changes. Its implementers (ConversationMsgEngine, MsgScreenDisplayManager) name the same
 * events differently; each name forwards to the other, and every hook is optional.
 */
public interface MsgEngineListener {
    default void onMsgStatusChanged(int eventType) {
    }

    default void onMsgListChanged() {
    }

    default void onLockStateChanged(boolean locked) {
        onScreenStateChanged(!locked);
    }

    default void onScreenStateChanged(boolean isScreenOn) {
    }

    default void onMsgCacheCleared() {
        onMsgReset();
    }

    default void onMsgReset() {
    }

    default void onMsgEngineReady() {
    }

    default void cancelUnreadNotification() {
        onUnreadCountChanged();
    }

    default void onUnreadCountChanged() {
    }

    default void onConversationUpdated(Conversation conv) {
    }

    default void onSmsReceived(SmsMessage2 sms) {
        onMsgReceived(sms);
    }

    default void onMsgReceived(SmsMessage2 sms) {
    }

    /** A message of the thread changed its send state (sending true/false). */
    default void updateThreadState(IdModel.Id threadId, boolean sending, SmsMessage2 sms) {
        onSendStateChanged(threadId, sending, sms);
    }

    default void onSendStateChanged(IdModel.Id threadId, boolean sending, SmsMessage2 sms) {
        onSmsEvent(threadId, sending, sms);
    }

    default void onSmsEvent(IdModel.Id id, boolean sending, SmsMessage2 sms) {
        onMsgSendResult(id, sending, sms);
    }

    default void onMsgSendResult(IdModel.Id id, boolean sending, SmsMessage2 sms) {
    }
}
