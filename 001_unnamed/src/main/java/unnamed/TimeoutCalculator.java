/*
 * Adapts HTTP connect timeouts, read timeouts, retry counts and back-off delays to measured
 * network behaviour. Each request thread gets a ThreadStat in a shared list. markRequestStart,
 * markRequestEnd, markDelayEnd and recordBytes stamp it in that order, each measuring from the
 * previous mark, and they update global last, max, min and average figures for round-trip time,
 * delay and speed. The getters combine those figures with the current connection type and a global
 * failure count. recordResult raises that count on failure and drops the thread's record, and
 * recordBytes lowers the count after a fast transfer.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class TimeoutCalculator {
    /**
     * Per-thread measurement records, created lazily by createThreadStat. Iteration over the list
     * and changes to it lock on the list itself.
     */
    private static ArrayList<ThreadStat> threadStats = null;
    /**
     * Failure count shared by all threads. recordResult(false) raises it, and each fast transfer
     * in recordBytes lowers it by one. It feeds the back-off, connect, read and retry
     * computations.
     */
    private static int failCount = 0;
    /**
     * These are the defaults unless the static block switches to the larger mobile set. minStep
     * serves as the connect floor and as the per-failure increment; timeoutFloor serves as the
     * read floor and margin.
     */
    private static int minTimeout = 12000;
    private static int maxTimeout = 20000;
    private static int minStep = 8000;
    private static int defaultTimeout = 20000;
    private static int timeoutCap = 25000;
    private static int timeoutFloor = 15000;
    private static int retryStep = 1;
    private static int retryMax = 3;
    private static long avgRtt = 0;
    private static long maxRtt = 0;
    private static long minRtt = 0;
    private static long lastRtt = 0;
    private static long avgDelay = 0;
    private static long maxDelay = 0;
    private static long minDelay = 0;
    private static long lastDelay = 0;
    private static int avgSpeed = 0;
    private static int maxSpeed = 0;
    private static int minSpeed = 0;
    private static int lastSpeed = 0;
    private static long minRate = 0;
    private static long maxRate = 0;
    
    /**
     * Latest measurements for one request thread. timeout holds the last connect timeout handed
     * out, replaced by the measured rtt in recordBytes. retryCount holds the last read timeout.
     * The getters use both as floors for the thread's next values.
     */
    public static final class ThreadStat {
        public int bytes;
        public long delay;
        public long elapsed;
        public int retryCount;
        public long rtt;
        public long startTime;
        public int timeout;
        public long threadId;
    }
    
    static {
        ConnectivityManager connMgr = (ConnectivityManager) NetworkUtil3.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork != null) {
                int connectType = activeNetwork.getType();
                if (activeNetwork.isConnected() && connectType == ConnectivityManager.TYPE_MOBILE) {
                    String subscriberId = ((TelephonyManager) NetworkUtil3.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                    if (subscriberId != null && subscriberId.length() > 3 && !subscriberId.startsWith("46000")
                            && !subscriberId.startsWith("46002")) {
                        minTimeout = 15000;
                        maxTimeout = 25000;
                        minStep = 10000;
                        defaultTimeout = 25000;
                        timeoutCap = 35000;
                        timeoutFloor = 15000;
                        retryStep = 2;
                        retryMax = 4;
                    }
                }
            }
        }
    }
    
    /**
     * Grows by one second per recorded failure and caps at ten seconds: failCount 0 gives 1000 ms,
     * 3 gives 4000 ms, and 9 or more gives 10000 ms.
     */
    public static long computeBackoff() {
        long delay = 1000L * (failCount + 1);
        if (delay > 10000) {
            delay = 10000;
        }
        return delay;
    }
    
    /**
     * Starts from minTimeout, or, once the averages exist, from the larger of the last and average
     * RTT plus the observed RTT spread. It then applies the network case, adds failCount steps,
     * clamps, and keeps this thread's value at least one step above its previous one, creating the
     * thread's record if needed.
     */
    public static int getConnectTimeout() {
        int timeout = minTimeout;
        // With lastRtt 300, avgRtt 500, maxRtt 900 and minRtt 200 this gives 500 + 900 - 200 =
        // 1200 ms.
        if (avgRtt > 0L && maxRtt > 0L) {
            timeout = (int) (Math.max(lastRtt, avgRtt) + maxRtt - minRtt);
        }
        ConnectivityManager connMgr = (ConnectivityManager) NetworkUtil3.getContext().getSystemService("connectivity");
        if (connMgr != null) {
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork != null) {
                int connectType = activeNetwork.getType();
                // A network that is present but not yet connected uses the full maxTimeout. The
                // other three branches are alike and lift the value to minStep when a known maxRtt
                // is below it.
                if (!activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                    timeout = maxTimeout;
                } else if (connectType == ConnectivityManager.TYPE_WIFI) {
                    if (maxRtt > 0L && maxRtt < minStep) {
                        timeout = minStep;
                    }
                } else if (isThirdGenerationNetwork(((TelephonyManager) NetworkUtil3.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType())) {
                    if (maxRtt > 0L && maxRtt < minStep) {
                        timeout = minStep;
                    }
                } else {
                    if (maxRtt > 0L && maxRtt < minStep) {
                        timeout = minStep;
                    }
                }
            }
        }
        // failCount is never negative, so this equals timeout + failCount * minStep; 1200 with two
        // failures and the default minStep of 8000 becomes 17200.
        timeout = (int) Math.max(timeout, 1L * failCount * minStep + timeout);
        // Clamps to between minStep and maxTimeout, first pushing the value one step past maxRtt
        // if it does not exceed it; 17200 passes unchanged under the defaults.
        if (timeout <= minStep) {
            timeout = minStep;
        }
        if (timeout <= maxRtt) {
            timeout = (int) (maxRtt + minStep);
        }
        if (timeout >= maxTimeout) {
            timeout = maxTimeout;
        }
        ThreadStat ts = findThreadStat(Thread.currentThread().getId());
        if (ts == null) {
            ts = createThreadStat(Thread.currentThread().getId());
        }
        // This floor is applied after the cap, so a thread that calls again before recordBytes
        // resets its record can exceed maxTimeout: 17200 last time means at least 25200 now.
        if (timeout < ts.timeout + minStep) {
            timeout = ts.timeout + minStep;
        }
        // Stored as the floor for this thread's next connect timeout and its next read timeout.
        ts.timeout = timeout;
        return timeout;
    }
    
    /**
     * Mirrors getConnectTimeout using the delay figures, defaultTimeout, timeoutFloor and
     * timeoutCap, but still steps by failCount * minStep. It only consults an existing thread
     * record and never creates one.
     */
    public static int getReadTimeout() {
        int timeout = defaultTimeout;
        if (avgDelay > 0L && maxDelay > 0L) {
            // With lastDelay 2000, avgDelay 1500, maxDelay 4000 and minDelay 1000 this gives 2000
            // + 4000 - 1000 = 5000 ms.
            timeout = (int) (Math.max(lastDelay, avgDelay) + maxDelay - minDelay);
        }
        ConnectivityManager connMgr = (ConnectivityManager) NetworkUtil3.getContext().getSystemService("connectivity");
        if (connMgr != null) {
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork != null) {
                int connectType = activeNetwork.getType();
                if (!activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                    timeout = timeoutCap;
                } else if (connectType == ConnectivityManager.TYPE_WIFI) {
                    if (maxDelay > 0L && maxDelay < timeoutFloor) {
                        timeout = timeoutFloor;
                    }
                } else if (isThirdGenerationNetwork(((TelephonyManager) NetworkUtil3.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType())) {
                    if (maxDelay > 0L && maxDelay < timeoutFloor) {
                        timeout = timeoutFloor;
                    }
                } else {
                    if (maxDelay > 0L && maxDelay < timeoutFloor) {
                        timeout = timeoutFloor;
                    }
                }
            }
        }
        timeout = (int) Math.max(timeout, 1L * timeout + failCount * minStep);
        // With no failures, 5000 rises to the default floor of 15000, which is above maxDelay and
        // under the 25000 cap.
        if (timeout <= timeoutFloor) {
            timeout = timeoutFloor;
        }
        if (timeout <= maxDelay) {
            timeout = (int) (maxDelay + timeoutFloor);
        }
        if (timeout >= timeoutCap) {
            timeout = timeoutCap;
        }
        ThreadStat ts = findThreadStat(Thread.currentThread().getId());
        if (ts != null) {
            // The result is kept at least timeoutFloor above both the thread's previous read
            // timeout and its connect timeout. A connect timeout of 17200 therefore forces at
            // least 32200 here, even past the cap.
            if (timeout < ts.retryCount + timeoutFloor) {
                timeout = ts.retryCount + timeoutFloor;
            }
            if (timeout < ts.timeout + timeoutFloor) {
                timeout = ts.timeout + timeoutFloor;
            }
            // Saved in retryCount as the read-timeout floor for this thread's next call.
            ts.retryCount = timeout;
        }
        return timeout;
    }
    
    /**
     * Starts at retryStep and adds one attempt each for an available but unconnected network, for
     * a slow link and for the listed mobile gateways. It then adds failCount and caps at retryMax.
     * Slow means both average and last speed, in bytes per second, are under 20000 on Wi-Fi, 15000
     * on types isThirdGenerationNetwork accepts, and 5000 otherwise. Before any transfer both
     * speeds are 0, which counts as slow. With the defaults, slow Wi-Fi gives 2, one failure makes
     * 3, and further failures stay at the cap of 3.
     */
    public static int getRetryCount() {
        int retry = retryStep;
        ConnectivityManager connMgr = (ConnectivityManager) NetworkUtil3.getContext().getSystemService("connectivity");
        if (connMgr != null) {
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork != null) {
                int connectType = activeNetwork.getType();
                if (!activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                    retry++;
                }
                String extra = activeNetwork.getExtraInfo();
                if (connectType == ConnectivityManager.TYPE_WIFI) {
                    if (avgSpeed < 20000 && lastSpeed < 20000) {
                        retry++;
                    }
                } else {
                    if (isThirdGenerationNetwork(((TelephonyManager) NetworkUtil3.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType())) {
                        if (avgSpeed < 15000 && lastSpeed < 15000) {
                            retry++;
                        }
                    } else if (avgSpeed < 5000 && lastSpeed < 5000) {
                        retry++;
                    }
                    // WAP gateways of the mobile carriers get one more attempt
                    if (connectType == ConnectivityManager.TYPE_MOBILE && extra != null
                            && (extra.equalsIgnoreCase("cmwap")
                            || extra.equalsIgnoreCase("uniwap")
                            || extra.equalsIgnoreCase("ctwap"))) {
                        retry++;
                    }
                }
            }
        }
        if (failCount > 0) {
            retry += failCount;
        }
        if (retry > retryMax) {
            retry = retryMax;
        }
        return retry;
    }
    
    /**
     * Ends the thread's measurement cycle. A failure raises the shared failCount, and in every
     * case the thread's record is removed so its next request starts with fresh floors. Successes
     * never lower failCount here; only recordBytes does.
     */
    public static void recordResult(boolean success) {
        if (!success) {
            failCount++;
        }
        ThreadStat ts = removeThreadStat(Thread.currentThread().getId());
        if (ts != null) {
            long startTime = ts.startTime;
        }
    }
    
    /**
     * Creates the thread's record if needed and stamps the start time from which markRequestEnd
     * measures round-trip time.
     */
    public static void markRequestStart(HttpURLConnection conn) {
        ThreadStat ts = findThreadStat(Thread.currentThread().getId());
        if (ts == null) {
            ts = createThreadStat(Thread.currentThread().getId());
        }
        if (ts == null) {
            return;
        }
        ts.startTime = System.currentTimeMillis();
    }
    
    public static void markRequestEnd() {
        ThreadStat ts = findThreadStat(Thread.currentThread().getId());
        if (ts == null) {
            return;
        }
        // The stamp is reset after measuring, so markDelayEnd then covers only the time after this
        // point.
        ts.rtt = System.currentTimeMillis() - ts.startTime;
        ts.startTime = System.currentTimeMillis();
        lastRtt = ts.rtt;
        maxRtt = ts.rtt > maxRtt ? ts.rtt : maxRtt;
        // A minRtt of 0 means no sample yet, so the first sample is taken as is: samples 400 then
        // 250 leave minRtt at 250.
        minRtt = ts.rtt < minRtt ? ts.rtt : minRtt == 0L ? ts.rtt : minRtt;
        if (threadStats != null) {
            synchronized (threadStats) {
                // Averages only records with a positive rtt across all threads, so 400 and 200
                // give 300, and records not yet measured are skipped.
                avgRtt = 0L;
                int count = 0;
                for (ThreadStat stat : threadStats) {
                    if (stat.rtt > 0L) {
                        avgRtt += stat.rtt;
                        count++;
                    }
                }
                if (count > 0) {
                    avgRtt /= count;
                }
            }
        }
    }
    
    public static void markDelayEnd() {
        ThreadStat ts = findThreadStat(Thread.currentThread().getId());
        if (ts == null) {
            return;
        }
        // Measured from the stamp left by markRequestEnd, or by markRequestStart if that was
        // skipped. It feeds the delay figures that getReadTimeout uses, with the same
        // zero-means-unset minimum and positive-only average as rtt.
        ts.delay = System.currentTimeMillis() - ts.startTime;
        ts.startTime = System.currentTimeMillis();
        lastDelay = ts.delay;
        maxDelay = ts.delay > maxDelay ? ts.delay : maxDelay;
        minDelay = ts.delay < minDelay ? ts.delay : minDelay == 0L ? ts.delay : minDelay;
        if (threadStats != null) {
            synchronized (threadStats) {
                avgDelay = 0L;
                int count = 0;
                for (ThreadStat stat : threadStats) {
                    if (stat.delay > 0L) {
                        avgDelay += stat.delay;
                        count++;
                    }
                }
                if (count > 0) {
                    avgDelay /= count;
                }
            }
        }
    }
    
    public static void recordBytes(int bytes) {
        ThreadStat ts = findThreadStat(Thread.currentThread().getId());
        if (ts == null) {
            return;
        }
        ts.elapsed = System.currentTimeMillis() - ts.startTime;
        ts.startTime = System.currentTimeMillis();
        ts.bytes = bytes;
        // Speed is in bytes per second, with a zero elapsed time treated as 1 ms: 50000 bytes in
        // 2000 ms gives 25000. minSpeed of 0 again means unset.
        lastSpeed = (int) (bytes * 1000 / (ts.elapsed == 0L ? 1L : ts.elapsed));
        maxSpeed = lastSpeed > maxSpeed ? lastSpeed : maxSpeed;
        minSpeed = lastSpeed < minSpeed ? lastSpeed : !(minSpeed != 0) ? lastSpeed : minSpeed;
        if (threadStats != null) {
            synchronized (threadStats) {
                int totalBytes = 0;
                long totalElapsed = 0L;
                for (ThreadStat stat : threadStats) {
                    totalBytes += stat.bytes;
                    totalElapsed += stat.elapsed;
                }
                if (totalElapsed > 0L) {
                    // Pools bytes and time over all records rather than averaging per-record
                    // speeds: 10000 bytes in 1000 ms plus 30000 bytes in 1000 ms gives 40000 *
                    // 1000 / 2000 = 20000.
                    avgSpeed = (int) (totalBytes * 1000 / totalElapsed);
                }
            }
        }
        // A transfer whose rtt stayed under minStep and whose delay stayed under timeoutFloor
        // cancels one failure; rtt 300 with delay 2000 qualifies under the defaults.
        if (failCount > 0 && ts.rtt < minStep && ts.delay < timeoutFloor) {
            failCount--;
        }
        // Replaces the last connect timeout handed out with the measured rtt, so this thread's
        // next connect floor becomes rtt + minStep.
        ts.timeout = (int) ts.rtt;
    }
    
    /**
     * Lazily creates the list, prunes it once it holds more than 20 records, then appends a fresh
     * record for the thread. The prune makes size / 2 keep-or-remove decisions from the front: 11
     * for 22 records. It keeps records that have no transfer time yet and were stamped within the
     * last 600000 ms. A record that was never stamped has startTime 0 and is always removed.
     */
    private static ThreadStat createThreadStat(long threadId) {
        if (threadStats == null) {
            threadStats = new ArrayList<ThreadStat>();
        }
        synchronized (threadStats) {
            if (threadStats.size() > 20) {
                int size = threadStats.size();
                boolean shouldCalc = false;
                int index = 0;
                for (int i2 = 0; i2 < size / 2; i2++) {
                    if (threadStats.get(index).elapsed <= 0L
                            && System.currentTimeMillis() - threadStats.get(index).startTime <= 600000L) {
                        index++;
                    } else {
                        threadStats.remove(index);
                        shouldCalc = true;
                    }
                }
                // At most half the list is removed, so get(0) exists. After any removal, the max
                // and min for rtt, delay and speed are rebuilt from the surviving records, seeded
                // from the first. maxSpeed keeps its old value when the first record has no
                // elapsed time.
                if (shouldCalc) {
                    if (threadStats.get(0).elapsed > 0L) {
                        maxSpeed = (int) (threadStats.get(0).bytes * 1000 / threadStats.get(0).elapsed);
                    }
                    minSpeed = maxSpeed;
                    minRate = 0L;
                    maxRate = 0L;
                    maxRtt = threadStats.get(0).rtt;
                    minRtt = threadStats.get(0).rtt;
                    maxDelay = threadStats.get(0).delay;
                    minDelay = threadStats.get(0).delay;
                    for (ThreadStat stat : threadStats) {
                        maxRate = (0L) > maxRate ? 0L : maxRate;
                        minRate = (0L) < minRate ? 0L : minRate;
                        maxRtt = stat.rtt > maxRtt ? stat.rtt : maxRtt;
                        minRtt = stat.rtt < minRtt ? stat.rtt : minRtt;
                        maxDelay = stat.delay > maxDelay ? stat.delay : maxDelay;
                        minDelay = stat.delay < minDelay ? stat.delay : minDelay;
                        if (stat.elapsed > 0L) {
                            int speed = (int) (stat.bytes * 1000 / stat.elapsed);
                            maxSpeed = speed > maxSpeed ? speed : maxSpeed;
                            minSpeed = speed < minSpeed ? speed : minSpeed;
                        }
                    }
                }
            }
            ThreadStat stat = new ThreadStat();
            stat.threadId = threadId;
            threadStats.add(stat);
            return stat;
        }
    }
    
    /**
     * Returns the first record with the thread id, or null, including when the list was never
     * created. The mark methods and recordBytes then do nothing.
     */
    private static ThreadStat findThreadStat(long threadId) {
        if (threadStats == null) {
            return null;
        }
        synchronized (threadStats) {
            for (ThreadStat stat : threadStats) {
                if (stat.threadId == threadId) {
                    return stat;
                }
            }
            return null;
        }
    }
    
    /**
     * Scans from the end, so only the newest record for the thread id is removed. Returns null
     * when there is none.
     */
    private static ThreadStat removeThreadStat(long threadId) {
        if (threadStats != null) {
            synchronized (threadStats) {
                for (int i = threadStats.size() - 1; i >= 0; i--) {
                    if (threadStats.get(i).threadId == threadId) {
                        ThreadStat stat = threadStats.remove(i);
                        return stat;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * True only for UMTS, the two listed EVDO revisions, HSDPA, HSUPA and HSPA. Every other type,
     * including types not listed, takes the lowest speed threshold in getRetryCount.
     */
    private static boolean isThirdGenerationNetwork(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
                
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
                
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
                
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
                
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
                
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
                
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
                
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
                
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
                
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
                
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
                
            default:
                return false;
        }
    }
}
