/*
 * Builds outgoing RecordList packets from upload objects, group objects, operation results and
 * photo pieces, and parses incoming RecordLists back into lists held in fields. Each pack method
 * returns a fresh packet and touches no state except the lazily created vCard codec. Each unpack
 * method fills fields that the caller then reads through the getters. Contact unpacking appends to
 * its lists across calls until clearContactData is called, while unpackGroup replaces its three
 * lists on each call. Every node pairs an ErrorDetail header with an optional Jce-encoded payload
 * in data.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import PRILADOR.DataInfo;
import PRILADOR.DataPacket;
import PRILADOR.GroupAccount;
import PRILADOR.LoginResult;
import PRILADOR.ErrorDetail;
import PRILADOR.NodeItem;
import PRILADOR.AppInfo;
import PRILADOR.RecordList;
import PRILADOR.RequestPacket;

import com.tencent.belnonor.sdk.defines.VCard;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import unnamed.FileLogger;
import com.qq.taf.jce.JceOutputStream;
import unnamed.StringUtil2;

/**
 * Converts between local sync objects and PRILADOR record packets in both directions. Node codes are
 * 1 add, 2 modify and 3 delete. The checksum travels in expireTime, the server id in extraCode,
 * the client id in text and a photo md5 in detail.
 */
public class PackageModel {
	/**
	 * addList, mdfList and delList hold the results of unpackContact, with delList holding client
	 * ids. Each stays index-aligned with the matching needXxxContactServerId list, since
	 * unpackContact appends to both in the same step.
	 */
	private List addList = null;
	private List mdfList = null;
	private List delList = null;
	private List needAddContactServerId = null;
	private List needMdfContactServerId = null;
	private List needDelContactServerId = null;
	/**
	 * Filled by catchDownloadPhotoMd5ServerId for add and modify nodes; clearContactData leaves it
	 * untouched.
	 */
	private List needDownloadPhoto = null;
	private List groupAddList = null;
	private List groupMdfList = null;
	private List groupDelList = null;
	/**
	 * Maps a client id to its successful operation result. It is created on the first success in
	 * unpackOpret, so its getter returns null until then.
	 */
	private Map localOpretCidSid = null;
	private List uploadSuccPhotoMd5 = null;
	
	/**
	 * vCard codec of type 1, fetched on first use and shared by packing and unpacking.
	 */
	private IVcard vCard = null;

	/**
	 * Empties the contact lists in place rather than replacing them, so list references already
	 * handed out by the getters see the clear. The group lists, photo lists and localOpretCidSid
	 * are kept.
	 */
	public void clearContactData() {
		if (addList != null) addList.clear();
		if (mdfList != null) mdfList.clear();
		if (delList != null) delList.clear();
		if (needAddContactServerId != null) needAddContactServerId.clear();
		if (needMdfContactServerId != null) needMdfContactServerId.clear();
		if (needDelContactServerId != null) needDelContactServerId.clear();
	}

	/**
	 * Records whether a contact's photo must be fetched or removed. A non-blank md5 in
	 * dataInfo.value yields an ADD entry with that md5, and a blank one yields a DEL entry with a
	 * null md5. A null dataInfo records nothing, though the list is still created.
	 */
	private void catchDownloadPhotoMd5ServerId(final DataInfo dataInfo, final int serverId, final String clentId) {
		if (needDownloadPhoto == null) {
			needDownloadPhoto = new ArrayList();
		}

		if (dataInfo != null) {
			String photoMd5 = dataInfo.value;
			if (!StringUtil2.isBlank(photoMd5)) {
				NeedDownloadPhoto ndop = new NeedDownloadPhoto();
				ndop.opType = NeedDownloadPhoto.OP_TYPE.ADD;
				ndop.clientId = clentId;
				ndop.serverId = serverId;
				ndop.photoMd5 = photoMd5;
				needDownloadPhoto.add(ndop);
			} else {
				NeedDownloadPhoto ndop = new NeedDownloadPhoto();
				ndop.opType = NeedDownloadPhoto.OP_TYPE.DEL;
				ndop.clientId = clentId;
				ndop.serverId = serverId;
				ndop.photoMd5 = null;
				needDownloadPhoto.add(ndop);
			}
		}

	}

	public List getAddList() {
		return this.addList;
	}

	public List getDelList() {
		return this.delList;
	}

	public Map getLocalOpretCidSid() {
		return this.localOpretCidSid;
	}

	public List getMdfList() {
		return this.mdfList;
	}

	public List getNeedAddContactServerId() {
		return this.needAddContactServerId;
	}

	public List getNeedDelContactServerId() {
		return this.needDelContactServerId;
	}

	public List getNeedDownloadPhoto() {
		return this.needDownloadPhoto;
	}

	public List getNeedMdfContactServerId() {
		return this.needMdfContactServerId;
	}

	/**
	 * Sums the sizes of the three contact lists and counts a null list as zero; for example, 3
	 * adds, 2 modifies and no deletes give 5.
	 */
	public int getUpdateTotalNum() {
		int total = 0;
		if (addList != null) {
			total = total + addList.size();
		}
		if (mdfList != null) {
			total = total + mdfList.size();
		}
		if (delList != null) {
			total = total + delList.size();
		}
		return total;
	}

	public List getUploadSuccPhotoMd5() {
		return this.uploadSuccPhotoMd5;
	}

	public List getmGroupAddList() {
		return this.groupAddList;
	}

	public List getmGroupDelList() {
		return this.groupDelList;
	}

	public List getmGroupMdfList() {
		return this.groupMdfList;
	}

	/**
	 * Returns null for a null or empty list. Otherwise each upload object becomes one node, in
	 * input order. Delete nodes carry only the header, with code 3, the client id and the server
	 * id, and no checksum.
	 */
	public RecordList packageContact(List entityObjList) {
		if (entityObjList == null || entityObjList.size() == 0) {
			return null;
		}

		if (vCard == null) {
			vCard = VCard.getVCard(1);
		}
		RecordList obj = new RecordList();
		obj.code = 1;
		ArrayList nodeList = new ArrayList();

		DataPacket contact = null;
		IEntity entityObj = null;
		UploadIEntityObj.OPTYPE opType = UploadIEntityObj.OPTYPE.ADD;
		for (Iterator iterator = entityObjList.iterator(); iterator.hasNext();) {
			UploadIEntityObj uploadIEntityObj = (UploadIEntityObj) iterator.next();
			entityObj = uploadIEntityObj.getIentity();
			// A new DataPacket is built only for add and modify. The vCard bytes go in only when
			// isNeedIentity is true and the entity is non-null, and a null composeVcard result
			// leaves data unset.
			if (uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.MDF || uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.ADD) {
				contact = new DataPacket();

				if (uploadIEntityObj.isNeedIentity() && entityObj != null) {
					byte[] vcard = vCard.composeVcard(entityObj);
					if (vcard != null) {
						contact.data = vcard;// vcard文件
					}
				}
				// 照片
				if (uploadIEntityObj.isNeedPhoto()) {
					DataInfo di = new DataInfo();
					di.value = uploadIEntityObj.getPhotoMd5();
					contact.info = di;
				}
			}

			ErrorDetail sessionData = new ErrorDetail();

			opType = uploadIEntityObj.getOpType();

			if (opType == OPTYPE.ADD) {
				sessionData.code = 1;
				sessionData.expireTime = uploadIEntityObj.getChecksum();
			} else if (opType == OPTYPE.MDF) {
				sessionData.code = 2;
				sessionData.expireTime = uploadIEntityObj.getChecksum();
			} else if (opType == OPTYPE.DEL) {
				sessionData.code = 3;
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
			// This type check matters because contact still holds the previous node's packet when
			// the current entry is a delete; without it, a delete would carry stale data.
			if (uploadIEntityObj.getOpType() == OPTYPE.ADD || uploadIEntityObj.getOpType() == OPTYPE.MDF) {
				if (contact != null) {
					ni.data = contact.toByteArray();
				}
			}
			nodeList.add(ni);
		}

		obj.nodes = nodeList;
		return obj;
	}

	/**
	 * Returns null only for a null list; an empty list gives a packet with no nodes. Null entries
	 * are skipped, and unlike packageContact the packet code is not set. Add nodes carry no server
	 * id, delete nodes carry no payload, and the rest encode name, members and account as a UTF-8
	 * GroupAccount.
	 */
	public RecordList packageGroup(List groupList) {
		if (groupList == null) {
			return null;
		}
		RecordList obj = new RecordList();
		ArrayList nodeList = new ArrayList();
		try {
			for (Iterator iterator = groupList.iterator(); iterator.hasNext();) {
				GroupObject groupObjTemp = (GroupObject) iterator.next();
				if (groupObjTemp == null) {
					continue;
				}
				NodeItem ni = new NodeItem();
				ErrorDetail sessionData = new ErrorDetail();

				if (groupObjTemp.opType == GroupObject.OPTYPE.ADD) {
					// 增加
					sessionData.code = 1;
					sessionData.expireTime = groupObjTemp.getCheckSum();
				} else if (groupObjTemp.opType == GroupObject.OPTYPE.MDF) {
					// 修改
					sessionData.code = 2;
					sessionData.extraCode = groupObjTemp.serverId;// 服务器ID
					sessionData.expireTime = groupObjTemp.getCheckSum();
				} else if (groupObjTemp.opType == GroupObject.OPTYPE.DEL) {
					// 删除
					sessionData.code = 3;
					sessionData.extraCode = groupObjTemp.serverId;// 服务器ID
				}
				sessionData.text = groupObjTemp.clientId;// 客户端ID
				ni.info = sessionData;
				if (groupObjTemp.opType != GroupObject.OPTYPE.DEL) {
					GroupAccount ga = new GroupAccount();
					JceOutputStream outputStream = new JceOutputStream();
					outputStream.setEncoding("UTF-8");
					ga.groupName = groupObjTemp.name;
					ga.names = groupObjTemp.members;
					ga.accountName = groupObjTemp.accountName;
					ga.accountType = groupObjTemp.accountType;
					ga.writeTo(outputStream);

					ni.data = outputStream.toByteArray();
				}
				nodeList.add(ni);
			}
		} catch (Exception e) {
			FileLogger.error(PackageModel.class.getSimpleName(), e.getMessage());
		}

		obj.nodes = nodeList;
		return obj;
	}

	/**
	 * Echoes each operation result back in packet form. The header reuses the op type, client id,
	 * picture id, server id and checksum. A LoginResult payload carries the status, the account
	 * and any new photo md5.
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

			// 图片ID
			String picId = op.getPicId();
			if (picId != null) {
				sessionData.detail = picId;
			}

			sessionData.extraCode = op.getServerId();

			// checksum共用
			if (op.getCheckSum() != 0) {
				sessionData.expireTime = op.getCheckSum();
			}

			LoginResult basePacket = new LoginResult();
			basePacket.status = op.getStatus();
			basePacket.accountName = op.getAccountName();
			basePacket.accountType = op.getAccountType();
			String message = op.getNewPhotoMd5();
			if (message != null) {
				basePacket.message = message;
			}

			NodeItem ni = new NodeItem();
			ni.info = sessionData;
			ni.data = basePacket.toByteArray();
			nodeList.add(ni);
		}
		obj.nodes = nodeList;
		return obj;
	}

	/**
	 * A null piece gives null. The photo id, piece seq and piece count form the request header, and
	 * the piece bytes become the payload.
	 */
	public RequestPacket packagePhoto(PhotoPiece piece) {
		if (piece == null) {
			return null;
		}
		RequestPacket obj = new RequestPacket();
		AppInfo iData = new AppInfo();

		iData.ID = piece.mPhotoId;
		iData.seq = piece.mSeq;
		iData.num = piece.mTotal;
		obj.request = iData; // 请求包

		obj.payload = piece.data;// 数据有效部分
		return obj;
	}

	/**
	 * 解包联系人列表
	 * @param entityObjList 服务器返回的数据列表
	 * @return 错误码：成功或解包失败
	 */
	public int unpackContact(RecordList entityObjList) {
		// Returns UNPACKAGE_ERROR only for a null packet or node list; otherwise it returns SUCC,
		// even when nodes are skipped. Nodes without a header are skipped, add and modify nodes
		// without data are skipped, and codes other than 1 to 3 are ignored.
		IDhwDataCtrl.IDHW_ERROR_CODE resultCode = null;
		if (entityObjList != null && entityObjList.nodes != null) {
			if (vCard == null) {
				vCard = VCard.getVCard(1);
			}
			if (addList == null) {
				addList = new ArrayList();
			}
			if (mdfList == null) {
				mdfList = new ArrayList();
			}
			if (delList == null) {
				delList = new ArrayList();
			}
			if (needAddContactServerId == null) {
				needAddContactServerId = new ArrayList();
			}
			if (needMdfContactServerId == null) {
				needMdfContactServerId = new ArrayList();
			}
			if (needDelContactServerId == null) {
				needDelContactServerId = new ArrayList();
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

					// readFrom sits outside the try, so a decoding exception leaves the method.
					// Only failures in photo capture and vCard parsing are caught and logged.
					JceInputStream inputStream = new JceInputStream(nodeItem.data);
					DataPacket contact = new DataPacket();
					contact.readFrom(inputStream);
					try {
						// The photo entry is recorded before parsing, so it is kept even when the
						// vCard fails to parse.
						catchDownloadPhotoMd5ServerId(contact.info, sessionData.extraCode, sessionData.text);
						byte[] data = contact.data; // 服务器返回的ADD数据
						if (data != null) {
							IEntity entityObj = vCard.parseVcard(data);
							// 获取对象属性
							if (entityObj != null) {
								addList.add(entityObj);
								needAddContactServerId.add(sessionData.extraCode);
							}
						}

					} catch (Throwable e) {
						FileLogger.error(PackageModel.class.getSimpleName(), "unpackContact" + e.toString());
					}
					break;
				case 2:
					if (nodeItem.data == null) {
						continue;
					}
					JceInputStream dpp = new JceInputStream(nodeItem.data);
					DataPacket contact11 = new DataPacket();
					contact11.readFrom(dpp);
					try {
						byte[] data = contact11.data;
						catchDownloadPhotoMd5ServerId(contact11.info, sessionData.extraCode, sessionData.text);
						// Unlike an add, a modify also needs a non-empty vCard.
						if (data != null && data.length > 0) {
							IEntity entityObj = vCard.parseVcard(data);
							// 获取对象属性
							if (entityObj != null) {
								// Modified contacts take the node's client id as their id. Added
								// ones keep whatever id the parser gives them.
								entityObj.setId(sessionData.text);
								mdfList.add(entityObj);
								needMdfContactServerId.add(sessionData.extraCode);
							}
						}
					} catch (Exception e) {
						FileLogger.error(PackageModel.class.getSimpleName(), e.toString());
					}
					break;
				case 3:
					// A delete needs no payload, since the client id and server id come from the
					// header alone.
					delList.add(sessionData.text);
					needDelContactServerId.add(sessionData.extraCode);
					break;
				}
			}
			resultCode = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
		} else {
			resultCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR;
		}
		return resultCode.toInt();
	}

	/**
	 * 解包组列表
	 * @param entityObjList 服务器返回的数据列表
	 * @return 错误码：成功或解包失败
	 */
	public int unpackGroup(RecordList entityObjList) {
		// Replaces the three group lists with new ones on every call with a valid packet, so
		// earlier results are dropped. Add nodes take the name, members, account and server id,
		// but no client id. Delete nodes still require a payload, and they keep only its group
		// name plus the two ids.
		IDhwDataCtrl.IDHW_ERROR_CODE resultCode = null;
		if (entityObjList != null && entityObjList.nodes != null) {
			groupAddList = new ArrayList();
			groupMdfList = new ArrayList();
			groupDelList = new ArrayList();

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
					JceInputStream inputStream = new JceInputStream(nodeItem.data);
					inputStream.setEncoding("UTF-8");
					GroupAccount gpPacket = new GroupAccount();
					gpPacket.readFrom(inputStream);
					GroupObject obj = new GroupObject();

					obj.name = gpPacket.groupName;// 分组名字
					obj.serverId = sessionData.extraCode;// 服务器返回组ID
					obj.members = gpPacket.names;// 组内联系人列表
					obj.accountName = gpPacket.accountName;
					obj.accountType = gpPacket.accountType;
					groupAddList.add(obj);
					break;
				case 2:
					if (nodeItem.data == null) {
						continue;
					}
					JceInputStream dataPayload1 = new JceInputStream(nodeItem.data);
					dataPayload1.setEncoding("UTF-8");
					GroupAccount gpPacket1 = new GroupAccount();
					gpPacket1.readFrom(dataPayload1);

					GroupObject obj1 = new GroupObject();
					obj1.clientId = sessionData.text;// 客户端ID
					obj1.serverId = sessionData.extraCode;// 服务器ID
					obj1.name = gpPacket1.groupName;// 分组名字
					obj1.members = gpPacket1.names;// 组内联系人列表
					obj1.accountName = gpPacket1.accountName;
					obj1.accountType = gpPacket1.accountType;
					groupMdfList.add(obj1);
					break;
				case 3:
					if (nodeItem.data == null) {
						continue;
					}
					JceInputStream dataPacket = new JceInputStream(nodeItem.data);
					dataPacket.setEncoding("UTF-8");
					GroupAccount gPacket = new GroupAccount();
					gPacket.readFrom(dataPacket);
					GroupObject obj2 = new GroupObject();
					obj2.name = gPacket.groupName;// 分组名字

					obj2.serverId = sessionData.extraCode;// 服务器ID
					obj2.clientId = sessionData.text;// 客户端ID

					groupDelList.add(obj2);
					break;
				}
			}
			resultCode = IDhwDataCtrl.IDHW_ERROR_CODE.SUCC;
		} else {
			resultCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR;
		}

		return resultCode.toInt();
	}

	/**
	 * Records only nodes whose LoginResult status is 1, keyed by client id, so a repeated client
	 * id keeps the last result. A header code outside 1 to 3 leaves opType unset. Any non-null
	 * detail in a successful node is added to uploadSuccPhotoMd5. Both collections are created on
	 * first use and grow across calls.
	 */
	public int unpackOpret(RecordList entityObjList) {
		IDhwDataCtrl.IDHW_ERROR_CODE resultCode = null;
		if (entityObjList != null && entityObjList.nodes != null) {
			for (Iterator iterator = entityObjList.nodes.iterator(); iterator.hasNext();) {
				NodeItem nodeItem = (NodeItem) iterator.next();
				ErrorDetail sessionData = nodeItem.info;
				if (sessionData == null) {
					continue;
				}
				byte[] obj = nodeItem.data;
				JceInputStream inputStream = new JceInputStream(obj);
				LoginResult optRtnObj = new LoginResult();
				optRtnObj.readFrom(inputStream);
				if (optRtnObj.status == 1) {// 成功
					LocalOpRetObj lRet = new LocalOpRetObj();
					lRet.clientId = sessionData.text;// 客户端ID
					lRet.serverId = sessionData.extraCode;// 服务器ID
					lRet.state = LocalOpRetObj.LocalOpRetObjState.SUCC;

					if (sessionData.code == 1) {
						lRet.opType = LocalOpRetObj.LocalOpRetObjOpType.ADD;
					} else if (sessionData.code == 2) {
						lRet.opType = LocalOpRetObj.LocalOpRetObjOpType.MDF;
					}
					if (sessionData.code == 3) {
						lRet.opType = LocalOpRetObj.LocalOpRetObjOpType.DEL;
					}
					if (localOpretCidSid == null) {
						localOpretCidSid = new HashMap<String, LocalOpRetObj>();
					}
					localOpretCidSid.put(sessionData.text, lRet);

					if (sessionData.detail != null) {
						if (uploadSuccPhotoMd5 == null) {
							uploadSuccPhotoMd5 = new ArrayList<String>();
						}
						uploadSuccPhotoMd5.add(sessionData.detail);// 照片上传成功
					}

				}
			}
			resultCode = IDHW_ERROR_CODE.SUCC;
		} else {
			resultCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR;
		}

		return resultCode.toInt();
	}

}
