/*
 * Runs one full data sync and reports on it. syncData asks a TCC engine from the factory to sync
 * the task list, then runs contact photo sync or an SMS thread-time refresh for the matching
 * tasks, and finally logs and reports the results and sends them to the observer. The class is
 * also the callback for both engines: they call onPostSyncData and postContactPhoto to send bytes
 * through NetEngine, and these calls add to the upload and download byte counters. stopSync sets
 * the stop flag and stops whichever engine field is set at that moment.
 */
package com.tencent.qqpim.sdk.sync.datasync.tcc;

import com.tencent.belnonor.sdk.sync.datasync.tcc.IDataSyncEngineObsrv;
import com.tencent.belnonor.sdk.sync.datasync.tcc.ITccDataSyncEngine;
import com.tencent.belnonor.sdk.sync.datasync.tcc.TccDataSyncEngineFactory;
import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.stat.report.SyncMessageReporter;
import com.tencent.qqpim.sdk.stat.report.NetworkLock;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;
import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.qqpim.sdk.sync.photo.callback.ISyncEngine;
import com.tencent.qqpim.sdk.sync.photo.engine.impl.PhotoSyncEngine;
import com.tencent.qqpim.sdk.sync.datasync.BaseSyncProcessor;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.sms.SYSSmsDao;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.net.NetRequest;
import com.tencent.qqpim.sdk.utils.net.NetResponse;
import com.tencent.qqpim.sdk.utils.net.NetEngine;
import com.tencent.qqpim.sdk.utils.net.NetRequestManager;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FileLogger;
import unnamed.MachineInfoUtil;

/**
 * 同步执行和管理
 */
public class TccSyncProcessor extends BaseSyncProcessor implements ISyncProcessor, ISyncEngine, IDataSyncEngineObsrv {
	/**
	 * Tag used for every FileLogger line in this class.
	 */
	private static final String TAG = "SyncProcessor";

	// 实际进行数据同步引擎
	private ITccDataSyncEngine mDataSyncEngine = null;
	/**
	 * Set only while processContactPhotoSync is running and cleared afterwards, so stopSync can
	 * reach a photo sync that is in progress.
	 */
	private PhotoSyncEngine mSyncPhotoEngine = null;

	/**
	 * 构造方法，传入同步执行管理观察者对象
	 * @param pContext Context
	 * @param observer ISyncProcessorObsv
	 */
	public TccSyncProcessor(Context pContext, ISyncProcessorObsv observer) {
		super(pContext, observer);
	}

	/**
	 * 使用本机IMEI、IMSI和LC串初始化同步设置
	 * @param accountType int
	 * @param account String
	 * @param loginKey String
	 * @param r2 byte[]
	 * @param switchDef int
	 * @param netType int
	 * @param encodeVersion int
	 * @return boolean
	 */
	@Override
	public boolean initSyncSettings(int accountType, String account, String loginKey, byte[] r2,
			int switchDef, int netType, int encodeVersion) {
		// Device identifiers are read here, so callers pass only account data; the three true
		// flags go unchanged to the longer overload, which decides what they mean.
		String imei = BelnoNorUtils.getImei();
		String imsi = MachineInfoUtil.getImsi();
		String lcString = BelnoNorUtils.getLCString();
		
		return initSyncSettings(accountType, account, loginKey, r2, imei, imsi, lcString, true, true, true, switchDef, netType, encodeVersion);
	}

	/**
	 * 添加上传下载数据字节数
	 * @param dataSend byte[]
	 * @param dataResponse byte[]
	 */
	private void addUpAndDownBytes(byte[] dataSend, byte[] dataResponse) {
		// A null array counts as zero bytes: a 120-byte request with a null response adds 120 up
		// and 0 down.
		int sendDataLen = 0;
		int responseDataLen = 0;
		if (dataSend != null) {
			sendDataLen = dataSend.length;
		}
		if (dataResponse != null) {
			responseDataLen = dataResponse.length;
		}
		handleUpAndDownBytes(sendDataLen, responseDataLen);
	}

	/**
	 * 启动同步，开始数据同步
	 */
	@Override
	public void syncData() {
		// 记录同步开始时间
		setStartSyncTime(System.currentTimeMillis());
		FileLogger.info(TAG, "syncData all begin");
		// The observer gets the task list before any work starts.
		notifyObsrvStateChanged(8192, 0, 0, getTasks(), null);
		
		List dataSyncResult = null;
		try {
			// The loop keeps only the last task's data type: with tasks of types 1 and then 4,
			// type 4 is recorded. A null or empty list records 0.
			int currentDataType = 0;
			List taskList = getTasks();
			if (taskList != null) {
				for (Object t : taskList) {
					SyncTask task = (SyncTask) t;
					currentDataType = task.getDatatype();
				}
			}
			FileLogger.info(TAG, "dataType = " + currentDataType);
			NetworkLock.recordDataType(currentDataType);
			
			// 是否需要停止，如果不需要进行数据同步
			dataSyncResult = processDataSyncTask(getTasks(), mSyncSettings);
			// A null result means a stop was requested or no engine could be created. The final
			// event is sent with a null list and the method returns, skipping the end time, the
			// log and the statistics.
			if (dataSyncResult == null) {
				notifyObsrvStateChanged(8216, 0, 0, null, null);
				return;
			}

			// 如果数据同步成功处理附加任务，例如短信、联系人头像
			if (!isNeedStop()) {
				DataSyncResult ret = (DataSyncResult)(dataSyncResult.get(0));
				if (ret != null && ret.getResult() == 0) {
					processAdditionalTask(getTasks(), mSyncSettings, mContext, dataSyncResult);
				}
			}
		} catch (Throwable throwable) {
			// Any failure falls through to the reporting below with whatever result exists, which
			// may be null.
			FileLogger.error(TAG, "syncData exception=" + throwable.toString());
		}
		
		// 上传下载字节数
		fillUpAndDownSizeToResult(getUploadBytes(), getDownloadBytes(), dataSyncResult);

		if (dataSyncResult != null) {
			for (Object tmp : dataSyncResult) {
				DataSyncResult ret = (DataSyncResult)tmp;
				if (ret == null)
					continue;
				
				ret.printSelt();
			}
		}

		// The end time is taken after the extra tasks, so the logged duration includes photo and
		// SMS work.
		setEndSyncTime(System.currentTimeMillis());
		FileLogger.error(TAG,"Sync take " + (getEndSyncTime() - getStartSyncTime()));
		
		// 写入日志
		writeSyncLog(dataSyncResult);

		// 记录同步统计
		try {
			// Reporting has its own catch, so a reporting failure cannot stop the final
			// notification.
			if (dataSyncResult != null) {
				SyncMessageReporter.reportResults(dataSyncResult, getTasks());
				NetworkLock.beginResultRecord();
				NetworkLock.recordResult((DataSyncResult) dataSyncResult.get(0));
				NetworkLock.endResultRecord();
			}
		} catch (Throwable throwable) {
			FileLogger.error(TAG, throwable.toString());
		}

		FileLogger.info(TAG, "syncData all finished dataSynResult=" + (dataSyncResult != null && dataSyncResult.size() > 0));

		// On this path the observer always gets the final event, possibly with a null list.
		notifyObsrvStateChanged(8216, 0, 0, dataSyncResult, null);
	}

	/**
	 * 处理数据同步请求，和服务器进行数据同步通信，更新本地数据和服务器数据
	 * @return  List 特定格式的数据同步结果集
	 */
	private List processDataSyncTask(List tasks, SyncSettings pSettings) {
		// 是否需要停止同步动作，若需要则'不'进行数据同步
		boolean needStopSync = isNeedStop();
		int resultCode = 0;
		// Result bits: only 4 can be set here, so any nonzero value means a stop was requested and
		// the engine is never started.
		resultCode |= ( needStopSync ? 4 : 0 );

		// 数据同步结果
		List dataSyncResult = null;
		if (0 == resultCode) {
			dataSyncResult = doProcessDataSyncTask(tasks, pSettings);
		}
		// The field is cleared after the run, so a later stopSync does not touch a finished
		// engine.
		mDataSyncEngine = null;
		
		return dataSyncResult;
	}

	/**
	 * 实际处理数据同步请求，和服务器进行数据同步通信，更新本地数据和服务器数据
     * @return  List 特定格式的数据同步结果集
	 */
	private List doProcessDataSyncTask(List pTasks, SyncSettings pSettings) {
		// Sent before the engine is created, so the observer sees this event even if the factory
		// fails.
		notifyObsrvStateChanged(8196, 0, 0, null, null);

		// 创建数据同步引擎
		mDataSyncEngine = TccDataSyncEngineFactory.getDataSyncEngine(mContext, this);
		// A null from the factory returns null, which syncData handles like a stop.
		if (null == mDataSyncEngine) {
			return null;
		}

		// 初始化TCC同步
		mDataSyncEngine.initSyncSettings(pSettings.getAccountType(), pSettings.getAccount(), pSettings
				.getLoginKey(), pSettings.getR2(), pSettings.getSyncOption(),pSettings.isUseDynamicKey());

		// 添加需要同步的数据类型
		mDataSyncEngine.addSyncTasks(pTasks);

		// 启动同步
		List dataSyncResult = mDataSyncEngine.syncData();

		// The engine's own result list goes to the observer before any extra tasks change it.
		notifyObsrvStateChanged(8215, 0, 0, dataSyncResult, null);

		return dataSyncResult;
	}

	/**
	 * 处理附加任务，包括同步联系人头像、短信时间等
     * @param pTasks List
     * @param pSettings SyncSettings
     * @param pContext Context
     * @param pDataSyncResult List
	 */
	private void processAdditionalTask(List pTasks, SyncSettings pSettings, Context pContext, List pDataSyncResult) {
		// A null or empty task list has no extra work.
		if (pTasks == null || pTasks.size() <= 0) {
			return;
		}
		
		FileLogger.info(TAG, "processAdditionalTask tasks.size()=" + Integer.toString(pTasks.size()));
		DataSyncResult ret = null;
		// The index follows each task's position in pTasks, so the result at the same position is
		// used for that task.
		int index = -1;
		for (Object t : pTasks) {
			index++;
			SyncTask task = (SyncTask) t;

			if (task == null) {
				continue;
			}
			if (1 == task.getDatatype()) {
				if (pDataSyncResult != null) {
					try {
						// An out-of-range index is ignored and ret keeps its earlier value.
						ret = (DataSyncResult)(pDataSyncResult.get(index));
					} catch (IndexOutOfBoundsException ioobexp) {
					}
				}
				// The current time is stored under this key before the photo sync starts.
				ConfigDao.getInstance().setLongValue("L_C_S_T", System.currentTimeMillis());
				processContactPhotoSync(task, pSettings, ret);
			} else if (4 == task.getDatatype()) {
				// 如果是备份操作，不做短信时间戳更新
				if (!isBackupOp(task.getOperationType())) {
					// isBackupOp, from the base class, decides whether thread times are refreshed.
					processSmsUpdateTime(pContext);
				}
			}
		}
	}

	/**
	 * 联系人头像同步
     * @param task SyncTask
     * @param pSettings SyncSettings
     * @param ret DataSyncResult
	 */
	private void processContactPhotoSync(SyncTask task, SyncSettings pSettings, DataSyncResult ret) {
		FileLogger.info(TAG, "processContactPhotoSync");

		// 检查头像同步过滤条件
		if ( null == task || 1 != task.getDatatype() ) {
			// Repeats the caller's type check so this method can run on its own.
			FileLogger.debug(TAG, "processContactPhotoSync():null == task || task.getDatatype() != ISyncDef.SYNC_DATA_CONTACT");
			return;
		}

		DataQuery syncTaskFilter = task.getFilter();
		if ( null == syncTaskFilter) {
			FileLogger.debug(TAG, "processContactPhotoSync():syncTaskFilter == null");
			return;
		}

		if ( !syncTaskFilter.isEnableFilter() ) {
			FileLogger.debug(TAG, "processContactPhotoSync():!syncTaskFilter.isEnableFilter");
			return;
		}

		// The cast assumes a contact task's filter is a TaskFilterContact.
		if ( !((TaskFilterContact)syncTaskFilter).isNeedContactImage() ) {
			FileLogger.debug(TAG, "processContactPhotoSync():!((TaskFilterContact) syncTaskFilter).isNeedContactImage()");
			return;
		}

		// 启动同步
		mSyncPhotoEngine = new PhotoSyncEngine(mContext, this);

		// The new settings copy only account, login key, LC string, sync option, IMEI and IMSI;
		// account type and R2 are not carried over.
		SyncSettings settings = new SyncSettings();
		settings.setAccount(pSettings.getAccount());
		settings.setLoginKey(pSettings.getLoginKey());
		settings.setLcString(pSettings.getLcString());
		settings.setSyncOption(pSettings.getSyncOption());
		settings.setImeiStr(pSettings.getImeiStr());
		settings.setImsiStr(pSettings.getImsiStr());

		mSyncPhotoEngine.syncPhotos(settings, task.getOperationType());
		int syncPhotoRet = mSyncPhotoEngine.getSyncResult();
		// The photo counts are merged into the contact task's data result.
		updatePhotoSyncResult(ret, syncPhotoRet, mSyncPhotoEngine);
		mSyncPhotoEngine = null;

		FileLogger.info(TAG, "processContactPhotoSync syncPhotoRet = " + syncPhotoRet);
	}

	/**
	 * 更新短信时间
     * @param pContext Context
	 */
	private void processSmsUpdateTime(Context pContext) {
		FileLogger.info(TAG, "processSmsUpdateTime");
		// Start and end events wrap the thread-time update so the observer can show this step.
		notifyObsrvStateChanged(8213, 0, 0, null, null);

		// The cast assumes the factory returns an SYSSmsDao for type 4.
		SYSSmsDao dataDao = (SYSSmsDao) DataDaoFactory.getDataDao(4, pContext);
		dataDao.updateAllThreadTime();

		notifyObsrvStateChanged(8214, 0, 0, null, null);
	}

	/**
	 * 转发同步状态消息
     * @param msg PMessage
	 */
	@Override
	public void onSyncStateChanged(PMessage msg) {
		// Engine messages go to the observer unchanged.
		notifyObsrv(msg);
	}

	/**
	 * 联系人头像同步开始
	 */
	@Override
	public void onPhotoSyncBegin() {
		FileLogger.info(TAG, "onPhotoSyncBegin");
		notifyObsrvStateChanged(8209, 0, 0, null, null);
	}

	/**
	 * 联系人头像同步结束
     * @param ret int
	 */
	@Override
	public void onPhotoSyncEnd(int ret) {
		FileLogger.info(TAG, "onPhotoSyncEnd ret=" + ret);
		notifyObsrvStateChanged(8211, ret, 0, null, null);
	}

	/**
	 * 处理头像同步进度条事件
     * @param pEventCode eventCode
     * @param pProgress int
     * @param pTotalProgress int
	 */
	@Override
	public void onSyncPhotoProgressChaned(int pEventCode, int pProgress, int pTotalProgress) {
		FileLogger.info(TAG, "onSyncPhotoProgressChaned progress=" + pEventCode + " index=" + pProgress + " total=" + pTotalProgress);
		// Uses the six-argument overload so the event code, index and total all reach the
		// observer.
		notifyObsrvStateChanged(8210, pEventCode, pProgress, pTotalProgress, null, null);
	}
	
	/**
	 * Scan progress is not forwarded.
	 */
	@Override
	public void onScanProgressChanged(int pEventCode, int pProgress) {
	}

	/**
	 * POST JSON数据
     * @param url String
     * @param jsonFormatBlock byte[]
     * @param httpStatusCode AtomicInteger
     * @return byte[]
	 */
	@Override
	public byte[] onPostSyncData(String url, byte[] jsonFormatBlock, AtomicInteger httpStatusCode) {
		// A null body returns null without counting bytes or setting a retry count.
		if (jsonFormatBlock == null) {
			return null;
		}

		byte[] response = null;
		int retryCount = 0;
		NetRequest request = null;
		try {
			// Request type 6 is the same one postContactPhoto uses.
			request = NetRequestManager.getInstance().createRequest(url, 6, jsonFormatBlock);
			if (request != null) {
				NetResponse httpResponse = new NetResponse();
				NetEngine.getInstance().sendRequest(request, httpResponse);
				response = httpResponse.responseData;
				retryCount = request.getRetryCount();
				// The status is set only when a request was created and sent without an exception;
				// otherwise httpStatusCode keeps the caller's value.
				httpStatusCode.set(httpResponse.resultCode);
			}
		} catch (Exception e) {
			// 网络异常时返回已获得的响应
		} finally {
			if (request != null) {
				NetRequestManager.getInstance().closeRequest(request);
			}
		}
		// The retry count is recorded even on failure, and is 0 when no request was created.
		NetworkLock.setRetryCount(retryCount);
		addUpAndDownBytes(jsonFormatBlock, response);
		return response;
	}
	
	/**
	 * 发送POST请求第一次数据
	 * @param inUrl String
	 * @param inCon byte[]
	 * @param httpStatusCode AtomicInteger
	 * @return byte[]
	 */
	@Override
	public byte[] postSyncData(String inUrl, byte[] inCon, AtomicInteger httpStatusCode) {
		FileLogger.info(TAG, "postSyncData photo first request url=" + inUrl);
		// Goes straight through BelnoNorHttpUtil, bypassing NetEngine and the byte counters.
		return BelnoNorHttpUtil.sendHttpData(inCon, inUrl, httpStatusCode);
	}

	/**
	 * POST 二进制数据
     * @param url String
     * @param imageBytes byte[]
     * @param start int
     * @param length int
     * @return int
	 */
	@Override
	public int postContactPhoto(final String url, final byte[] imageBytes, final int start, final int length) {
		FileLogger.info(TAG, "postContactPhoto url=" + url + " start=" + start + " length=" + length + " data=" + (imageBytes != null));
		
		if (imageBytes == null) {
			// A null image returns 0 without sending anything.
			return 0;
		}
		
		NetResponse postImageResponse = new NetResponse();
		// Only the range from start for length bytes is sent.
		NetRequest request = NetRequestManager.getInstance().createRequest(url, 6, imageBytes, start, length);
		if (request != null) {
			NetEngine.getInstance().sendRequest(request, postImageResponse);
		}
		if (request != null) {
			NetRequestManager.getInstance().closeRequest(request);
		}
		
		if (request != null) {
			// The retry count is recorded only when a request existed.
			NetworkLock.setRetryCount(request.getRetryCount());
		}
		// The whole array length is counted as upload: a 10000-byte array sent with length 4000
		// counts 10000.
		addUpAndDownBytes(imageBytes, postImageResponse.responseData);

		return postImageResponse.resultCode;
	}

	/**
	 * 停止同步
	 */
	@Override
	public void stopSync() {
		// The flag is set first so syncData's later isNeedStop checks see it even when no engine
		// is running.
		setNeedStop(true);
		// 先取局部引用，避免同步线程同时置空字段
		ITccDataSyncEngine dataSyncEngine = mDataSyncEngine;
		if (dataSyncEngine != null) {
			dataSyncEngine.stopSync();
		}
		PhotoSyncEngine syncPhotoEngine = mSyncPhotoEngine;
		if (syncPhotoEngine != null) {
			syncPhotoEngine.stopSync();
		}
	}

	/**
	 * 更新头像同步结果
     * @param ret DataSyncResult
     * @param photoSyncRet int
     * @param engine PhotoSyncEngine
	 */
	private void updatePhotoSyncResult(DataSyncResult ret, int photoSyncRet, PhotoSyncEngine engine) {
		if (ret == null || engine == null) {
			return;
		}
		// The photo counts are used only when the photo sync succeeded, and only on a side where
		// data sync made no add or modify. For example, client add 0, client modify 0 and photo
		// client modify 3 gives client modify 3; with client add 2 the result stays as it was.
		if (photoSyncRet == 0) {
			int nClientOprtCount = ret.getClientAdd() + ret.getClientModify();
			int nServerOprtCount = ret.getServerAdd() + ret.getServerModify();
			int nPhotoServerOprtCount = engine.getServerModify();
			int nPhotoClientOprtCount = engine.getClientModify();
			if (nClientOprtCount == 0) {
				ret.setClientModify(nPhotoClientOprtCount);
			}
			if (nServerOprtCount == 0) {
				ret.setServerModify(nPhotoServerOprtCount);
			}
		}
	}

	/**
	 * A null list, an empty list or a null first entry leaves no sizes set.
	 */
	private void fillUpAndDownSizeToResult(long uploadByteSize, long downloadByteSize, List dataSyncResult) {
		if (dataSyncResult == null) {
			return;
		}

		if (dataSyncResult.size() > 0) {
			DataSyncResult res = (DataSyncResult)(dataSyncResult.get(0));
			if (res == null) {
				return;
			}
			res.setUploadSize(uploadByteSize);
			res.setDownloadSize(downloadByteSize);
		}
	}

	/**
	 * The external adapter is ignored; requests always go through NetEngine or BelnoNorHttpUtil.
	 */
	@Override
	public void useExternalNetEngine(INetAdapter external) {
	}
}
