/*
 * Keeps the current host-to-IP configuration for the user's operator, fetches updates over HTTP
 * and mirrors them to a small persistent cache. Each UpdateManager notification leads to
 * requestServerList, which passes this object as the listener of an HttpTask, and results come
 * back through onResponse. A response is adopted only when its update flag is non-zero and it
 * parses. Responses and cached copies must also match the current operator. The adopted config is
 * what findEntryByHost searches for NetworkUtil3.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerListManager implements ResponseListener {
    private static ServerListManager instance;
    private DnsConfig config;
    /**
     * Forwards UpdateManager notifications to requestServerList and is registered in init.
     */
    private UpdateManager.UpdateListener listener = new ManagerUpdateListener(this);
    
    public static ServerListManager getInstance() {
        if (instance == null) {
            instance = new ServerListManager();
        }
        return instance;
    }

    private ServerListManager() {
    }

    /**
     * Registers for update notifications and asks UpdateManager to check. It then fills config
     * from the cache when the cached operator matches.
     */
    public final void init() {
        UpdateManager.getInstance().addListener(this.listener);
        UpdateManager.getInstance().checkUpdate();
        loadCache();
    }

    public final void requestServerList() {
        int op = UpdateManager.getOperator();
        // Operator 0 sends no request at all, and shouldUseHttpDns likewise refuses operator 0.
        if (op == 0) {
            return;
        }
        DnsConfig config = this.config;
        // Sends the operator and the batch of the current config, or 0 before any config exists;
        // for example op=2&ba=0 on a first request.
        String urlString = "http://serverlist.example/server_list?fv=1&op=" + op + "&ba=" + (config == null ? 0 : config.batch);
        try {
            // Without an initialized NetworkUtil3 the request is abandoned. The thrown exception,
            // like any failure while starting the task, ends in the empty catch.
            if (!NetworkUtil3.isInitialized()) {
                throw new com.tencent.a.g();
            }
            HttpTask task = new HttpTask(true, urlString, "QQ Map Mobile", null, true, false, this);
            task.start();
            new TaskHandle(task);
        } catch (Exception e5) {
        }
    }
    
    public final DnsEntry findEntryByHost(String host) {
        DnsConfig config = this.config;
        if (config == null) {
            return null;
        }
        int userOp = UpdateManager.getOperator();
        // Entries apply only while the config's operator equals the current one, so an operator
        // change hides the whole config until a matching list is adopted.
        if (config.entries == null || config.operator != userOp) {
            return null;
        }
        for (DnsEntry entry : config.entries) {
            String h = entry.host;
            // Prefix match on the stored name: a lookup for api.example matches an entry named
            // api.example.com, and the first match in list order wins.
            boolean m = h != null && h.indexOf(host) == 0;
            if (m) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public final void onResponse(boolean success, byte[] data, String charset) {
        if (!success) {
            return;
        }
        DnsConfig response = parseResponse(data, charset);
        if (response == null) {
            return;
        }
        // A list for a different operator is dropped, and the current config is kept.
        if (response.operator != UpdateManager.getOperator()) {
            return;
        }
        if (response != null) {
            // The in-memory swap happens before persisting, so a save that fails or is skipped
            // still leaves the new config in use.
            this.config = response;
            saveCache();
        }
    }
    
    private static DnsConfig parseResponse(byte[] data, String charset) {
        try {
            JSONObject json = new JSONObject(new String(data, charset));
            if (json.getInt("update") == 0) {
                return null;
            }
            return DnsConfig.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Serializes config as JSON with batch, operator and a dns array of dnsname, used_ip and an
     * optional ips list; loadCache later hands this text to DnsConfig.parse.
     */
    private synchronized void saveCache() {
        DnsConfig config = this.config;
        try {
            JSONObject json = new JSONObject();
            json.put("batch", config.batch);
            json.put("operator", config.operator);
            if (config.entries != null) {
                JSONArray dnsArray = new JSONArray();
                for (DnsEntry entry : config.entries) {
                    JSONObject entryJson = new JSONObject();
                    entryJson.put("dnsname", entry.host);
                    entryJson.put("used_ip", entry.usedIp);
                    if (entry.ips != null) {
                        JSONArray ipsArray = new JSONArray();
                        for (String ip : entry.ips) {
                            ipsArray.put(ip);
                        }
                        entryJson.put("ips", ipsArray);
                    }
                    dnsArray.put(entryJson);
                }
                json.put("dns", dnsArray);
            }
            String cacheData = json.toString();
            // Output longer than 8000 characters, or a cache that reports itself unavailable, is
            // silently not written.
            if (cacheData.length() > 8000) {
                return;
            }
            if (!ServerListCache.isAvailable()) {
                return;
            }
            ServerListCache.write(cacheData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private synchronized void loadCache() {
        String cacheData = ServerListCache.read();
        if (StringUtil3.isEmpty(cacheData)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cacheData);
            DnsConfig config = DnsConfig.parse(json);
            // A cached list for another operator is ignored, as is unreadable JSON, and config
            // stays unchanged.
            if (config.operator != UpdateManager.getOperator()) {
                return;
            }
            this.config = config;
        } catch (JSONException e) {
        }
    }
}
