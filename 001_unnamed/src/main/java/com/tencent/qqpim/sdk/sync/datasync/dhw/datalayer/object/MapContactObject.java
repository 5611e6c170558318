package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * One row of the contact map kept between syncs (MapModel stores its first five fields): the
 * local contact id, the id the server gave it, the checksum and photo md5 that were last uploaded.
 */
public class MapContactObject {

    /** What the current sync did with this contact. */
    public enum ContactOpType {
        ADD, MDF, DEL
    }

    public String contactId = null;
    public int serverId = 0;
    /** The checksum of the contact as last uploaded. */
    public long timestamp = 0;
    public String photoMd5 = null;
    public boolean hasPhoto = false;
    /** False while a photo that goes with this contact has not been stored yet. */
    public boolean isSaved = true;
    public ContactOpType opType = null;
}
