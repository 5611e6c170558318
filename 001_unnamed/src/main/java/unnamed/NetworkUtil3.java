/*
 * Holds the app context provider for the networking code and decides, per request, whether a
 * system proxy applies and whether a host should be resolved through the cached server list. init
 * stores the provider and starts a background thread that runs ServerListManager.init.
 * shouldUseHttpDns builds on the Wi-Fi check, on shouldUseDirect and on the config that
 * ServerListManager holds.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.net.URL;

public final class NetworkUtil3 {
    private static AppContextProvider appContext;
    private static NetworkUtil3 instance;
    
    public static NetworkUtil3 getInstance() {
        if (instance == null) {
            instance = new NetworkUtil3();
        }
        return instance;
    }
    
    private NetworkUtil3() {
    }
    
    /**
     * The provider goes into a static field shared by every caller, and ServerListManager.init
     * runs on a new thread rather than on the caller's.
     */
    public final void init(AppContextProvider provider) {
        appContext = provider;
        DnsPrefetchThread t = new DnsPrefetchThread();
        t.start();
    }
    
    final class DnsPrefetchThread extends Thread {
        private DnsPrefetchThread() {
        }

        @Override
        public final void run() {
            try {
                ServerListManager.getInstance().init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public static boolean isInitialized() {
        return appContext != null;
    }
    
    /**
     * Throws NullPointerException before init has run, because the stored provider is dereferenced
     * directly.
     */
    public static Context getContext() {
        return appContext.getContext();
    }
    
    public static void setFactor(float factor) {
        AppContextProvider provider = appContext;
    }
    
    /**
     * Any failure here, including a missing provider or connectivity service, counts as not on
     * Wi-Fi.
     */
    private static boolean isWifiConnected() {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            return netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Returns true only when off Wi-Fi with a non-empty system default proxy host. Operator 1
     * forces false unless fromProxyFilter is true, which is how shouldUseHttpDns calls it.
     */
    public static boolean shouldUseDirect(boolean fromProxyFilter) {
        if (isWifiConnected()) {
            return false;
        } else if (UpdateManager.getOperator() == 1 && !fromProxyFilter) {
            return false;
        } else {
            return !StringUtil3.isEmpty(Proxy.getDefaultHost());
        }
    }
    
    public static boolean shouldUseHttpDns(String url) {
        if (isWifiConnected()) { return false; }
        if (shouldUseDirect(true)) {
            return false;
        }
        if (UpdateManager.getOperator() == 0)
            return false;
        DnsEntry entry;
        try {
            URL uri = new URL(url);
            String host = uri.getHost();
            entry = ServerListManager.getInstance().findEntryByHost(host);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        if (entry == null)
            return false;
        if (!entry.usedIp) {
            return false;
        }
        if (entry.ips == null || entry.ips.size() == 0)
            return false;
        return true;
    }
}
