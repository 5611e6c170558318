package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces;

/**
 * Progress of the data side: which data (opType), which step (status), and the counts.
 */
public interface IDhwDataListener {
    public void dataOperateProcess(int opType, int status, int result, int from, Object obj);
}
