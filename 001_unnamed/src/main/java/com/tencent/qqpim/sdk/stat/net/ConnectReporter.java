package com.tencent.qqpim.sdk.stat.net;

import com.tencent.qqpim.sdk.stat.report.EventStatistics;

/**
 * Statistics of the push connection's connect attempts: success, error code, address, time taken
 * and whether the address came from the name service, kept as statistics events.
 */
public class ConnectReporter {
    public static void report(int success, int errorCode, String ip, int port, long connectTime, String vip) {
        EventStatistics.addEvent(30190, success + "|" + errorCode + "|" + ip + ":" + port + "|" + connectTime + "|" + vip);
    }
}
