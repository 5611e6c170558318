package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;

/**
 * One photo in a sync, keyed by its md5 (id), with the contacts that share it.
 */
public class PhotoObject {

    /** Whether the photo is uploaded as new or changed, or removed. */
    public enum PhotoUploadType {
        ADD, MDF, DEL
    }

    /** The photo's md5. */
    public String id = null;
    public byte[] data = null;
    public List contactIds = null;
    public boolean needUpload = false;
    public PhotoUploadType uploadType = PhotoUploadType.ADD;
}
