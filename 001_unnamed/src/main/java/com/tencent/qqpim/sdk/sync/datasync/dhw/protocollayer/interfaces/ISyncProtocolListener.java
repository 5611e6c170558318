package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

/**
 * What the protocol layer asks of and tells the engine: progress, the latest sequence number the
 * net layer received, resends and acknowledgements.
 */
public interface ISyncProtocolListener {
    public void ProtocolProgress(int type, int count, int len1, int len2, Object obj);

    public int getNetLatestRecvedSeqno();

    public void doPackageReSend(int seqNo);

    public void onPackageRecvAck(int seqNo);
}
