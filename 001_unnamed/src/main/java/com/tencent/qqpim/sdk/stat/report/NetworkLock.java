package com.tencent.qqpim.sdk.stat.report;

import com.tencent.qqpim.sdk.defines.DataSyncResult;

import java.util.concurrent.locks.ReentrantLock;

import unnamed.FileLogger;

/**
 * One network exchange of a sync at a time (lock/unlock around each post), and the statistics of
 * the last sync step: its message type and args, the data type, the retry count and the result.
 */
public class NetworkLock {
    private static final String TAG = "NetworkLock";
    private static final ReentrantLock lock = new ReentrantLock();
    private static short type = 0;
    private static short arg1 = 0;
    private static short arg2 = 0;
    private static int dataType = 0;
    private static int retryCount = 0;
    private static int failedPosts = 0;
    private static StringBuilder result = null;

    public static void lock() {
        lock.lock();
    }

    /** Ends the exchange; a failed one is counted. */
    public static void unlock(boolean success) {
        if (!success) {
            failedPosts++;
        }
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    public static synchronized void setType(short t) {
        type = t;
    }

    public static synchronized void setArg1(short a) {
        arg1 = a;
    }

    public static synchronized void setArg2(short a) {
        arg2 = a;
    }

    public static synchronized void recordDataType(int t) {
        dataType = t;
    }

    public static synchronized void setRetryCount(int count) {
        retryCount = count;
    }

    public static synchronized void beginResultRecord() {
        result = new StringBuilder();
    }

    public static synchronized void recordResult(DataSyncResult r) {
        if (result != null && r != null) {
            result.append(r.getDataType()).append(':').append(r.getResult()).append(';');
        }
    }

    /** Logs the step's statistics and keeps them as a statistics event. */
    public static synchronized void endResultRecord() {
        String info = type + "|" + arg1 + "|" + arg2 + "|" + dataType + "|" + retryCount + "|" + failedPosts + "|"
                + (result == null ? "" : result.toString());
        FileLogger.i(TAG, info);
        EventStatistics.addEvent(30271, info);
        result = null;
    }
}
