/*
 * Runs the contact side of a batched two-way sync. getData reads every local contact ID once, then
 * loads contacts one window at a time and compares each one's checksum (and photo MD5 when photos
 * are on) with a cached map from the last sync; from that it queues ADD, MDF or DEL upload objects
 * and packs them into bytes. writeBackOpret folds the server's verdicts on those uploads back into
 * the cached map. writeBack and writeBackEnd apply the server's own adds, modifies and deletes to
 * the local database, and each local write leaves result records that getOpretData sends back.
 * nextCode holds the state hasNext reports; init must run before a sync, and clear drops the
 * per-sync caches.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.RecordList;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao.ENUM_IDaoReturnValue;
import com.tencent.qqpim.sdk.defines.EngineErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.object.a.VCardWithPhoto;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj.LocalOpRetObjOpType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto.OP_TYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.qqpim.sdk.utils.ContactUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import unnamed.Md5Util3;
import unnamed.FileLogger;
import unnamed.StringUtil2;

/**
 * 通讯录相关操作类
 */
public class ContactDataCtrl extends DhwDataCtrl {
	
	private static final String TAG = "ContactDataCtrl";
	
	// 下一步的数据状态
	private IDHW_NEXT_CODE nextCode;
	
	// 数据访问层接口
	private IDao dao = null;
	
	// 存放需要读取的数据id的集合
	private List allEntityIds = null;

	// 存放需要上传的对象的集合
	private Queue needUploadQueue = null;
	
	// 当前读取到哪一个联系人的索引
	private int currentReadIndex = 0;

	// 打包解包对象
	private PackageModel packageModel = null;
	
	// 映射表控制类
	private IMapDataCtrl mapDataCtrl = null;
	
	// 存放本地联系人id是否存在的map,如果contactId存在table，那么flag为true，否则为false
	private Map idsInDbMap = null;
	
	// 本次同步需要上传的联系人信息
	// contact id ——> checksum + photomd5 + op type
	private Map uploadContactInfoMap = null;
	
	// 本次同步，本地联系人照片的md5 ——> 联系人id列表
	private Map localPhotoMd5ToContactId = null;
	
	// 本次同步的时候，服务器返回的server id对应的client id
	// 服务器返回的同步结果包里面没有client id
	// 服务器返回的下载照片包里面没有client id
	private Map serverIdToClientId = null;
	
	// 需要下载的联系人照片
	private List needDownloadPhotos = null;
	
	// 存放回写给服务器的操作结果
	private List opRetObjects = null;
	
	// 最近一次错误代码
	private int lastError = 0;
	
	// 本地操作详情
	private LocalOperateDetail localOperateDetail = null;
	
	// 过滤掉的非法联系人数目
	private int invalidNum = 0;
	
	// db是否读完
	private boolean dbReadEnd = false;
	
	/**
	 * Handed to MapDataCtrl whenever a map controller has to be built here, in generalMap or
	 * setMapDataCtrl.
	 */
	private String mAccount = null;
	
	/**
	 * When true, contacts are read with a filter that includes photo MD5 data, and fast sync also
	 * compares photo MD5s; it is set through setIsNeedPhoto, not by init.
	 */
	private boolean needPhoto = false;
	
	public ContactDataCtrl(String account) {
		setDataCtrlType(1);
		mAccount = account;
	}
	
	/**
	 * 缓存数据
	 */
	private void cacheData() {
		// 如果上传数据列表为空，则初始化
		if(needUploadQueue == null || needUploadQueue.size() == 0) {
			// 初始化DAO对象
			initDao();
			
			// 读取需要上传数据列表
			readNeedUploadList();
		}
	}
	
	/**
	 * 缓存本地照片md5到contactId对应关系
	 * @param md5
	 * @param contactId
	 */
	private void catchLocalPhotoMd52ContactId(String md5, String contactId) {
		// A null md5 means the contact has no photo, so nothing is recorded. Contacts sharing one
		// photo are grouped under one PhotoObject: two contacts "3" and "8" with identical photo
		// bytes give one entry whose contactIds is ["3","8"].
		if(md5 == null || contactId == null) {
			return;
		}
		if(localPhotoMd5ToContactId == null) {
			localPhotoMd5ToContactId = new HashMap();
		}
		PhotoObject pop = (PhotoObject) localPhotoMd5ToContactId.get(md5);
		// 如果已经有照片为md5的对象了，那么就更新这个对象中的contactId列表
		if(pop != null) {
			if(pop.contactIds == null) {
				pop.contactIds = new ArrayList();
			}
			pop.contactIds.add(contactId);
		} else {
			// 如果没有照片为md5的对象，那么就建立一个新的PhotoObject，并添加进入map
			PhotoObject po = new PhotoObject();
			po.id = md5;
			po.contactIds = new ArrayList();
			po.contactIds.add(contactId);
			localPhotoMd5ToContactId.put(md5, po);
		}
	}
	
	/**
	 * 缓存服务器端的serverId → clientId信息
	 * @param clientId
	 * @param serverId
	 */
	private void catchServerId2ClientId(List clientId, List serverId) {
		// The two lists are paired by index and the loop length comes from clientId, so serverId
		// must be at least as long; prepareReturnValues checks equal sizes before calling. A pair
		// with a null on either side is skipped.
		int size = clientId.size();
		if(serverIdToClientId == null) {
			serverIdToClientId = new HashMap();
		}
		for(int i = 0; i < size; i++) {
			if(serverId.get(i) == null || clientId.get(i) == null) {
				continue;
			}
			serverIdToClientId.put(serverId.get(i), clientId.get(i));
		}
	}
	
	/**
	 * 缓存本次已上传的联系人信息
	 * @param contactId
	 * @param checkSum
	 * @param photoMd5
	 * @param opType
	 */
	private void catchUploadContactInfo(String contactId, long checkSum, String photoMd5, OPTYPE opType) {
		// The checksum goes into the timestamp field, which fast sync and generalMap later use as
		// the last known checksum. A later call for the same contact id replaces the earlier
		// entry.
		MapContactObject mco = new MapContactObject();
		mco.contactId = contactId;
		mco.timestamp = checkSum;
		
		// 如果联系人带照片
		if(photoMd5 != null) {
			mco.isSaved = false;
			mco.photoMd5 = photoMd5;
		}
		
		if(opType == OPTYPE.ADD) {
			mco.opType = MapContactObject.ContactOpType.ADD;
		} else if(opType == OPTYPE.MDF) {
			mco.opType = MapContactObject.ContactOpType.MDF;
		} else if(opType == OPTYPE.DEL) {
			mco.opType = MapContactObject.ContactOpType.DEL;
		}
		
		if(uploadContactInfoMap == null) {
			uploadContactInfoMap = new HashMap();
		}
		
		uploadContactInfoMap.put(contactId, mco);
	}
	
	/**
	 * 根据client id数组和error code数组删除对应的映射
	 * @param cid
	 * @param error
	 */
	private void delMap(List cid, int[] error) {
		// Returns without doing anything unless both arrays line up index for index; an empty
		// cached map also means nothing is removed or written back.
		if(cid == null || error == null || cid.size() != error.length) {
			return;
		}
		Map map = mapDataCtrl.getContactMap();
		if(map == null || map.size() == 0) {
			return;
		}
		int size = cid.size();
		for(int i = 0; i < size; i++) {
			// Only deletes that reported TCC_ERR_NONE lose their mapping; failed deletes keep
			// theirs.
			if(error[i] == EngineErrorCode.TCC_ERR_NONE.toInt() && map.get(cid.get(i)) != null) {
				map.remove(cid.get(i));
			}
		}
		mapDataCtrl.updateContactMap(map);
	}

	/**
	 * 执行添加操作
	 * @param iel 需要添加的icontact
	 * @param sid 需要添加的icontact对应的服务器端id
	 * @return
	 */
	private int exeAdd(List iel, List sid) {
		IDhwDataCtrl.IDHW_ERROR_CODE error = null;
		// Empty input, or server ids that don't pair one to one with the contacts, returns
		// ERROR_NONE; exeDbUpdate only treats EXE_DB_ERROR as failure, so this counts as success
		// there.
		if(iel == null || iel.size() == 0 || sid == null || sid.size() != iel.size()) {
			FileLogger.info(TAG, "exeAdd() size = 0");
			return IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE.toInt();
		}
		// 初始化DAO
		initDao();
		
		int size = iel.size();
		
		FileLogger.info(TAG, "exeAdd() size = " + size);
		
		// 快速同步
		if(ismIsFast()) {
			
			// In fast sync, a server id already present in the cached map is already linked to a
			// local contact. That item is not inserted again: it is reported as a successful add
			// (op type 1) and removed from both lists.
			Map serverIdMap = mapDataCtrl.getContactMapKeyServerId();
			
			if(serverIdMap != null && serverIdMap.size() > 0) {
				
				List cidGeneral = null;
				List sidGeneral = null;
				
				// Walks backwards so that remove(i) never shifts an index still to be visited; iel
				// and sid are trimmed together so they stay paired.
				for(int i = size - 1; i >= 0; i--) {
					if(serverIdMap.get(sid.get(i)) != null) {
						if(cidGeneral == null) {
							cidGeneral = new ArrayList();
						}
						if(sidGeneral == null) {
							sidGeneral = new ArrayList();
						}
						cidGeneral.add(((IEntity)(iel.get(i))).getId());
						iel.remove(i);
						sidGeneral.add(sid.get(i));
						sid.remove(i);
					}
				}
				
				generalOpret(cidGeneral, sidGeneral, true, 1);
			}
		}
		
		if(iel.size() != 0) {
			List irvs = new ArrayList();
			
			int[] errorCode = new int[iel.size()];
			
			// dao.add fills irvs with the new local ids and errorCode with one code per item, and
			// prepareReturnValues pairs them with the server ids. If the insert fails, this batch
			// produces no result records.
			boolean result = dao.add(iel, irvs, errorCode);
			
			// 如果执行操作失败，返回exe数据库错误
			if(result == false) {
				error = IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR;
			} else {
				
				prepareReturnValues(irvs, sid, errorCode, 1);
				
				// The notice uses the size before fast-sync filtering, so items skipped above are
				// still counted as processed.
				notice(1, 4, size, size, null);
				
				error = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
			}
		} else {
			notice(1, 4, size, size, null);
			
			error = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
		}
		
		return error.toInt();
	}
	
	/**
	 * 执行db里面的添加、修改和删除
	 * @return
	 */
	private int exeDbUpdate(){
		// Stays SUCC when there is no packageModel yet, meaning nothing has been unpacked.
		IDHW_ERROR_CODE error = IDHW_ERROR_CODE.SUCC;
		
		if(packageModel != null) {
			// The progress notice is sent only if at least one of the three lists has items.
			if((packageModel.getAddList() != null && packageModel.getAddList().size() > 0) 
				|| (packageModel.getMdfList() != null && packageModel.getMdfList().size() > 0)
				|| (packageModel.getDelList() != null && packageModel.getDelList().size() > 0)) {
				notice(1, 10, 0, 0, null);
			}
			if(localOperateDetail != null) {
				// These count items the server asked for before anything runs; success counts are
				// added later in generalOpret.
				localOperateDetail.addCount += packageModel.getAddList() == null ? 0 : packageModel.getAddList().size();
				localOperateDetail.delCount += packageModel.getDelList() == null ? 0 : packageModel.getDelList().size();
			}
			// 执行添加
			int addError = exeAdd(packageModel.getAddList(), packageModel.getNeedAddContactServerId());
			// 执行修改
			int mdfError = exeMdf(packageModel.getMdfList(), packageModel.getNeedMdfContactServerId());
			// 执行删除
			int delError = exeDel(packageModel.getDelList(), packageModel.getNeedDelContactServerId());
			
			// Reached after add, modify and delete have all run in that order, whatever each
			// returned; a failure in one step does not stop the others.
			packageModel.clearContactData();
			
			// The result is EXE_DB_ERROR if any of the three steps failed, otherwise SUCC.
			if(addError == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt() 
				|| mdfError == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt() 
				|| delError == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
				error = IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR;
			} else {
				error = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
			}
		}
		
		return error.toInt();
	}
	
	/**
	 * 执行删除操作
	 * @param cid
	 * @return
	 */
	private int exeDel(List cid, List sid) {
		IDhwDataCtrl.IDHW_ERROR_CODE error = null;
		// With no client ids there is nothing to delete, and the same ERROR_NONE convention as
		// exeAdd applies.
		if(cid == null || cid.size() == 0) {
			FileLogger.info(TAG, "exeDel() size = 0");
			return IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE.toInt();
		}
		// 初始化DAO
		initDao();
		
		int size = cid.size();
		
		FileLogger.info(TAG, "exeDel() size = " + size);
		
		// 快速同步
		if(ismIsFast()) {
			// In fast sync, a delete whose server id is absent from the cached map has no known
			// local contact. It is answered as a successful delete (op type 3) and dropped from
			// both lists without touching the database.
			Map serverIdMap = mapDataCtrl.getContactMapKeyServerId();
			
			if(serverIdMap != null && serverIdMap.size() > 0) {
				
				List cidGeneral = null;
				List sidGeneral = null;
				
				for(int i = size - 1; i >= 0; i--) {
					if(serverIdMap.get(sid.get(i)) == null) {
						if(cidGeneral == null) {
							cidGeneral = new ArrayList();
						}
						if(sidGeneral == null) {
							sidGeneral = new ArrayList();
						}
						cidGeneral.add((String)(cid.get(i)));
						cid.remove(i);
						sidGeneral.add(sid.get(i));
						sid.remove(i);
					}
				}
				
				generalOpret(cidGeneral, sidGeneral, true, 3);
			}
		}
		
		int cidSize = cid.size();
		
		if(cidSize > 0) {
			String[] keys = (String[]) cid.toArray(new String[cidSize]);

			// The DAO returns one value for the whole batch, so every remaining id gets the same
			// error code.
			IDao.ENUM_IDaoReturnValue ret = dao.delete(keys);
			
			if(ret != IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
				error = IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR;
			} else {
				List irvs = new ArrayList();
				
				int[] errorCode = new int[cidSize];
				
				for(int i = 0; i < cidSize; i++) {
					irvs.add((String)(cid.get(i)));
					
					if(ret == IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
						errorCode[i] = EngineErrorCode.TCC_ERR_NONE.toInt();
					} else {
						errorCode[i] = EngineErrorCode.TCC_ERR.toInt();
					}
					
					prepareReturnValues(irvs, sid, errorCode, 3);
				}
				
				notice(1, 4, cidSize, cidSize, null);
				
				error = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
			} 
		} else {
			// Every delete was settled by the fast-sync path above, so this notice reports zero
			// items.
			notice(1, 4, cidSize, cidSize, null);
			error = IDHW_ERROR_CODE.SUCC;
		}
		
		return error.toInt();
	}
	
	/**
	 * 执行修改操作
	 * @param iel
	 * @return
	 */
	private int exeMdf(List iel, List sid) {
		IDhwDataCtrl.IDHW_ERROR_CODE error = null;
		if(iel == null || iel.size() == 0 || sid == null || sid.size() != iel.size()) {
			FileLogger.info(TAG, "exeMdf() size = 0");
			return IDhwDataCtrl.IDHW_ERROR_CODE.ERROR_NONE.toInt();
		}
		// 初始化DAO
		initDao();
		
		int size = iel.size();
		
		FileLogger.info(TAG, "exeMdf() size = " + size);
		
		// 快速同步
		if(ismIsFast()) {
			
			// In fast sync, a modify whose server id is not in the cached map has no local contact
			// to update. That contact is inserted with dao.add instead, and its results are still
			// reported as op type 2.
			Map serverIdMap = mapDataCtrl.getContactMapKeyServerId();
			
			if(serverIdMap != null && serverIdMap.size() > 0) {
				
				List icl = null;
				List sil = null;
				
				for(int i = size - 1; i >= 0; i--) {
					if(serverIdMap.get(sid.get(i)) == null) {
						if(icl == null) {
							icl = new ArrayList();
						}
						if(sil == null) {
							sil = new ArrayList();
						}
						sil.add(sid.get(i));
						sid.remove(i);
						icl.add((IEntity)iel.get(i));
						iel.remove(i);
					}
				}
				
				if(icl != null && icl.size() > 0) {
					List irvs = new ArrayList();
					
					int[] result = new int[icl.size()];
					
					// A failed insert returns EXE_DB_ERROR at once, so the remaining updates in
					// iel are not attempted.
					if(dao.add(icl, irvs, result) == false) {
						error = IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR;
						
						return error.toInt();
					}
					
					prepareReturnValues(irvs, sil, result, 2);
				}
			}
		}
		
		int elSize = iel.size();
		
		if(elSize > 0) {
			int[] ret = new int[iel.size()];

			// update fills ret with one code per entity. The entities' own ids serve as the result
			// client ids, with null kept in place for a null entity so the indexes stay paired
			// with sid.
			if(dao.update(iel, ret) == false) {
				error = IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR;
			} else {
				List irvs = new ArrayList();
				
				for(int i = 0; i < elSize; i ++) {
					IEntity ie = (IEntity)(iel.get(i));
					
					if(ie != null) {
						irvs.add(ie.getId());
					} else {
						irvs.add(null);
					}
				}
				
				prepareReturnValues(irvs, sid, ret, 2);
				
				notice(1, 4, elSize, elSize, null);
				
				error = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
			}
		} else {
			notice(1, 4, elSize, elSize, null);
			error = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
		}
		
		return error.toInt();
	}
	
	/**
	 * 根据上传的icontact列表和服务器返回结果生成需要缓存的映射表
	 * @param icontactData 上传的数据
	 * @param status 服务器返回执行结果
	 * @return 生成后的map
	 */
	private Map generalMap(Map icontactData, Map status) {
		// Without server statuses there is nothing to merge and null is returned. The controller
		// is created here if it was never set.
		if(status == null) {
			return null;
		}
		if(mapDataCtrl == null) {
			mapDataCtrl = new MapDataCtrl(mAccount);
		}
		// 从缓存中读去上次联系人更新数据
		Map map = mapDataCtrl.getContactMap();
		if(map == null) {
			map = new HashMap();
		}
		// Statuses are keyed by client id. For example, status {"12": ADD, serverId 900} plus
		// upload info for "12" puts "12" into the map with server id 900 and the uploaded checksum
		// and photo MD5.
		Set statusSet = status.entrySet();
		Iterator it = statusSet.iterator();
		while(it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			LocalOpRetObj value = (LocalOpRetObj) entry.getValue();
			if(value.opType == LocalOpRetObjOpType.ADD) {
				if(icontactData != null) {
					MapContactObject mco = (MapContactObject) icontactData.get(key);
					if(mco != null) {
						mco.contactId = key;
						mco.serverId = value.serverId;
						map.put(key, mco);
					}
				}
			} else if(value.opType == LocalOpRetObjOpType.MDF) {
				if(icontactData != null) {
					MapContactObject mco = (MapContactObject) icontactData.get(key);
					if(mco != null) {
						// A modify refreshes the checksum and photo MD5 only on an entry already
						// in the map; a modify for a contact with no entry is ignored.
						long cs = mco.timestamp;
						String md5 = mco.photoMd5;
						MapContactObject mco2 = (MapContactObject) map.get(key);
						if(mco2 != null) {
							mco2.timestamp = cs;
							mco2.photoMd5 = md5;
						}
					}
				}
			} else if(value.opType == LocalOpRetObjOpType.DEL) {
				// A delete removes the entry regardless of the upload info.
				map.remove(key);
			}
		}
		return map;
	}
	
	/**
	 * Adds one result per pair, all with the same status: 1 when isSucc, otherwise 2. Callers pass
	 * op type 1 for add, 2 for modify and 3 for delete. Server ids must be Integer objects, and
	 * null lists are ignored.
	 */
	private void generalOpret(List clientId, List serverId, boolean isSucc, int opType){
		if(clientId == null || serverId == null) {
			return;
		}
		
		if(opRetObjects == null) {
			opRetObjects = new ArrayList();
		}
		
		int size = clientId.size();
		
		for(int i = 0; i < size; i++) {
			OpRetObject operation = new OpRetObject();
			operation.setOpType(opType);
			operation.setClentId((String) clientId.get(i));
			operation.setServerId((Integer) serverId.get(i));
			operation.setStatus(isSucc ? 1 : 2);
			opRetObjects.add(operation);
		}
	}
	
	/**
	 * 根据错误代码数组和client id数组得到回写给服务器的服务器操作结果列表
	 * @param cid
	 * @param sid
	 * @param error
	 */
	private void generalOpret(List cid, List sid, int[] error, int opType, Map iels) {
		// Builds one result per item from its error code and adds the number of successes to the
		// matching success count in localOperateDetail.
		if(opRetObjects == null) {
			opRetObjects = new ArrayList();
		}
		
		if(localOperateDetail == null) {
			localOperateDetail = new LocalOperateDetail();
		}
		
		int succSize = 0;
		int size = cid.size();
		for(int i = 0; i < size; i++) {
			OpRetObject operation = new OpRetObject();
			operation.setOpType(opType);
			operation.setClentId((String) cid.get(i));
			operation.setServerId((Integer) sid.get(i));
			if(error[i] == EngineErrorCode.TCC_ERR_NONE.toInt()) {
				operation.setStatus(1);
				
				++succSize;
				
				// For adds and modifies, success also needs the entity re-read after the write.
				// Its checksum is sent to the server; if it is missing, the item becomes status 2
				// and the success count is decremented again.
				if((opType == 1 || opType == 2)
					&& iels != null) {
					IEntity entity = (IEntity)iels.get(cid.get(i));
					
					if(entity != null) {
						operation.setCheckSum(entity.getCheckSum(IEntity.ENUM_FILTER.FILTER_CONTACT_NO_GROUP));
					} else {
						operation.setStatus(2);
						
						-- succSize;
					}
				}
			} else {
				operation.setStatus(2);
			}
			opRetObjects.add(operation);
		}
		
		if(localOperateDetail != null) {
			if(opType == 1) {
				localOperateDetail.setAddSuccCount(localOperateDetail.getAddSuccCount() + succSize);
			} else if(opType == 2) {
				localOperateDetail.setMdfSuccCount(localOperateDetail.getMdfSuccCount() + succSize);
			} else if(opType == 3) {
				localOperateDetail.setDelSuccCount(localOperateDetail.getDelSuccCount() + succSize);
			}
		}
	}
	
	/**
	 * 将需要更新的待更新icontact列表打包成更新列表
	 * @param iel
	 * @return
	 */
	private RecordList getDataList(List iel){
		// Returns null when nothing was dequeued. The upload count is raised before packaging, so
		// a batch that fails to package is still counted.
		if(iel == null || iel.size() == 0) {
			return null;
		}
		
		// 在这里就意味着需要上传联系人了
		// 设置本次同步联系人上传数目
		if(localOperateDetail != null) {
			int num = localOperateDetail.getUploadNum();
			num += iel.size();
			localOperateDetail.setUploadNum(num);
		}
		
		// 初始化打包解包类
		if(packageModel == null) {
			packageModel = new PackageModel();
		}
		
		// Any packaging failure is swallowed, and null is returned as for an empty batch.
		try {
			return packageModel.packageContact(iel);
		} catch (Throwable e) {
			// 打包失败时返回null
		}
		
		return null;
	}
	
	/**
	 * 获取需要上传的待更新icontact队列
	 * @return
	 */
	private Queue getNeedUploadContact() {
		return needUploadQueue;
	}
	
	/**
	 * 获取服务器操作结果RecordList
	 * @return
	 */
	private RecordList getOpretDataList(){
		// 如果服务器操作结果为空，那么下一步就是DATA_STATUS_END
		if(opRetObjects == null || opRetObjects.size() == 0) {
			// With no results pending the exchange is over, so the state moves to END.
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		// 初始化打包解包类
		if(packageModel == null) {
			packageModel = new PackageModel();
		}
		
		RecordList dlist = packageModel.packageOpret(opRetObjects);
		
		// Cleared right after packaging so each result is sent only once.
		opRetObjects.clear();
		
		return dlist;
	}
	
	/**
	 * 从联系人对象中得到md5
	 * @param ientity
	 * @return
	 */
	private String getPhotoMd5FromIEntity(IEntity ientity){
		// The cast assumes every entity here is a VCardWithPhoto. The MD5 hex of the raw photo
		// bytes is returned, or null when there is no photo.
		VCardWithPhoto entity = (VCardWithPhoto) ientity;
		byte[] photo = entity.getPhoto();
		if(null != photo){
			return Md5Util3.md5Hex(photo);
		}
		return null;
	}
	
	/**
	 * 根据联系人和checksum、照片md5和指定服务器端id返回上传对象
	 * @param ien
	 * @param cs
	 * @param sid
	 * @param md5
	 * @return
	 */
	private UploadIEntityObj getUploadIEntity(IEntity ien, long cs, int sid, String md5, OPTYPE opType){
		if(ien == null) {
			return null;
		}
		
		UploadIEntityObj uie = new UploadIEntityObj();
		
		uie.setOpType(opType);
		
		uie.setClentId(ien.getId());
		
		// The server id is set only for MDF and DEL and the checksum only for ADD and MDF; callers
		// building an ADD pass 0 as the server id.
		if(opType == OPTYPE.MDF || opType == OPTYPE.DEL) {
			uie.setServerId(sid);
		}
		
		if(opType == OPTYPE.ADD || opType == OPTYPE.MDF) {
			uie.setChecksum(cs);
		}
		
		if(localOperateDetail != null) {
			if(opType == OPTYPE.DEL) {
				localOperateDetail.delUploadNum += 1;
			} else if(opType == OPTYPE.ADD) {
				localOperateDetail.addUploadNum += 1;
			}
		}
		
		// 这里本地需要上传的对象，所以，需要联系人信息
		uie.setNeedIentity(true);
		// The entity object itself travels with the upload so PackageModel can serialise it; a
		// photo MD5 also marks the upload as carrying a photo.
		uie.setIentity(ien);
		
		if(md5 != null) {
			uie.setNeedPhoto(true);
			uie.setPhotoMd5(md5);
		}
		
		return uie;
	}
	
	/**
	 * 获取需要上传的对象列表
	 * @param num 请求多少个对象
	 * @return 返回需要上传的对象列表
	 */
	private List getUploadIEntity(int num){
		// Takes up to num objects from the queue, in order.
		Queue ncl = getNeedUploadContact();
		
		if(ncl == null || ncl.size() == 0) {
			FileLogger.info(TAG, "getData() no data");
			if(isDbReadEnd()) {
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			}
			return null;
		}
		
		FileLogger.info(TAG, "needUploadContact.size() = " + ncl.size());
		
		List ret = new ArrayList();
		
		int i = 0;
		// Example: with 5 queued and num 3, three are polled and two stay for the next call. With
		// num 0 an empty list is returned, not null, and no notice is sent.
		while(i < num) {
			if(ncl.peek() != null) {
				ret.add((UploadIEntityObj)(ncl.poll()));
			} else {
				break;
			}
			++i;
		}
		// END is set only when the last database window has been read and the queue is drained;
		// otherwise cacheData loads the next window once the queue empties.
		if(isDbReadEnd() && ncl.size() == 0) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
		}
		
		if(ret.size() > 0) {
			notice(1, 9, 0, 0, null);
		}
		
		return ret;
	}
	
	/**
	 * 处理实时同步的情况
	 * @param iel
	 */
	private void handleFastSync(List iel) {
		// Needs needUploadQueue to be initialised already, which readNeedUploadList does before
		// calling.
		FileLogger.info(TAG, "handleFastSync()");
		if(iel == null || iel.size() == 0) {
			return;
		}
		
		// With no controller or an empty cached map there is nothing to compare against, so every
		// contact is queued as an ADD through handleSlowSync.
		if(mapDataCtrl == null) {
			FileLogger.info(TAG, "handleFastSync() mMapDataCtrl == null");
			// 如果没有缓存，那么回到慢同步处理
			handleSlowSync(iel);
			return;
		}
		
		// 读取缓存文件
		Map map = mapDataCtrl.getContactMap();
		
		if(map == null || map.size() == 0) {
			FileLogger.info(TAG, "handleFastSync() mMap == null || mMap.size() == 0");
			// 如果没有缓存，那么回到慢同步处理
			handleSlowSync(iel);
			return;
		}
		
		FileLogger.info(TAG, "handleFastSync() map num = " + map.size());
		
		// Records every contact seen in any window, so that handleNeedDel can find cached entries
		// that no longer exist locally.
		if(idsInDbMap == null) {
			idsInDbMap = new HashMap();
		}
		
		// 如果带照片
		if(isNeedPhoto()) {
			for(IEntity ien : (List<IEntity>) iel) {
				// 取得md5码
				String md5 = getPhotoMd5FromIEntity(ien);
				catchLocalPhotoMd52ContactId(md5, ien.getId());
				idsInDbMap.put(ien.getId(), true);
				/**
				 * 如果联系人在缓存中，并且checksum和照片md5都相等，那么不需要上传
				 * 如果联系人不在缓存中，那么添加
				 */
				long checksum = ien.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
				MapContactObject mco = (MapContactObject) (map.get(ien.getId()));
				if(mco == null) {
					UploadIEntityObj uie = getUploadIEntity(ien, checksum, 0, md5, OPTYPE.ADD);
					// 添加到上传队列里面
					needUploadQueue.offer(uie);
					catchUploadContactInfo(ien.getId(), checksum, md5, OPTYPE.ADD);
				} else {
					// Equal checksums skip the contact only if the photo MD5s also match, both
					// null counting as a match. Example: cached checksum 42 with MD5 "a" and
					// current checksum 42 with no photo gives an MDF. A different checksum always
					// gives an MDF carrying the cached server id.
					if(mco.timestamp == checksum) {
						boolean con_photo = false;
						if(mco.photoMd5 != null && md5 != null) {
							con_photo = mco.photoMd5.equals(md5);
						} else if(mco.photoMd5 != null && md5 == null) {
							con_photo = false;
						} else if(mco.photoMd5 == null && md5 != null) {
							con_photo = false;
						} else if(mco.photoMd5 == null && md5 == null) {
							con_photo = true;
						}
						if(con_photo == false) {
							// 是修改
							UploadIEntityObj uie = getUploadIEntity(ien, checksum, mco.serverId, md5, OPTYPE.MDF);
							// 添加到上传队列里面
							needUploadQueue.offer(uie);
							catchUploadContactInfo(ien.getId(), checksum, md5, OPTYPE.MDF);
						}
						continue;
					} else {
						UploadIEntityObj uie = getUploadIEntity(ien, checksum, mco.serverId, md5, OPTYPE.MDF);
						// 添加到上传队列里面
						needUploadQueue.offer(uie);
						catchUploadContactInfo(ien.getId(), checksum, md5, OPTYPE.MDF);
					}
				}
			}
		} else {// 如果不带照片
			// 得到缓存起来的上次同步之后联系人信息
			// key重来都是不会重复哦
			for(IEntity ien : (List<IEntity>) iel) {
				idsInDbMap.put(ien.getId(), true);
				/**
				 * 如果联系人在缓存中，并且checksum相等，那么不需要上传
				 * 如果联系人不在缓存中，那么添加
				 */
				long checksum = ien.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
				MapContactObject mco = (MapContactObject) (map.get(ien.getId()));
				if(mco == null) {
					UploadIEntityObj uie = getUploadIEntity(ien, checksum, 0, null, OPTYPE.ADD);
					// 添加到上传队列里面
					needUploadQueue.offer(uie);
					catchUploadContactInfo(ien.getId(), checksum, null, OPTYPE.ADD);
				} else {
					// Without photos the checksum alone decides: equal means the contact is
					// unchanged and nothing is queued.
					if(mco.timestamp == checksum) {
						continue;
					} else {
						UploadIEntityObj uie = getUploadIEntity(ien, checksum, mco.serverId, null, OPTYPE.MDF);
						// 添加到上传队列里面
						needUploadQueue.offer(uie);
						catchUploadContactInfo(ien.getId(), checksum, null, OPTYPE.MDF);
					}
				}
			}
			
		}
		
		// 如果没有剩余的联系人需要读取
		if(isDbReadEnd()) {
			// Deletions can be inferred only after the last window, since contacts in windows not
			// yet read would otherwise look deleted.
			handleNeedDel();
		}
	}
	
	/**
	 * 根据服务器端返回的存在于本地和服务器端但是本地进行了删除操作的
	 * 联系人，放到上传队列中等待上传，等待服务器端删除
	 */
	private void handleNeedDel() {
		FileLogger.info(TAG, "handleNeedDel()");
		
		// Every cached entry whose contact id was never recorded in idsInDbMap is queued as a DEL
		// carrying its cached server id, with checksum 0 and no entity attached.
		Map map = mapDataCtrl.getContactMap();
		
		if(map == null) {
			return;
		}
		
		if(needUploadQueue == null) {
			needUploadQueue = new LinkedList();
		}
		
		Set set = map.entrySet();
		
		Boolean flag = false;
		
		if(idsInDbMap == null) {
			idsInDbMap = new HashMap();
		}
		
		FileLogger.info(TAG, "contactInDb size " + idsInDbMap.size());
		
		Iterator needDel = set.iterator();
		// 起码这个时候上次的联系人缓存信息是应该有的吧
		while(needDel.hasNext()) {
			Map.Entry entry = (Map.Entry) (needDel.next());
			flag = (Boolean) (idsInDbMap.get(entry.getKey()));
			if(null == flag) {
				MapContactObject mco = (MapContactObject) (entry.getValue());
				if (null != mco) {
					UploadIEntityObj uie = new UploadIEntityObj();
					uie.setOpType(OPTYPE.DEL);
					uie.setClentId(mco.contactId);
					uie.setServerId(mco.serverId);
					needUploadQueue.offer(uie);
					catchUploadContactInfo(mco.contactId, 0, null, OPTYPE.DEL);
				}
			}
		}
	}
	
	/**
	 * 处理服务器端操作结果
	 * @param dlist
	 * @return
	 */
	private int handleOpRet(RecordList dlist){
		// 初始化打包解包类
		if(packageModel == null) {
			packageModel = new PackageModel();
		}
		
		// If unpacking throws, the result stays UNPACKAGE_ERROR.
		int error = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try{
			error = packageModel.unpackOpret(dlist);
		}catch(Exception e){
			FileLogger.error(TAG, "handleOpRet(DataList dlist)" + e.toString());
		}
		
		// The unpacked map is keyed by client id with LocalOpRetObj values, the shape generalMap
		// reads. The map is merged and persisted even when unpacking reported an error.
		Map map = packageModel.getLocalOpretCidSid();
		
		FileLogger.info(TAG, "handleOpRet getLocalOpretCidSid size = " + (map == null ? "null":map.size()));
		
		map = generalMap(uploadContactInfoMap, map);
		
		mapDataCtrl.updateContactMap(map);
		
		return error;
	}


	/**
	 * 处理慢同步
	 * @param iel
	 */
	private void handleSlowSync(List iel) {
		
		FileLogger.info(TAG, "handleSlowSync()");
		
		// No cache comparison is made: every contact is queued as an ADD with server id 0, and
		// needUploadQueue must already exist.
		if(iel == null || iel.size() == 0) {
			return;
		}
		
		// 将联系人数据全部进行添加
		if(isNeedPhoto()) {
			for(IEntity ien : (List<IEntity>) iel) {
				long c = ien.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
				// 取得md5码
				String md5 = getPhotoMd5FromIEntity(ien);
				catchLocalPhotoMd52ContactId(md5, ien.getId());
				UploadIEntityObj uie = getUploadIEntity(ien, c, 0, md5, OPTYPE.ADD);
				needUploadQueue.offer(uie);
				catchUploadContactInfo(ien.getId(), c, md5, OPTYPE.ADD);
			}
		} else {
			for(IEntity ien : (List<IEntity>) iel) {
				long c = ien.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
				UploadIEntityObj uie = getUploadIEntity(ien, c, 0, null, OPTYPE.ADD);
				needUploadQueue.offer(uie);
				catchUploadContactInfo(ien.getId(), c, null, OPTYPE.ADD);
			}
		}
	}
	
	/**
	 * 将服务器返回的待更新列表更新到本地
	 * @param dlist
	 * @return
	 */
	private int handleUpdateList(RecordList dlist){
		if(packageModel == null) {
			packageModel = new PackageModel();
		}
		int error = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try{
			error = packageModel.unpackContact(dlist);
		}catch(Exception e){
			FileLogger.info(TAG, "generateUpdateList() e = " + e.toString());
		}
		if(error != IDHW_ERROR_CODE.SUCC.toInt()) {
			return error;
		}
		// Replaced with each unpacked package; getNeedDownloadPhotoList reads it.
		needDownloadPhotos = packageModel.getNeedDownloadPhoto();
		// 如果更新数据包没有达到200个，那么等待执行
		if(packageModel.getUpdateTotalNum() < 200) {
			// Below 200 pending updates the database work is deferred; writeBackEnd runs
			// exeDbUpdate to flush what remains.
			return IDHW_ERROR_CODE.SUCC.toInt();
		}
		// 执行数据库操作
		return exeDbUpdate();
	}
	
	/**
	 * 初始化DAO对象
	 */
	private void initDao() {
		if(dao == null) {
			// Created lazily; init and clear reset dao to null, so the next use builds a new one
			// with the current context.
			dao = DataDaoFactory.getDataDao(1, getContext());
		}
	}
	
	private boolean isNeedPhoto() {
		return needPhoto;
	}
	
	/**
	 * 对于本次需要更新到本地数据库的对象
	 * 添加之后，更新cacheserverid2clientid
	 * 更新的错误代码也需要更新到相应的serverid列表
	 * @param clientId
	 * @param serverId
	 * @param errorCode
	 * @param opType
	 */
	private void prepareReturnValues(List clientId, List serverId, int[] errorCode, int opType) {
		// Returns without recording anything unless client ids, server ids and error codes all
		// have the same length.
		if(clientId == null || serverId == null || errorCode == null
			|| clientId.size() != serverId.size() || clientId.size() != errorCode.length) {
			return;
		}
		
		catchServerId2ClientId(clientId, serverId);
		
		// Deletes are not re-read because the rows are gone; their mappings are removed instead.
		if(opType == 3) {
			generalOpret(clientId, serverId, errorCode, opType, null);
			
			delMap(clientId, errorCode);
		} else {
			// Contacts are re-read after the write to get their current checksums. An id that
			// isn't found gets no map entry, which generalOpret reports as a failure and saveMap
			// skips.
			IEntity[] entitys = readNewData(clientId);
			
			// 生成一个以id为key的键值对
			Map entityMap = new HashMap();
	
			if(entitys != null) {
				for(IEntity entity : entitys) {
					if(entity != null && !TextUtils.isEmpty(entity.getId())) {
						entityMap.put(entity.getId(), entity);
					}
				}
			}
	
			generalOpret(clientId, serverId, errorCode, opType, entityMap);
			
			saveMap(clientId, serverId, errorCode, entityMap);
		}
	}
	
	/**
	 * 从db中读取需要上传的待添加列表
	 * @return
	 */
	private void readNeedUploadList(){
		// An empty window ends the upload phase. In fast sync, handleNeedDel still runs so that
		// cached contacts missing locally are queued for deletion.
		List elist = getEntityData();
		if(elist == null || elist.size() == 0) {
			FileLogger.info(TAG, "readNeedUploadList() elist == null || elist.size() == 0");
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			if(ismIsFast()) {
				handleNeedDel();
			}
			return;
		}
		// 初始化
		if(needUploadQueue == null) {
			needUploadQueue = new LinkedList();
		}
		// 从elien去判断是否满足更新联系人信息
		// 添加上传list, 删除上传SERVERIDlist
		if(ismIsFast()) {
			handleFastSync(elist);
		} else {
			handleSlowSync(elist);
		}
	}
	
	/**
	 * 根据需要读取的联系人clientId
	 * @param sid
	 * @return
	 */
	private IEntity[] readNewData(List sid) {
		// Returns null when no id list is given.
		IEntity[] iens = null;
		
		String[] keys = null;
		
		if(sid != null) {
			keys = (String[]) sid.toArray(new String[sid.size()]);
		}
		
		if(keys != null) {
			iens = dao.queryBatch(keys);
		}
		
		return iens;
	}
	
	/**
	 * 根据错误代码，描述代码和缓存起来的ClientId2ServerId
	 * 更新数据到本次更新的ContactMap
	 * @param clientId
	 * @param serverId
	 * @param errorCode
	 * @param newData
	 */
	private void saveMap(List clientId, List serverId, int[] errorCode, Map newData) {
		// The client and server id lists must be the same length, with null counted as length 0.
		int cidSize = clientId != null ? clientId.size() : 0;
		
		int sidSize = serverId != null ? serverId.size() : 0;
		
		if(cidSize != sidSize) {
			return;
		}
		
		Map map = mapDataCtrl.getContactMap();
		if(map == null) {
			map = new HashMap();
		}
		
		for (int i = 0; i < cidSize; i++) {
			if(newData != null) {
				IEntity entity = (IEntity) newData.get(clientId.get(i));
				
				if(entity == null) {
					continue;
				}
				
				String id = entity.getId();
				long cs = entity.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
				
				// Entities with a null id or checksum 0 are skipped. An existing entry gets the
				// new server id and checksum and is marked saved; otherwise a new entry is added.
				if (null != id && 0 != cs) {
					
					MapContactObject mco = (MapContactObject) (map.get(id));
					
					if (mco != null) {
						mco.serverId = (Integer) (serverId.get(i));
						mco.timestamp = cs;
						mco.isSaved = true;
					} else {
						mco = new MapContactObject();
						mco.contactId = id;
						mco.serverId = (Integer) (serverId.get(i));
						mco.timestamp = cs;
						map.put(id, mco);
					}
				}
			}
		}
		
		mapDataCtrl.updateContactMap(map);
	}
	
	/**
	 * 设置db是否读完
	 * 
	 * @param dbReadEnd
	 */
	private void setIsDbReadEnd(boolean dbReadEnd) {
		this.dbReadEnd = dbReadEnd;
	}
	
	private void setLastError(int lastError) {
		this.lastError = lastError;
	}
	
	/**
	 * 清理资源，清除缓存对象
	 */
	@Override
	public void clear() {
		// Resets the caches but not currentReadIndex, dbReadEnd, nextCode or lastError; init
		// resets the read position and state.
		dao = null;
		allEntityIds = null;
		needUploadQueue = null;
		packageModel = null;
		mapDataCtrl = null;
		idsInDbMap = null;
		
		uploadContactInfoMap = null;
		localPhotoMd5ToContactId = null;
		serverIdToClientId = null;
		needDownloadPhotos = null;
		opRetObjects = null;
		localOperateDetail = null;
	}
	
	@Override
	public boolean delAll() {
		initDao();
		// Assumes the DAO built for type 1 is a SYSContactDao; true only when that delete reports
		// ACTION_SUCCEED.
		return ((SYSContactDao)dao).delAllContactNotFilterAccountAndName() == ENUM_IDaoReturnValue.ACTION_SUCCEED;
	}
	
	/**
	 * 从db中读取数据
	 * @return
	 */
	@Override
	public byte[] getData(int num) {
		// Each call refills the queue from the next database window only when it is empty, then
		// dequeues up to num uploads and serialises them.
		FileLogger.info(TAG, "getData()");
		// 缓存数据
		cacheData();
		
		// 获取需要上传的对象列表
		List icl = getUploadIEntity(num);
		
		// 获取需要上传的RecordList
		RecordList dataList = getDataList(icl);
		
		byte[] abc = dataList2Bytes(dataList);
		
		return abc;
	}
	
	/**
	 * 获取db里面所有的联系人数据
	 * @return
	 */
	public List getEntityData() {
		/**
		 * 读取数据的时候，第一次是去读取所有的id，保存在内存中，然后另一次去读取所有的联系人数据
		 * 同步时，我们分批来同步，所以我们第一次读取ID之后，就需要有一个变量去标记现在读取到哪里了
		 */
		
		if(allEntityIds == null) {
			// 初始化DAO对象
			initDao();
			
			// 获取所有的联系人ID，只需要做一次就可以了
			allEntityIds = dao.getAllEntityId(null, false);
			
			// 如果取到的所有的列表ID总数为0，那么就没有必要继续进行查询了
			// 因为也不会有联系人
			if(allEntityIds == null || allEntityIds.size() == 0) {
				// With no local ids at all the sync ends at once, with READ_DB_ALLID_NULLORZERO as
				// the last error.
				FileLogger.info(TAG, "getEntityData() mAllId == null || mAllId.size() == 0");
				notice(1, 2, 0, 0, null);
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
				setLastError(IDhwDataCtrl.IDHW_ERROR_CODE.READ_DB_ALLID_NULLORZERO.toInt());
				return null;
			}
			
			int allSize = allEntityIds.size();
			
			// The DAO's count is stored as the before-sync total; a mismatch with the id list is
			// only logged.
			int contactNumByQueryNum = dao.queryNumber();
			
			invalidNum = 0;
			
			if(localOperateDetail != null) {
				localOperateDetail.setTotalBeforeSync(contactNumByQueryNum);
			}
			
			FileLogger.info(TAG, "getEntityData() allSize=" + allSize + " contactNumByQueryNum=" + contactNumByQueryNum);
			
			if(allSize != contactNumByQueryNum) {
				FileLogger.error(TAG, "getEntityData() error occur allSize="+ allSize + " contactNumByQueryNum=" + contactNumByQueryNum);
			}
			
			notice(1, 0, allSize, 0, null);
		}
		
		int allIdSize = allEntityIds.size();
		FileLogger.info(TAG, "getEntityData() allIdSize = " + allIdSize);
		// 获取本次读取的最大数目
		int mMaxNum = getmMaxNum();
		// 获取本次读取批次大小
		int mBatchNum = getmBatchNum();
		
		List eal = new ArrayList();
		
		// Worked example: 450 ids, index 0, max 500, batch 200. Remain 450 fits the max, so the
		// read ends after windows 0-200, 200-400 and 400-450. With 1200 ids instead, this call
		// reads 0-200, 200-400 and 400-500 and leaves the index at 500.
		int remain = allIdSize - currentReadIndex;
		if(remain > 0) {
			FileLogger.info(TAG, "getEntityData() remain = " + remain);
			// 如果剩余的可读ID不超过最大读取数目，那么本次就会读完
			if(remain <= mMaxNum) {
				mMaxNum = remain;
				setIsDbReadEnd(true);
			}
			
			// 从id集合中取出需要查询的id
			int begin = currentReadIndex;
			int end = 0;
			
			while(mMaxNum > 0) {
				// begin always equals currentReadIndex here, so both branches step from the same
				// point; the last short batch takes only what mMaxNum has left.
				end = mMaxNum < mBatchNum ? currentReadIndex + mMaxNum : begin + mBatchNum;
				int batch = end - begin;
				FileLogger.info(TAG, "mAllId.subList(" + begin + ", " + end + ")");
				List keys = allEntityIds.subList(begin, end);
				ENUM_FILTER filterType = isNeedPhoto() ? ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP 
									   : ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP;
				List el = ((SYSContactDao)dao).queryBatch(keys, filterType);
				if(el == null) {
					FileLogger.info(TAG, "getEntityData() read = null");
					el = new ArrayList();
				}
				int elSize = el.size();
				FileLogger.info(TAG, "getEntityData() read = " + elSize);
				// Contacts rejected by the filter are counted in invalidNum, which
				// getLocalOperateDetail later subtracts from both totals.
				List validEl = ContactUtils.filterIllegal(el);
				invalidNum += (elSize - validEl.size());
				FileLogger.info(TAG, "illegal contact number in this query " + (elSize - validEl.size()));
				eal.addAll(validEl);
				
				currentReadIndex += batch;
				
				notice(1, 1, allIdSize, end, null);
				
				mMaxNum -= batch;
				
				begin += batch;
			}
			
			if(isDbReadEnd()) {
				notice(1, 2, allIdSize, end, null);
			}
		} else {
			// No ids left to read is treated as an error state rather than an end.
			FileLogger.info(TAG, "getEntityData() error : mCurrentReadId = " + currentReadIndex);
			setLastError(IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt());
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_ERROR;
		}
		
		return eal;
	}
	
	@Override
	public int getLastError() {
		return lastError;
	}
	
	/**
	 * 获取本地操作过程统计信息
	 * @return
	 */
	@Override
	public LocalOperateDetail getLocalOperateDetail() {
		initDao();
		
		if(localOperateDetail == null) {
			localOperateDetail = new LocalOperateDetail();
		}
		
		// 过滤之后的
		int after = dao.queryNumber() - invalidNum;
		int before = localOperateDetail.getTotalBeforeSync() - invalidNum;
		
		FileLogger.info(TAG, "before sync " + before);
		FileLogger.info(TAG, "after sync " + after);
		
		localOperateDetail.setTotalAfterSync(after);
		localOperateDetail.setTotalBeforeSync(before);
		localOperateDetail.setInvalidNum(invalidNum);
		
		// Reset so that a repeat call does not subtract the invalid contacts a second time.
		invalidNum = 0;
		
		return localOperateDetail;
	}
	
	/**
	 * Returns the map from photo MD5 to a PhotoObject listing the local contacts with that photo,
	 * or null if no photo was seen.
	 */
	public Map getLocalPhotoMd52ContactId() {
		return localPhotoMd5ToContactId;
	}
	
	/**
	 * Groups server photo adds by MD5 into lists of client ids, taking the client id from
	 * serverIdToClientId when the server gave none. Example: adds with MD5 "m" for clients "5" and
	 * "9" give {"m": ["5","9"]}. An add is skipped when the cached photo MD5 already matches.
	 */
	public NeedUpdatePhoto getNeedDownloadPhotoList() {
		Map realAddList = new HashMap();
		
		List realDelList = new ArrayList();
		
		if(needDownloadPhotos != null) {
			/***********************************************************
			 * 获取本地最新的更新，将相同照片md5的更新放进一个list当中
			 */
			Map map = mapDataCtrl.getContactMap();
			for(NeedDownloadPhoto ndp : (List<NeedDownloadPhoto>) needDownloadPhotos) {
				if(ndp == null) {
					continue;
				}
				// 如果是添加操作，并且md5不为空
				if(ndp.opType == OP_TYPE.ADD && !StringUtil2.isBlank(ndp.photoMd5)) {
					String cid = ndp.clientId;
					// 如果本地clientId为空，那么需要去本地clientId表中找一下
					if(StringUtil2.isBlank(cid)) {
						if(serverIdToClientId != null) {							
							cid = (String) serverIdToClientId.get(ndp.serverId);
						}
					}
					if(StringUtil2.isBlank(cid)) {
						continue;
					}
					
					// 如果既可以的联系人肯命中，但是更新的照片也是一样的
					// 那么没有必要再去下载啦
					if(map != null && map.get(cid) != null && ((MapContactObject)(map.get(cid))).photoMd5 != null){
						if(((MapContactObject)(map.get(cid))).photoMd5.equals(ndp.photoMd5)) {
							continue;
						}
					}
					
					List list = (List) realAddList.get(ndp.photoMd5);
					if(list != null) {
						list.add(cid);
					} else {
						list = new ArrayList();
						list.add(cid);
						realAddList.put(ndp.photoMd5, list);
					}
				}
				
				// A photo delete is listed only if the cached entry records a photo for that
				// client.
				if(ndp.opType == OP_TYPE.DEL) {
					if(map != null && ndp.clientId != null) {
						MapContactObject mco = (MapContactObject) map.get(ndp.clientId);
						
						if(mco != null && mco.photoMd5 != null) {
							realDelList.add(ndp.clientId);
						}
					}
				}
			}
		}
		NeedUpdatePhoto nup = new NeedUpdatePhoto();
		
		nup.setNeedAddPhotoList(realAddList);
		
		nup.setNeedDelPhotoList(realDelList);
		
		return nup;
	}
	
	@Override
	public byte[] getOpretData(){
		// Empty result lists set the state to END inside getOpretDataList.
		RecordList dataList = getOpretDataList();
		
		byte[] abc = dataList2Bytes(dataList);
		
		return abc;
	}
	
	@Override
	public IDhwDataCtrl.IDHW_NEXT_CODE hasNext() {
		// POST after init; END or ERROR are set as reading, uploading and result sending finish or
		// fail.
		return nextCode;
	}
	
	@Override
	public void init(int userType, int isFast, byte[] data, Context context) {
		// Resets the read position, queue, DAO, results and error; the cached-map caches and
		// mapDataCtrl are left for clear or setMapDataCtrl.
		super.init(userType, isFast, data, context);
		
		dao = null;
		allEntityIds = null;
		needUploadQueue = null;
		currentReadIndex = 0;
		packageModel = null;
		
		opRetObjects = null;
		
		this.setLastError(0);
		
		dbReadEnd = false;
		
		localOperateDetail = new LocalOperateDetail();
		localOperateDetail.initOperateNum();
		
		nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
	}
	
	
	public boolean isDbReadEnd() {
		return dbReadEnd;
	}
	
	public void setIsNeedPhoto(boolean isNeedPhoto) {
		this.needPhoto = isNeedPhoto;
	}

	@Override
	public void setMapDataCtrl(IMapDataCtrl mapDataCtrl) {
		
		// A null argument falls back to a MapDataCtrl for this account, so later map calls never
		// see a null controller from this path.
		this.mapDataCtrl = mapDataCtrl == null ? new MapDataCtrl(mAccount) : mapDataCtrl;
	}
	
	@Override
	public int writeBack(byte[] abc) {
		FileLogger.info(TAG, "writeBack()");
		
		RecordList dlist = byte2DataList(abc);
		
		// An empty or unparsable payload is treated as nothing to apply.
		if(dlist == null) {
			FileLogger.info(TAG, "writeBack() dlist == null");
			return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
		}
		int ret = handleUpdateList(dlist);
		
		return ret;
	}
	
	/**
	 * 处理数据更新列表
	 */
	@Override
	public int writeBackEnd() {
		// Flushes updates that handleUpdateList deferred because fewer than 200 were pending.
		int ret = exeDbUpdate();
		
		return ret;
	}
	
	
	
	@Override
	public int writeBackOpret(byte[] abc) {
		FileLogger.info(TAG, "writeBackOpret");
		
		RecordList dlist = byte2DataList(abc);
		
		// The payload goes to handleOpRet even if it parsed to null.
		int ret = handleOpRet(dlist);
		
		return ret;
	}
}
