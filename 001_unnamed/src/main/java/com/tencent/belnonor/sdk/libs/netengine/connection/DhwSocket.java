/*
 * Moves length-framed byte packets over one TCP socket: on the wire, each packet is a 4-byte
 * big-endian length followed by that many body bytes. A caller runs connect, then start to spawn a
 * ReceiveThread that reads frames and hands their bodies to the ConnectionListener. The caller
 * also runs runSendLoop, which drains TaskTickets of DataTasks from the shared BlockingQueue and
 * blocks the calling thread. Both loops end when stop sets the volatile flag and closes the
 * socket, or on an I/O error, whose text is kept in errorMessage. Byte counters are reset on each
 * connect.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 数据连接
 * 
 */
public class DhwSocket {

    /** 数据连接 */
    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private DataInputStream dataInput = null;
    private DataOutputStream dataOutput = null;
    /**
     * Starts true, so the loops do nothing before connect; volatile so a stop made on one thread
     * is seen by the loops on others.
     */
    private volatile boolean stopped = true;
    ConnectionListener callback = null;
    /**
     * Holds TaskTickets whose tasks must be DataTasks; stop clears it.
     */
    BlockingQueue sendQueue = null;
    /** 错误详情 */
    private String errorMessage;
    private Thread receiveThread = null;

    /**
     * Counts bytes since the last connect. Upload includes the 4-byte header and download does
     * not: a 100-byte body sent adds 104, while a 100-byte body received adds 100.
     */
    private long uploadSize = 0;
    private long downloadSize = 0;

    /**
     * 构造函数
     */
    public DhwSocket(ConnectionListener myCallback, BlockingQueue sendQueue) {
        this.callback = myCallback;
        this.sendQueue = sendQueue;
    }

    public void start() {
        startReceiveThread();
    }

    /**
     * Blocks until the send loop ends. Any Throwable is caught and recorded, so onSendLoopEnd
     * fires even when the loop throws.
     */
    public void runSendLoop() {
        callback.onSendLoopBegin();
        try {
            sendLoop2();
        } catch (Throwable t) {
            t.printStackTrace();
            setErrorMessage("beginListenSendQueue() t = " + t.toString());
        }
        callback.onSendLoopEnd();
    }

    /**
     * 停止服务
     * 
     * @return true:停止成功，false:失败
     */
    public boolean stop() {
        // The flag is set before closing so the loops exit rather than read or write again.
        // Clearing the queue first makes prepareForClose wait only one 130 ms pause. Any failure
        // is swallowed and reported as false.
        boolean result = false;
        try {
            setStopped(true);
            if (sendQueue != null) {
                sendQueue.clear();
            }

            if (closeSocket()) {
                result = true;
            }
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * 获取错误描述信息
     * 
     * @return 错误描述信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /** 获取socket当前的下载字节数 */
    public long getDownloadSize() {
        return downloadSize;
    }

    /** 获取socket的本地端口号 */
    public int getLocalPort() {
        // Returns 0 when there is no open, connected socket.
        return socket != null && socket.isConnected() && !socket.isClosed() ? socket.getLocalPort()
                : 0;
    }

    /** 获取socket当前的上传字节数 */
    public long getUploadSize() {
        return uploadSize;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private void startReceiveThread() {
        // Each start makes a new thread, which runs recvLoop2 once and then exits.
        receiveThread = new ReceiveThread(this, "RcvThread");
        receiveThread.start();
    }

    private void appendToDownloadSize(long offset) {
        // Zero or negative offsets are ignored, so the counters never go down.
        if (offset > 0) {
            setDownloadSize(getDownloadSize() + offset);
        }
    }

    private void appendToUploadSize(long offset) {
        if (offset > 0) {
            setUploadSize(getUploadSize() + offset);
        }

    }

    /**
     * Reads frames until the socket is stopped or unavailable, a length is out of range, or an
     * exception occurs. A short read gives null, which handleRecvData2 logs and skips; the next
     * readInt then hits end of stream and ends the loop.
     */
    final void recvLoop2() {
        do {
            if (isStopped()) {
                break;
            }

            if (!isSocketAvailable()) {
                FileLogger.e("DhwSocket", "recvLoop socket not available");
                break;
            }

            try {
                int resp = -1;

                FileLogger.i("DhwSocket", "recvLoop() readInt begin");
                // 先读报文大小，网络字节顺序大端对应java字符顺序大端
                resp = dataInput.readInt();
                FileLogger.i("DhwSocket", "recvLoop() size: " + resp);

                int l = resp;

                // A length must be from 1 to 204800. For example, a header of 0 or 300000 reports
                // error 769 to the listener and ends the loop.
                if (l <= 0 || l > 1024 * 200) {
                    callback.onReceiveError(769);
                    break;
                }

                // The download count grows before the body is read, so it includes frames that
                // then fail to arrive in full.
                appendToDownloadSize(l);
                byte[] bfData2 = readPacket(dataInput, 0, l, null);

                handleRecvData2(bfData2);

            } catch (SocketException e) {

                // A SocketException, such as one caused by stop closing the socket, is logged with
                // its full stack and ends the loop like any other error.
                StackTraceElement[] sts = e.getStackTrace();
                if (sts != null) {
                    StringBuilder sb = new StringBuilder();
                    StackTraceElement e2;
                    int i = 0;

                    for (int max = sts.length; i < max; i++) {
                        e2 = sts[i];
                        if (e2 != null) {
                            sb.append(e2.toString());
                            sb.append("\n");
                        }
                    }
                    String exp = sb.toString();
                    FileLogger.e("DhwSocket", exp);
                }

                FileLogger.i("DhwSocket", "recvLoop() SocketException" + e.toString());
                setErrorMessage("recvLoop() SocketException e = " + e.toString());

                break;
            } catch (Throwable t) {
                FileLogger.e("DhwSocket", "recvLoop() Throwable t = " + t.toString());
                setErrorMessage("recvLoop() Throwable t = " + t.toString());
                break;
            }
        } while (true);
    }

    /**
     * Each poll waits up to 60 seconds. A timeout gives a null ticket, writes nothing and loops
     * again while not stopped. Each body is prefixed with its length: a 10-byte body becomes a
     * 14-byte frame starting 00 00 00 0A.
     */
    private void sendLoop2() {
        TaskTicket ticket = null;

        do {
            if (!isSocketAvailable()) {
                FileLogger.e("DhwSocket", "sendLoop socket not available");
                return;
            }

            try {
                byte[] pack = null;
                byte[] body = null;
                Task task = null;

                ticket = (sendQueue != null) ? (TaskTicket) sendQueue.poll(60L, TimeUnit.SECONDS)
                        : null;
                task = (ticket == null) ? null : ticket.getTask();

                do {
                    if (task == null) {
                        FileLogger.v("DhwSocket", "beginListenSendQueue task == null");
                        break;
                    }

                    // A queued task that is not a DataTask throws ClassCastException, which passes
                    // through this loop to runSendLoop's catch; a null body sends nothing.
                    body = ((DataTask) task).getData();
                    if (body == null) {
                        break;
                    }
                    /** 协议头部 **/
                    byte[] head = java.nio.ByteBuffer.allocate(4).putInt(body.length).array();
                    pack = new byte[4 + body.length];
                    Arrays.fill(pack, (byte) 0);
                    System.arraycopy(head, 0, pack, 0, 4);
                    System.arraycopy(body, 0, pack, 4, body.length);

                } while (false);

                do {
                    if (pack == null) {
                        break;
                    }

                    // The count grows and listeners are told only after the flush succeeds;
                    // onSocketSended is called before onSocketSending with the same arguments.
                    dataOutput.write(pack);
                    dataOutput.flush();
                    appendToUploadSize(pack.length);
                    callback.onSocketSended(pack.length, body.length, body, ticket);
                    callback.onSocketSending(pack.length, body.length, body, ticket);

                } while (false);
            } catch (IOException e) {
                e.printStackTrace();
                FileLogger.e("DhwSocket", "sendLoop() IOException e = " + e.toString());
                setErrorMessage("sendLoop() IOException e = " + e.toString());
                return;
            } catch (InterruptedException e) {
                FileLogger.v("DhwSocket", "sendLoop() InterruptedException e = " + e.toString());
                setErrorMessage("sendLoop() InterruptedException e = " + e.toString());
                return;
            }
        } while (!isStopped());
    }

    /**
     * Gives pending sends a short wait, then closes the streams before the socket. A socket that
     * is already closed or was never created counts as success. Exceptions from close pass up to
     * stop, which returns false.
     */
    private boolean closeSocket() throws IOException {
        boolean result = false;
        do {
            if (isSocketClosed()) {
                result = true;
                break;
            }
            prepareForClose();

            FileLogger.v("DhwSocket", "request stopSocket !!!!");

            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }

            if (socket != null && !socket.isClosed()) {
                // 关闭输出
                socket.shutdownOutput();
                // 关闭输入
                socket.shutdownInput();

                socket.close();
            }

            result = true;
        } while (false);
        return result;
    }

    private boolean isSocketClosed() {
        return (socket == null || (socket != null && socket.isClosed()));
    }

    private boolean isSocketAvailable() {
        return (socket != null) && !isSocketClosed() && socket.isConnected();
    }

    private boolean isStopped() {
        FileLogger.v("DhwSocket", "isStopped:" + stopped);
        return this.stopped;
    }

    /**
     * The check comes after the sleep, so even an empty queue costs one 130 ms pause; interrupts
     * are printed and the wait goes on.
     */
    private void prepareForClose() {
        do {
            if (sendQueue == null) {
                FileLogger.e("DhwSocket", "prepareForClose mSendQueue = null");
                break;
            }

            //最多等待5次，每次130毫秒
            int i = 5;
            do {
                FileLogger.e("DhwSocket", "client prepareForClose size:" + sendQueue.size());
                try {
                    Thread.sleep(130);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (--i > 0 && !sendQueue.isEmpty());
        } while (false);
    }

    private void setStopped(boolean stopped) {
        this.stopped = stopped;
        FileLogger.v("DhwSocket", "setStopped:" + this.stopped);

    }

    /**
     * Exceptions thrown by the callback are caught and logged, so they do not end the receive
     * loop.
     */
    private void handleRecvData2(byte[] respBody) {
        if (respBody == null) {
            FileLogger.i("DhwSocket", "recvLoop(), handleRecvData respData == null");
            return;
        }

        try {
            FileLogger.v("DhwSocket", "handleRecvData(), respData body len:" + respBody.length);

            //回调
            callback.onSocketRecv(respBody.length, respBody);
        } catch (Throwable t) {
            FileLogger.i("DhwSocket", "recv() handleData() Throwable" + t.toString());
        }
    }

    private void setDownloadSize(long size) {
        downloadSize = size;
    }

    private void setUploadSize(long size) {
        uploadSize = size;
    }

    /** 连接 */
    public boolean connect(final String dstName, final int dstPort, int conTimeOutS)
            throws IOException {

        // Counters are reset and stopped is cleared before the host is resolved, so stopped stays
        // false even when connect then fails.
        int connTimeOut = 0;
        boolean isConnOK = false; //连接的返回值
        setUploadSize(0);
        setDownloadSize(0);
        setStopped(false);

        InetAddress addr = null;
        do {
            try {
                // A name that cannot be resolved is logged and makes connect return false rather
                // than throw.
                addr = InetAddress.getByName(dstName);
            } catch (UnknownHostException e) {
                FileLogger.e("DhwSocket", "connect UnknownHostException e:" + e.toString());
                break;
            }
        } while (false);

        String host = addr != null ? addr.getHostAddress() : null;

        //socket连接
        do {
            if (host == null) {
                break;
            }

            InetSocketAddress endpoint = new InetSocketAddress(host, dstPort);

            // A negative timeout means 15 seconds, and 20 gives 20000 ms; 0 is passed to
            // Socket.connect, where it means no time limit.
            conTimeOutS = conTimeOutS < 0 ? 15 : conTimeOutS;
            connTimeOut = 1000 * conTimeOutS;

            // Any earlier socket is closed before a new one replaces it.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    FileLogger.e("DhwSocket", "connect close previous socket e:" + e.toString());
                }
            }

            socket = new Socket();

            try {
                socket.setKeepAlive(true);
                // A read timeout of 0 makes reads block until data arrives or the socket closes or
                // fails.
                socket.setSoTimeout(0);

                socket.connect(endpoint, connTimeOut);
            } catch (IOException e) {
                // Unlike a resolution failure, a connect failure closes the new socket and
                // rethrows to the caller.
                socket.close();
                throw e;
            }
            // The listener gets the requested name and the resolved address only after the connect
            // succeeded.
            callback.onConnectBegin(dstName, host, dstPort);

            isConnOK = socket.isConnected();
            if (!isConnOK) {
                FileLogger.i("DhwSocket", "connect failed dstName=" + dstName + " dstPort=" + dstPort
                        + " connTimeOut:" + connTimeOut);
                break;
            }

            // The loops use dataInput and dataOutput, which wrap this connection's streams.
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            dataInput = new DataInputStream(inputStream);
            dataOutput = new DataOutputStream(outputStream);

            FileLogger.i("DhwSocket", "connect ok dstName=" + dstName + " dstPort=" + dstPort
                    + " connTimeOut:" + connTimeOut);
            // 日志输出socket 信息
            int sndBufSize = socket.getSendBufferSize();
            int recBufSize = socket.getReceiveBufferSize();
            boolean tcpNodelay = socket.getTcpNoDelay();
            boolean keepAlive = socket.getKeepAlive();

            FileLogger.v("DhwSocket", "socket buf sendBuf:" + sndBufSize + " recvBuff:" + recBufSize
                    + " isTcpNodelay:" + tcpNodelay + " isKeepAlive:" + keepAlive);
        } while (false);

        return isConnOK;
    }

    /**
     * Reads exactly length bytes into a new array, blocking until all of them arrive; if the
     * stream ends first, it returns null. The observer gets cumulative progress: 1000 bytes
     * arriving as 600 then 400 reports 600 then 1000. recvLoop2 passes offset 0 and no observer.
     */
    protected byte[] readPacket(InputStream istream, int offset, int length,
            IDhwSocketConnectionObsrv observer) throws IOException {
        int actSize = 0;
        int remainDataLen = 0;
        byte[] packet = null;

        do {
            remainDataLen = length;
            actSize = 0;
            packet = new byte[length];
            Arrays.fill(packet, (byte) 0);

            while ((actSize < length) && (remainDataLen > 0)) {
                int count = istream.read(packet, offset, remainDataLen);
                if (count < 0) {
                    if (observer != null) {
                        observer.onProgress(actSize, length);
                    }
                    break;
                } else {
                    actSize += count;
                    offset += count;
                    remainDataLen -= count;
                    if (observer != null) {
                        observer.onProgress(actSize, length);
                    }
                }
            }

            if (actSize != length) {
                FileLogger.e("DhwSocket", "recv actualSize != packSize");
                packet = null;
            }
        } while (false);
        return packet;
    }

}
