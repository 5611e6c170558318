package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

/**
 * What the signaling layer reports from the server's control packages of a sync session.
 */
public interface ISignalingListener {
    /** Highest sequence number received so far. */
    public int getLatestRecvedSeqno();

    public void syncInitResult(int status, int syncType, String sessionId, int dataListNum, int streamDataSize, int getStuffFrequency);

    public void syncEnd(String syncKey, SyncOperateDetail detail);

    public void reConnetResult(int result, int seqno, String sessionId);

    public void resetStreamResult(int seqno);

    public void serverAbnormal(int status, String msg);

    public void serverGetStuff();

    public void getStuffRetResult(int seqno);

    public void serverStreamEnd(int dataType);

    public void clentStreamEndRet(int dataType, int contactNum, int smsNum, List uploadPhotomd5);

    public void syncSCGetClientMapRet(int status, String synckey);

    public void cancelSucc(int dataType);

    public void unPackageFail(int packageType);
}
