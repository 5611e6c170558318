package com.tencent.qqpim.sdk.common.exception;

/**
 * Keeps the last exception text of a sync, which the client status report sends to the server.
 */
public class ExceptionRecorder {
    private static String exceptionStr = null;

    public static synchronized void setExceptionstr(String str) {
        exceptionStr = str;
    }

    public static synchronized void record(Throwable t) {
        exceptionStr = t == null ? null : t.toString();
    }

    /** The last text recorded, then cleared; null when there is none. */
    public static synchronized String getExceptionInfo() {
        String ret = exceptionStr;
        exceptionStr = null;
        return ret;
    }
}
