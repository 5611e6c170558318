package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * Counters for what one sync did on the device: records applied from the server, records
 * uploaded, and the record count before and after.
 */
public class LocalOperateDetail {
    /** Adds and deletes the server asked for. */
    public int addCount = 0;
    public int delCount = 0;
    /** Adds and deletes queued for upload. */
    public int addUploadNum = 0;
    public int delUploadNum = 0;
    public int photoUploadNum = 0;
    public int photoDownloadNum = 0;
    public int photoDeleteNum = 0;
    public int photoMdfNum = 0;

    private int addSuccCount = 0;
    private int mdfSuccCount = 0;
    private int delSuccCount = 0;
    private int totalBeforeSync = 0;
    private int totalAfterSync = 0;
    private int uploadNum = 0;
    private int invalidNum = 0;

    /** Sets every counter back to 0. */
    public void initOperateNum() {
        addCount = 0;
        delCount = 0;
        addUploadNum = 0;
        delUploadNum = 0;
        photoUploadNum = 0;
        photoDownloadNum = 0;
        photoDeleteNum = 0;
        photoMdfNum = 0;
        addSuccCount = 0;
        mdfSuccCount = 0;
        delSuccCount = 0;
        totalBeforeSync = 0;
        totalAfterSync = 0;
        uploadNum = 0;
        invalidNum = 0;
    }

    public int getAddSuccCount() {
        return addSuccCount;
    }

    public void setAddSuccCount(int addSuccCount) {
        this.addSuccCount = addSuccCount;
    }

    public int getMdfSuccCount() {
        return mdfSuccCount;
    }

    public void setMdfSuccCount(int mdfSuccCount) {
        this.mdfSuccCount = mdfSuccCount;
    }

    public int getDelSuccCount() {
        return delSuccCount;
    }

    public void setDelSuccCount(int delSuccCount) {
        this.delSuccCount = delSuccCount;
    }

    public int getTotalBeforeSync() {
        return totalBeforeSync;
    }

    public void setTotalBeforeSync(int totalBeforeSync) {
        this.totalBeforeSync = totalBeforeSync;
    }

    public int getTotalAfterSync() {
        return totalAfterSync;
    }

    public void setTotalAfterSync(int totalAfterSync) {
        this.totalAfterSync = totalAfterSync;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public int getInvalidNum() {
        return invalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        this.invalidNum = invalidNum;
    }
}
