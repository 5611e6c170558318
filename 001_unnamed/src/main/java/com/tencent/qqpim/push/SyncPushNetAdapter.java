/*
 * Opens and uses one push network connection through the shared NetEngine. connect clears the
 * receive queue and runs perfermConnect. That method takes addresses one by one from a
 * PushConnectStrategy, requests a connection to each, and waits up to 40 seconds for a confirming
 * message, reporting every attempt to ConnectReporter. Replies are read from mRecvQueue, which
 * this class only clears and polls. SyncNetTaskListener, created with this adapter, is the
 * callback for every request. After a connect, sendData, stop and the byte counters all act on the
 * ticket kept from the last request.
 */
package com.tencent.qqpim.push;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.libs.netengine.NetRequest;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.libs.netengine.NetEngine;
import com.tencent.belnonor.sdk.libs.netengine.NetManagerHolder;
import com.tencent.belnonor.sdk.libs.netengine.NetworkUtils;
import com.tencent.belnonor.sdk.libs.netengine.connection.DataTask;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.stat.net.ConnectReporter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncPushNetAdapter implements INetAdapter {

    private final String TAG = "SyncPushNetAdapter";
    /**
     * Set by doConnect and null until the first connect, so the size getters and sendData need a
     * connect to have run first.
     */
    private NetEngine mNetManager = null;

    /**
     * Ticket of the latest connection request; it is null if that request could not be created.
     */
    private TaskTicket mTaskTicket = null;

    /**
     * Created lazily and reset to null by onConnectEnd, so each connect starts a new address
     * sequence.
     */
    private IConnectStrategy mConnectStrategy = null;
    private final SyncNetTaskListener mSyncNetTaskListener;

    /**
     * Polled for PMessage objects while connecting; it is cleared at the start of each connect so
     * stale messages cannot confirm a new attempt.
     */
    LinkedBlockingQueue mRecvQueue = null;

    SyncPushNetAdapterListener mISyncPushNetAdapterListener;

    String mIpVip = null;


    /**
     * silentTimeOut is applied to every connection request through setSocketSilentTimeOut.
     */
    public SyncPushNetAdapter(final int silentTimeOut) {
        super();
        mRecvQueue = new LinkedBlockingQueue();
        mSyncNetTaskListener = new SyncNetTaskListener(this);
        mSilentTimeOut = silentTimeOut;
    }

    /**
     * Only reports whether the request could be created; isConnected then checks whether it
     * actually connected. On failure resultCode becomes 265.
     */
    private boolean actionConnect(String ip, int port, int connectOutTime,
                                  AtomicInteger resultCode) {
        Plog.i(TAG, "actionConnect() addr = " + ip + " port:" + port);
        boolean result = true;
        NetRequest netTaskDesc = NetRequest.create(
                2, 10,
                null, ip, port, connectOutTime);
        netTaskDesc.setSocketSilentTimeOut(mSilentTimeOut);
        if (!doConnect(netTaskDesc)) {
            result = false;
            resultCode.set(265);
        }
        return result;
    }

    /**
     * Waits up to 40 seconds for the next message and consumes it. A timeout or interrupt sets
     * 265. A message other than 4097 copies its arg1 into resultCode and returns false. Message
     * 4097 sets 0 and returns true.
     */
    private boolean blockingGetIsConnect(LinkedBlockingQueue recvQueue,
                                         AtomicInteger resultCode) {
        PMessage pMessage = null;
        try {
            pMessage = (PMessage) recvQueue.poll(40, TimeUnit.SECONDS);
        } catch (InterruptedException e1) {
            pMessage = null;
        }
        if (null == pMessage) {
            resultCode.set(265);
            return false;
        }
        if (4097 != pMessage.msgId) {
            resultCode.set(pMessage.arg1);
            return false;
        }
        resultCode.set(0);
        return true;
    }

    private boolean checkConnected(LinkedBlockingQueue recvQueue,
                                   AtomicInteger resultCode) {
        boolean result = false;
        result = blockingGetIsConnect(recvQueue, resultCode);
        return result;
    }

    /**
     * The shared NetEngine is always fetched, so mNetManager is set even when createRequest
     * returns null.
     */
    private boolean doConnect(NetRequest netTaskDesc) {
        boolean result = true;
        mNetManager = NetManagerHolder.getInstance();
        mTaskTicket = mNetManager.createRequest(mSyncNetTaskListener, netTaskDesc);
        if (mTaskTicket == null) {
            result = false;
        }
        return result;
    }

    /**
     * 获取连接地址
     */
    private ServerAddr getConnectAddr() {
        // Creates and starts a strategy if none exists, although during perfermConnect
        // onConnectBegin has already done so. perfermConnect treats a null address as the end of
        // the list.
        if (null == mConnectStrategy) {
            mConnectStrategy = new PushConnectStrategy();
            mConnectStrategy.beginConnect();
        }
        ServerAddr addr = null;
        addr = mConnectStrategy.getAddr();
        return addr;
    }

    private int getConnectTimeOut() {
        // Read from the same strategy instance that supplies the address for this attempt.
        if (null == mConnectStrategy) {
            mConnectStrategy = new PushConnectStrategy();
            mConnectStrategy.beginConnect();
        }
        return mConnectStrategy.getConnectTime();
    }

    private boolean isConnected(AtomicInteger resultCode) {
        boolean result = false;
        result = checkConnected(mRecvQueue, resultCode);
        return result;
    }

    /**
     * 连接前
     */
    private void onConnectBegin() {
        // Unlike the lazy getters, this calls beginConnect even when a strategy already exists.
        if (null == mConnectStrategy) {
            mConnectStrategy = new PushConnectStrategy();
        }
        mConnectStrategy.beginConnect();
    }

    /**
     * 连接后
     */
    private void onConnectEnd() {
        // Dropping the strategy after finishConnect makes the next connect create a new one.
        if (null != mConnectStrategy) {
            mConnectStrategy.finishConnect();
            mConnectStrategy = null;
        }
    }

    @Override
    public boolean connect() {
        // isConnectIng stays true for the whole blocking connect, which can last over 40 seconds
        // per address.
        isConnectIng = true;
        boolean result = true;
        mRecvQueue.clear();
        result = perfermConnect();
        isConnectIng = false;
        return result;
    }

    boolean isConnectIng = false;
    private final int mSilentTimeOut;

    @Override
    public long getDownloadSize() {
        // Needs a prior connect, since mNetManager is null before one.
        return mNetManager.getDownloadSize2(mTaskTicket);
    }

    @Override
    public int getNetType() {
        return 0;
    }

    @Override
    public long getUploadSize() {
        return mNetManager.getUploadSize2(mTaskTicket);
    }

    /**
     * Empty: the adapter keeps its own receive queue and ignores the queues passed in.
     */
    @Override
    public void init(LinkedBlockingQueue sendQueue, LinkedBlockingQueue recvQueue) {
    }

    @Override
    public boolean isNetAvailable() {
        // Always false, whatever the real network state; perfermConnect checks the network itself
        // through NetworkUtils.
        return false;
    }

    /**
     * Tries addresses in turn, up to 20 attempts. Each attempt starts resultCode at 264. No
     * network gives 263, a failed request gives 265, and a missing or wrong confirmation takes its
     * code from blockingGetIsConnect. A confirmed connection is reported as a success and ends the
     * loop. Example: three addresses that all time out give three failure reports with 265, each
     * after a 40 s wait plus a 1 s sleep. The fourth lookup then returns null and the method
     * returns false.
     */
    public boolean perfermConnect() {
        onConnectBegin();
        boolean isConnectedConfirm = false;
        int nSubSyncWorkConnectCount = 0;
        do {
            long startTime = System.currentTimeMillis();
            mIpVip = null;
            AtomicInteger resultCode = new AtomicInteger(264);
            ServerAddr connectAddr = getConnectAddr();
            if (null == connectAddr) {
                // 网络地址皆已尝试，必须跳出
                isConnectedConfirm = false;
                Plog.v(TAG,
                        "subSyncWorkConnect all addrs have tried");
                long connectTime = System.currentTimeMillis() - startTime;
                // The 262 report is made only when the very first lookup finds no address; after
                // earlier attempts the loop ends without a report.
                if (nSubSyncWorkConnectCount == 0) {
                    resultCode.set(262);
                    ConnectReporter.report(0, resultCode.get(),
                            "null",
                            0, connectTime, mIpVip);
                }
                break;
            }
            Plog.v(TAG,
                    "subSyncWorkConnect addr:" + connectAddr.host + " port:"
                            + connectAddr.port);
            boolean connectResult = false;
            int connectTimeOut = getConnectTimeOut();
            // With no network no request is made, but the attempt still counts, is reported with
            // 263 and is followed by the one-second wait.
            if (NetworkUtils.isNetworkConnected()) {
                connectResult = actionConnect(connectAddr.host, connectAddr.port,
                        connectTimeOut, resultCode);
                if (connectResult) {
                    isConnectedConfirm = isConnected(resultCode);
                }
            } else {
                resultCode.set(263);
            }
            long connectTime = System.currentTimeMillis() - startTime;
            if (isConnectedConfirm) {
                ConnectReporter.report(1,
                        0,
                        connectAddr.host,
                        connectAddr.port, connectTime, mIpVip);
                break;
            }
            // A code of 0 here comes from a non-4097 message whose arg1 was 0; mapping it to 264
            // keeps a failure from being reported as 0.
            if (resultCode.get() == 0) {
                resultCode.set(264);
            }
            // 连接失败
            ConnectReporter.report(0, resultCode.get(),
                    connectAddr.host,
                    connectAddr.port, connectTime, mIpVip);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ++nSubSyncWorkConnectCount;
        } while (nSubSyncWorkConnectCount < 20);
        // Reached on every way out of the loop, so the strategy is always finished and cleared.
        onConnectEnd();
        Plog.v(TAG, "subSyncWorkConnect isConnectedConfirm：" + isConnectedConfirm);
        return isConnectedConfirm;
    }

    public void registerListener(SyncPushNetAdapterListener listener) {
        this.mISyncPushNetAdapterListener = listener;
    }

    @Override
    public boolean sendData(byte[] data) {
        // Returns false for null data or when sendPacket returns null; mNetManager must already be
        // set by a connect.
        boolean result = true;
        if(null != data) {
            DataTask msg = new DataTask(data);
            if(null == mNetManager.sendPacket(mTaskTicket, msg))
                result = false;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void receivePackageResult(boolean isSuccess) {
    }

    @Override
    public void stop() {
        // Stops the last request's ticket; before any connect mNetManager is null and nothing
        // happens.
        if(null != mNetManager) {
            mNetManager.stopRequest(mTaskTicket);
        }
    }
}
