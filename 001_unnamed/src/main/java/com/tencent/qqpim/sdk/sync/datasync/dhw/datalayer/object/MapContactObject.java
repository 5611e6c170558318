package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * One row of the contact map kept between syncs: the local contact id, the id the server gave it,
 * and the checksum and photo md5 that were last uploaded.
 */
public class MapContactObject {

    /** What the current sync did with this contact. */
    public enum ContactOpType {
        ADD, MDF, DEL
    }

    public String contactId = null;
    public int serverId = 0;
    public int version = 0;
    public long timestamp = 0;
    public long checksum = 0;
    public String photoMd5 = null;
    public boolean hasPhoto = false;
    /** False while a photo that goes with this contact has not been stored yet. */
    public boolean isSaved = true;
    public String extra = null;
    public boolean hasExtra = false;
    public ContactOpType opType = null;
}
