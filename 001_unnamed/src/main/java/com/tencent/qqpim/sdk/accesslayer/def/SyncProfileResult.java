package com.tencent.qqpim.sdk.accesslayer.def;

/**
 * Answer to "when did this account last back up": result 0 when the server answered, 601/602
 * when the request could not be made or failed; lastSyncTime from the server.
 */
public class SyncProfileResult {
    public int result = 0;
    public long lastSyncTime = 0;
}
