/*
 * Manages one TCP connection carrying length-prefixed frames. connect() opens the socket. start()
 * launches a ReceiveThread that reads frames and hands each body to the ConnectionListener.
 * listenSendQueue() runs the send loop on the calling thread, taking TaskHandles from the shared
 * BlockingQueue and writing each payload behind a 4-byte length. Both loops end when stop() sets
 * the stopped flag and closes the socket, or on their first error, which is kept as the error
 * message.
 */
package com.tencent.belnonor.sdk.libs.netengine.tcp;

import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.TaskHandle;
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

import unnamed.Bounds;
import unnamed.FileLogger;

public class SocketClient {

    private String errorMessage;
    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private DataInputStream dataInput = null;
    private DataOutputStream dataOutput = null;
    /**
     * Starts true, so a receive loop started before connect() exits at once. It is volatile
     * because stop() sets it from another thread while the loops read it.
     */
    private volatile boolean stopped = true;
    /**
     * Package-private so ReceiveThread can call the loop callbacks directly.
     */
    ConnectionListener listener = null;
    BlockingQueue sendQueue = null;

    private Thread recvThread = null;
    /**
     * uploadSize counts whole frames including the 4-byte prefix and is written by the send loop.
     * downloadSize counts only bodies and is written by the receive loop. For example, sending a
     * 10-byte payload adds 14, while receiving a 10-byte body adds 10.
     */
    private long uploadSize = 0;
    private long downloadSize = 0;

    public SocketClient(ConnectionListener listener, BlockingQueue sendQueue) {
        this.listener = null;
        this.sendQueue = null;
        this.listener = listener;
        this.sendQueue = sendQueue;
    }

    private void startRecvThread() {
        recvThread = new ReceiveThread(this, "RcvThread");
        recvThread.start();
    }

    private void appendToDownloadSize(long size) {
        // Zero or negative sizes are ignored, so between connects the totals only grow.
        if (size <= 0) {
            return;
        }
        setDownloadSize(getDownloadSize() + size);
    }

    private void appendToUploadSize(long size) {
        if (size <= 0) {
            return;
        }
        setUploadSize(getUploadSize() + size);
    }

    void recvLoop2() {

        while (!isStopped()) {
            if (isSocketAvailable()) {
                byte msgSize[] = null;
                try {
                    FileLogger.info("DhwSocket", "recvLoop() readInt begin");
                    // Blocks until four bytes arrive. While it waits, stop() closing the socket is
                    // what ends the wait, surfacing as the SocketException below.
                    int dataSize = dataInput.readInt();
                    FileLogger.info("DhwSocket", "recvLoop() size: " + dataSize);
                    // Accepts bodies of 1 to 204800 bytes. Zero, a negative size or anything above
                    // 204800 reports 769 to the listener and ends the loop without reading a body.
                    if (dataSize > 0 && dataSize <= 204800) {
                        // The declared size is counted before the body is read, so a short read
                        // still adds the full amount.
                        appendToDownloadSize((long) dataSize);
                        // readFully returns null only when the stream ends early. handleRecvData2
                        // then just logs, and the next readInt hits end of stream and ends the
                        // loop.
                        msgSize = readFully(dataInput, 0, dataSize, null);
                        handleRecvData2(msgSize);
                        continue;
                    } else {
                        listener.onReceiveError(769);
                        break;
                    }
                } catch (SocketException localSocketException) {
                    // Socket errors log the full stack and keep the message. The break below ends
                    // the loop without sending the listener an error code.
                    StackTraceElement elems[] = localSocketException.getStackTrace();
                    if (elems != null) {
                        StringBuilder sb = new StringBuilder();
                        int i = elems.length;
                        for (int j = 0; j < i; j++) {
                            StackTraceElement element = elems[j];
                            if (element != null) {
                                sb.append(element.toString());
                                sb.append("\n");
                            }
                        }

                        FileLogger.error("DhwSocket", sb.toString());
                    }
                    FileLogger.info("DhwSocket", "recvLoop() SocketException" + localSocketException.toString());
                    setErrorMessage("recvLoop() SocketException e = " + localSocketException.toString());
                } catch (Throwable t) {
                    FileLogger.error("DhwSocket", "recvLoop() Throwable t = " + t.toString());
                    setErrorMessage("recvLoop() Throwable t = " + t.toString());
                }
                break;
            } else {
                FileLogger.error("DhwSocket", "recvLoop socket not available");
                break;
            }
        }

    }

    private void sendLoop2() {
        TaskHandle task = null;
        do {
            // Checked at the top of every pass, so once stop() has closed the socket the next pass
            // exits.
            if (!isSocketAvailable()) {
                FileLogger.error("DhwSocket", "sendLoop socket not available");
                break;
            }
            try {
                byte data[] = null;
                if (sendQueue != null) {
                    // Waits up to 60 seconds, and a timeout gives null, so nothing is written.
                    // With an empty queue, a stop can therefore take up to that long to end this
                    // loop.
                    task = (TaskHandle) sendQueue.poll(60L, TimeUnit.SECONDS);
                }
                NetTask taskMeta = sendQueue != null && task != null ? task.getTask() : null;
                if (taskMeta == null) {
                    FileLogger.verbose("DhwSocket", "beginListenSendQueue task == null");

                } else {
                    // Every queued task must be a DataNetTask. Any other type throws a
                    // ClassCastException, which is not caught here and ends the loop inside
                    // listenSendQueue.
                    data = ((DataNetTask) taskMeta).getData();

                    if (data != null) {
                        // Frame: 4-byte length prefix followed by the payload
                        byte[] msgSize = new byte[data.length + 4];
                        Arrays.fill(msgSize, (byte) 0);
                        // For example, a 10-byte payload becomes a 14-byte frame: bytes 0 to 3
                        // hold Bounds.intToBytes(10) and bytes 4 to 13 hold the payload.
                        System.arraycopy(Bounds.intToBytes(data.length), 0, msgSize, 0, 4);
                        System.arraycopy(data, 0, msgSize, 4, data.length);
                        dataOutput.write(msgSize);
                        dataOutput.flush();
                        appendToUploadSize((long) msgSize.length);
                        listener.onSocketSended(msgSize.length, data.length, data, task);
                        listener.onSendComplete(msgSize.length, data.length, data, task);
                    }
                }
                // Checked only after a poll, so a stop is seen between messages and never in the
                // middle of a frame.
                if (isStopped()) {
                    break;
                }
            } catch (InterruptedException localInterruptedException) {
                FileLogger.verbose("DhwSocket", "sendLoop() InterruptedException e = " + localInterruptedException.toString());
                setErrorMessage("sendLoop() InterruptedException e = " + localInterruptedException.toString());
                break;
            } catch (IOException e) {
                e.printStackTrace();
                FileLogger.error("DhwSocket", "sendLoop() IOException e = " + e.toString());
                setErrorMessage("sendLoop() IOException e = " + e.toString());
                break;
            }
        } while (true);
    }

    private boolean closeSocket() throws IOException {
        // A socket that was never created, or is already closed, counts as closed and returns true
        // without waiting.
        if (isSocketClosed()) {
            return true;
        }
        // Called from stop(), the queue has just been cleared, so this costs a single 130 ms
        // sleep.
        waitForSendQueue();
        FileLogger.verbose("DhwSocket", "request stopSocket !!!!");

        // Streams are closed before the socket. An IOException from any step propagates to stop(),
        // which then returns false.
        if (inputStream != null) {
            inputStream.close();
        }
        if (outputStream != null) {
            outputStream.close();
        }
        if (socket != null && !socket.isClosed()) {
            socket.shutdownOutput();
            socket.shutdownInput();
            socket.close();
        }
        return true;

    }

    private boolean isSocketClosed() {
        if (socket == null) {
            return true;
        } else {
            return socket != null && socket.isClosed();
        }
    }

    private boolean isSocketAvailable() {
        if (socket == null) {
            return false;
        }
        return !isSocketClosed() && socket.isConnected();
    }

    private boolean isStopped() {
        FileLogger.verbose("DhwSocket", "isStopped:" + stopped);
        return stopped;
    }

    private void waitForSendQueue() {
        if (sendQueue == null) {
            FileLogger.error("DhwSocket", "prepareForClose mSendQueue = null");
            return;
        }

        // At most five 130 ms sleeps, about 650 ms. The counter is checked before emptiness, so
        // even an empty queue costs one sleep, and an interrupted sleep is printed and the wait
        // continues.
        int cntTimes = 5;
        do {
            FileLogger.error("DhwSocket", "client prepareForClose size:" + sendQueue.size());
            try {
                Thread.sleep(130L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (--cntTimes <= 0) {
                break;
            }
            if (sendQueue.isEmpty()) {
                break;
            }
        } while (true);
    }

	private void setStopped(boolean flag) {
        stopped = flag;
        FileLogger.verbose("DhwSocket", "setStopped:" + stopped);
    }

    private void handleRecvData2(byte data[]) {
        if (data == null) {
            FileLogger.info("DhwSocket", "recvLoop(), handleRecvData respData == null");
            return;
        }
        try {
            FileLogger.verbose("DhwSocket", "handleRecvData(), respData body len:" + data.length);
            // Exceptions from the listener are logged and dropped, so a failing handler does not
            // end the receive loop.
            listener.onSocketRecv(data.length, data);
        } catch (Throwable t) {
            FileLogger.info("DhwSocket", "recv() handleData() Throwable" + t.toString());
        }
    }


    private void setDownloadSize(long size) {
        downloadSize = size;
    }

    private void setUploadSize(long size) {
        uploadSize = size;
    }

    public boolean connect(String dstName, int dstPort, int connTimeOut) throws IOException {
        // Counters and the stopped flag are reset before the host lookup, so a failed lookup still
        // leaves stopped false.
        setUploadSize(0L);
        setDownloadSize(0L);
        setStopped(false);
        InetAddress addr = null;
        try {
            addr = InetAddress.getByName(dstName);
        } catch (UnknownHostException localUnknownHostException) {
            FileLogger.error("DhwSocket", "connect UnknownHostException e:" + localUnknownHostException.toString());
        }
        if (addr == null) {
            return false;
        }
        String dstAddr = addr.getHostAddress();
        InetSocketAddress endPoint = new InetSocketAddress(dstAddr, dstPort);
        // The timeout arrives in seconds: 15 becomes 15000 ms and any negative value falls back to
        // 15000 ms. Zero stays 0, which Socket.connect treats as no timeout.
        connTimeOut = connTimeOut >= 0 ? connTimeOut * 1000 : 15000;
        socket = new Socket();
        socket.setKeepAlive(true);
        // A read timeout of zero lets readInt in the receive loop wait indefinitely for the next
        // frame.
        socket.setSoTimeout(0);
        // A failed or timed-out connection throws out of connect(). onConnectBegin is reached only
        // after this call returns.
        socket.connect(endPoint, connTimeOut);
        listener.onConnectBegin(dstName, dstAddr, dstPort);
        boolean connected = socket.isConnected();
        if (connected) {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            dataInput = new DataInputStream(inputStream);
            dataOutput = new DataOutputStream(outputStream);
            FileLogger.info("DhwSocket", "connect ok dstName=" + dstName + " dstPort=" + dstPort + " connTimeOut:" + connTimeOut);
            int sendb = socket.getSendBufferSize();
            int recvb = socket.getReceiveBufferSize();
            boolean isKeepAlive = socket.getKeepAlive();
            boolean isTcpNodelay = socket.getTcpNoDelay();
            FileLogger.verbose("DhwSocket", "socket buf sendBuf:" + sendb + " recvBuff:" + recvb + " isTcpNodelay:" + isTcpNodelay + " isKeepAlive:" + isKeepAlive);

        } else {
            FileLogger.info("DhwSocket", "connect failed dstName=" + dstName + " dstPort=" + dstPort + " connTimeOut:" + connTimeOut);

        }
        return connected;
    }

    protected byte[] readFully(InputStream in, int startPos, int packSize, IDhwSocketConnectionObsrv p) throws IOException {
        // A single read may return fewer bytes, so reading continues until packSize bytes are in.
        // For example, 100 bytes arriving as 60 and then 40 returns the buffer, while end of
        // stream after 60 returns null.
        byte[] b = new byte[packSize];
        int j = 0;
        int n = startPos;
        int m = packSize;
        int i;
        Arrays.fill(b, (byte) 0);
        while (j < packSize && m > 0) {
            i = in.read(b, n, m);
            if (i >= 0) {
                j += i;
                n += i;
                m -= i;
                if (p != null) {
                    p.onProgress(j, packSize);
                }
            } else {
                if (p != null) {
                    p.onProgress(j, packSize);
                }
                break;
            }
        }

        if (j != packSize) {
            FileLogger.error("DhwSocket", "recv actualSize != packSize");
            return null;
        }
        return b;
    }

    public void start() {
        // Only meaningful after connect() returns true, because the receive loop exits at once
        // when stopped or when the socket is unavailable.
        startRecvThread();
    }

    /**
     * Blocks the caller until the send loop ends. Any Throwable escaping the loop is kept as the
     * error message, and onSendLoopEnd still runs.
     */
    public void listenSendQueue() {
        listener.onSendLoopBegin();
        try {
            sendLoop2();
        } catch (Throwable t) {
            t.printStackTrace();
            setErrorMessage("beginListenSendQueue() t = " + t.toString());
        }
        listener.onSendLoopEnd();
    }

    public boolean stop() {
        boolean success = false;
        try {
            // The flag is set first so both loops stop at their next check. Clearing the queue
            // drops pending tasks instead of sending them.
            setStopped(true);
            if (sendQueue != null) {
                sendQueue.clear();

            }
            success = closeSocket();
        } catch (Throwable localThrowable) {
            return false;
        }
        if (!success) {
            return false;
        }
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public int getLocalPort() {
        int localPort = 0;
        // Returns 0 unless the socket is currently connected and open.
        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            localPort = socket.getLocalPort();
        }
        return localPort;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


}
