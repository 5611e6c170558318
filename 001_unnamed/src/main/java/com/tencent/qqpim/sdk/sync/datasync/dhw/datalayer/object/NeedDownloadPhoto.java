package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * A photo change the server sent for one contact: a photo to fetch (ADD, with its md5) or a photo
 * to drop (DEL).
 */
public class NeedDownloadPhoto {

    /** Fetch or drop. */
    public enum OP_TYPE {
        ADD, DEL
    }

    public OP_TYPE opType = OP_TYPE.ADD;
    public String clientId = null;
    public int serverId = 0;
    public String photoMd5 = null;
}
