package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.belnonor.sdk.accesslayer.def.SyncLogEntity;

/**
 * The sync log kept on the device.
 */
public interface ISyncLogMgr {
    public void addSyncLog(String account, int dataType, long start, long end, int addCount, int modifyCount, int deleteCount,
            int operationType, long uploadBytes, long downloadBytes, int result, int clientAdd, int clientModify, int clientDelete,
            int serverAdd, int serverModify, int serverDelete);

    /** The latest entry of the account (of any account for null), or null when there is none. */
    public SyncLogEntity getNewestLog(String account);
}
