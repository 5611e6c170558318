package com.tencent.qqpim.sdk.stat.report;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * Collects the SDK's statistics events ("eventId:detail") in memory; flush writes them to the log
 * and starts over. Nothing leaves the device.
 */
public class EventStatistics {
    private static final String TAG = "EventStatistics";
    private static final int MAX_EVENTS = 500;
    private static final List<String> events = new ArrayList<String>();

    public static synchronized void addEvent(int eventId, String detail) {
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(eventId + ":" + detail);
    }

    public static void report(int eventId, int code) {
        addEvent(eventId, String.valueOf(code));
    }

    public static void reportEvent(int eventId, int code) {
        addEvent(eventId, String.valueOf(code));
    }

    public static void reportEvent(int eventId, int arg1, int arg2, int arg3, String info) {
        addEvent(eventId, arg1 + "|" + arg2 + "|" + arg3 + "|" + info);
    }

    public static void reportLogEvent(int level, int arg1, int arg2, String info) {
        addEvent(0, "log|" + level + "|" + arg1 + "|" + arg2 + "|" + info);
    }

    public static void reportState(int eventId, int state, int arg) {
        addEvent(eventId, "state|" + state + "|" + arg);
    }

    public static void reportCount(int eventId) {
        addEvent(eventId, "count");
    }

    /** The events kept so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }

    public static synchronized void flush() {
        for (String event : events) {
            FileLogger.i(TAG, event);
        }
        events.clear();
    }
}
