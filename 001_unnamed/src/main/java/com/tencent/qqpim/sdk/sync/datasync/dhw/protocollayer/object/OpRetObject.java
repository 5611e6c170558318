/*
 * Carries the parameters returned for one OP_RET result: operation type, client and server ids,
 * picture id, new photo MD5, account name and type, a checksum and a status, each behind a getter
 * and setter with no checks.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

/**
 * OP_RET返回的参数包装类
 *
 */
public class OpRetObject {
    /**
     * opType and serverId start at -1 and the strings at null until their setters run, while
     * status has no initializer and starts at 0.
     */
    private int opType = -1;
    private String clientId = null;
    private int serverId = -1;
    private String picId = null;
    private String newPhotoMd5 = null;

    private String accountName = null;
    private String accountType = null;
    /**
     * checkSum is a long and starts at 0.
     */
    private long checkSum = 0;

    private int status;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public long getCheckSum() {
        return checkSum;
    }

    /**
     * The Clent-spelled getter and setter read and write the clientId field.
     */
    public String getClentId() {
        return clientId;
    }

    public String getNewPhotoMd5() {
        return newPhotoMd5;
    }

    public int getOpType() {
        return opType;
    }

    public String getPicId() {
        return picId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getStatus() {
        return status;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCheckSum(long checkSum) {
        this.checkSum = checkSum;
    }

    public void setClentId(String clentId) {
        this.clientId = clentId;
    }

    public void setNewPhotoMd5(String newPhotoMd5) {
        this.newPhotoMd5 = newPhotoMd5;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
