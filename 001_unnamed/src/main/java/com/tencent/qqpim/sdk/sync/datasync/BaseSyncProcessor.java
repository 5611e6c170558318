/*
 * Base for data sync processors: it keeps the queued SyncTask list, the SyncSettings for one
 * session, start and end times and upload/download byte counters, while subclasses supply syncData
 * and stopSync. The initSyncSettingsForSDK overloads gather account, key, device and product
 * values and pass them to initSyncSettings, which checks the key strings, resets per-session state
 * and loads mSyncSettings. During a sync, subclasses report progress through
 * notifyObsrvStateChanged, which builds a PMessage and hands it to notifyObsrv; that records the
 * message id on NetworkLock, reports usage events and forwards the message to the observer. After
 * a sync, writeSyncLog turns the first DataSyncResult into a sync log entry.
 */
package com.tencent.qqpim.sdk.sync.datasync;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.stat.report.SyncMessageReporter;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;
import com.tencent.qqpim.sdk.stat.report.NetworkLock;
import com.tencent.qqpim.sdk.stat.StatCodeUtil;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MachineInfoUtil;
import unnamed.FileLogger;

public abstract class BaseSyncProcessor implements ISyncProcessor {

	private final static String TAG = "BaseSyncProcessor";

	/**
	 * Receives every message built by notifyObsrvStateChanged; when null, notifyObsrv still runs
	 * its statistics steps but forwards nothing.
	 */
	protected ISyncProcessorObsv mObserver = null;

	protected Context mContext = null;

	/**
	 * Written only through setNeedStop, including the reset to false in initData; subclasses read
	 * it through isNeedStop.
	 */
	private boolean isNeedStop = false;

	/**
	 * 数据同步任务列表
	 */
	private final List mSyncTasks = new ArrayList();

	/**
	 * 同步参数
	 */
	protected SyncSettings mSyncSettings = new SyncSettings();
	
	/**
	 * 开始同步时间 
	 */
	private long startSyncTime = 0;
	
	/**
	 * 结束同步时间
	 */
	private long endSyncTime = 0;
	
	/**
	 * 上传的字节总数
	 */
	private long uploadBytes = 0;
	
	/**
	 * 下载的字节总数
	 */
	private long downloadBytes = 0;
	
	/**
	 * 同步帐号
	 */
	protected String mAccount = null;

	/**
	 * 构造函数
	 * @param context
	 * @param observer
	 */
	public BaseSyncProcessor(Context context, ISyncProcessorObsv observer) {
		mObserver = observer;
		mContext = context;
	}

	/**
	 * Turns sync messages into usage events under event id 30271. For message 8216 it walks the
	 * result list in obj1 and sends one code per result whose data type is 1, 4 or 16. For message
	 * 8192 it sends a start code based on the first queued task's data type. Other message ids are
	 * ignored.
	 */
	private void SoftUseUpload_SyncEnd(PMessage pMessage) {

		if (pMessage.msgId == 8216) {
			// 任务完成，上报软使用
			List listDataSyncResult = (List) pMessage.obj1;
			if (listDataSyncResult == null) {
				return;
			}

			for (Object obj : listDataSyncResult) {

				// Starts positive and becomes -1 only for result 4, which picks the second code of
				// each pair below.
				int dataResultReport = 1;

				int p2 = 0;

				DataSyncResult dataSyncResult = (DataSyncResult) obj;

				if (dataSyncResult == null) {
					continue;
				}

				// Results 0 and 4 map to codes ending in 2 or 4, and any other result maps to the
				// code ending in 3. For example, data type 4 gives 52 with result 0, 54 with
				// result 4 and 53 with result 7.
				if (dataSyncResult.getResult() == 0 || dataSyncResult.getResult() == 4) {
					if (dataSyncResult.getResult() == 4)
						dataResultReport = -1;

					if (dataSyncResult.getDataType() == 1) {
						p2 = dataResultReport > 0 ? 42 : 44;
					} else if (dataSyncResult.getDataType() == 4) {
						p2 = dataResultReport > 0 ? 52 : 54;
					} else if (dataSyncResult.getDataType() == 16) {
						p2 = dataResultReport > 0 ? 62 : 64;
					}
				} else {
					if (dataSyncResult.getDataType() == 1) {
						p2 = 43;
					} else if (dataSyncResult.getDataType() == 4) {
						p2 = 53;
					} else if (dataSyncResult.getDataType() == 16) {
						p2 = 63;
					}
				}
				// Data types other than 1, 4 and 16 leave p2 at 0, so no event is sent for them,
				// but flush still runs for each non-null result.
				if (p2 != 0) {
					EventStatistics.reportEvent(30271,
							StatCodeUtil.getCode(p2, dataSyncResult.getResult()));
				}
				EventStatistics.flush();
			}

		} else if (pMessage.msgId == 8192) {

			// Only the first task is consulted, so with several queued tasks the start event
			// reflects just that one, and an empty list sends nothing. Data type 1 gives 41, 4
			// gives 51 and 16 gives 61.
			if (mSyncTasks != null && mSyncTasks.size() > 0) {
				SyncTask syncTask = (SyncTask) mSyncTasks.get(0);
				int datatype = syncTask.getDatatype();
				int p1 = 0;
				if (1 == datatype) {
					p1 = 41;
				} else if (4 == datatype) {
					p1 = 51;
				} else if (16 == datatype) {
					p1 = 61;
				}
				if (p1 != 0) {
					EventStatistics.reportEvent(30271, StatCodeUtil.getCode(p1, 0));
				}
			}

		}

	}

	/**
	 * Resets per-session state before new settings are loaded; the queued task list and mAccount
	 * are not touched here.
	 */
	private void initData() {
		setNeedStop(false);
		mSyncSettings.clear();
		setStartSyncTime(0);
		setEndSyncTime(0);
		setUploadBytes(0);
		setDownloadBytes(0);
	}

	private void setDownloadBytes(long downloadBytes) {
		this.downloadBytes = downloadBytes;
	}

	private void setUploadBytes(long uploadBytes) {
		this.uploadBytes = uploadBytes;
	}

	/**
	 * Copies the message id to NetworkLock for the listed ids only, so any other id leaves
	 * NetworkLock's previous type in place. For 8195 the int arg1 and arg2 are narrowed to short,
	 * so values outside the short range wrap.
	 */
	private void statistics(PMessage pMessage) {

		FileLogger.info(TAG, "statistics():id=" + pMessage.msgId + ",arg1 = " + pMessage.arg1);
		switch (pMessage.msgId) {
		case 8192:
			NetworkLock.setType((short) 8192);
			break;
		case 8193:
			NetworkLock.setType((short) 8193);
			break;
		case 8194:
			NetworkLock.setType((short) 8194);
			break;
		case 8195:
			NetworkLock.setType((short) 8195);
			NetworkLock.setArg1((short) pMessage.arg1);
			NetworkLock.setArg2((short) pMessage.arg2);
			break;
		case 8196:
			NetworkLock.setType((short) 8196);
			break;
		case 8197:
			NetworkLock.setType((short) 8197);
			break;
		case 8201:
			NetworkLock.setType((short) 8201);
			break;
		case 8208:
			NetworkLock.setType((short) 8208);
			break;
		case 8209:
			NetworkLock.setType((short) 8209);
			break;
		case 8210:
			NetworkLock.setType((short) 8210);
			break;
		case 8211:
			NetworkLock.setType((short) 8211);
			break;
		case 8212:
			NetworkLock.setType((short) 8212);
			break;
		case 8213:
			NetworkLock.setType((short) 8213);
			break;
		case 8214:
			NetworkLock.setType((short) 8214);
			break;
		case 8215:
			NetworkLock.setType((short) 8215);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds one sync log entry. The add, modify and delete counts come from the server side for
	 * backup operations and from the client side otherwise, and all six raw counts are passed
	 * along as well.
	 */
	private void writeSyncLog(DataSyncResult dataSyncReuslt, long startSyncTime, long endSyncTime, long uploadBytes,
			long downloadBytes) {

		if (dataSyncReuslt == null) {
			return;
		}

		int syncLogDataType = SyncLogMgrFactory.convertSyncDataTypeToLogDataType(dataSyncReuslt.getDataType());
		int syncLogOpType = SyncLogMgrFactory.convertSyncOperationTypeToLogOperType(dataSyncReuslt.getSyncType());
		int logResult = SyncLogMgrFactory.convertSyncResultToLogResult(dataSyncReuslt.getResult());

		boolean isBackupOp = isBackupOp(dataSyncReuslt.getSyncType());

		// For example, with sync type 202 isBackupOp is true, so addCount is getServerAdd(); with
		// any type other than 202, 203 or 215 it is getClientAdd().
		int addCount = isBackupOp ? dataSyncReuslt.getServerAdd() : dataSyncReuslt.getClientAdd();
		int modifyCount = isBackupOp ? dataSyncReuslt.getServerModify() : dataSyncReuslt.getClientModify();
		int deleteCount = isBackupOp ? dataSyncReuslt.getServerDel() : dataSyncReuslt.getClientDel();
		FileLogger.info(TAG, "writeSyncLog logResult=" + logResult + " syncLogDataType=" + syncLogDataType
				+ " syncLogOpType=" + syncLogOpType + " startTime=" + startSyncTime + " endTime"
				+ " add=" + addCount + " mdf=" + modifyCount + " del=" + deleteCount + " uploadBytes=" + uploadBytes
				+ " downloadBytes=" + downloadBytes);

		SyncLogMgrFactory.getSyncLogMgr().addSyncLog(this.mAccount, // 同步帐号
				syncLogDataType, // 同步数据类型
				startSyncTime, // 同步开始时间
				endSyncTime, // 同步结束时间
				addCount, // 成功同步之后新增数量
				modifyCount, // 成功同步之后修改数量
				deleteCount, // 成功同步之后删除数量
				syncLogOpType, // 同步操作类型
				uploadBytes, // 总共上传数据物理大小，单位字节
				downloadBytes, // 总共下载数据物理大小，单位字节
				logResult, // 结果
				dataSyncReuslt.getClientAdd(), // 本地总新增数
				dataSyncReuslt.getClientModify(), // 本地总修改数
				dataSyncReuslt.getClientDel(), // 本地总删除数
				dataSyncReuslt.getServerAdd(), // 服务器总新增数
				dataSyncReuslt.getServerModify(), // 服务器总修改数
				dataSyncReuslt.getServerDel() // 服务器总删除数
		);
	}

	/**
	 * 添加任务
	 */
	@Override
	public boolean addSyncTask(SyncTask task) {
		// Appends with no null or duplicate checks; the list is never cleared in this class, so
		// tasks stay queued across initSyncSettings calls.
		return mSyncTasks.add(task);
	}

	/**
	 * 添加要下载的字节数
	 */
	protected void addToDownloadBytes(long downBytes) {
		this.downloadBytes += downBytes;
	}

	/**
	 * 添加要上传的字节数
	 * @param upBytes
	 */
	protected void addToUploadBytes(long upBytes) {
		this.uploadBytes += upBytes;
	}

	/**
	 * 生成同步结果
	 */
	protected List generateDataSyncResult(int syncState) {

		// Wraps just the state code in a one-element list, the shape that writeSyncLog(List) and
		// the 8216 handling read.
		List listDataSyncResult = new ArrayList();
		listDataSyncResult.add(new DataSyncResult(syncState));
		return listDataSyncResult;
	}
	
	/**
	 * 获取下载的字节总数
	 */
	protected long getDownloadBytes() {
		return this.downloadBytes;
	}

	/**
	 * 获取同步完成时间
	 * @return
	 */
	protected long getEndSyncTime() {
		return this.endSyncTime;
	}

	/**
	 * 获取同步开始时间
	 * @return
	 */
	protected long getStartSyncTime() {
		return this.startSyncTime;
	}

	/**
	 *  获取任务
	 * @return
	 */
	protected List getTasks() {
		// Returns the live list, so a caller's changes affect the tasks that addSyncTask queued.
		return this.mSyncTasks;
	}

	/**
	 * 获取上传字节总数
	 * @return
	 */
	protected long getUploadBytes() {
		return this.uploadBytes;
	}

	/**
	 * 处理同步流量
	 * @param uploadBytes
	 * @param downloadBytes
	 */
	protected void handleUpAndDownBytes(long uploadBytes, long downloadBytes) {
		// Adds to the totals rather than replacing them; they return to 0 only through initData.
		addToUploadBytes(uploadBytes);
		addToDownloadBytes(downloadBytes);
	}

	@Override
	public boolean initSyncSettings(int accountType, String account, String loginKey, byte[] r2, String imei,
			String imsi, String lcString, boolean useEncrypt, boolean useCompress, boolean useDynamicKey,
			int productType, int language, int localContactNum) {
		FileLogger.info(TAG, "initSyncSettings accountType=" + accountType + " account=" + account + " imei=" + imei
				+ " lcString=" + lcString + " isEncrypt=" + useEncrypt + " isCompress=" + useCompress
				+ " isUseDynamicKeyRequest=" + useDynamicKey);
		

		// Assigned before the check below, so mAccount holds the passed account even when false is
		// returned and the settings are left unchanged.
		mAccount = account;

		// imsi and r2 are not checked here and may be empty or null.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(imei)
				|| TextUtils.isEmpty(lcString)) { 
			// 缺少参数
			FileLogger.error(TAG, "initSyncSettings failed key arguments invalid!");
			return false;
		}
		initData();
		// Option bits: encryption sets 2 and compression ORs in 1. Both on gives 3, encryption
		// only gives 2, compression only gives 1, and neither gives 0.
		int i = 0;
		if (useEncrypt) {
			i = 2;
		}
		if (useCompress) {
			i = i | 1;
		}
		mSyncSettings.init(accountType, account, loginKey, r2, lcString, imei, imsi, i, useDynamicKey, productType,
				language, localContactNum);

		return true;
	}

	@Override
	public boolean initSyncSettingsForSDK(ESDKPRODUCT esdkproduct) {
		return initSyncSettingsForSDK(esdkproduct, com.tencent.belnonor.sdk.utils.net.LocaleUtil.getLanguageID(),
				com.tencent.qqpim.sdk.accesslayer.StatisticsFactory.getStatisticsUtil().getLocalContactNum(mContext));
	}

	@Override
	public boolean initSyncSettingsForSDK(ESDKPRODUCT esdkproduct, int language, int localContactNum) {

		// Account type, account and login key come from the outside login account provider; r2,
		// IMEI and IMSI come from the key and device utilities.
		IAccountInfoForOutsideSDK accountInfo = AccountInfoForOutsideLoginSDKFactory.getAccountInfo();

		return initSyncSettingsForSDK(esdkproduct, accountInfo.getAccountType(), accountInfo.getAccount(),
				accountInfo.getLoginKey(), DynamicKey.getKeyR2Bytes(), BelnoNorUtils.getImei(), MachineInfoUtil.getImsi(),
				language, localContactNum);

	}

	@Override
	public boolean initSyncSettingsForSDK(ESDKPRODUCT esdkproduct, int accountType, String account, String loginKey,
			byte[] r2, String imei, String imsi, int language, int localContactNum) {

		// Products not matched by the switch keep lc string "0" and product type 0, and "0" is
		// non-empty, so it passes the lc check in initSyncSettings.
		String productStrLcString = "0";
		int productStrType = 0;

		switch (esdkproduct) {
		case MOLE:
			productStrLcString = "YOUR_MOLE_LC";
			productStrType = 5;
			break;
		case LEWA:
			productStrLcString = "YOUR_LEWA_LC";
			productStrType = 5;
			break;
		case CTA_TENCENT_MOBILE_SECURE_CENTER:
			productStrLcString = "YOUR_SECURE_CENTER_LC";
			productStrType = 8;
			break;
		default:
			break;
		}

		// SDK callers always request encryption, compression and the dynamic key, so the stored
		// sync option is 3.
		return initSyncSettings(accountType, account, loginKey, r2, imei, imsi, productStrLcString, true, true, true,
				productStrType, language, localContactNum);

	}
	
	/**
	 * 是否是备份
	 * @param operationType
	 * @return
	 */
	protected boolean isBackupOp(int operationType) {
		// Sync types 202, 203 and 215 count as backups, and writeSyncLog uses this to pick
		// server-side counts.
		return 202 == operationType || 203 == operationType || 215 == operationType;
	}

	/**
	 * 获取是否需要停止同步
	 * @return
	 */
	protected boolean isNeedStop() {
		FileLogger.info(TAG, "isNeedStop=" + isNeedStop);
		return isNeedStop;
	}

	/**
	 * 通知观察者
	 * @param msg
	 */
	protected void notifyObsrv(PMessage msg) {

		// Statistics and usage reporting run before the observer null check, so they happen even
		// when no observer is set.
		statistics(msg);

		SoftUseUpload_SyncEnd(msg);

		if (mObserver == null) {
			return;
		}

		// SyncMessageReporter is skipped when MachineInfoUtil.isSdkBelow5() is true. The account
		// comes from the current settings, or "" if they are null.
		if (!MachineInfoUtil.isSdkBelow5()) {

			String account = mSyncSettings == null ? "" : mSyncSettings.getAccount();
			SyncMessageReporter.setAccount(account);
			SyncMessageReporter.report(msg);
		}

		mObserver.onSyncStateChanged(msg);
	}

	/**
	 * 通知观察者状态变化
	 */
	protected void notifyObsrvStateChanged(int msgId, int arg1, int arg2, int arg3, Object object1, Object object2) {
		FileLogger.info(TAG, "notifyObsrvStateChanged msgId=" + msgId + " arg1=" + arg1 + " arg2=" + arg2 +" arg3="+ arg3);
		
		PMessage message = new PMessage();
		message.msgId = msgId;
		message.arg1 = arg1;
		message.arg2 = arg2;
		message.arg3 = arg3;
		message.obj1 = object1;
		message.obj2 = object2;
		notifyObsrv(message);
	}
	
	/**
	 * 通知观察者状态变化
	 */
	protected void notifyObsrvStateChanged(int msgId, int arg1, int arg2, Object object1, Object object2) {
		// Shorter form that sends arg3 as 0.
		notifyObsrvStateChanged(msgId, arg1, arg2, 0, object1, object2);
	}

	/**
	 * 设置同步完成时间
	 * @param endSyncTime
	 */
	protected void setEndSyncTime(long endSyncTime) {
		this.endSyncTime = endSyncTime;
	}

	/**
	 * 设置是否需要停止同步
	 */
	protected void setNeedStop(boolean isNeedStop) {
		FileLogger.info(TAG, "setNeedStop=" + isNeedStop);
		this.isNeedStop = isNeedStop;
	}

	/**
	 * 设置同步开始时间
	 */
	protected void setStartSyncTime(long startSyncTime) {
		this.startSyncTime = startSyncTime;
	}

	@Override
	public abstract void stopSync();

	/**
	 * 同步数据
	 */
	@Override
	public abstract void syncData();

	/**
	 * 将同步结果写入同步日志
	 * @param listDataSyncResult
	 */
	protected void writeSyncLog(List listDataSyncResult) {

		// Only the first result in the list is logged. A null or empty list, a null first entry or
		// result 1 writes nothing.
		if (listDataSyncResult == null || listDataSyncResult.size() <= 0) { // 无同步结果
			return;
		}

		DataSyncResult dataSyncReuslt = (DataSyncResult) listDataSyncResult.get(0);
		if (dataSyncReuslt == null) {
			return;
		}

		if (dataSyncReuslt.getResult() == 1) {
			return;
		}

		// Byte sizes come from the result itself, not from the uploadBytes and downloadBytes
		// counters kept by this class.
		writeSyncLog(dataSyncReuslt, getStartSyncTime(), getEndSyncTime(), dataSyncReuslt.getUploadSize(),
				dataSyncReuslt.getDownloadSize());
	}

}
