package unnamed;

/**
 * When the last SMS came in (the receive path records it as it takes a message).
 */
public class SmsReceiveRecorder {
    private static final SmsReceiveRecorder instance = new SmsReceiveRecorder();
    private volatile long lastReceiveTime;

    public static SmsReceiveRecorder getInstance() {
        return instance;
    }

    public void setLastReceiveTime(long time) {
        lastReceiveTime = time;
    }

    public long getLastReceiveTime() {
        return lastReceiveTime;
    }
}
