package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;

/**
 * Asks the server when the account last backed up.
 */
public interface ISyncProfile {
    /** For the logged-in account. */
    public SyncProfileResult reqForLastSyncTime();

    public SyncProfileResult reqForLastSyncTime(String userName, String loginkey, String imei);
}
