package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;
import java.util.Map;

/**
 * Photos to change locally after a sync: photo md5 -> contact ids to set it on, and the contact
 * ids whose photo goes away.
 */
public class NeedUpdatePhoto {
    private Map needAddPhotoList = null;
    private List needDelPhotoList = null;

    public Map getNeedAddPhotoList() {
        return needAddPhotoList;
    }

    public void setNeedAddPhotoList(Map needAddPhotoList) {
        this.needAddPhotoList = needAddPhotoList;
    }

    public List getNeedDelPhotoList() {
        return needDelPhotoList;
    }

    public void setNeedDelPhotoList(List needDelPhotoList) {
        this.needDelPhotoList = needDelPhotoList;
    }
}
