/*
 * Formats timing values as "#name|time#" and passes them to Log.savePerfomanceFile, keyed by the
 * enum constant's name. That method writes them only when the performance switch is on.
 * logInBackground checks the switch first and then runs the write on the shared thread pool. A
 * separate map, MARKS, stores the current time in milliseconds for a key. All five mark methods
 * delegate to record.
 */
package com.tencent.pb.common.util;

import unnamed.ThreadPool;

public class PerformanceLogUtil {

    public static void recordTime(LogType type, String key, long time) {
        writeLog(type, key, time);
    }

    public static void logInBackground (String message) {
        if ( Log.getIsPerfomanceSwitchOn() ) {
            final String line = message;
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.savePerfomanceFile(LogType.LOG_TYPE_MEMORY.toString(), line);
                }
            });
        }
    }

    public static void logLaunchTime(String name, long time) {
        writeLog(LogType.LOG_TYPE_LAUNCH_TIME, name, time);
    }

    public static void logSwitchTabTime(String name, long time) {
        writeLog(LogType.LOG_TYPE_SWTICH_TAB_TIME, name, time);
    }

    public static void logStartActivityTime(String name, long time) {
        writeLog(LogType.LOG_TYPE_START_ACTIVITY_TIME, name, time);
    }

    /**
     * The builder is passed as an argument and converted with toString. For example,
     * logLaunchTime("main", 350) writes "||#main|350#|LOG_TYPE_LAUNCH_TIME
     * tag:LOG_TYPE_LAUNCH_TIME" after the timestamp.
     */
    private static void writeLog(LogType type, String name, long time) {
        StringBuilder sb = new StringBuilder();
        sb.append("#").append(name).append("|").append(time).append("#");

        Log.savePerfomanceFile(type.toString(), sb);
    }

    public enum LogType {
        LOG_TYPE_MEMORY,         //内存
        LOG_TYPE_LAUNCH_TIME,    //启动时间
        LOG_TYPE_SWTICH_TAB_TIME,//切换Tab时间
        LOG_TYPE_START_ACTIVITY_TIME;//页面切换时间
    }

    /**
     * Start times of the marks set by record/mark, by key; CallStatsRecorder reads them.
     */
    public static final java.util.Map<String, Long> MARKS = new java.util.HashMap<String, Long>();

    /**
     * A later call with the same key overwrites the earlier time. Writes lock on the map itself,
     * so readers must lock on it too.
     */
    public static void record(String key) {
        synchronized (MARKS) {
            MARKS.put(key, System.currentTimeMillis());
        }
    }

    public static void mark(String key) {
        record(key);
    }

    public static void begin(String key) {
        record(key);
    }

    public static void recordEvent(String key) {
        record(key);
    }

    public static void logTimePoint(String key) {
        record(key);
    }
}
