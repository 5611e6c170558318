/*
 * Opens one TCP connection for a NetRequest and relays its traffic and state to a NetListener as
 * PMessages. execute connects synchronously through DhwSocketConnection. On success it reports
 * 4097 and starts the send and receive loops; on an exception it reports 4098 with an error code.
 * toTicket puts outgoing tickets into a bounded queue that is shared with the connection's worker.
 * Received packets become 4099 messages and receive errors become 4101, while the connection's
 * 4100 close notices pass through unchanged; stop drops the listener, empties the queue and
 * cancels the connection.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.libs.netengine.NetRequest;
import com.tencent.belnonor.sdk.libs.task.NetListener;
import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An tcp task which handle physical network.
 */
public class TcpNetTask extends Task implements IDhwSocketConnectionObsrv {
	
	private String address = null;
	
	private int port = 0;
	
	/**
	 * Connect timeout; the constructor always replaces the 15 default with the request's value.
	 */
	private int timeout = 15;
	
	private NetListener callback = null;
	
	private DhwSocketConnection connection = null;
	
	/**
	 * Capacity 5: once five tickets are waiting, toTicket blocks until one is taken or 40 s pass.
	 */
	private BlockingQueue queue = new LinkedBlockingQueue(5);
	
	/**
	 * Created by NetRequest
	 * 
	 * @param netRequest
	 */
	public TcpNetTask(final NetListener callback, NetRequest netRequest) {
		this.callback = callback;
		address = netRequest.getAddress();
		port = netRequest.getPort();
		timeout = netRequest.getTimeout();
		connection = new DhwSocketConnection(this, queue);
		// The request's silent timeout replaces the connection's 45 s default before any loop
		// runs.
		connection.setSilentTimeOut(netRequest.getSocketSilentTimeOut());
	}
	
	private void notifyMessage(int messageID, int status, int timeout,
			Object obj) {
		if ( callback != null ) {
			PMessage m = PMessage.obtainMsg(messageID, status, timeout, obj);
			callback.onMessage(m);
		}
	}
	
	private void notifyConnectBegin(String serverUrl, String serverIp, int port) {
		if ( callback != null ) {
			callback.onConnectBegin(serverUrl, serverIp, port);
		}
	}
	
	private boolean connectTcp(String ip, int port, int timeout) {
		boolean connectSuccess = false;
		final String LOG_TAG = "NetTaskTcp";
		// on failure, report message 4098 with an error code per exception type
		try {
			// Catch order matters: UnknownHostException and SocketException are IOExceptions, so
			// they must come before the IOException clause to get their own codes (257, 259); a
			// false return with no exception reports nothing.
			connectSuccess = connection.connect(ip, port, timeout);
		} catch (UnknownHostException e) {
			FileLogger.e(LOG_TAG, "tcp connect failed UnknownHostException:"
					+ e.toString());
			notifyMessage(4098, 257, 0, null);
		} catch (SocketException e) {
			FileLogger.e(LOG_TAG, "tcp connect failed SocketException e:"
					+ e.toString());
			notifyMessage(4098, 259, 0, null);
		} catch (IllegalArgumentException e) {
			FileLogger.e(LOG_TAG, "tcp connect failed IllegalArgumentException e:"
					+ e.toString());
			notifyMessage(4098, 258, 0, null);
		} catch (IOException e) {
			FileLogger.e(LOG_TAG, "tcp connect failed IOException e:" + e.toString());
			notifyMessage(4098, 260, 0, null);
		} catch (Throwable e) {
			FileLogger.e(LOG_TAG, "tcp connect failed Throwable" + e.toString());
			notifyMessage(4098, 261, 0, null);
		}

		return connectSuccess;
	}
	
	private void notifySendDone() {
		if ( callback != null ) {
			callback.onIdle();
		}
	}
	
	private void startConnection() {
		if ( connection != null ) {
			connection.startLoops();
		}
	}

	@Override
	public void execute() {
		// On failure execute just returns, and the loops never start.
		if ( connectTcp(address, port, timeout) ) {
			
			// notify connection established
			notifyMessage(
					4097,
					0, 0, null);
			
			startConnection();
		}
	}

	@Override
	public void stop() {
		// Cleared first, so messages from the closing connection, including late receives, go
		// nowhere.
		callback = null;
		
		if ( queue != null ) {
			// Tickets still waiting to be sent are dropped.
			queue.clear();
		}
		if ( connection != null ) {
			// cancel() marks this as a user cancel, so no 4100 close message follows.
			connection.cancel();
		}
	}

	/**
	 * Returns null when the queue is null, the queue stays full for 40 s, or the wait is interrupted.
	 */
	@Override
	public TaskTicket toTicket(Task task) {
		if ( queue == null ) {
			return null;
		}
		
		TaskTicket ticket = null;
		try {
			FileLogger.i("NetTaskTcp", "addSubTask() 1");
			TaskTicket newTicket = TaskTicket.of(task);
			FileLogger.i("NetTaskTcp", "addSubTask() 2");
			// offer blocks the calling thread for up to 40 s while the queue is full.
			boolean queued = queue.offer(newTicket, 40L,
					TimeUnit.SECONDS);
			FileLogger.i("NetTaskTcp", "addSubTask() 3");
			ticket = queued ? newTicket : null;
		} catch (InterruptedException e) {
			
		}

		return ticket;
	}

	@Override
	public void onSocketStateChanged(PMessage msg) {
		if ( callback != null ) {
			// This carries the connection's 4100 close notices, with reasons 512 to 515, straight
			// to the listener.
			callback.onMessage(msg);
		}
	}

	@Override
	public void onProgress(int step, int id) {
	}

	@Override
	public long getDownloadSize() {
		return connection != null ? connection.getDownloadSize() : 0;
	}

	@Override
	public long getUploadSize() {
		return connection != null ? connection.getUploadSize() : 0;
	}

	@Override
	public void onConnectBegin(String serverUrl, String ip, int port) {
		notifyConnectBegin(serverUrl, ip, port);
	}

	@Override
	public void onSocketRecv(int cmd, byte[] recvBytes) {
		// The command number travels in the slot named timeout, and the raw bytes go as the
		// object.
		notifyMessage(4099, 0, cmd, recvBytes);
	}

	@Override
	public void onSocketSended(int cmd, int seqNo, byte[] sendBytes, final TaskTicket ticket) {
		// Reached from the worker's onSocketSending event, which DhwSocketConnection forwards
		// under this name; each one calls the listener's onIdle.
		notifySendDone();
	}

	@Override
	public void onReceiveError(int errorToDownloadNewVersion) {
		// The receive error code becomes the status of message 4101.
		notifyMessage(4101, errorToDownloadNewVersion, 0, null);
	}

}
