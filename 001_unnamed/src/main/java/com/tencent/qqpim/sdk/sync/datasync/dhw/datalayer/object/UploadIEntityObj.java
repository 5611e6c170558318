package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;

/**
 * One record queued for upload: what to do with it, its client and server ids, its checksum, and
 * the entity and photo md5 when they go along.
 */
public class UploadIEntityObj {

    /** Add, modify or delete. */
    public enum OPTYPE {
        ADD, MDF, DEL
    }

    private OPTYPE opType = OPTYPE.ADD;
    private String clentId = null;
    private int serverId = 0;
    private long checksum = 0;
    private boolean needIentity = false;
    private IEntity ientity = null;
    private boolean needPhoto = false;
    private String photoMd5 = null;

    public OPTYPE getOpType() {
        return opType;
    }

    public void setOpType(OPTYPE opType) {
        this.opType = opType;
    }

    public String getClentId() {
        return clentId;
    }

    public void setClentId(String clentId) {
        this.clentId = clentId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public boolean isNeedIentity() {
        return needIentity;
    }

    public void setNeedIentity(boolean needIentity) {
        this.needIentity = needIentity;
    }

    public IEntity getIentity() {
        return ientity;
    }

    public void setIentity(IEntity ientity) {
        this.ientity = ientity;
    }

    public boolean isNeedPhoto() {
        return needPhoto;
    }

    public void setNeedPhoto(boolean needPhoto) {
        this.needPhoto = needPhoto;
    }

    public String getPhotoMd5() {
        return photoMd5;
    }

    public void setPhotoMd5(String photoMd5) {
        this.photoMd5 = photoMd5;
    }
}
