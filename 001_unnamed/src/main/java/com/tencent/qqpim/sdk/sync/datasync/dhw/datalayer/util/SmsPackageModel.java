/*
 * Packs SMS upload objects and operation results into RecordList packets, and unpacks server add
 * nodes into parsed entities using the vCard codec of type 4, created on first use. unpackEntity
 * appends to addList and addServerList across calls until clear() empties them in place. The pack
 * methods leave that state alone.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import PRILADOR.LoginResult;
import PRILADOR.ErrorDetail;
import PRILADOR.NodeItem;
import PRILADOR.RecordList;
import PRILADOR.DataBlob;

import com.tencent.belnonor.sdk.defines.VCard;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.qq.taf.jce.JceInputStream;
import unnamed.FileLogger;

public class SmsPackageModel {

	private IVcard vCard = null;

	private List addList = null;
	/**
	 * Holds the server ids of add nodes. Each one is appended before parsing, so an entry exists
	 * even when its payload yields no entity, and this list can grow longer than addList.
	 */
	private List addServerList = null;

	public void clear() {
		if (addList != null) addList.clear();
		if (addServerList != null) addServerList.clear();
	}

	public List getAddList() {
		return this.addList;
	}

	public List getAddServerList() {
		return addServerList;
	}

	/**
	 * Returns null for a null or empty list. Only add entries get a DataBlob payload with the
	 * composed vCard, code 1 and the checksum. Other op types keep code and expireTime at their
	 * defaults and carry only the client id, the server id and, when requested, the photo md5.
	 */
	public RecordList packageEntity(List entityObjList) {
		if (entityObjList == null || entityObjList.size() == 0) {
			return null;
		}

		if (vCard == null) {
			vCard = VCard.getVCard(4);
		}
		RecordList obj = new RecordList();
		obj.code = 1;
		ArrayList nodeList = new ArrayList();

		DataBlob sms = null;
		IEntity sw = null;
		UploadIEntityObj.OPTYPE opType = UploadIEntityObj.OPTYPE.ADD;
		for (Iterator iterator = entityObjList.iterator(); iterator.hasNext();) {
			UploadIEntityObj uploadIEntityObj = (UploadIEntityObj) iterator.next();
			sw = uploadIEntityObj.getIentity();
			// Reset on each pass so that a non-add entry never carries the previous entry's blob.
			sms = null;
			if (uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.ADD) {
				sms = new DataBlob();

				byte[] vcard = vCard.composeVcard(sw);
				if (vcard != null) {
					sms.data = vcard;// vcard文件
				}
			}

			ErrorDetail sessionData = new ErrorDetail();

			opType = uploadIEntityObj.getOpType();

			if (opType == OPTYPE.ADD) {
				sessionData.code = 1;
				sessionData.expireTime = uploadIEntityObj.getChecksum();
			}

			sessionData.text = uploadIEntityObj.getClentId();// 客户端ID
			if (opType != OPTYPE.ADD) {
				sessionData.extraCode = uploadIEntityObj.getServerId();// 服务器ID
			}

			if (uploadIEntityObj.isNeedPhoto()) {
				sessionData.detail = uploadIEntityObj.getPhotoMd5(); // 照片md5
			}
			NodeItem ni = new NodeItem();
			ni.info = sessionData;
			if (sms != null) {
				ni.data = sms.toByteArray();
			}
			nodeList.add(ni);
		}

		obj.nodes = nodeList;
		return obj;
	}

	/**
	 * A slimmer echo than the contact version: the header holds only the op type and client id,
	 * and the payload holds only the status.
	 */
	public RecordList packageOpret(List opObj) {
		RecordList obj = new RecordList();
		ArrayList nodeList = new ArrayList();
		for (Iterator iterator = opObj.iterator(); iterator.hasNext();) {
			OpRetObject op = (OpRetObject) iterator.next();
			ErrorDetail sessionData = new ErrorDetail();

			sessionData.code = op.getOpType();

			// 客户端id
			if (op.getClentId() != null) {
				sessionData.text = op.getClentId();
			}

			LoginResult basePacket = new LoginResult();

			basePacket.status = op.getStatus();

			NodeItem ni = new NodeItem();
			ni.info = sessionData;
			ni.data = basePacket.toByteArray();
			nodeList.add(ni);
		}
		obj.nodes = nodeList;
		return obj;
	}

	/**
	 * 解包短信列表
	 *
	 * @param entityObjList
	 *            服务器返回的数据列表
	 * @return 错误码：成功或解包失败
	 */
	public int unpackEntity(RecordList entityObjList) {
		// Returns UNPACKAGE_ERROR only for a null packet or node list, and SUCC otherwise. Only
		// code 1 nodes with data are handled; all others are skipped.
		IDHW_ERROR_CODE resultCode = null;
		if (entityObjList != null && entityObjList.nodes != null) {
			if (vCard == null) {
				vCard = VCard.getVCard(4);
			}
			if (addList == null) {
				addList = new ArrayList();
			}

			if (addServerList == null) {
				addServerList = new ArrayList();
			}

			for (Iterator iterator = entityObjList.nodes.iterator(); iterator.hasNext();) {
				NodeItem nodeItem = (NodeItem) iterator.next();

				ErrorDetail sessionData = nodeItem.info;
				if (sessionData == null) {
					continue;
				}
				switch (sessionData.code) {
				case 1:
					if (nodeItem.data == null) {
						continue;
					}

					addServerList.add(sessionData.extraCode);

					// Decoding happens outside the try, so a readFrom exception leaves the method.
					// Parse failures are logged, and that node then adds nothing to addList.
					JceInputStream inputStream = new JceInputStream(nodeItem.data);
					DataBlob sms = new DataBlob();
					sms.readFrom(inputStream);

					try {
						byte[] data = sms.data; // 服务器返回的ADD数据
						if (data != null) {
							IEntity entityObj = vCard.parseVcard(data);
							// 获取对象属性
							if (entityObj != null) {
								addList.add(entityObj);
							}
						}

					} catch (Exception e) {
						FileLogger.error(SmsPackageModel.class.getSimpleName(), "unpackContact" + e.toString());
					}
					break;
				}
			}
			resultCode = IDHW_ERROR_CODE.SUCC;
		} else {
			resultCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR;
		}
		return resultCode.toInt();
	}

}
