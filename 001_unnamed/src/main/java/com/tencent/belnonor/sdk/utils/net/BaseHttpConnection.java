package com.tencent.belnonor.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * Opens the HttpURLConnection of an HTTP exchange (through the mobile network's proxy on a WAP
 * connection) and keeps the user agent and the shared cancel flag.
 */
public class BaseHttpConnection {
    protected static final int CONNECT_TIMEOUT = 15000;
    protected static final int READ_TIMEOUT = 30000;

    /** Set to stop the retry loops of every running exchange. */
    private static volatile boolean cancelling = false;

    protected String mUserAgent = null;
    protected boolean mDeflate = false;

    public static void setCancelling(boolean cancel) {
        cancelling = cancel;
    }

    public static boolean isCancelling() {
        return cancelling;
    }

    /** The connection type of the device now. */
    public static NetworkType getCurrentNetWorkTypeStatic() {
        Context context = BelnoNorUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return NetworkType.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.WIFI;
        }
        return TextUtils.isEmpty(Proxy.getDefaultHost()) ? NetworkType.NET : NetworkType.WAP;
    }

    /** Opens url, through the default proxy on a WAP connection; a previous connection is closed. */
    protected HttpURLConnection handleConnection(HttpURLConnection old, URL url) throws IOException {
        if (getCurrentNetWorkTypeStatic() == NetworkType.WAP) {
            if (old != null) {
                old.disconnect();
            }
            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                    new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
            return timeouts((HttpURLConnection) url.openConnection(proxy));
        }
        return handleConnectionNotUseProxy(old, url);
    }

    protected HttpURLConnection handleConnectionNotUseProxy(HttpURLConnection old, URL url) throws IOException {
        if (old != null) {
            old.disconnect();
        }
        return timeouts((HttpURLConnection) url.openConnection());
    }

    private static HttpURLConnection timeouts(HttpURLConnection conn) {
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }
}
