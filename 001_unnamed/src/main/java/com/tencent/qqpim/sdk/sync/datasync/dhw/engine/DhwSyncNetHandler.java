/*
 * Moves sync packages between the sync engine and a network adapter: outgoing packages go through
 * a send pool built on the adapter, and incoming ones arrive in a receive pool whose queue the
 * adapter fills. Data packages stay in an acknowledgement list from the moment they are sent until
 * packageRecvAck drops them, and reSend replays the tail of that list after a given sequence
 * number. connect must run before any send, since it builds both pools and wires the adapter to
 * the receive queue and to the queue of send results that sendPackageWithRes waits on. Byte totals
 * and a counter of sends since the last get-stuff point are kept across calls.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import PRILADOR.DeviceInfo;
import PRILADOR.SessionData;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.netadapter.NetAdapterFactory;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.belnonor.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.qq.taf.jce.JceInputStream;
import unnamed.EncryptTool;
import unnamed.FileLogger;

public class DhwSyncNetHandler {
	/**
	 * Data packages sent but not yet acknowledged, in send order; reSend expects their ids to run
	 * without gaps.
	 */
	private final List waitingAckQueue = new ArrayList();
	private DhwSendDataPackagePool sendDataPackagePool = null;
	private DhwRecvDataPackagePool recvDataPackagePool = null;
	/**
	 * Handed to the adapter in init; sendPackageWithRes reads one entry from it to learn that a
	 * send finished.
	 */
	private final LinkedBlockingQueue mSendedQueue = new LinkedBlockingQueue();
	private long uploadSize = 0;
	private long downloadSize = 0;
	private INetAdapter netAdapter = null;
	/**
	 * Number of successful sends after which isNeedGetStuff reports true; reset sets it back to
	 * 30.
	 */
	private int getStuffFrequency = 30;
	private int sendedCountFromLastGetStuff = 0;

	public DhwSyncNetHandler() {
		// reset is private and called only here, so the byte totals accumulate for the life of the
		// instance.
		reset();
	}

	private void appendToDownloadSize(long download) {
		if (download <= 0) {
			return;
		}
		setDownloadSize(getDownloadSize() + download);
	}

	private void appendToUploadSize(long upload) {
		if (upload <= 0) {
			return;
		}
		setUploadSize(getUploadSize() + upload);
	}

	/**
	 * Sends again every package whose id is at least startSeqNo and counts the sends that succeed;
	 * earlier ids are skipped, and a null entry ends the pass with 0.
	 */
	private int doReSend(List waitingQueue, int startSeqNo) {
		if (waitingQueue == null || waitingQueue.size() <= 0) {
			return 0;
		}

		FileLogger.i("DhwSyncNetHandler", "doReSend waitingQueue size=" + waitingQueue.size() + " startSeqNo:" + startSeqNo);

		int resendCount = 0;
		boolean doSendSucceed = false;
		for (Iterator it = waitingQueue.iterator(); it.hasNext();) {
			DhwPackage packageData = (DhwPackage) it.next();
			if (packageData == null) {
				return 0;
			}

			FileLogger.i("DhwSyncNetHandler", "doReSend packageData.seqNo=" + packageData.packageId);
			if (packageData.packageId >= startSeqNo) {
				doSendSucceed = doRealSend(packageData);
			}
			if (doSendSucceed) {
				resendCount++;
			}
		}
		FileLogger.i("DhwSyncNetHandler", "doReSend resend count:" + resendCount);
		return resendCount;
	}

	private boolean doRealSend(DhwPackage packageData) {
		boolean result = false;
		result = sendDataPackagePool.sendPackage(packageData);
		return result;
	}

	private int getGetStuffFrequency() {
		return getStuffFrequency;
	}

	private int getSendedCountFromLastGetStuff() {
		return sendedCountFromLastGetStuff;
	}

	private void increaseSendedCountFromLastGetSuff() {
		setSendedCountFromLastGetStuff(getSendedCountFromLastGetStuff() + 1);
	}

	/**
	 * The receive pool must exist before the adapter is initialised, because init takes its queue,
	 * and the send pool is built last because it wraps the adapter. An adapter already set through
	 * setNetAdapter is kept and initialised again with the current queues.
	 */
	private void initNetEngine() {
		if (null == recvDataPackagePool) {
			recvDataPackagePool = new DhwRecvDataPackagePool();
		}

		if (netAdapter == null) {
			netAdapter = NetAdapterFactory.getNetAdapter();
		}

		if (null != netAdapter) {
			netAdapter.init(recvDataPackagePool.getRecvQueue(), mSendedQueue);
		}
		if (null == sendDataPackagePool) {
			sendDataPackagePool = new DhwSendDataPackagePool(netAdapter);
		}
	}

	/**
	 * The first id must not exceed startSeqNo and each later id must be one above the one before.
	 * With ids 4, 5, 6, 7 and startSeqNo 6 it returns true; ids 7, 8 fail because 6 < 7, and ids
	 * 4, 6 fail at the gap. An empty list counts as valid.
	 */
	private boolean isWaitingAckQueueValid(List waitingQueue, int startSeqNo) {
		if (waitingQueue == null || waitingQueue.size() <= 0) {
			FileLogger.v("DhwSyncNetHandler", "isWaitingQueueValid waitingQueue size == 0");
			return true;
		}

		boolean result = false;
		int firstSeqno = 0;
		for (Iterator it = waitingQueue.iterator(); it.hasNext();) {
			DhwPackage packageData = (DhwPackage) it.next();
			if (packageData == null) {
				continue;
			}

			int currentSeqNo = packageData.packageId;
			if (firstSeqno == 0) {
				firstSeqno = currentSeqNo;
				// 需要重发的起始包小于等待队列中的第一个包
				if (startSeqNo < firstSeqno) {
					FileLogger.v("DhwSyncNetHandler", "isWaitingQueueValid needResend tartSeqNo > firstSeqno");
					return result;
				}
			} else {
				if (firstSeqno != currentSeqNo) {
					// 等待队列中的包缺失[不连续]
					FileLogger.v("DhwSyncNetHandler", "isWaitingQueueValid not continuous!");
					return result;
				}
			}
			// firstSeqno now holds the id expected from the next package.
			firstSeqno++;
		}
		result = true;
		return result;
	}

	private void printRecvPackage(SessionData receivedSessionData) {
		if (ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE()) {
			if (receivedSessionData == null) {
				return;
			}
			DeviceInfo deviceInfo = receivedSessionData.device;

			FileLogger.i("DhwSyncNetHandler", "PackageLog() recv cmd = " + deviceInfo.subVer + " seqno = " + deviceInfo.ver + " dataType = "
					+ deviceInfo.dataType);
		}
	}

	/**
	 * Only for logging: decrypts the outgoing bytes and decodes them as a JCE SessionData to print
	 * its command, sequence number and data type.
	 */
	private void printSendPackage(byte[] sendBuf) {
		if (ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE()) {
			if (sendBuf == null) {
				return;
			}

			byte[] bufData = EncryptTool.decrypt(sendBuf);
			if (bufData != null) {
				JceInputStream bins = new JceInputStream(bufData);
				SessionData sendedSessionData = new SessionData();
				sendedSessionData.readFrom(bins);
				DeviceInfo deviceInfo = sendedSessionData.device;
				FileLogger.i("DhwSyncNetHandler", "PackageLog() send cmd = " + deviceInfo.subVer + " seqno = " + deviceInfo.ver + " dataType = "
						+ deviceInfo.dataType + " bytes lenth = " + bufData.length);
			}
		}
	}

	private void reset() {
		waitingAckQueue.clear();
		mSendedQueue.clear();
		setUploadSize(0);
		setDownloadSize(0);
		setGetStuffFrequency(30);
		setSendedCountFromLastGetStuff(0);
		FileLogger.i("DhwSyncNetHandler", "reset");
	}

	/**
	 * Data packages enter the acknowledgement list before sending, so even a failed send stays
	 * there for reSend; other package types are sent untracked. Only successful sends count toward
	 * isNeedGetStuff.
	 */
	private boolean sendPackageToNet(DhwPackage packageData) {
		if (packageData == null) {
			return false;
		}

		boolean result = true;
		boolean doSendSucceed = false;
		FileLogger.i("DhwSyncNetHandler", "sendPackage packagType:" + packageData.packageType + " seqNo:" + packageData.packageId + " ----------");

		printSendPackage(packageData.data);

		if (DhwPackageType.TYPE_PACKAGE_DATA == packageData.packageType) {
			result = this.waitingAckQueue.add(packageData);
			FileLogger.i("DhwSyncNetHandler", "sendPackage waitingQueue size:" + this.waitingAckQueue.size());

		}
		if (result) {
			doSendSucceed = doRealSend(packageData);
			FileLogger.i("DhwSyncNetHandler", "sendPackage doSend!!");
		}

		FileLogger.i("DhwSyncNetHandler", "sendPackage end-----------------");
		if (doSendSucceed) {
			increaseSendedCountFromLastGetSuff();
		}
		return doSendSucceed;
	}

	private void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	private void setSendedCountFromLastGetStuff(int sendedCountFromLastGetStuff) {
		this.sendedCountFromLastGetStuff = sendedCountFromLastGetStuff;
		FileLogger.v("DhwSyncNetHandler", "sendCount:" + this.sendedCountFromLastGetStuff);
	}

	private void setUploadSize(long uploadSize) {
		this.uploadSize = uploadSize;
	}

	/**
	 * A null result, which the log treats as waiting too long, or a TYPE_PACKAGE_PROCEDUE package
	 * is reported to the adapter as a failed receive, anything else as success. The package is
	 * returned either way, so callers must check for null.
	 */
	public DhwPackage blockingGetRecvPackage() {
		FileLogger.i("DhwSyncNetHandler", "blockingGetRecvPackage *******************");
		DhwPackage dhwPackage = null;

		dhwPackage = recvDataPackagePool.take();
		if (null != dhwPackage) {
			printRecvPackage(dhwPackage.payload);
		}
		FileLogger.i("DhwSyncNetHandler", "blockingGetRecvPackage end " + (null != dhwPackage ? "" : "waiting too long!")
				+ "*******************");

		if ((dhwPackage == null) || (DhwPackageType.TYPE_PACKAGE_PROCEDUE == dhwPackage.packageType)) {
			FileLogger.i("DhwSyncNetHandler", "blockingGetRecvPackage() receive error");
			if (null != netAdapter) {
				netAdapter.receivePackageResult(false);
			}
			return dhwPackage;
		}
		if (null != netAdapter) {
			netAdapter.receivePackageResult(true);
		}
		return dhwPackage;
	}

	public void clearWaitingBuf() {
		if (waitingAckQueue != null) {
			this.waitingAckQueue.clear();
		}
	}

	/**
	 * Drops both pools and rebuilds them, so each connection starts with a fresh receive queue;
	 * returns 22000 when the adapter cannot connect, which SyncEngineErrorCodeUtil maps to result
	 * 3.
	 */
	public int connect() {
		recvDataPackagePool = null;
		sendDataPackagePool = null;
		initNetEngine();

		if (!netAdapter.connect()) {
			// 连接失败
			return 22000;
		}
		return 0;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	/**
	 * Uses the ver field of the newest received package's device info as its sequence number, as
	 * the logs label it; 0 when the pool or any link in that chain is missing.
	 */
	public int getLastestSeqNoRecved() {
		if (recvDataPackagePool == null) {
			return 0;
		}

		DhwPackage dhwPackage = recvDataPackagePool.getLatestDataPackRecved();
		if (dhwPackage == null || dhwPackage.payload == null || dhwPackage.payload.device == null) {
			return 0;
		}

		/** 如果收到的最后一个包是流程控制包因该怎么办？ */

		return dhwPackage.payload.device.ver;
	}

	public int getNetWorkType() {
		return NetworkUtil.getNetType();
	}

	/**
	 * Non-blocking counterpart of blockingGetRecvPackage: returns whatever the pool's poll gives,
	 * possibly null, and reports nothing to the adapter.
	 */
	public DhwPackage getRecvPackage() {
		FileLogger.i("DhwSyncNetHandler", "getRecvPackage *******************");
		DhwPackage packageData = null;

		packageData = recvDataPackagePool.poll();
		if (null != packageData) {
			printRecvPackage(packageData.payload);
		}
		FileLogger.i("DhwSyncNetHandler", "getRecvPackage end*******************");

		return packageData;
	}

	public long getUploadSize() {
		return uploadSize;
	}

	/**
	 * Reading also resets: once successful sends since the last true reach getStuffFrequency it
	 * returns true and zeroes the counter, so with the default 30 the call after the 30th send
	 * returns true and an immediate second call returns false.
	 */
	public boolean isNeedGetStuff() {
		boolean result = false;
		if (getSendedCountFromLastGetStuff() >= getGetStuffFrequency()) {
			result = true;
			setSendedCountFromLastGetStuff(0);
		}
		return result;
	}

	/**
	 * Drops every package with id up to seqNo and returns how many went; with ids 3, 4, 5 and
	 * seqNo 4 it removes two. Matches are gathered first and removed in a second pass, because
	 * removing from an ArrayList while iterating it throws ConcurrentModificationException.
	 */
	public int packageRecvAck(int seqNo) {
		FileLogger.i("DhwSyncNetHandler", "packageRecvAck seqNo:" + seqNo);
		List tmpQueue = new ArrayList();
		for (Iterator it = this.waitingAckQueue.iterator(); it.hasNext();) {
			DhwPackage packageData = (DhwPackage) it.next();
			if (packageData == null) {
				continue;
			}
			if (packageData.packageId <= seqNo) {
				tmpQueue.add(packageData);
			}
		}
		int removeCount = 0;
		for (Iterator it = tmpQueue.iterator(); it.hasNext();) {
			DhwPackage packageData = (DhwPackage) it.next();
			if (packageData == null) {
				continue;
			}
			boolean result = this.waitingAckQueue.remove(packageData);
			if (result) {
				removeCount++;
			}
		}
		tmpQueue.clear();
		return removeCount;
	}

	/**
	 * receivedSeqNo is the last id the peer holds, so replay starts one above it. Returns -1 for a
	 * non-positive id or a list that fails isWaitingAckQueueValid, otherwise the number of
	 * packages resent.
	 */
	public int reSend(int receivedSeqNo) {
		FileLogger.i("DhwSyncNetHandler", "reSend seqNo:" + receivedSeqNo);
		if (receivedSeqNo <= 0) {
			return -1;
		}

		int startSeqNo = receivedSeqNo + 1;
		boolean result = isWaitingAckQueueValid(waitingAckQueue, startSeqNo);
		FileLogger.v("DhwSyncNetHandler", "reSend isWaitingQueueValid:" + result);
		if (!result) {
			return -1;
		}

		return doReSend(waitingAckQueue, startSeqNo);
	}

	public boolean sendPackage(DhwPackage dhwPackage) {
		return sendPackageToNet(dhwPackage);
	}

	/**
	 * Clears mSendedQueue first so a stale result cannot count, then after sending waits up to 5
	 * seconds for the adapter to post a result there, returning true only if one arrives.
	 */
	public boolean sendPackageWithRes(DhwPackage dhwPackage) {
		FileLogger.v("DhwSyncNetHandler", "sendPackageWithRes");
		mSendedQueue.clear();

		if (mSendedQueue.size() != 0) {
			mSendedQueue.clear();
		}

		boolean sended = false;
		if (sendPackageToNet(dhwPackage)) {
			PMessage setResult = null;
			try {
				setResult = (PMessage) mSendedQueue.poll(5 * 1000, TimeUnit.MILLISECONDS);
				sended = (setResult != null);

			} catch (InterruptedException e) {
				FileLogger.e("DhwSyncNetHandler", "sendPackageWithRes e:" + e.toString());
			} catch (Throwable t) {
				FileLogger.e("DhwSyncNetHandler", "sendPackageWithRes t:" + t.toString() + " maybe atom update failed");

			}
		}

		FileLogger.v("DhwSyncNetHandler", "sendPackageWithRes sended:" + sended);

		return sended;
	}

	public void setGetStuffFrequency(int getStuffFrequency) {
		this.getStuffFrequency = getStuffFrequency;
	}

	/**
	 * Initialises the given adapter with the receive queue, creating that pool if needed, but
	 * builds no send pool; connect later replaces the pools and initialises this adapter again.
	 */
	public void setNetAdapter(INetAdapter netAdapter) {
		this.netAdapter = netAdapter;
		if (null == recvDataPackagePool) {
			recvDataPackagePool = new DhwRecvDataPackagePool();
		}
		this.netAdapter.init(recvDataPackagePool.getRecvQueue(), mSendedQueue);
	}

	/**
	 * Adds the adapter's byte counters to the running totals, ignoring non-positive values, then
	 * empties the receive pool and stops the adapter; without an adapter it does nothing.
	 */
	public void stopTask() {
		if (netAdapter != null) {
			long upload = netAdapter.getUploadSize();
			long download = netAdapter.getDownloadSize();
			appendToDownloadSize(download);
			appendToUploadSize(upload);

			if (recvDataPackagePool != null) {
				recvDataPackagePool.clear();
			}
			netAdapter.stop();
		}
	}
}
