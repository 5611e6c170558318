/*
 * Links a SocketClient worker to an observer and watches the connection for silence with a
 * SecondTimer. It forwards the worker's connect, receive, send-complete and error callbacks to the
 * observer. The timer starts when the receive loop begins, and each packet sent or received sets
 * it back to 45 seconds. If the timer runs out, either worker loop ends, or the caller cancels,
 * closeConnection stops the worker, tells the observer at most once and then drops it. Callers
 * connect first and then call startWorker; the queue given to the constructor is handed to the
 * worker.
 */
package com.tencent.belnonor.sdk.libs.netengine.tcp;

import PRILADOR.DeviceInfo;
import PRILADOR.SessionData;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.ITimerListener;
import com.tencent.belnonor.sdk.libs.task.TaskEntry;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

import com.qq.taf.jce.JceInputStream;
import unnamed.EncryptTool;
import unnamed.FileLogger;

public class SocketConnection implements ITimerListener, ConnectionListener {
    private SecondTimer              silentTimer   = null;
    private SocketClient             socketWorker  = null;
    private IDhwSocketConnectionObsrv observer     = null;
    /**
     * Set by cancel and cleared by connect; while it is true, closeConnection drops the observer
     * without sending it the state-change message.
     */
    private boolean                  isUserCancel  = false;                                                      //用户主动取消

    public SocketConnection(IDhwSocketConnectionObsrv observer, BlockingQueue queue) {
        this.observer = observer;
        socketWorker = new SocketClient(this, queue);
    }

    /**
     * Called from onRecvLoopBegin and reuses one SecondTimer. startTimer2 cancels any earlier
     * Timer before scheduling a new one-second tick, so a restart does not leave two countdowns
     * running.
     */
    private void startSilentTimer() {

        FileLogger.verbose("DhwSocketConnection", "startSilentTimer");

        if (silentTimer == null) {
            silentTimer = new SecondTimer(this);
        }
        // seconds without traffic before the connection is closed
        silentTimer.startTimer2(45);
    }

    /**
     * Only sets the count back to 45 without rescheduling anything. Until the receive loop has
     * started, the timer is null and traffic resets nothing.
     */
    private void resetSilentTimer() {
        if (silentTimer != null) {
            silentTimer.restartTimer(45);
        }
    }

    private void stopSilentTimer() {
        if (silentTimer != null) {
            silentTimer.stopTimer2();
        }
    }

    private boolean isUserCancel() {
        return isUserCancel;
    }

    private void setUserCancel(boolean userCancel) {
        isUserCancel = userCancel;
    }

    /**
     * Diagnostic only: it returns at once unless logcat display is enabled in config, and it skips
     * packets whose decryption gives null. Otherwise it parses the decrypted bytes as a
     * SessionData and logs its device fields with the byte length and the worker's local port.
     */
    private void logPacket(byte[] data) {
        if(!ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE()) return;

        byte[] decryptBs = EncryptTool.decrypt(data);
        if (decryptBs != null) {
            JceInputStream payload = new JceInputStream(decryptBs);
            SessionData sessData = new SessionData();
            sessData.readFrom(payload);
            DeviceInfo device = sessData.device;
            int cmd = device.subVer;
            int seqno = device.ver;
            int dataType = device.dataType;

            int localPort = 0;
            if (socketWorker != null) {
                localPort = socketWorker.getLocalPort();
            }
            FileLogger.info("PACKAGE", "PackageLog()  cmd = " + cmd + " seqno = " + seqno
                    + " dataType = " + dataType + " bytes lenth = " + decryptBs.length
                    + " localPort:" + localPort);
        }
    }

    /**
     * errorCode tells which path closed the link: 512 cancel, 513 silence timeout, 514 send loop
     * end, 515 receive loop end. The first pass sets observer to null, so a later call (the second
     * loop ending, or the timer after cancel) skips stopping the worker and notifying, and only
     * stops the timer again.
     */
    private void closeConnection(int errorCode) {
        FileLogger.verbose("DhwSocketConnection", "doCloseConnection");
        String error = null;
        if (observer != null) {
            // The lock keeps two threads from both stopping the worker and notifying. The inner
            // null check repeats the outer one for a thread that waited on the lock.
            synchronized (this) {
                if (socketWorker != null) {
                    socketWorker.stop();
                    error = socketWorker.getErrorMessage();
                }
                if (observer != null) {
                    if (!isUserCancel()) {
                        FileLogger.verbose("DhwSocketConnection", "doCloseConnection notify");
                        // 4100: network state changed
                        observer.onSocketStateChanged(PMessage.obtainMsg(4100, errorCode, 0, -1, null, error));
                    }
                    observer = null;
                }
            }
        }
        /*
         * 关闭 silent timer
         */
        stopSilentTimer();
    }

    @Override
    public void onSendComplete(int arg1, int arg2, byte[] data, TaskEntry obj) {
        // A finished send counts as traffic, so the silence countdown goes back to 45.
        resetSilentTimer();
        // The field is copied to a local so that a concurrent closeConnection nulling it between
        // the check and the call cannot cause a NullPointerException.
        IDhwSocketConnectionObsrv observer = this.observer;
        if (observer != null) {
            observer.onSocketSended(arg1, arg2, data, obj);
        }
    }

    @Override
    public void onRecvLoopBegin() {
        FileLogger.verbose("DhwSocketConnection", "onRecvLoopBegin**");
        startSilentTimer();
    }

    @Override
    public void onSendLoopBegin() {
        FileLogger.verbose("DhwSocketConnection", "onSendLoopBegin--");
    }

    @Override
    public void onRecvLoopEnd() {
        FileLogger.verbose("DhwSocketConnection", "onRecvLoopEnd**");
        closeConnection(515);
    }

    @Override
    public void onSendLoopEnd() {
        FileLogger.verbose("DhwSocketConnection", "onSendLoopEnd--");
        closeConnection(514);
    }

    /**
     * Must follow a successful connect; TcpNetTask calls it only after connect returns true.
     */
    public void startWorker() {
        socketWorker.start();
        socketWorker.listenSendQueue();
    }

    /**
     * @param address
     * @param port
     * @param timeout
     * Timeout for the connection
     * @return true : 已连接
     * false : 未连接
     * @throws IOException
     */
    public boolean connect(String address, int port, int timeout) throws IOException {
        // Clears an earlier cancel so that a later close is reported, as long as the observer has
        // not already been dropped.
        setUserCancel(false);
        return socketWorker.connect(address, port, timeout);
    }

    /**
     * Cancel the dhw socket
     */
    public void cancel() {
        FileLogger.verbose("DhwSocketConnection", "request cancel");
        setUserCancel(true);
        closeConnection(512);
    }

    public long getDownloadSize() {
        if (socketWorker != null) {
            return socketWorker.getDownloadSize();
        }
        return 0;
    }

    public long getUploadSize() {
        if (socketWorker != null) {
            return socketWorker.getUploadSize();
        }
        return 0;
    }

    @Override
    public void onConnectBegin(String address, String port, int retry) {
        IDhwSocketConnectionObsrv observer = this.observer;
        if (observer != null) {
            observer.onConnectBegin(address, port, retry);
        }
    }

    @Override
    public void onSocketRecv(int cmd, byte[] data) {
        logPacket(data);
        resetSilentTimer();
        IDhwSocketConnectionObsrv observer = this.observer;
        if (observer != null) {
            observer.onSocketRecv(cmd, data);
        }
    }

    @Override
    public void onSocketSended(int cmd, int seqNo, byte[] data, TaskEntry task) {
        // Sent packets are logged and counted as traffic, but they are not forwarded here; the
        // observer learns of sends through onSendComplete.
        logPacket(data);
        resetSilentTimer();
    }

    @Override
    public void onTimeOut(int taskID) {
        FileLogger.error("DhwSocketConnection", "Silent time out stop");
        // Nothing reset the count before it ran down, so the link is closed with code 513.
        closeConnection(513);
    }

    @Override
    public void onReceiveError(int errorCode) {
        IDhwSocketConnectionObsrv observer = this.observer;
        if (observer != null) {
            observer.onReceiveError(errorCode);
        }
    }
}
