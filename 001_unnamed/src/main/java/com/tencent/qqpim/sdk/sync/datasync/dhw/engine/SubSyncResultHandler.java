/*
 * Maps engine error codes to sync result codes with the same table as SyncEngineErrorCodeUtil but
 * without stripping a stage prefix, so 22000 gives 3 here while 2022000 gives -1; any unlisted
 * code yields -1.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

public class SubSyncResultHandler {

    public static int getSyncResultFromErrCode(int errCode) {

        switch (errCode) {
            case 0:
                return 0;

            case 12000:
                return 3;

            case 14000:
                return 6;

            case 15000:
                return 2;
            case 16000:
                return 4;

            case 20000:
            case 21000:
            case 22000: {
                return 3;

            }
            case 33003:
                return 2;
            default:
                return -1;

        }

    }

}
