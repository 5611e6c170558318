package com.tencent.wecall.voip.controller;

import com.tencent.pb.common.util.Log;

import java.util.List;

import unnamed.CallLogItem;
import unnamed.StatReporter;

/**
 * Statistics of a PSTN fallback call (the server rings the phone through the telephone network
 * while the free call waits): the wait, its start and end, the user's cancel, failures, a system
 * call that interrupts it, and the system call-log entries that follow it. Each event goes to the
 * log and to StatReporter as one text line "scene|key=value|..." under REPORT_ID.
 */
public final class PstnStatReportUtil {
    private static final String TAG = "PstnStatReportUtil";
    /** StatReporter action id of the PSTN lines. */
    private static final int REPORT_ID = 868;
    private static final int PAGE_ID = 3;
    /** A call-log entry within this time after the session's end belongs to it. */
    private static final long CALL_LOG_WINDOW_MS = 5 * 60 * 1000L;

    private static long waitStartMillis;
    private static long sessionEndMillis;
    private static boolean sessionActive;

    public enum EmVoipPstnReportScene {
        WAIT, START, END, ON_CLICK_CANCEL, ERROR, WAIT_FAIL, WAIT_TIMEOUT, SYS_CALL_INTERRUPT, CALL_LOG
    }

    private PstnStatReportUtil() {
    }

    /** A PSTN session runs (between reportPstnWait and its end, cancel, failure or timeout). */
    public static synchronized boolean isEnabled() {
        return sessionActive;
    }

    /** Reports the scene with key/value pairs (key, value, key, value, ...). */
    public static synchronized void report(EmVoipPstnReportScene scene, Object... keyValues) {
        StringBuilder sb = new StringBuilder(scene.name());
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                sb.append('|').append(keyValues[i]).append('=').append(keyValues[i + 1]);
            }
        }
        if (waitStartMillis > 0) {
            sb.append("|elapsed=").append(System.currentTimeMillis() - waitStartMillis);
        }
        String line = sb.toString();
        Log.i(TAG, line);
        StatReporter.report(REPORT_ID, PAGE_ID, line);
        switch (scene) {
            case ON_CLICK_CANCEL:
            case ERROR:
            case WAIT_FAIL:
            case WAIT_TIMEOUT:
            case END:
                endSession();
                break;
            default:
                break;
        }
    }

    public static synchronized void reportPstnWait(int state, long uuid) {
        waitStartMillis = System.currentTimeMillis();
        sessionActive = true;
        report(EmVoipPstnReportScene.WAIT, "state", state, "uuid", uuid);
    }

    public static void reportPstnStart(Object message, int timeoutSeconds) {
        report(EmVoipPstnReportScene.START, "hasInfo", message != null, "timeout", timeoutSeconds);
    }

    /** The waiting step is over (the phone is rung); the session stays until the call ends. */
    public static synchronized void reportPstnEnd() {
        Log.i(TAG, "pstn wait step done");
        sessionEndMillis = System.currentTimeMillis();
    }

    public static void reportSysCallInterrupt(long clientId, long uuid, String rule) {
        report(EmVoipPstnReportScene.SYS_CALL_INTERRUPT, "client", clientId, "uuid", uuid, "rule", rule);
    }

    /**
     * The newest system call-log entries after a PSTN session: their types and durations (no
     * numbers) are reported once, when they come within CALL_LOG_WINDOW_MS of the session.
     */
    public static synchronized void reportCallLogs(List<CallLogItem> calls) {
        if (calls == null || calls.isEmpty() || sessionEndMillis <= 0) {
            return;
        }
        CallLogItem latest = calls.get(0);
        if (latest == null || Math.abs(latest.getDate() - sessionEndMillis) > CALL_LOG_WINDOW_MS) {
            return;
        }
        sessionEndMillis = 0;
        report(EmVoipPstnReportScene.CALL_LOG, "type", latest.getType(), "duration", latest.getDuration(),
                "count", calls.size());
    }

    private static void endSession() {
        if (sessionActive) {
            sessionActive = false;
            sessionEndMillis = System.currentTimeMillis();
        }
        waitStartMillis = 0;
    }
}
