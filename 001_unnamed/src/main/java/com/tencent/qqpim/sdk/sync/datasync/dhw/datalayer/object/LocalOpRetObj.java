package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * The server's answer to one uploaded record.
 */
public class LocalOpRetObj {

    /** Which operation the answer is for. */
    public enum LocalOpRetObjOpType {
        ADD, MDF, DEL
    }

    /** Whether the server applied it. */
    public enum LocalOpRetObjState {
        SUCC, FAIL
    }

    public LocalOpRetObjOpType opType = null;
    public LocalOpRetObjState state = null;
    public String clientId = null;
    public String groupId = null;
    public int serverId = 0;
}
