/*
 * Moves text messages between the phone's store and the sync protocol in both directions. On
 * upload, getData has cacheData read ids once through getEntityData, then fetch them in batches
 * starting from mCurrentReadId and queue them; getUploadList takes at most iLimit entries from the
 * queue, which are packed and turned into bytes. On download, writeBack unpacks server records
 * into mPackageModel and buffers the adds until there are 200, and writeBackEnd inserts whatever
 * is left. Each insert result becomes an OpRetObject that getOpretData packs for the server.
 * mNextCode, which hasNext returns, moves from POST to END or ERROR along the way.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.RecordList;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.defines.EngineErrorCode;
import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.SmsPackageModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;
import com.tencent.qqpim.sdk.sync.sms.SYSSmsDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.FileLogger;

/**
 * 
 *该类主要是sms的数据转换层
 *
 */
public class SmsDataCtrl extends DhwDataCtrl {
	
	/**
	 * Created lazily by initDao. Several paths cast it to SYSSmsDao, so the factory must return
	 * that type for this data type or a ClassCastException follows.
	 */
	private IDao mDao = null;
	/**
	 * FIFO of entries waiting to upload. cacheData refills it only once it is empty.
	 */
	private Queue<UploadIEntityObj> mUploadQueue = null;
	private SmsPackageModel mPackageModel = null;
	/**
	 * Id snapshot taken on the first read of a run. mCurrentReadId is the offset into it, and
	 * clear drops it while the offset stays.
	 */
	private List<String> mAllId = null;
	/**
	 * Starts at DATA_STATUS_POST. It becomes END when the last ids are read or no results remain
	 * to send, and ERROR when a read finds nothing left.
	 */
	private IDHW_NEXT_CODE mNextCode = null; 	
	private int mCurrentReadId = 0;
	private int mLastError = 0;
	/**
	 * Per-record insert results that generalOpret adds and getOpretDataList packs and then
	 * empties.
	 */
	private List<OpRetObject> mOpretList = null;
	private SmsSyncArgs mSmsSyncArgs = null;
	private IDhwDataListener dataListener = null;
	private LocalOperateDetail mLocalOperateDetail = null;
	/**
	 * Milliseconds spent in exeAdd, summed over every flush and logged by writeBackEnd.
	 */
	private long mSmsInsertToDbTimeCost = 0;

	@Override
	public void setMapDataCtrl(IMapDataCtrl ctrl) {
		//目前本数据类型无需数据映射
	}

	public void setSmsArgs(SmsSyncArgs mSmsSyncArgs) {
		this.mSmsSyncArgs = mSmsSyncArgs;
	}
	
	@Override
	public byte[] getData(int iLimit) {
		FileLogger.info("SmsDataCtrl", "getData()");
		// Refilling only when the queue is empty means queued entries are sent before the next
		// batch of ids is read from the store.
		cacheData();
		List<UploadIEntityObj> retUploadEntity = getUploadList(iLimit);
		RecordList retRecordList = getDataList(retUploadEntity);
		return dataList2Bytes(retRecordList);
	}

	@Override
	public byte[] getOpretData() {
		RecordList retRecordList = getOpretDataList();
		return dataList2Bytes(retRecordList);
	}

	@Override
	public int writeBack(byte[] res) {
		RecordList dlist = byte2DataList(res);
		// An unparsable or empty reply counts as success with nothing to write.
		if(dlist == null) {
			FileLogger.info("SmsDataCtrl", "writeBack() dlist == null");
			return IDHW_ERROR_CODE.SUCC.toInt();
		}
		return handleUpdateList(dlist);
	}

	@Override
	public int writeBackOpret(byte[] res) {
		RecordList dlist = byte2DataList(res);
		if(dlist == null) {
			FileLogger.info("SmsDataCtrl", "writeBack() dlist == null");
		}
		return IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	@Override
	public boolean delAll() {
		return false;
	}

	public SmsDataCtrl(String type) {
		setDataCtrlType(4);
		mNextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
		mSmsInsertToDbTimeCost = 0;
	}

	@Override
	public int writeBackEnd() {
		// Flushes any adds still below the 200 threshold, even when the buffer is empty.
		int retCode = exeDbUpdate();
		FileLogger.info("SmsDataCtrl", "mSmsInsertToDbTimeCost cost time " + mSmsInsertToDbTimeCost);
		return retCode;
	}

	@Override
	public IDHW_NEXT_CODE hasNext() {
		return mNextCode;
	}

	@Override
	public void clear() {
		//若组包未完成退出，释放空间
		mUploadQueue = null;
		//若解包未完成退出，释放空间
		mOpretList = null;
		// mCurrentReadId, mNextCode and mDao are kept, so a later getData does not restart the
		// read from the first id.
		mPackageModel = null;
		mAllId = null;
	}
	//用于更新顺序中的云端至手机的提交
	private int handleUpdateList(RecordList dlist) {
		if(mPackageModel == null) {
			mPackageModel = new SmsPackageModel();
		}
		int iUnpackEntityCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try {
			// An exception is logged and leaves the code at UNPACKAGE_ERROR, which is then
			// returned to the caller.
			iUnpackEntityCode = mPackageModel.unpackEntity(dlist);
		} catch (Exception e) {
			FileLogger.info("SmsDataCtrl", "generateUpdateList() e = " + e.toString());
		}
		if(iUnpackEntityCode != IDHW_ERROR_CODE.SUCC.toInt()) {
			return iUnpackEntityCode;
		}
		
		//当来自服务器的短信列表小于一定值，则直接等待至全部接受完成统一提交
		List<IEntity> addUpdate = mPackageModel.getAddList();
		// With 150 buffered adds this returns SUCC without touching the database. Once 200 or more
		// build up across packets, they are inserted in one pass. A null add list falls through to
		// exeDbUpdate, which exeAdd treats as nothing to do.
		if(addUpdate != null && addUpdate.size() < 200) {
			return IDHW_ERROR_CODE.SUCC.toInt();
		}
		return exeDbUpdate();
	}
	
	private int exeDbUpdate() {
		if(mPackageModel != null) {	
			long start = System.currentTimeMillis();
			int iAddToDb = exeAdd(mPackageModel.getAddList(), mPackageModel.getAddServerList());
			mSmsInsertToDbTimeCost += System.currentTimeMillis() - start;
			// The model is cleared even when the insert failed, so those records are not retried
			// by a later flush.
			mPackageModel.clear();
            
            if(iAddToDb == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
                return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
            }
		}
		return IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	private int exeAdd(List<IEntity> uploadList, List<Integer> serverIdList) {
		int retErrorCode = IDHW_ERROR_CODE.SUCC.toInt();
		if(uploadList == null || uploadList.size() == 0) {
			return retErrorCode;
		}
		FileLogger.info("SmsDataCtrl", "exeAdd() size = " + uploadList.size());
		initDao();
		int size = uploadList.size();
		List<String> retClientIdList = new ArrayList<String>();
		int[] retStatus = new int[size];
		// The DAO fills retClientIdList and retStatus with one entry per record, in the same order
		// as uploadList.
		boolean success = mDao.add(uploadList, retClientIdList, retStatus);
		if(!success) {
			retErrorCode = IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
		} else {
			// Results are recorded only on success. Progress is then reported with the batch size
			// as both the total and the done count.
			generalOpret(retClientIdList, serverIdList, retStatus, 1);
			notice(4, 4, size, size, null);
			retErrorCode = IDHW_ERROR_CODE.SUCC.toInt();
		}
		return retErrorCode;
	}
	
	/*
	 * 功能：根据执行结果生成操作结果列表
	 */
	private void generalOpret(List<String> idList, List<Integer> serverIdList,
							  int[] retStatus, int opCode) {
		if(mOpretList == null) {
			mOpretList = new ArrayList<OpRetObject>();
		}
		// The loop runs over idList, so serverIdList and retStatus must be at least that long and
		// in the same order. A record gets status 1 when its DAO status equals TCC_ERR_NONE, and 2
		// otherwise.
		int size = idList.size();
		for(int index = 0; index < size; ++index) {
			OpRetObject retObject = new OpRetObject();
			retObject.setOpType(opCode);
			retObject.setClentId(idList.get(index));
			retObject.setServerId(serverIdList.get(index));
			retObject.setStatus(retStatus[index] == EngineErrorCode.TCC_ERR_NONE.toInt() ? 1 : 2);
			mOpretList.add(retObject);
		}
	}
	
	private RecordList getOpretDataList() {
		// Having no results left is how the session signals it is finished.
		if(mOpretList == null || mOpretList.size() == 0) {
			mNextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		if(mPackageModel == null) {
			mPackageModel = new SmsPackageModel();
		}		
		RecordList retDataList = mPackageModel.packageOpret(mOpretList);
		mOpretList.clear();
		return retDataList;
	}

	private void cacheData() {
		if(mUploadQueue == null || mUploadQueue.size() == 0) {
			initData();
			List<IEntity> entityList = getEntityData();
			// Null means there were no ids and END is already set, so the queue stays empty.
			if(entityList == null) {
				return ;
			}
			for(IEntity entity : entityList) {
				constuctUploadEntity(entity);
			}
		}
	}

	private void constuctUploadEntity(IEntity entity) {
		UploadIEntityObj uploadObj = new UploadIEntityObj();
		uploadObj.setOpType(OPTYPE.ADD);
		uploadObj.setClentId(entity.getId());
		uploadObj.setIentity(entity);
		mUploadQueue.add(uploadObj);
	}

	private void initData() {
		if(mUploadQueue == null) {
			mUploadQueue = new LinkedList<UploadIEntityObj>();
		}
	}

	/*
	 * @brief 获取组包协议的数据，每次都是最新获取
	 */
	private RecordList getDataList(List<UploadIEntityObj> uploadEntityList) {
		// Returns null for no entries and for any Throwable raised while packing.
		if(uploadEntityList == null || uploadEntityList.size() == 0) {
			return null;
		}
		if(mPackageModel == null) {
			mPackageModel = new SmsPackageModel();
		}
		try {
			return mPackageModel.packageEntity(uploadEntityList);
		} catch (Throwable e) {
			return null;
		}
	}

	/*
	 * 功能：从队列中取出uploadIEntity
	 */
	private List<UploadIEntityObj> getUploadList(int iLimit) {
		if(mUploadQueue == null || mUploadQueue.size() == 0) {
			return null;
		}
		List<UploadIEntityObj> uploadList = new ArrayList<UploadIEntityObj>();	
		int index = 0;
		// Polls in FIFO order. An iLimit of zero or less gives an empty list, not null.
		while(index < iLimit && mUploadQueue.peek() != null) {
			uploadList.add(mUploadQueue.poll());
			++index;
		}
		return uploadList;
	}

	/*
	 * 功能：从上次读取的位置起分批读取本地短信
	 */
	public List<IEntity> getEntityData() {
		initDao();
        
		if(mLocalOperateDetail == null) {
			mLocalOperateDetail = new LocalOperateDetail();
		}

		// Refreshed on every batch read, so the before-sync total reflects the count at the latest
		// read.
		mLocalOperateDetail.setTotalBeforeSync(querySmsNum());
        
		if(mAllId == null) {
			mAllId = getAllEntityId();
			if(mAllId == null || mAllId.size() == 0) {
				FileLogger.info("SmsDataCtrl", "getEntityData() mAllId == null || mAllId.size() == 0");
				mNextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
				return null;
			}
		}
		List<IEntity> retList = new ArrayList<IEntity>();
		int allIdSize = mAllId.size();
		FileLogger.info("SmsDataCtrl", "getEntityData() allIdSize = " + allIdSize);
		// remain caps the ids read in this call and step caps each query. For example, with 1000
		// ids, a max of 500 and a batch of 100, the first call runs five queries and leaves
		// mCurrentReadId at 500. The second sees 500 left, which is at most 500, so it sets END
		// before reading them.
		int remain = getmMaxNum();
		int step = getmBatchNum();
		if(allIdSize - mCurrentReadId > 0) {
			FileLogger.info("SmsDataCtrl", "getEntityData() remain = " + (allIdSize - mCurrentReadId));
			int index = mCurrentReadId;
			if(allIdSize - index <= remain) {
				remain = allIdSize - index;
				mNextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			}
			while(remain > 0) {
				// The final chunk is shorter when fewer than step ids remain.
				int maxIndex = remain > step ? (index + step) : (index + remain);
				FileLogger.info("SmsDataCtrl", "mAllId.subList(" + index + ", " + maxIndex + ")");
				int readNum = maxIndex - index;
				List<String> idList = mAllId.subList(index, maxIndex);
				List<IEntity> currentRead = ((SYSSmsDao) mDao).queryBatch(idList);
				// A failed query counts as empty, but the offset still advances below, so those
				// ids are not read again.
				if(currentRead == null) {
					FileLogger.info("SmsDataCtrl", "getEntityData read = null");
					currentRead = new ArrayList<IEntity>();
				}
				int sizeBeforeFiltNum = currentRead.size();
				FileLogger.info("SmsDataCtrl", "getEntityData read = " + sizeBeforeFiltNum);
				FileLogger.info("SmsDataCtrl", "illegal contact number in this query " + (sizeBeforeFiltNum - currentRead.size()));
				retList.addAll(currentRead);
				remain -= readNum;
				mCurrentReadId += readNum;
				index += readNum;
				notice(4, 1, allIdSize, maxIndex, null);
				// A second notice is sent when this call is reading the final ids.
				if(mNextCode == IDHW_NEXT_CODE.DATA_STATUS_END) {
					notice(1, 2, allIdSize, maxIndex, null);
				}
			}
		} else {
			// Reached when every id has already been read and the method is called again.
			FileLogger.info("SmsDataCtrl", "getEntityData() error : mCurrentReadId = " + mCurrentReadId);
			setLastError(IDHW_ERROR_CODE.EXE_DB_ERROR.toInt());
			mNextCode = IDHW_NEXT_CODE.DATA_STATUS_ERROR;
		}

		return retList;
	}
	
	private int querySmsNum() {
		initDao();
		return mDao.queryNumber();
	}
	
	private void setLastError(int retCode) {
		mLastError = retCode;
	}

    @Override
    public int getLastError() {
        return mLastError;
    }

	private void initDao() {
		if(mDao == null) {
			mDao = DataDaoFactory.getDataDao(4, getContext());
		}
	}
    
    private List<String> getAllEntityId() {
    	if (mSmsSyncArgs != null) {
    		// Subtype 2 limits the read to the given thread ids and subtype 1 to a time range. Any
    		// other value, or no args, reads every message.
    		if (2 == mSmsSyncArgs.getSubType()) {
    			return mDao.getAllEntityId(mSmsSyncArgs.getThreadIdList(), true);
    		} else if (1 == mSmsSyncArgs.getSubType()) {
    			return ((SYSSmsDao) mDao).getEntityIdBetweenTime(mSmsSyncArgs.getStarTime(),
						mSmsSyncArgs.getEndTime());
			}
		}
    	return mDao.getAllEntityId(null, false);
    }

	@Override
	public LocalOperateDetail getLocalOperateDetail() {
		if(mLocalOperateDetail != null) {
			mLocalOperateDetail.setTotalAfterSync(querySmsNum());
			// The add count is the net change in the store's total, so it is negative if the count
			// fell between the two queries.
			mLocalOperateDetail.setAddSuccCount(mLocalOperateDetail.getTotalAfterSync() - mLocalOperateDetail.getTotalBeforeSync());
		}
		return mLocalOperateDetail;
	}
}
