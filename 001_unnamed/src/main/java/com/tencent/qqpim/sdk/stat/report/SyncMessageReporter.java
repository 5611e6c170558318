package com.tencent.qqpim.sdk.stat.report;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.defines.DataSyncResult;

import java.util.List;

/**
 * Statistics of a sync as a whole: the account, start and end time, the sync messages and the
 * results per data type, kept as statistics events.
 */
public class SyncMessageReporter {
    private static String account = "";
    private static long startTime = 0;
    private static long endTime = 0;

    public static synchronized void setAccount(String acc) {
        account = acc == null ? "" : acc;
    }

    public static synchronized void setSyncStartTime(long time) {
        startTime = time;
    }

    public static synchronized void setEndTime(long time) {
        endTime = time;
    }

    public static synchronized void report(PMessage msg) {
        if (msg != null) {
            EventStatistics.addEvent(msg.msgId, account + "|" + msg.arg1 + "|" + msg.arg2);
        }
    }

    /** Like reportResults(results), also naming the tasks that were asked for. */
    public static synchronized void reportResults(List results, List tasks) {
        EventStatistics.addEvent(30271, account + "|tasks=" + (tasks == null ? 0 : tasks.size()));
        reportResults(results);
    }

    /** One event per data type with its result and the time the sync took. */
    public static synchronized void reportResults(List results) {
        if (results == null) {
            return;
        }
        for (Object o : results) {
            DataSyncResult r = (DataSyncResult) o;
            EventStatistics.addEvent(30271, account + "|" + r.getDataType() + "|" + r.getResult() + "|" + (endTime - startTime));
        }
    }
}
