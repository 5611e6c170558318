/*
 * Opens a connection through the net engine by trying addresses from a DhwConnectStrategy in turn,
 * then sends data and reports traffic sizes through the resulting task ticket. perfermConnect
 * issues a connect request for each address and then blocks on mRecvQueue, set by init, for a
 * result message. sendData, stop and the size getters act on the ticket from the latest connect
 * request, so sendData relies on a prior connect having set mNetManager. receivePackageResult
 * counts successful receives per server.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.libs.netengine.connection.DataTask;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DhwNetAdapter implements INetAdapter {

	/**
	 * Created lazily and discarded by onConnectEnd after each round, so the next round reloads
	 * addresses.
	 */
	private IConnectStrategy mConnectStrategy = null;
	private final String TAG = "DhwNetAdapter";
	LinkedBlockingQueue mRecvQueue = null;
	LinkedBlockingQueue mSendedQueue = null;
	private ServerAddr mServerAddr;
	/**
	 * Keys are host and port joined with no separator, e.g. host "h" and port 8080 give "h8080".
	 */
	private Map serverAddrReceiveNumMap = new HashMap();
	private NetEngine mNetManager = null;
	/**
	 * Ticket of the most recent connect request; later sends and stops target it.
	 */
	private TaskTicket mTaskTicket = null;
	String mIpVip = null;

	/**
	 * Tries at most 20 addresses, one per iteration, and stops at the first confirmed connection
	 * or when the strategy runs out.
	 */
	public boolean perfermConnect() {
		onConnectBegin();
		boolean isConnected = false;
		for (int i = 0; i < 20; i++) {
			long beginTime = System.currentTimeMillis();
			AtomicInteger outErrorCode = new AtomicInteger(264);
			mIpVip = null;

			ServerAddr addr = getConnectAddr();
			if (addr == null) {
				FileLogger.v(TAG, "subSyncWorkConnect all addrs have tried");
				long procTime = System.currentTimeMillis() - beginTime;
				// An empty list on the very first iteration is reported with code 262; running out
				// after earlier attempts is not reported again.
				if (i == 0) {
					outErrorCode.set(262);
					uploadModel(0, outErrorCode.get(),
							"null", 0, procTime,
							mIpVip);
				}
				break;
			}
			FileLogger.v(TAG, "subSyncWorkConnect addr:" + addr.host + " port:"
					+ addr.port);

			int connectTimeout = getConnectTimeOut();
			boolean connectOk = false;
			// With no network, no request is sent and the attempt is reported with code 263.
			if (NetworkUtils.isNetworkConnected()) {
				connectOk = actionConnect(addr.host, addr.port,
						connectTimeout, outErrorCode);
				if (connectOk) {
					// 确认连接是否成功
					boolean isConnectedConfirm = isConnected(outErrorCode);
					if (isConnectedConfirm) {
						isConnected = true;
					} else {
						isConnected = false;
					}
				}
			} else {
				outErrorCode.set(263);
			}
			long procTime = System.currentTimeMillis() - beginTime;
			if (isConnected) {
				FileLogger.v(TAG, "subSyncWorkConnect succ addr:" + addr.host
						+ " port:" + addr.port);
				mServerAddr = addr;
				uploadModel(1, 0, addr.host, addr.port, procTime, mIpVip);
				break;
			} else {
				// Keeps a failed attempt from being reported with code 0, for example when a
				// failure message carries arg1 0.
				if (outErrorCode.get() == 0) {
					outErrorCode.set(264);
				}
				uploadModel(0, outErrorCode.get(), addr.host, addr.port,
						procTime, mIpVip);
			}

			// Pauses one second between attempts; the success path breaks before reaching this.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		onConnectEnd();
		FileLogger.v(TAG, "subSyncWorkConnect isConnectedConfirm：" + isConnected);
		return isConnected;
	}

	private boolean actionConnect(String host, int port, int timeOut,
			AtomicInteger outErrorCode) {
		FileLogger.i(TAG, "actionConnect() addr = " + host + " port:" + port);
		boolean ret = true;
		ret = doConnect(NetRequest.create(2,
				10, null, host, port, timeOut));

		// Code 265 when the engine returns no ticket for the request.
		if (!ret) {
			outErrorCode.set(265);
			ret = false;
		}
		return ret;
	}

	private boolean doConnect(NetRequest netRequest) {
		boolean ret = true;
		mNetManager = NetEngineHolder.getInstance();
		mTaskTicket = mNetManager.createRequest(new AdapterListener(this),
				netRequest);
		if (mTaskTicket == null) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Creates and fills a strategy if none exists, so this also works outside perfermConnect.
	 */
	private ServerAddr getConnectAddr() {
		IConnectStrategy strategy = null;
		if (mConnectStrategy == null) {
			mConnectStrategy = new DhwConnectStrategy();
			mConnectStrategy.beginConnect();
		}
		strategy = mConnectStrategy;

		return strategy.getAddr();
	}

	private int getConnectTimeOut() {
		if (mConnectStrategy == null) {
			mConnectStrategy = new DhwConnectStrategy();
			mConnectStrategy.beginConnect();
		}
		return mConnectStrategy.getConnectTime();
	}

	private boolean isConnected(AtomicInteger outErrorCode) {
		return checkConnected(mRecvQueue, outErrorCode);
	}

	private boolean checkConnected(LinkedBlockingQueue queue,
			AtomicInteger outErrorCode) {
		return blockingGetIsConnect(queue, outErrorCode);
	}

	/**
	 * 最多等待40秒接收连接结果消息
	 */
	private boolean blockingGetIsConnect(LinkedBlockingQueue queue,
			AtomicInteger outErrorCode) {
		PMessage pMessge = null;
		try {
			pMessge = (PMessage) queue.poll(40, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			pMessge = null;
		}
		boolean isConnected = true;
		if (pMessge == null) {
			isConnected = false;
			outErrorCode.set(265);
		} else if (4097 != pMessge.msgId) {
			isConnected = false;
			outErrorCode.set(pMessge.arg1);
		} else {
			outErrorCode.set(0);
		}
		return isConnected;
	}

	/**
	 * Reuses a strategy left from before, if any, and calls beginConnect, which fills its address
	 * queue.
	 */
	private void onConnectBegin() {
		if (mConnectStrategy == null) {
			mConnectStrategy = new DhwConnectStrategy();
		}
		mConnectStrategy.beginConnect();
	}

	private void onConnectEnd() {
		if (mConnectStrategy != null) {
			mConnectStrategy.finishConnect();
			mConnectStrategy = null;
		}
	}

	@Override
	public void init(LinkedBlockingQueue sendQueue,
			LinkedBlockingQueue recvQueue) {
		mRecvQueue = sendQueue;
		mSendedQueue = recvQueue;
	}

	@Override
	public boolean isNetAvailable() {
		return false;
	}

	@Override
	public int getNetType() {
		return 0;
	}

	@Override
	public boolean sendData(byte[] data) {
		boolean ret = false;
		if (data != null) {
			DataTask task = new DataTask(data);
			if (mNetManager.sendPacket(mTaskTicket, task) != null) {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean connect() {
		return perfermConnect();
	}

	@Override
	public void stop() {
		if (mNetManager != null) {
			mNetManager.stopRequest(mTaskTicket);
		}
	}

	/**
	 * On failure, the server goes to the fail list only if this adapter has recorded no success
	 * for it.
	 */
	@Override
	public void receivePackageResult(boolean isSucc) {
		FileLogger.i(TAG, "receivePackageResult() isSucc = " + isSucc);
		if (mServerAddr != null && mServerAddr.host != null) {
			Integer countObj = (Integer) serverAddrReceiveNumMap.get(mServerAddr.host + mServerAddr.port);
			FileLogger.i(TAG, "receivePackageResult() num = " + countObj);
			if (isSucc) {
				if (countObj == null) {
					countObj = new Integer(1);
					serverAddrReceiveNumMap.put(mServerAddr.host + mServerAddr.port, countObj);
				} else {
					serverAddrReceiveNumMap.put(mServerAddr.host + mServerAddr.port, ++countObj);
				}
			} else {
				if (countObj == null) {
					if (mConnectStrategy == null) {
						// A throwaway strategy is enough because saveFileServerAddr writes only to
						// the stored config.
						DhwConnectStrategy dnsConnectStrategy = new DhwConnectStrategy();
						dnsConnectStrategy.saveFileServerAddr(mServerAddr);
					} else {
						mConnectStrategy.saveFileServerAddr(mServerAddr);
					}
				}
			}

		}
	}

	@Override
	public long getUploadSize() {
		// Zero until a connect request has set the engine.
		return mNetManager != null ? mNetManager.getUploadSize2(mTaskTicket) : 0L;
	}

	@Override
	public long getDownloadSize() {
		return mNetManager != null ? mNetManager.getDownloadSize2(mTaskTicket) : 0L;
	}
	
	public void uploadModel(int isSucc, int procRet, String ipAddr, int port, long timeConsumed, String ip) {
	}
}
