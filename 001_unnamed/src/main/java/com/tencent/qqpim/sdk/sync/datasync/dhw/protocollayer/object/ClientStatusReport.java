/*
 * Holds the figures a client reports about one operation: status and error codes, add, modify and
 * delete counts, contact totals before and after, photo figures, device maker and model, an
 * exception text and backup and rollback values. It is a plain bag of fields with one getter and
 * one setter each; nothing is derived or checked, so whatever a setter receives is what the getter
 * later returns.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

/**
 * 客户端操作结果上报
 *
 */
public class ClientStatusReport {
    /**
     * The three codes are ints, but most counts and times below are short, so they hold only
     * -32768 to 32767.
     */
    private int cstat = 0;
    private int errCode = 0;
    private int stageCode = 0;
    /**
     * A caller with an int count must cast to short before calling a setter; a count of 40000 cast
     * that way becomes -25536 and is stored as such.
     */
    private short totalTime = 0;
    private short addCount = 0;
    private short mdfCount = 0;
    private short delCount = 0;
    private short totalCountBefore = 0;
    private short totalCountAfter = 0;
    private short totalReadCount = 0;
    private short photoTime = 0;
    private short photoTotalCount = 0;
    /**
     * Unlike the other photo figures this one is an int, so it is not bound to the short range.
     */
    private int photoTotalCapacity = 0;
    /**
     * Strings start as empty text instead of null, so their getters return null only after a
     * setter was passed null.
     */
    private String manufactor = "";
    private String model = "";
    private String exceptionstr = "";
    /**
     * The only field that starts at 1 rather than 0.
     */
    private int clientOperateType = 1;
    private short clientBackupTime = 0;
    private short clientOperateCount = 0;
    private short clientRollbackTime = 0;
    private short clientGroupNumBefore = 0;
    private short clientGroupNumafter = 0;
    private short clientPhotoNumafter = 0;

    public short getAddCount() {
        return addCount;
    }

    public short getClientBackupTime() {
        return clientBackupTime;
    }

    public short getClientGroupNumBefore() {
        return clientGroupNumBefore;
    }

    public short getClientGroupNumafter() {
        return clientGroupNumafter;
    }

    public short getClientOperateCount() {
        return clientOperateCount;
    }

    public int getClientOperateType() {
        return clientOperateType;
    }

    public short getClientPhotoNumafter() {
        return clientPhotoNumafter;
    }

    public short getClientRollbackTime() {
        return clientRollbackTime;
    }

    public int getCstat() {
        return cstat;
    }

    public short getDelCount() {
        return delCount;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getExceptionstr() {
        return exceptionstr;
    }

    public String getManufactor() {
        return manufactor;
    }

    public short getMdfCount() {
        return mdfCount;
    }

    public String getModel() {
        return model;
    }

    public short getPhotoTime() {
        return photoTime;
    }

    public int getPhotoTotalCapacity() {
        return photoTotalCapacity;
    }

    public short getPhotoTotalCount() {
        return photoTotalCount;
    }

    public int getStageCode() {
        return stageCode;
    }

    public short getTotalCountAfter() {
        return totalCountAfter;
    }

    public short getTotalCountBefore() {
        return totalCountBefore;
    }

    public short getTotalReadCount() {
        return totalReadCount;
    }

    public short getTotalTime() {
        return totalTime;
    }

    /**
     * Setters assign without range or sign checks, so negative counts are kept as given.
     */
    public void setAddCount(short addCount) {
        this.addCount = addCount;
    }

    public void setClientBackupTime(short clientBackupTime) {
        this.clientBackupTime = clientBackupTime;
    }

    public void setClientGroupNumBefore(short clientGroupNumBefore) {
        this.clientGroupNumBefore = clientGroupNumBefore;
    }

    public void setClientGroupNumafter(short clientGroupNumafter) {
        this.clientGroupNumafter = clientGroupNumafter;
    }

    public void setClientOperateCount(short clientOperateCount) {
        this.clientOperateCount = clientOperateCount;
    }

    public void setClientOperateType(int clientOperateType) {
        this.clientOperateType = clientOperateType;
    }

    public void setClientPhotoNumafter(short clientPhotoNumafter) {
        this.clientPhotoNumafter = clientPhotoNumafter;
    }

    public void setClientRollbackTime(short clientRollbackTime) {
        this.clientRollbackTime = clientRollbackTime;
    }

    public void setCstat(int cstat) {
        this.cstat = cstat;
    }

    public void setDelCount(short delCount) {
        this.delCount = delCount;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * Passing null here replaces the empty-string default, and getExceptionstr then returns null.
     */
    public void setExceptionstr(String exceptionstr) {
        this.exceptionstr = exceptionstr;
    }

    public void setManufactor(String manufactor) {
        this.manufactor = manufactor;
    }

    public void setMdfCount(short mdfCount) {
        this.mdfCount = mdfCount;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPhotoTime(short photoTime) {
        this.photoTime = photoTime;
    }

    public void setPhotoTotalCapacity(int photoTotalCapacity) {
        this.photoTotalCapacity = photoTotalCapacity;
    }

    public void setPhotoTotalCount(short photoTotalCount) {
        this.photoTotalCount = photoTotalCount;
    }

    public void setStageCode(int stageCode) {
        this.stageCode = stageCode;
    }

    public void setTotalCountAfter(short totalCountAfter) {
        this.totalCountAfter = totalCountAfter;
    }

    public void setTotalCountBefore(short totalCountBefore) {
        this.totalCountBefore = totalCountBefore;
    }

    public void setTotalReadCount(short totalReadCount) {
        this.totalReadCount = totalReadCount;
    }

    /**
     * totalTime is a short like the other times, so it shares the 32767 ceiling.
     */
    public void setTotalTime(short totalTime) {
        this.totalTime = totalTime;
    }
}
