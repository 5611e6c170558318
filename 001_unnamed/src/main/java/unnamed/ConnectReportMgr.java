/*
 * Counts connection successes and failures per endpoint and flushes them as one delimited report
 * once enough time or data has built up. addConnectStat updates a ConnectStat keyed by buildKey,
 * checks shouldReport, and calls report outside its lock. report serializes every entry, resets
 * all state, and sends the text to StatReporter. One shared instance comes from getInstance, and
 * each method that touches the map synchronizes on it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ConnectReportMgr {
    protected static ConnectReportMgr instance;
    /**
     * Zero means no stat has been added since construction; report sets it to the flush time
     * rather than back to zero.
     */
    private long firstReportTime;
    private int reportCount;
    private Map<String, ConnectStat> statMap;

    static {
        instance = null;
    }

    public ConnectReportMgr() {
        this.firstReportTime = 0;
        this.reportCount = 0;
        this.statMap = new HashMap();
    }

    public static synchronized ConnectReportMgr getInstance() {
        ConnectReportMgr connectReportMgr;
        synchronized (ConnectReportMgr.class) {
            if (instance == null) {
                instance = new ConnectReportMgr();
            }
            connectReportMgr = instance;
        }
        return connectReportMgr;
    }

    /**
     * Example: buildKey("h", 80, 1, 2, 0) gives "h_80_1_2_0", so the same host and port over
     * another network type or SSL flag is counted separately.
     */
    public static String buildKey(String ip, int port, int ipType, int netType, int ssl) {
        return ip + "_" + port + "_" + ipType + "_" + netType + "_" + ssl;
    }

    public void addConnectStat(String ip, int port, int ipType, int netType, boolean isSsl, boolean success, long cost) {
        boolean needReport;
        synchronized (this) {
            int ssl = isSsl ? 1 : 0;
            String key = buildKey(ip, port, ipType, netType, ssl);
            ConnectStat stat = null;
            if (this.statMap.containsKey(key)) {
                stat = this.statMap.get(key);
            } else {
                stat = new ConnectStat();
                stat.ip = ip;
                stat.port = port;
                stat.ipType = ipType;
                stat.netType = netType;
                stat.sslFlag = ssl;
                this.statMap.put(key, stat);
            }
            if (stat == null) {
                return;
            }
            if (success) {
                stat.successCount++;
                // Only successful attempts add cost, clamped to 0..10000: a cost of 25000 adds
                // 10000 and a negative cost adds 0.
                stat.totalCost += Math.max(0, Math.min(cost, 10000));
            } else {
                stat.failCount++;
            }
            if (this.firstReportTime == 0) {
                this.firstReportTime = System.currentTimeMillis();
            }
            this.reportCount++;
            needReport = shouldReport();
        }
        // report takes the lock again on its own, so the StatReporter call runs without holding
        // the lock used for counting.
        if (needReport) {
            report();
        }
    }

    public boolean shouldReport() {
        boolean z;
        synchronized (this) {
            // Flush after 21600000 ms (six hours) since the first stat, more than 50 distinct
            // keys, or more than 500 added stats; addConnectStat always sets firstReportTime
            // before asking.
            z = System.currentTimeMillis() - this.firstReportTime >= 21600000 || this.statMap.size() > 50 || this.reportCount > 500;
        }
        return z;
    }

    public void report() {
        String msg;
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            try {
                // Each entry becomes ip,port,ipType,netType,ssl,success,fail,avg followed by '&'.
                // avg is the integer mean cost, so totalCost 350 over 2 successes gives 175, and
                // avg stays 0 when nothing succeeded.
                for (ConnectStat stat : this.statMap.values()) {
                    if (stat != null) {
                        long avg = 0;
                        if (stat.successCount > 0) {
                            avg = stat.totalCost / stat.successCount;
                        }
                        sb.append(stat.ip);
                        sb.append(",");
                        sb.append(stat.port);
                        sb.append(",");
                        sb.append(stat.ipType);
                        sb.append(",");
                        sb.append(stat.netType);
                        sb.append(",");
                        sb.append(stat.sslFlag);
                        sb.append(",");
                        sb.append(stat.successCount);
                        sb.append(",");
                        sb.append(stat.failCount);
                        sb.append(",");
                        sb.append(avg);
                        sb.append("&");
                    }
                }
            } catch (Exception ex) {
            } finally {
                // The map and counters are cleared even if building the text throws, so those
                // stats are dropped and never sent twice.
                this.statMap.clear();
                this.firstReportTime = System.currentTimeMillis();
                this.reportCount = 0;
            }
            msg = sb.toString();
        }
        if (msg != null && msg.length() > 0) {
            StatReporter.reportStat(526, 3, msg);
            Log.d("NetworkConnectReportMgr", msg);
        }
    }
}
