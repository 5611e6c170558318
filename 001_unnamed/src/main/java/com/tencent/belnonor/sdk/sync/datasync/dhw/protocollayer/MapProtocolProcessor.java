/*
 * Runs the map download and map upload exchanges of a sync by pairing a protocol processor, which
 * builds packages by numeric kind and parses replies, with a sub-sync handler, which sends
 * packages, waits for replies and reconnects. Each phase sends a request, waits for replies that
 * must carry item count 4099, writes their payloads back into the processor and loops while it
 * reports more data. Results come back as int codes with 0 for success; downloadMap also leaves a
 * success flag and sync key for the getters to read afterwards.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.ISubSyncHandlerObsrv;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

import unnamed.FileLogger;

public class MapProtocolProcessor {
	private ISyncProtocolProcessor syncProcessor = null;
	private ISubSyncHandlerObsrv subSyncHandler = null;
	private boolean mIsMapDownloadSucc = false;
	private String syncKey = null;

	public MapProtocolProcessor(ISyncProtocolProcessor syncprocessor, ISubSyncHandlerObsrv subsynchandler) {
		this.syncProcessor = syncprocessor;
		this.subSyncHandler = subsynchandler;
	}

	/**
	 * Handles one received reply and turns it into a code: no reply or an accepted reply gives 0,
	 * a sequence error, reset or reconnect command gives 12000, a server abnormal command 20000,
	 * and an unparsable package 21000.
	 */
	private int handleCommand() {
		DhwPackage recvP = subSyncHandler.getRecvPackageAndRetry();
		if (recvP == null) {
			return 0;
		} else if (recvP.packageType == DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE) {// 通道控制包
			// A procedure package with item count 4099 falls through to return 0 without its
			// payload reaching the processor.
			if (recvP.itemCount != 4099) {
				return 14000;
			}
		} else {
			syncProcessor.writeBackResp(recvP.payload);
			// If the server asked for more packages, a kind-19 package is sent before the command
			// is read.
			if (syncProcessor.isNeedSendCsGetStuffRet()) {
				DhwPackage dp = syncProcessor.getPackage(19);
				if (dp != null) {
					subSyncHandler.sendPackage(dp);
				}
			}
			ISyncProtocolProcessor.RECEIVE_COMMAND recvCommand = syncProcessor.getCommand();
			if (recvCommand == ISyncProtocolProcessor.RECEIVE_COMMAND.ERROR_SeqNo) {// SEQNO出错
				return 12000;
			} else if (recvCommand == ISyncProtocolProcessor.RECEIVE_COMMAND.RECEIVE_SeqNo) {// 正常
				subSyncHandler.onPackageRecvAck(syncProcessor.getSeqNo());
				return 0;
			} else if (recvCommand == ISyncProtocolProcessor.RECEIVE_COMMAND.RESETSTREAM) {// 重置包
				return 12000;
			} else if (recvCommand == ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT) {
				return 12000;
			} else if (recvCommand == ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {// 服务器通知收到包的最大序号
				subSyncHandler.onPackageRecvAck(syncProcessor.serverReceiveSeqNo());
				return 0;
			} else if (recvCommand == ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL) {// 服务器异常,需要停止本次同步
				return 20000;
			} else if (recvCommand == ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL) {// 不能正常解析包
				return 21000;
			} else {
				return 0;
			}
		}
		return 0;
	}

	private void setmIsMapDownloadSucc(final boolean bIsDownloadSucc) {
		mIsMapDownloadSucc = bIsDownloadSucc;
	}

	/**
	 * Sends a kind-22 request, and the first reply decides whether a map must be fetched. When it
	 * must, each further reply is written back until hasNext stops reporting HAS_DATA, and then a
	 * kind-23 confirmation is sent. The success flag is reset only on that path, so after a "no
	 * need" reply it keeps its earlier value.
	 */
	public int downloadMap() {
		DhwPackage dp = syncProcessor.getPackage(22);
		if (dp == null) {
			return 18000;
		} else {
			subSyncHandler.sendPackage(dp);
			DhwPackage recvP = subSyncHandler.waitingGetRecvPackage();
			if (recvP != null && recvP.itemCount == 4099) {
				syncProcessor.writeBackResp(recvP.payload);
				if (!syncProcessor.isNeedDownloadMap()) {
					FileLogger.info("MapProtocolProcessor", "downloadMap() no need download map");
					return 0;
				} else {
					setmIsMapDownloadSucc(false);
					FileLogger.info("MapProtocolProcessor", "downloadMap() need download map");
					while (true) {
						// The current task is set again before every wait, so the processor treats
						// each reply as map data.
						syncProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.DOWNLOAD_MAP);
						recvP = subSyncHandler.waitingGetRecvPackage();
						if (recvP != null && recvP.itemCount == 4099) {
							syncProcessor.writeBackResp(recvP.payload);
							if (syncProcessor.hasNext() != ISyncProtocolProcessor.HasNext.HAS_DATA) {
								DhwPackage dp_comfirm = syncProcessor.getPackage(23);
								if (dp_comfirm != null) {
									FileLogger.info("MapProtocolProcessor", "downloadMap() send comfirm");
									subSyncHandler.sendPackage(dp_comfirm);
								}
								// Only DATA_END records the sync key and success; any other
								// non-HAS_DATA state still ends the loop and returns 0 with the
								// flag left false.
								if (syncProcessor.hasNext() == ISyncProtocolProcessor.HasNext.DATA_END) {
									syncKey = syncProcessor.getSyncKey();
									setmIsMapDownloadSucc(true);
								}
								break;
							}
						} else {
							FileLogger.info("MapProtocolProcessor", "downloadMap() net err stateCode=" + ((recvP != null) ? recvP.itemCount : 0));
							return 14000;
						}
					}
				}
			} else {
				FileLogger.info("MapProtocolProcessor", "downloadMap() net err stateCode=" + ((recvP != null) ? recvP.itemCount : 0));
				return 14000;
			}
		}
		return 0;
	}

	public boolean getIsDownloadSucc() {
		return mIsMapDownloadSucc;
	}

	public String getSyncKey() {
		return syncKey;
	}

	/**
	 * When the processor has a map to upload, it sends kind-24 packages while hasNext reports
	 * HAS_DATA, handling one reply after each send. It then sends a kind-25 end package and
	 * requires a final reply with item count 4099.
	 */
	public int uploadMap() {
		if (!syncProcessor.isNeedUploadMap()) {
			FileLogger.info("MapProtocolProcessor", "uploadMap() no need upload");
			return 0;
		} else {
			FileLogger.info("MapProtocolProcessor", "uploadMap() need upload");
			// The do-while sends at least once, even if hasNext would already report no data.
			do {
				DhwPackage dp_upload = syncProcessor.getPackage(24);
				if (dp_upload != null) {
					FileLogger.info("MapProtocolProcessor", "uploadMap() send");
					subSyncHandler.sendPackage(dp_upload);
				}

				int resetCode = handleCommand();
				// A 12000 result tries a reconnect from the current sequence number and aborts
				// with 12000 only if the reconnect returns nonzero. A 20000 result aborts at once,
				// while other codes such as 14000 or 21000 let the loop continue.
				if (resetCode == 12000) {
					resetCode = subSyncHandler.onReConnect(syncProcessor.getSeqNo());
					if (resetCode != 0) {
						return 12000;
					}
				} else if (resetCode == 20000) {
					return 20000;
				}
			} while (syncProcessor.hasNext() == ISyncProtocolProcessor.HasNext.HAS_DATA);

			DhwPackage dp_upload_end = syncProcessor.getPackage(25);
			if (dp_upload_end != null) {
				subSyncHandler.sendPackage(dp_upload_end);
			}

			DhwPackage recvP = subSyncHandler.waitingGetRecvPackage();
			if (recvP != null && recvP.itemCount == 4099) {
				syncProcessor.writeBackResp(recvP.payload);
			} else {
				FileLogger.info("MapProtocolProcessor", "downloadMap() net err stateCode=" + ((recvP != null) ? recvP.itemCount : 0));
				return 14000;
			}
		}
		return 0;
	}
}
