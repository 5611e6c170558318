/*
 * Supplies the sync log manager and profile objects and translates sync-layer codes into log-layer
 * codes. getSyncLogMgr returns SyncLogManager's instance, while getSyncProfile builds a new
 * SyncProfile on each call. The three converters are pure switches with a fixed fallback for
 * unknown input, so they can be called in any order and share no state.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncLogMgr;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncProfile;
import com.tencent.qqpim.sdk.sync.synclog.SyncProfile;
import com.tencent.qqpim.sdk.sync.synclog.SyncLogManager;

/**
 * 同步日志模块接入层
 */

public class SyncLogMgrFactory {
    public static ISyncLogMgr getSyncLogMgr() {
        return SyncLogManager.getInstance();
    }

    public static ISyncProfile getSyncProfile() {
        return new SyncProfile();
    }


    /**
     * Expects a single data-type bit such as 1, 4 or 16. A combined flag like 5 (contact plus sms)
     * matches no case and returns -1, as does any unknown value.
     */
    public static int convertSyncDataTypeToLogDataType(int syncDataType) {
        int logDataType = -1;
        switch (syncDataType) {
            case 1: // contact
                logDataType = 0;
                break;
            case 16: // call log
                logDataType = 2;
                break;
            case 4: // sms
                logDataType = 1;
                break;
            case 8: // mms
                logDataType = 12;
                break;
            case 2: // event
                logDataType = 8;
                break;
            case 64: // todo
                logDataType = 9;
                break;
            case 128: // note
                logDataType = 11;
                break;
            case 256: // text note
                logDataType = 10;
                break;
            case 512: // secret sms
                logDataType = 7;
                break;
            case 1024: // black/white list
                logDataType = 5;
                break;
        }

        return logDataType;
    }


    /**
     * 0 maps to -1; 213, -213, 204 and 205 map to 1; 200 and 201 map to 2. Any other code, for
     * example 500, keeps the default 0.
     */
    public static int convertSyncOperationTypeToLogOperType(int syncOperationType) {
        int logOperType = 0;
        switch (syncOperationType) {
            case 0:
                logOperType = -1;
                break;
            case -213:
            case 213:
                logOperType = 1;
                break;
            case 200:
            case 201:
                logOperType = 2;
                break;
            case 204:
            case 205:
                logOperType = 1;
                break;
        }

        return logOperType;
    }

    /**
     * Defaults to 1. Results 2, 3, 5 and 6 give 0 and 4 gives 2, so an input of 1 or 7 comes back
     * as 1.
     */
    public static int convertSyncResultToLogResult(int syncResult) {
        int logResult = 1;
        switch (syncResult) {
            case 2:
            case 3:
            case 5:
            case 6:
                logResult = 0;
                break;
            case 4:
                logResult = 2;
                break;
        }

        return logResult;
    }
}
