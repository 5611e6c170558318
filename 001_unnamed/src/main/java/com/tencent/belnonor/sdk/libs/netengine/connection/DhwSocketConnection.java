/*
 * Sits between a DhwSocket worker, which reports back through the ConnectionListener methods, and
 * an IDhwSocketConnectionObsrv, forwarding connect, send, receive and error events and logging
 * packets. A SecondTimer counts down while the receive loop runs, and each packet sent or received
 * resets it. Four paths close the connection, all through closeConnection: user cancel (512),
 * silent timeout (513), send loop end (514) and receive loop end (515). closeConnection stops the
 * worker, sends the observer a 4100 message unless the user cancelled, then drops the observer.
 * Callers connect first, then call startLoops.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import PRILADOR.DeviceInfo2;
import PRILADOR.DeviceWrapper;

import com.qq.taf.jce.JceInputStream;
import unnamed.EncryptTool;
import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.ITimerListener;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * Bridges the socket worker and its observer, and closes the connection after silentTimeOut (45) seconds with no
 * packet sent or received.
 */
public class DhwSocketConnection implements ITimerListener, ConnectionListener {

	/**
	 * Created the first time the receive loop begins and reused after that; until then it is null,
	 * and the restart and stop helpers allow for that.
	 */
	private SecondTimer timer = null;

	private DhwSocket worker = null;

	private IDhwSocketConnectionObsrv observer = null;

	private boolean isUserCancel = false;

	/** Seconds of silence after which the connection closes (the request's setting). */
	private int silentTimeOut = 45;

	public DhwSocketConnection(IDhwSocketConnectionObsrv cb,
			BlockingQueue blockingQueue) {
		observer = cb;
		// The worker reports back through this object and is handed the same queue the caller
		// passed in.
		worker = new DhwSocket(this, blockingQueue);
	}

	/**
	 * 启动通讯结束计时器
	 */
	private void startSilentTimer() {
		FileLogger.v("DhwSocketConnection", "startSilentTimer");
		if ( timer == null ) {
			timer = new SecondTimer(this);
		}
		// silent timeout in seconds
		timer.startTimer2(silentTimeOut);
	}

	/**
	 * 复位计时器
	 */
	private void restartSilentTimer() {
		if ( timer != null ) {
			// This only resets the count, so sends and receives start no countdown before the
			// receive loop has begun (timer null) or after a close has stopped the timer.
			timer.restartTimer(silentTimeOut);
		}
	}

	/**
	 * 停止通讯计时器
	 */
	private void stopSilentTimer() {
		if ( timer != null ) {
			timer.stopTimer2();
		}
	}

	private boolean isUserCancel() {
		return isUserCancel;
	}

	private void setUserCancel(boolean b) {
		isUserCancel = b;
	}

	private void logPacket(byte[] pkg) {
		// The packet is decrypted and parsed only to log its fields, and only when logcat display
		// is enabled; a packet that fails to decrypt is simply not logged.
		if ( ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE() ) {
			byte[] tempBuf = EncryptTool.decrypt(pkg);
			if ( tempBuf == null ) {
				return;
			}
			JceInputStream is = new JceInputStream(tempBuf);
			DeviceWrapper wrapperData = new DeviceWrapper();
			wrapperData.readFrom(is);
			DeviceInfo2 d = wrapperData.device;
			int localPort = 0;
			if ( worker != null ) {
				localPort = worker.getLocalPort();
			}
			// The header's minor field is logged as cmd and its major field as seqno.
			FileLogger.i("PACKAGE", "PackageLog()  cmd = " + d.minor + " seqno = "
					+ d.major + " dataType = " + d.dataType + " bytes lenth = "
					+ tempBuf.length + " localPort:" + localPort);
		}
	}

	private void closeConnection(int reason) {
		String msg = null;
		FileLogger.v("DhwSocketConnection", "doCloseConnection");
		if ( observer != null ) {
			// The observer is checked again under the lock, so when cancel, timeout and loop-end
			// calls race, only the first to take the lock notifies; later callers find the
			// observer null.
			synchronized (this) {
				if ( worker != null ) {
					worker.stop();
					msg = worker.getErrorMessage();
				}
				if ( observer != null ) {
					// A user cancel closes quietly, and the observer hears no 4100 message.
					if ( !isUserCancel() ) {
						FileLogger.v("DhwSocketConnection", "doCloseConnection notify");
						// socket state changed message
						observer
								.onSocketStateChanged(PMessage.obtainMsg(
										4100,
										reason, 0, -1, null, msg));
					}
					// Once the observer is cleared, later closes skip the worker and the
					// notification, and onSocketSending and onSocketRecv drop their events.
					observer = null;
				}
			}
		}
		// This runs even when the observer was already cleared, so a repeated close still stops
		// the countdown.
		stopSilentTimer();
	}

	@Override
	public void onSocketSending(int cmd, int seqNo, byte[] sendBytes,
			final TaskTicket ticket) {
		// Any send or receive resets the countdown to silentTimeOut seconds.
		restartSilentTimer();
		if ( observer != null ) {
			// The worker's sending event is what reaches the observer as onSocketSended; this
			// class's own onSocketSended only logs and resets the timer.
			observer.onSocketSended(cmd, seqNo, sendBytes, ticket);
		}
	}

	@Override
	public void onRecvLoopBegin() {
		FileLogger.v("DhwSocketConnection", "onRecvLoopBegin**");
		// The countdown starts only when the receive loop begins, so time spent connecting does
		// not count as silence.
		startSilentTimer();
	}

	@Override
	public void onSendLoopBegin() {
		FileLogger.v("DhwSocketConnection", "onSendLoopBegin--");
	}

	@Override
	public void onRecvLoopEnd() {
		FileLogger.v("DhwSocketConnection", "onRecvLoopEnd**");
		// Reason 515 marks the end of the receive loop, 514 the end of the send loop, 512 a user
		// cancel and 513 a silent timeout.
		closeConnection(515);
	}

	@Override
	public void onSendLoopEnd() {
		FileLogger.v("DhwSocketConnection", "onSendLoopEnd--");
		closeConnection(514);
	}

	public void setSilentTimeOut(int seconds) {
		silentTimeOut = seconds;
	}

	public void startLoops() {
		// TcpNetTask calls this only after connect has returned true; start() runs before
		// runSendLoop().
		worker.start();
		worker.runSendLoop();
	}

	public boolean connect(String ip, int port, int timeout)
			throws IOException {
		// Cleared here so that a cancel from an earlier attempt does not silence close
		// notifications for this one.
		setUserCancel(false);
		return worker.connect(ip, port, timeout);
	}

	public void cancel() {
		FileLogger.v("DhwSocketConnection", "request cancel");
		// Set before closing so that closeConnection skips the 4100 notification.
		setUserCancel(true);
		closeConnection(512);
	}

	public long getDownloadSize() {
		if ( worker != null ) {
			return worker.getDownloadSize();
		}
		return 0;
	}

	public long getUploadSize() {
		if ( worker != null ) {
			return worker.getUploadSize();
		}
		return 0;
	}

	@Override
	public void onConnectBegin(String serverUrl, String ip, int port) {
		observer.onConnectBegin(serverUrl, ip, port);
	}

	@Override
	public void onSocketRecv(int cmd, byte[] recvBytes) {
		logPacket(recvBytes);
		restartSilentTimer();
		if ( observer != null ) {
			observer.onSocketRecv(cmd, recvBytes);
		}
	}

	@Override
	public void onSocketSended(int cmd, int seqNo, byte[] sendBytes,
			final TaskTicket ticket) {
		// This only logs the packet and resets the countdown; nothing is forwarded to the observer
		// from here.
		logPacket(sendBytes);
		restartSilentTimer();
	}

	@Override
	public void onTimeOut(int id) {
		// Runs on the SecondTimer's Timer thread, not on the worker's.
		FileLogger.e("DhwSocketConnection", "Silent time out stop");
		closeConnection(513);
	}

	@Override
	public void onReceiveError(int errorToDownloadNewVersion) {
		observer.onReceiveError(errorToDownloadNewVersion);
	}

}
