/*
 * Holds the outcome of one sync run: a result code, an error code, per-side counters for added,
 * modified, deleted, merged, invalid and total items on the client and server, and byte counts
 * uploaded and downloaded. Fields change only through the setters and are read through the
 * getters. No field is derived from another, so totals are never checked against the add, modify
 * and delete counters. printSelt writes a subset of the fields to FileLogger for tracing.
 */
package com.tencent.qqpim.sdk.defines;

import unnamed.FileLogger;

public class DataSyncResult {

    /**
     * All counters start at zero, so a result built only from a result code reports no changes on
     * either side.
     */
    private int clientAdd=0;
    private int clientModify=0;
    private int clientDel=0;
    private int serverAdd=0;
    private int serverModify=0;
    private int serverDel=0;

    /**
     * The constructor sets only result; errCode stays 0 until setErrCode is called.
     */
    private int result=0;
    private int errCode=0;
    private int clientMerge=0;
    private int clientInvalid=0;
    private int clientTotal=0;
    private int serverMerge=0;
    private int serverInvalid=0;
    private int serverTotal=0;
    /**
     * Byte counts are long, unlike the int item counters, so large transfers do not wrap.
     */
    private long uploadSize=0;
    private long downloadSize=0;


    /**
     * Both type codes keep these fixed defaults until setDataType or setSyncType replaces them.
     */
    private int dataType=1;  //当前同步的数据类型

    private int syncType=202; //当前同步的类型

    /**
     * Goes through setResult, so the constructor and later updates store the code the same way.
     */
    public DataSyncResult(int mResult) { super(); setResult(mResult); }





    public int getClientAdd() { return clientAdd;  }

    public int getClientDel() { return clientDel; }

    public int getClientInvalid() { return clientInvalid; }

    public int  getClientMerge() { return clientMerge; }

    public int getClientModify() { return clientModify; }

    public int getClientTotal() { return clientTotal; }

    public int getDataType() {  return dataType; }

    public long getDownloadSize() { return downloadSize; }

    public int getErrCode() { return errCode; }

    public int getResult() { return result; }


    public int getServerAdd() { return serverAdd; }

    public int getServerDel() { return serverDel; }

    public int getServerInvalid() { return serverInvalid; }

    public int getServerMerge() { return serverMerge; }

    public int getServerModify() { return serverModify; }

    public int getServerTotal() { return serverTotal; }

    public int getSyncType() { return syncType; }

    public long getUploadSize() { return uploadSize; }

    /**
     * Logs the two type codes, result, errCode and the add, modify, delete and merge counters; the
     * invalid and total counters and both byte sizes are not written.
     */
    public void printSelt(){

        FileLogger.i("DataSyncResult","dataType="+dataType+" syncType="+syncType+" result="+result+
                " errCode="+errCode+" ClientAdd="+clientAdd+" mClientModify="+clientModify+
                " mClientDel="+clientDel+" mClientMerge="+clientMerge+" mServerAdd="+serverAdd+
                " mServerModify="+serverModify+" mServerDel="+serverDel+" mServerMerge="+serverMerge);

    }

    /**
     * Every setter stores its argument as given, with no range check, so negative counts are kept
     * unchanged.
     */
    public void setClientAdd(int mClientAdd) { clientAdd=mClientAdd;  }

    public void setClientDel(int mClientDel) { clientDel=mClientDel; }

    public void setClientInvalid(int mClientInvalid) { clientInvalid=mClientInvalid; }

    public void setClientMerge(int mClientMerge) { clientMerge=mClientMerge; }

    public void setClientModify(int mClientModify) { clientModify=mClientModify; }

    public void setClientTotal(int mClientTotal) { clientTotal=mClientTotal; }

    public void setDataType(int mDataType) { dataType=mDataType; }

    public void setDownloadSize(long mDownloadSize) { downloadSize=mDownloadSize; }

    public void setErrCode(int mErrCode) { errCode=mErrCode; }

    public void setResult(int mResult) {  result = mResult; }


    public void setServerAdd(int mServerAdd) { serverAdd=mServerAdd; }

    public void setServerDel(int mServerDel) { serverDel=mServerDel; }

    public void setServerInvalid(int mServerInvalid) { serverInvalid=mServerInvalid; }

    public void setServerMerge(int mServerMerge) { serverMerge=mServerMerge; }

    public void setServerModify(int mServerModify) { serverModify=mServerModify; }

    public void setServerTotal(int mServerTotal) { serverTotal=mServerTotal; }

    public void setSyncType(int mSyncType) { syncType=mSyncType; }

    public void setUploadSize(long mUploadSize) { uploadSize=mUploadSize; }
}
