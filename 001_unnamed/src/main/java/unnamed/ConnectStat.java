/*
 * Mutable per-endpoint counters, filled and read by ConnectReportMgr.
 */
package unnamed;

class ConnectStat {
    public String ip;
    public int ipType;
    public int netType;
    public int port;
    public int successCount = 0;
    public int failCount = 0;
    public int sslFlag = 0;
    public long totalCost = 0;
}
