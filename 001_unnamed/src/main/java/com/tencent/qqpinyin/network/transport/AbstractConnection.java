/*
 * Base state for a transport connection: open stores the target URL and optionally a proxy, close
 * clears them, and subclasses read these package-visible fields and the shared cancel flag when
 * they send. A connection holds one URL at a time, so open fails with ERROR_ALREADY_OPEN until
 * close has run. Results are int codes, SUCCESS or one of the ERROR_ constants.
 */
package com.tencent.qqpinyin.network.transport;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractConnection {
    private static final String TAG = "AbstractConnection";

    public static final int SUCCESS = 0;
    public static final int ERROR_ALREADY_OPEN = 1;
    public static final int ERROR_INVALID_PARAMS = 2;
    public static final int ERROR_NON_OPEN = 3;
    public static final int ERROR_UNKNOWN = 4;
    public static final int ERROR_SOCKET = 5;

    private String mUID = null;
    String mUrl = null;
    String mProxyIP = null;
    /**
     * -1 together with a null mProxyIP means no proxy.
     */
    int mProxyPort = -1;
    /**
     * Atomic because cancel may set it on one thread while a request thread reads it.
     */
    AtomicBoolean mCancel = null;
    IConnectionListener mConnectionLister = null;

    public AbstractConnection() {
        mUID = String.valueOf(System.currentTimeMillis());
        mCancel = new AtomicBoolean(false);
    }

    public String getUID() {
        return mUID;
    }

    public synchronized int open(String url) {
        int rn = SUCCESS;

        if (mUrl != null) {
            rn = ERROR_ALREADY_OPEN;
            return rn;
        }

        // A blank URL such as "  " is rejected with ERROR_INVALID_PARAMS and leaves the connection
        // unopened.
        if (url == null || url.trim().length() == 0) {
            rn = ERROR_INVALID_PARAMS;
            return rn;
        }

        mUrl = url;
        return rn;
    }

    public synchronized int open(String url, String proxyIP, int proxyPort) {
        int rn = SUCCESS;

        if (mUrl != null) {
            rn = ERROR_ALREADY_OPEN;
            return rn;
        }

        // Port 0 passes this check; only negative ports are rejected.
        if (url == null || url.trim().length() == 0 || proxyIP == null || proxyIP.trim().length() == 0 || proxyPort < 0) {
            rn = ERROR_INVALID_PARAMS;
            return rn;
        }

        mUrl = url;
        mProxyIP = proxyIP;
        mProxyPort = proxyPort;
        return rn;
    }

    public synchronized int close() {
        int rn = SUCCESS;
        mProxyIP = null;
        mUrl = null;
        mProxyPort = -1;
        // Also drops the listener, so a pending asynchronous request finishing after close reports
        // to nobody.
        mConnectionLister = null;
        return rn;
    }

    public abstract int cancel();
}
