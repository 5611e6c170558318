package unnamed;

/**
 * Tells the main process's message engines that an own message's send status changed (topic
 * pb_own_msg_topic, event 0, on the main thread). OwnMsgData calls it directly in the main
 * process; from the push process the same values arrive through LocalHandlerInterface.updateRange.
 */
public class MsgStatusNotifier {

    public static void notifyStatus(long msgId, long convId, int sendType, int sendStatus) {
        ThreadPool.postToMainThread(new OwnMessageTask(sendType, sendStatus, msgId, convId));
    }

    public static void updateRange(long msgId, long convId, int sendType, int sendStatus) {
        notifyStatus(msgId, convId, sendType, sendStatus);
    }
}
