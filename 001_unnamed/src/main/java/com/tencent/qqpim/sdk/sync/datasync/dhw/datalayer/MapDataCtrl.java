/*
 * Exchanges the contact and group ID maps with a peer, in frames. On upload, getData flattens both
 * maps into one ItemLists record, serializes it, splits it into numbered frames, and returns one
 * zipped, encrypted frame per call until none remain. On download, writeBack decrypts and unzips
 * each incoming frame and queues it until the last one arrives, then joins the frames and rebuilds
 * and persists the maps through the model. setKey must run before either direction, because the
 * write key encrypts outgoing frames and the read key decrypts incoming ones. The in-memory maps
 * are loaded lazily from the model and are shared by both paths.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import PRILADOR.FileEntry;
import PRILADOR.ItemLists;
import PRILADOR.IdentityInfo;
import PRILADOR.PayloadWrapper;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import unnamed.ZipUtil;
import unnamed.EncryptTool;
import unnamed.FileLogger;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoProvider;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.IMap;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MapDataCtrl implements IMapDataCtrl {

	/**
	 * Contact map keyed by contactId; null until first loaded, rebuilt or cleared.
	 */
	private Map			contactMap				= null;
	private Map			groupMap				= null;
	/**
	 * Cached result of isMapAvail; null means not computed yet.
	 */
	private Boolean		mapAvail				= null;
	private byte[]		oReadKey				= null;
	private byte[]		oWriteKey				= null;
	/**
	 * Outgoing frames, built once by catchData and drained one per getData call.
	 */
	private Queue		oUploadPieces			= null;
	/**
	 * Incoming frames held until the last frame of a transfer arrives; iReceivedLength is the
	 * running sum of their payload sizes.
	 */
	private Queue		oReceivedPieces			= null;
	private int			iReceivedLength			= 0;
	private IMap		oMapModel				= null;
	/**
	 * Stays null until getData finds the upload queue empty.
	 */
	private IDHW_NEXT_CODE	oNextCode				= null;

	public MapDataCtrl(String nativeIpAndPort) {
		oMapModel = new MapModel(nativeIpAndPort);
	}

	/**
	 * Turns one frame into wire bytes: serialize, then zip, then encrypt with the write key;
	 * getMapPiece reverses this with the read key.
	 */
	private byte[] Stream2Bytes(PayloadWrapper oStreamPiece) {
		byte[] bData = null;
		if (oStreamPiece != null)
			bData = oStreamPiece.toByteArray();
		else
			return null;
		if (bData != null) {
			bData = ZipUtil.zip(bData);
		}
		bData = EncryptTool.encryptBytes(bData, oWriteKey);
		return bData;
	}

	/**
	 * Only the first call does any work, because the queue is never reset to null in this class,
	 * so later calls keep draining the same queue.
	 */
	private void catchData(int iMaxSendLength) {
		if (oUploadPieces == null) {
			oUploadPieces = new LinkedList();
			ItemLists oMapItem = new ItemLists();
			ArrayList<FileEntry> itemsList = new ArrayList<FileEntry>();
			ArrayList<FileEntry> extraList = new ArrayList<FileEntry>();
			Map oContactMap = getContactMap();
			if (oContactMap != null && oContactMap.size() > 0) {
				FileLogger.i("MapDataCtrl", "catchData() contactmap size = " + oContactMap.size());
				Iterator oIterator = oContactMap.entrySet().iterator();
				while (oIterator.hasNext()) {
					Map.Entry oEntry = (Map.Entry) oIterator.next();
					MapContactObject oContactObj = (MapContactObject) oEntry.getValue();
					FileEntry oItem = new FileEntry();
					oItem.name = oContactObj.contactId;
					oItem.version = oContactObj.serverId;
					oItem.modifiedTime = oContactObj.timestamp;
					// A null contact value is sent as an empty string. generalMap turns an empty
					// value back into null with hasPhoto false.
					if (oContactObj.photoMd5 == null)
						oItem.path = "";
					else
						oItem.path = oContactObj.photoMd5;
					itemsList.add(oItem);
				}
				// The cleared map is the same object the field holds, so the in-memory contact map
				// is empty after upload, while the persisted copy is not touched here.
				oContactMap.clear();
			}

			Map oGroupMap = getGroupMap();
			if (oGroupMap != null && oGroupMap.size() > 0) {
				FileLogger.i("MapDataCtrl", "catchData() groupmap size = " + oGroupMap.size());
				Iterator oIterator = oGroupMap.entrySet().iterator();
				while (oIterator.hasNext()) {
					Map.Entry oEntry = (Map.Entry) oIterator.next();
					MapGroupObject oGroupObj = (MapGroupObject) oEntry.getValue();
					FileEntry oItem = new FileEntry();
					oItem.name = oGroupObj.groupId;
					oItem.version = oGroupObj.serverId;
					// The group timestamp is cast to int to fit the frame entry, so a larger value
					// is truncated.
					oItem.modifiedTime = (int) oGroupObj.timestamp;
					extraList.add(oItem);
				}
				oGroupMap.clear();
			}

			oMapItem.items = itemsList;
			oMapItem.otherItems = extraList;
			byte[] bData = oMapItem.toByteArray();
			// With nothing serialized the queue stays empty, so getData reports the end at once.
			if (bData == null || bData.length == 0)
				return;

			// split the serialized map into frames of at most iMaxSendLength bytes
			int iFrameNumber = (bData.length / iMaxSendLength) + 1;
			int iFrameID = 1;
			int iOffset = 0;
			while (iFrameID <= iFrameNumber) {
				PayloadWrapper oUni = new PayloadWrapper();
				IdentityInfo oInfo = new IdentityInfo();
				// kind carries the 1-based frame index and idVersion the total frame count;
				// constructMap relies on this pairing.
				oInfo.kind = iFrameID;
				oInfo.idVersion = iFrameNumber;
				oUni.info = oInfo;
				int iSendLength = 0;
				if (iFrameID == iFrameNumber)
					iSendLength = bData.length % iMaxSendLength;
				else
					iSendLength = iMaxSendLength;
				byte[] bPayload = new byte[iSendLength];
				System.arraycopy(bData, iOffset, bPayload, 0, iSendLength);
				iOffset += iSendLength;
				oUni.payload = bPayload;
				oUploadPieces.add(oUni);
				iFrameID++;
			}

		}
	}

	/**
	 * Returns null until a full transfer is present. Completeness is judged only by the queue size
	 * matching the last frame's index, not by the index of each queued frame.
	 */
	private byte[] constructMap(PayloadWrapper oStreamPiece) {
		byte bData[] = null;
		if (oStreamPiece != null) {
			if (oReceivedPieces == null)
				oReceivedPieces = new LinkedList<PayloadWrapper>();
			// The length is added before the frame is checked, so the joined buffer is sized from
			// every payload queued since the last reset.
			iReceivedLength += oStreamPiece.payload.length;
			oReceivedPieces.offer(oStreamPiece);
			IdentityInfo oInfo = oStreamPiece.info;
			// last frame received: join all frames if none is missing
			if (oInfo.idVersion == oInfo.kind) {
				if (oInfo.kind == oReceivedPieces.size()) {
					bData = new byte[iReceivedLength];
					int iOffset = 0;
					while (oReceivedPieces.peek() != null) {
						oStreamPiece = (PayloadWrapper) oReceivedPieces.poll();
						if (oStreamPiece == null) {
							iReceivedLength = 0;
							oReceivedPieces.clear();
							return null;
						}
						byte bFramePayload[] = oStreamPiece.payload;
						System.arraycopy(bFramePayload, 0, bData, iOffset, bFramePayload.length);
						iOffset += bFramePayload.length;
					}
				} else
					oReceivedPieces.clear();
				// Reset in both outcomes so the next transfer starts counting from zero.
				iReceivedLength = 0;
			}
		}
		return bData;
	}

	/**
	 * Replaces the in-memory maps wholesale and persists them through the model. Entries are keyed
	 * by contactId, so a repeated contactId keeps the last entry. A missing list leaves that map
	 * untouched.
	 */
	private int generalMap(byte[] bRecv) {
		FileLogger.i("MapDataCtrl", "generalMap mapBytes lenth = " + bRecv.length);
		JceInputStream jis = new JceInputStream(bRecv);
		ItemLists items = new ItemLists();
		items.readFrom(jis);
		List<FileEntry> itemList = items.items;
		if (itemList != null) {
			if (contactMap == null)
				contactMap = new HashMap();
			else
				contactMap.clear();
			for (FileEntry oItem : itemList) {
				if (oItem != null) {
					MapContactObject oCObj = new MapContactObject();
					oCObj.contactId = oItem.name;
					oCObj.serverId = oItem.version;
					oCObj.timestamp = oItem.modifiedTime;
					if (TextUtils.isEmpty(oItem.path)) {
						oCObj.photoMd5 = null;
						oCObj.hasPhoto = false;
					} else {
						oCObj.photoMd5 = oItem.path;
						oCObj.hasPhoto = true;
					}
					contactMap.put(oCObj.contactId, oCObj);
				}
			}
			oMapModel.updateContactMap(contactMap);
		}

		List<FileEntry> extraList = items.otherItems;
		if (extraList != null) {
			if (groupMap == null)
				groupMap = new HashMap();
			else
				groupMap.clear();
			for (FileEntry oItem : extraList) {
				if (oItem != null) {
					MapGroupObject oGObj = new MapGroupObject();
					oGObj.groupId = oItem.name;		//name
					oGObj.serverId = oItem.version;	//offset
					oGObj.timestamp = oItem.modifiedTime;
					groupMap.put(oGObj.groupId, oGObj);
				}
			}
			oMapModel.updateGroupMap(groupMap);
		}
		// Parsing either throws, which writeBack turns into DATA_STATUS_ERROR, or ends the
		// transfer.
		return IDHW_NEXT_CODE.DATA_STATUS_END.toInt();
	}

	/**
	 * Any failure while decrypting, unzipping or parsing is caught and returns null, which
	 * writeBack treats as "keep posting".
	 */
	private PayloadWrapper getMapPiece(byte bLogicData[]) {
		PayloadWrapper oUni = null;

		if (bLogicData != null) {

			try {
				bLogicData = EncryptTool.decryptBytes(bLogicData, oReadKey);
				if (bLogicData != null) {
					bLogicData = ZipUtil.unzip(bLogicData);
					if (bLogicData != null) {
						JceInputStream jis = new JceInputStream(bLogicData);
						oUni = new PayloadWrapper();
						oUni.readFrom(jis);
					}
				}
			} catch (Throwable t) {
				FileLogger.e("MapDataCtrl", "getPhotoPiece() " + t.toString());
				oUni = null;
			}
		}
		return oUni;
	}

	@Override
	public void clearMap() {
		if (contactMap == null)
			contactMap = new HashMap();
		else
			contactMap.clear();
		if (groupMap == null)
			groupMap = new HashMap();
		else
			groupMap.clear();
		// Clears the in-memory maps and the model's stored maps together, so neither path reloads
		// stale entries.
		oMapModel.clearMap();
	}

	@Override
	public Map getContactMap() {
		// A null field triggers a reload from the model, and a missing file yields an empty map,
		// so callers never receive null here.
		if (contactMap == null) {
			contactMap = oMapModel.readContactMapFromFile();
			if (contactMap == null)
				contactMap = new HashMap();
		}
		FileLogger.i("MapDataCtrl", "getContactMap() size = " + contactMap.size());
		return contactMap;
	}
	
	@Override
	public Map getContactMapKeyServerId() {
	    Map oOriginMap = getContactMap();
	    if (oOriginMap == null || oOriginMap.size() == 0)
	        return null;
	    Map oDesMap = new HashMap();
	    Iterator oIterator = oOriginMap.entrySet().iterator();
		while (oIterator.hasNext()) {
			Map.Entry oEntry = (Map.Entry) oIterator.next();
			MapContactObject oContactObj = (MapContactObject) oEntry.getValue();
			if (oContactObj != null)
			    oDesMap.put(oContactObj.serverId, oContactObj);
		}
		return oDesMap;
	}

	@Override
	public byte[] getData(int iMaxSendLength) {
		// Builds the frame queue on the first call only; each call then returns one encrypted
		// frame.
		catchData(iMaxSendLength);
		if (oUploadPieces != null && oUploadPieces.peek() != null) {
			FileLogger.i("MapDataCtrl", "getData() mUploadMapPiece size = " + oUploadPieces.size());
			return Stream2Bytes((PayloadWrapper) oUploadPieces.poll());
		}
		// An empty queue marks the upload finished, which hasNext then reports.
		oNextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
		return null;
	}

	@Override
	public Map getGroupMap() {
		if (groupMap == null) {
			groupMap = oMapModel.readGroupMapFromFile();
			if (groupMap == null)
				groupMap = new HashMap();
		}
		return groupMap;
	}

	@Override
	public String getSyncKey() {
		return oMapModel.getSyncKey();
	}

	@Override
	public IDHW_NEXT_CODE hasNext() {
		return oNextCode;
	}

	@Override
	public boolean isMapAvail() {
		// Computed once per instance. It is false when the contact map file is missing, or when
		// the group map file is missing while the device has groups. It is true when no groups
		// exist, even with no group file.
		if (mapAvail == null) {
			mapAvail = true;
			// Overwrites the cached maps and may set them to null; getContactMap and getGroupMap
			// reload or replace a null later.
			contactMap = oMapModel.readContactMapFromFile();
			if (contactMap == null)
				mapAvail = false;

			groupMap = oMapModel.readGroupMapFromFile();
			if (groupMap == null) {
				List oGroupDetails = GroupDaoProvider.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getGroupDetails();
				if (oGroupDetails != null && oGroupDetails.size() > 0)
					mapAvail = false;
			}
		}
		return mapAvail;
	}

	@Override
	public void saveSyncKey(String syncKey) {
		oMapModel.updateSyncKey(syncKey);

	}

	@Override
	public void setKey(byte[] ReadKey, byte[] WriteKey) {
		oReadKey = ReadKey;
		oWriteKey = WriteKey;
	}

	@Override
	public void updateContactMap(Map oContactMap) {
		FileLogger.i("MapDataCtrl", "updateContactMap() size = " + (oContactMap == null ? "null"
				: oContactMap.size()));
		oMapModel.updateContactMap(oContactMap);

	}

	@Override
	public void updateGroupMap(Map oGroupMap) {
		oMapModel.updateGroupMap(oGroupMap);

	}

	/**
	 * Returns DATA_STATUS_POST while frames are still expected or a frame cannot be decoded,
	 * DATA_STATUS_END once a full map is rebuilt and stored, and DATA_STATUS_ERROR if parsing the
	 * joined bytes throws.
	 */
	@Override
	public int writeBack(byte[] bLogicData) {
		FileLogger.i("MapDataCtrl", "writeBack()");
		PayloadWrapper oUni = null;
		if (bLogicData == null)
			return IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
		oUni = getMapPiece(bLogicData);
		if (oUni == null)
			return IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
		bLogicData = constructMap(oUni);
		int iRet = IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
		if (bLogicData != null) {
			try {
				iRet = generalMap(bLogicData);
			} catch (Throwable t) {
				FileLogger.e("MapDataCtrl", "writeBack() t = " + t.toString());
				iRet = IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
			}
		}
		return iRet;
	}

}
