package com.tencent.belnonor.sdk.accesslayer.def;

/**
 * One entry of the sync log: which account and data, when, what was done and with what result.
 */
public class SyncLogEntity {
    private String account;
    private int dataType;
    private long start;
    private long end;
    private int addCount;
    private int modifyCount;
    private int deleteCount;
    private int operationType;
    private long uploadBytes;
    private long downloadBytes;
    private int result;

    public SyncLogEntity(String account, int dataType, long start, long end, int addCount, int modifyCount, int deleteCount,
            int operationType, long uploadBytes, long downloadBytes, int result) {
        this.account = account;
        this.dataType = dataType;
        this.start = start;
        this.end = end;
        this.addCount = addCount;
        this.modifyCount = modifyCount;
        this.deleteCount = deleteCount;
        this.operationType = operationType;
        this.uploadBytes = uploadBytes;
        this.downloadBytes = downloadBytes;
        this.result = result;
    }

    public String getAccount() {
        return account;
    }

    public int getDataType() {
        return dataType;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAddCount() {
        return addCount;
    }

    public int getModifyCount() {
        return modifyCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public int getOperationType() {
        return operationType;
    }

    public long getUploadBytes() {
        return uploadBytes;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public int getResult() {
        return result;
    }
}
