package unnamed;

/**
 * Long-link connect statistics: each connect attempt of the network library (C2Java's
 * MM_STAT_LONGLINK_FUNC_CONNECT reports) is counted and sent as one stat line
 * "ip,port,ipType,netType,socket,ok,costMs" under id 401; every tenth failure in a row is also
 * reported under id 403 (the long link keeps failing).
 */
public final class NetStatCollector {
    static final int STAT_LONGLINK_CONNECT = 401;
    static final int STAT_LONGLINK_FAIL_STREAK = 403;

    private static volatile NetStatCollector instance;

    private int attempts;
    private int failures;
    private int failStreak;
    private long totalCostMillis;

    private NetStatCollector() {
    }

    public static NetStatCollector getInstance() {
        if (instance == null) {
            synchronized (NetStatCollector.class) {
                if (instance == null) {
                    instance = new NetStatCollector();
                }
            }
        }
        return instance;
    }

    public void reportNetStat(String ip, int port, int ipType, int netType, boolean isSocket, boolean success, long costMillis) {
        int streak;
        synchronized (this) {
            attempts++;
            totalCostMillis += Math.max(0L, costMillis);
            if (success) {
                failStreak = 0;
            } else {
                failures++;
                failStreak++;
            }
            streak = failStreak;
        }
        StatReporter.report(STAT_LONGLINK_CONNECT, 3, String.format("%s,%d,%d,%d,%d,%d,%d",
                ip, port, ipType, netType, isSocket ? 1 : 0, success ? 1 : 0, costMillis));
        if (streak > 0 && streak % 10 == 0) {
            StatReporter.report(STAT_LONGLINK_FAIL_STREAK, 3, String.valueOf(streak));
        }
    }

    public synchronized int getAttemptCount() {
        return attempts;
    }

    public synchronized int getFailureCount() {
        return failures;
    }

    /** Mean connect time in ms, 0 before the first attempt. */
    public synchronized long getAverageCostMillis() {
        return attempts == 0 ? 0L : totalCostMillis / attempts;
    }
}
