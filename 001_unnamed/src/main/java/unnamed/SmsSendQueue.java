package unnamed;

import java.util.HashMap;

/**
 * Retry bookkeeping of SmsReceiverService's sends: a failed message may be tried again up to
 * MAX_RETRY times, and the time of the last good send.
 */
public class SmsSendQueue {
    static final int MAX_RETRY = 2;
    private final HashMap<Long, Integer> retries = new HashMap<Long, Integer>();
    private long lastSentTime;

    /** Counts one more try of the message; false once its tries are used up. */
    public synchronized boolean scheduleRetry(long msgId, int errCode) {
        Integer count = retries.get(msgId);
        int next = (count == null) ? 1 : count + 1;
        if (next > MAX_RETRY) {
            return false;
        }
        retries.put(msgId, next);
        return true;
    }

    public synchronized void clearRetry(long msgId) {
        retries.remove(msgId);
    }

    public synchronized void setLastSentTime(long time) {
        lastSentTime = time;
    }

    public synchronized long getLastSentTime() {
        return lastSentTime;
    }
}
