/*
 * Runs one TCP connection as a NetTask. execute connects using the address, port and timeout from
 * the NetRequest and reports success (4097) or a failure code (4098) to the NetTaskListener. On
 * success it starts the SocketConnection worker. Subtasks are wrapped in TaskEntry objects and put
 * on a five-slot blocking queue shared with the connection. As the connection's observer, it turns
 * received data, receive errors and state changes into listener messages, and finished sends into
 * onSendDone. stop detaches the listener, empties the queue and cancels the connection.
 */
package com.tencent.belnonor.sdk.libs.netengine.tcp;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.libs.netengine.NetRequest;
import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.NetTaskListener;
import com.tencent.belnonor.sdk.libs.task.TaskEntry;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.FileLogger;

public class TcpNetTask extends NetTask implements IDhwSocketConnectionObsrv {
    private String           address;
    private int              port;
    private int              timeoutSeconds;
    private NetTaskListener  listener;
    private SocketConnection connection;
    private BlockingQueue    queue;

    /**
     * Fields get defaults first, then the request overwrites address, port and timeout. The queue
     * is built before the SocketConnection because the connection's worker is given the same
     * queue.
     */
    public TcpNetTask(NetTaskListener listener, NetRequest request) {
        this.address = null;
        this.port = 0;
        this.timeoutSeconds = 15;
        this.listener = null;
        this.connection = null;
        this.queue = new LinkedBlockingQueue(5);
        this.listener = listener;
        this.address = request.getAddress();
        this.port = request.getPort();
        this.timeoutSeconds = request.getTimeout();
        connection = new SocketConnection(this, queue);
    }

    /**
     * The message is dropped when the listener is null, which is the case after stop.
     */
    private void notifyMessage(final int msgID, final int code, final int errCode, final Object body) {
        if (listener != null) {
            PMessage message = PMessage.obtainMsg(msgID, code, errCode, body);
            listener.onMessage(message);
        }
    }

    private void notifyConnectBegin(final String address, final String port, final int retry) {
        NetTaskListener listener = this.listener;
        if (listener != null) {
            listener.onConnectBegin(address, port, retry);
        }
    }

    /**
     * On a normal return it passes on connect's own result; a false return without an exception
     * sends no message. Each exception maps to a code: 257 unknown host, 259 socket error, 258
     * illegal argument, 260 other I/O error, 261 anything else. UnknownHostException and
     * SocketException are IOException subclasses, so their catches must stay ahead of the
     * IOException one.
     */
    private boolean tryConnect(String address, int port, int timeout) {
        int errCode;
        try {
            return connection.connect(address, port, timeout);
        } catch (UnknownHostException exception) {
            FileLogger.error("NetTaskTcp", "tcp connect failed UnknownHostException:"
                    + exception.toString());
            errCode = 257;
        } catch (SocketException socketException) {
            FileLogger.error("NetTaskTcp", "tcp connect failed SocketException e:"
                    + socketException.toString());
            errCode = 259;
        } catch (IllegalArgumentException illegal) {
            FileLogger.error("NetTaskTcp", "tcp connect failed IllegalArgumentException e:"
                    + illegal.toString());
            errCode = 258;
        } catch (IOException ioe) {
            FileLogger.error("NetTaskTcp", "tcp connect failed IOException e:" + ioe.toString());
            errCode = 260;
        } catch (Throwable lastThrowable) {
            FileLogger.error("NetTaskTcp", "tcp connect failed Throwable" + lastThrowable.toString());
            errCode = 261;
        }
        // report the connect failure with its reason
        notifyMessage(4098, errCode, 0, null);
        return false;
    }

    private void notifySendDone() {
        NetTaskListener listener = this.listener;
        if (listener != null) {
            listener.onSendDone();
        }
    }

    private void startConnection() {
        if (connection != null) {
            connection.startWorker();
        }
    }

    @Override
    public void execute() {
        // A connect that threw has already been reported inside tryConnect, so execute just
        // returns without starting the worker.
        if (!tryConnect(address, port, timeoutSeconds)) {
            return;
        }
        // Success is announced before startConnection, so the listener hears of it before any send
        // or receive callback from the worker.
        notifyMessage(4097, 0, 0, null);
        startConnection();
    }

    @Override
    public TaskEntry addSubTask(NetTask subTask) {
        if (queue == null) {
            return null;
        }
        try {
            FileLogger.info("NetTaskTcp", "addSubTask() 1");
            TaskEntry obj = TaskEntry.create(subTask);
            FileLogger.info("NetTaskTcp", "addSubTask() 2");

            // Waits up to 40 seconds for room in the five-slot queue; a timeout or an interrupt returns null.
            if (!queue.offer(obj, 40, TimeUnit.SECONDS)) {
                return null;
            }
            FileLogger.info("NetTaskTcp", "addSubTask() 3");
            // The entry goes back to the caller only once it is actually queued; null means it was
            // not.
            return obj;
        } catch (InterruptedException exception) {
            return null;
        }
    }

    @Override
    public long getDownloadSize() {
        if (connection != null) {
            return connection.getDownloadSize();
        }
        return 0;
    }

    @Override
    public long getUploadSize() {
        if (connection != null) {
            return connection.getUploadSize();
        }
        return 0;
    }

    @Override
    public void onConnectBegin(String address, String port, int retry) {
        notifyConnectBegin(address, port, retry);
    }

    @Override
    public void onProgress(int sent, int recv) {
    }

    @Override
    public void onReceiveError(int errorCode) {
        notifyMessage(4101, errorCode, 0, null);
    }

    @Override
    public void onSocketRecv(int cmd, byte[] data) {
        // The command number travels in the errCode argument of the message, with code 0 and the
        // raw received bytes as the body.
        notifyMessage(4099, 0, cmd, data);
    }

    @Override
    public void onSocketSended(int cmd, int seqNo, byte[] data, TaskEntry task) {
        // This is reached through SocketConnection.onSendComplete, not through that class's
        // onSocketSended, which does not forward. Only the fact of completion reaches the
        // listener; the arguments are dropped.
        notifySendDone();
    }

    @Override
    public void onSocketStateChanged(PMessage message) {
        NetTaskListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void stop() {
        // The listener is cleared first so that nothing triggered by the cancel below reaches it.
        // Clearing the queue discards pending subtasks, and cancel marks the close as
        // user-requested, so no state-change message is sent.
        listener = null;
        if (queue != null) {
            queue.clear();
        }
        if (connection != null) {
            connection.cancel();
        }
    }
}
