package unnamed;

import android.net.Uri;

import com.tencent.pb.msg.model.MPdus;
import com.tencent.pb.remote.PushService;

/**
 * The message side of the push process: relays each received SMS or MMS to the UI process (its
 * LocalHandler, through PushService.notifier; in the UI process itself straight to
 * PushMessageHandler) and keeps the receive flags the SMS receivers consult.
 */
public class MsgBackStageManager {

    /** A received message is being delivered (cleared when it turns out to be a duplicate). */
    public static volatile boolean hasNewMsg;
    private static volatile long receiveDeadline;

    private final PushService service;

    public MsgBackStageManager(PushService service) {
        this.service = service;
    }

    public void init() {
        hasNewMsg = false;
    }

    /** Before sign-in (the guide pages) the app leaves SMS to the system and notifies nothing. */
    public static boolean isMsgNotifyDisabled() {
        return !WxAccountManager.isLoggedIn();
    }

    /** Whether the system's own SMS notification should stand (the app does not take over). */
    public static boolean shouldNotify() {
        return isMsgNotifyDisabled();
    }

    /** Messages that raise no notification are stored as read. */
    public static boolean shouldMarkRead() {
        return isMsgNotifyDisabled();
    }

    public static boolean isReadOnlyBuild() {
        return shouldMarkRead();
    }

    /** A receiver took the SMS broadcast over; its message is on its way to the UI. */
    public static void markPendingPush(boolean pending) {
        hasNewMsg = pending;
    }

    /** The SMS service is saving a received message, until this time at most. */
    public static void setTimer(long deadline) {
        receiveDeadline = deadline;
    }

    /**
     * A save is under way: opened by setTimer, closed once the saved message is handed on (any kind)
     * or its phone-store id is set, so the next SMS is taken whatever the store of the last one.
     */
    public static boolean isReceiving() {
        return hasNewMsg && System.currentTimeMillis() < receiveDeadline;
    }

    /** The message id was saved: running false ends the receive window. */
    public static void setTimer(long id, boolean running) {
        if (!running) {
            receiveDeadline = 0;
        }
    }

    public static void pushMsgReceived(SmsMessage2 msg, int chatType) {
        pushMsgReceived2(msg, chatType);
    }

    public static void pushMsgReceived2(SmsMessage2 msg, int chatType, int simIndex) {
        if (msg instanceof SmsMessageRecord && simIndex >= 0) {
            ((SmsMessageRecord) msg).setSimSlotPos(simIndex);
        }
        pushMsgReceived2(msg, chatType);
    }

    /** Hands a received SMS (as MPdus) to the UI process. */
    public static void pushMsgReceived2(SmsMessage2 msg, int chatType) {
        if (msg == null) {
            return;
        }
        hasNewMsg = true;
        receiveDeadline = 0;
        MPdus pdus = msg instanceof MPdus ? (MPdus) msg : (MPdus) InterceptManager.copyToMPdus(msg, true, false);
        if (pdus != msg) {
            // The UI's event 105 files the message under its stored ids and type.
            pdus.setId(msg.getUniqueId());
            pdus.setThreadId(msg.getThreadId());
            pdus.setPbType(msg.getPbType());
        }
        LocalHandlerClient notifier = PushService.notifier;
        if (notifier != null && notifier.hasLocalHandler()) {
            notifier.processPdus(chatType, pdus);
        } else {
            PushMessageHandler.postMultiMessagePdus(chatType, pdus);
        }
    }

    /** Hands a received (downloaded) MMS to the UI process. */
    public static void pushMmsReceived2(Uri uri, int chatType) {
        if (uri == null) {
            return;
        }
        hasNewMsg = true;
        receiveDeadline = 0;
        LocalHandlerClient notifier = PushService.notifier;
        if (notifier != null && notifier.hasLocalHandler()) {
            notifier.processUri(chatType, uri);
        } else {
            PushMessageHandler.postMultiMessageUri(chatType, uri);
        }
    }
}
