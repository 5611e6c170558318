package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

/**
 * What a sub-sync step needs from the engine: the connection, sending and receiving packages,
 * acknowledgements, reconnecting, and passing state on to the engine's observer.
 */
public interface ISubSyncHandlerObsrv {
    public int connectNet();

    public boolean sendPackage(DhwPackage dp);

    /** Sends and reports whether the package went out. */
    public boolean sendPackageWithRes(DhwPackage dp);

    /** The next received package, or null when none is waiting. */
    public DhwPackage getRecvPackage();

    public DhwPackage getRecvPackageAndRetry();

    /** Blocks until a package arrives (or the wait times out: null). */
    public DhwPackage waitingGetRecvPackage();

    public DhwPackage waitingGetRecvPackageAndRetry();

    public void onPackageRecvAck(int seqNo);

    public int onReConnect(int stage);

    public boolean isNeedGetStuff();

    public void setGetStuffFrequency(int frequency);

    public void notifyObsrvStateChanged(int msgID, int arg1, int arg2, Object obj1, Object obj2);
}
