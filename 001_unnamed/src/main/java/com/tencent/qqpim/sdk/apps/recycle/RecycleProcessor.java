/*
 * Sends recycle-bin requests for one account to the WUP server and returns each outcome in a
 * PMessage; it also removes entries from the local contact map file. Each network method builds a
 * JCE request, wraps it in a UniPacket for servant norvano, encodes and encrypts it, posts it with
 * BelnoNorHttpUtil, and decodes the reply. arg1 is 601 when building fails, 602 for an HTTP or
 * decoding error, -9 when isUserCancel is set once the post returns, and otherwise the server's
 * result. resultMessage and isUserCancel are instance state shared between a running request and
 * userCancel.
 */
package com.tencent.qqpim.sdk.apps.recycle;

import NORVANO.AccInfo;
import NORVANO.GetRecycleReq;
import NORVANO.GetRecycleResp;
import NORVANO.SetDataItemReq;
import NORVANO.SetDataItemResp;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IRecycleProcessor;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EncryptTool;
import unnamed.FileLogger;
import unnamed.WupUtils;
import com.qq.jce.wup.UniPacket;

public class RecycleProcessor 
implements IRecycleProcessor {
	// 账号
	private String mAccount = null;
	// 发送时间戳
	private int timestamp;
	// 是否用户取消掉了操作
	private boolean isUserCancel;
	// 当前操作的结果消息
	private PMessage resultMessage;
	
	
	public RecycleProcessor(String account) {
		mAccount = account;
	}
	

	/**
	 * 从map中删除指定的数据项：按guid键删除，或按id匹配删除。
	 */
	private HashMap removeMapItems(HashMap map,
									ArrayList dataToProcess, 
									boolean useGuidDataProcess) {
		// In guid mode each id is turned into its decimal string and removed as a key, and keys
		// that are not present are skipped. For example, id 42 removes key "42".
		if (useGuidDataProcess) {
			Iterator it = dataToProcess.iterator();
			while(it.hasNext()) {
				Integer s = (Integer)(it.next());
				String guid = String.valueOf(s);
				
				if (map.containsKey(guid)) {
					map.remove(guid);
				}
			}
		} else {
			Iterator it = dataToProcess.iterator();
			while(it.hasNext()) {
				Integer s = (Integer)(it.next());
				int gid = s.intValue();
				Iterator ite = map.values().iterator();
				// In id mode the values are scanned for an entry whose serverId equals the id, and that
				// entry is removed by its contactId key. Only the first match per id is removed.
				while(ite.hasNext()) {
					MapContactObject obj = (MapContactObject)(ite.next());
					if (obj.serverId == gid) {
						// 在本地删除之。
						map.remove(obj.contactId);
						break;
					}
				}
			}
		}
		
		// Returns the same map that was passed in, after changing it in place.
		return map;
	}
	
	/**
	 * Uses a fixed request id of 1 and protocol version 2. The encoded bytes are returned
	 * unencrypted, and operateWebRecycle encrypts them.
	 */
	private byte[] buildSetDataItemPacket(AccInfo accInfo, String imeiIn, ArrayList guid_del, short flag) {
		SetDataItemReq req = new SetDataItemReq();
		req.userInfo = accInfo;
		req.imei = imeiIn;
		req.guidlist = guid_del;
		req.flag = flag;
		req.protocolVersion = 2;
		
		UniPacket up = new UniPacket(true);
		up.setEncodeName("UTF-8");
		up.setRequestId(1);
		up.setServantName("norvano");
		up.setFuncName("setDataItem");
		up.put("req", req);
		return up.encode();
	}
	
	/**
	 * Same as buildSetDataItemPacket but with a request id chosen by the caller. The two-request
	 * operateWebRecycle passes 1 and 2 so it can tell the replies apart.
	 */
	private byte[] buildSetDataItemPacketWithType(AccInfo accInfo, String imeiIn, ArrayList guid_del, short flag, int requestID) {
		SetDataItemReq req = new SetDataItemReq();
		req.userInfo = accInfo;
		req.imei = imeiIn;
		req.guidlist = guid_del;
		req.flag = flag;
		req.protocolVersion = 2;
		
		UniPacket up = new UniPacket(true);
		up.setEncodeName("UTF-8");
		up.setRequestId(requestID);
		up.setServantName("norvano");
		up.setFuncName("setDataItem");
		up.put("req", req);
		return up.encode();
	}
	
	/**
	 * Unlike the set-item builders, this one encrypts its output, so getRecycle sends the result
	 * as it is.
	 */
	private byte[] buildGetRecyclePacket(AccInfo accInfo, String imeiIn, short pageLimit, int timestampIn) {
		GetRecycleReq req = new GetRecycleReq();
		req.userInfo = accInfo;
		req.imei = imeiIn;
		req.pageLimit = pageLimit;
		req.timestamp = timestampIn;
		
		UniPacket up = new UniPacket(true);
		up.setEncodeName("UTF-8");
		up.setRequestId(1);
		up.setServantName("norvano");
		up.setFuncName("getRecycle");
		up.put("req", req);
		
		byte[] packetOrig = up.encode();
		
		return EncryptTool.encrypt(packetOrig);
	}

	@Override
	public PMessage getRecycle(AccInfo accInfo) {
		// Uses a pageLimit of 1000 and the timestamp field, which starts at 0.
		return this.getRecycle(accInfo, BelnoNorUtils.getImei(), (short)1000, timestamp);
	}
	
	@Override
	public PMessage getRecycle(AccInfo accInfo, String imeiIn, short pageLimit,
			int timestampInput) {
		// Clears any earlier cancel so only a cancel during this call counts. msgId 0 marks a
		// getRecycle result.
		isUserCancel = false;
		resultMessage = new PMessage();
		resultMessage.msgId = 0;
		
		byte[] data = buildGetRecyclePacket(accInfo, imeiIn, pageLimit, timestampInput);
		if (null == data) {
			FileLogger.error("RecycleProcessor", "doGetRecycle null == data");
			resultMessage.arg1 = 601;
			return resultMessage;
		}
		
		AtomicInteger returnCode = new AtomicInteger();
		// Blocks until the reply arrives; returnCode receives the HTTP status.
		byte[] singlePkgData = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), returnCode);
		
		// A cancel takes priority over whatever came back, and the flag is reset for the next
		// request.
		if (isUserCancel) {
			isUserCancel = false;
			resultMessage.arg1 = -9;
		} else {
			if (returnCode.get() != HttpURLConnection.HTTP_OK || null == singlePkgData) {
				FileLogger.info("RecycleProcessor", "[doGetRecycle] recv err");
				resultMessage.arg1 = 602;
			} else {
				// 解包获取响应
				GetRecycleResp resp = (GetRecycleResp)WupUtils.decodeResponse(singlePkgData, "resp", new GetRecycleResp());
				if (null != resp) {
					// On a decoded reply, arg2 holds totalCount, arg3 the server's timestamp and
					// obj1 the contact list.
					resultMessage.arg1 = resp.result;
					
					resultMessage.arg2 = resp.totalCount;
					resultMessage.arg3 = resp.timestamp;
					resultMessage.obj1 = resp.contList;
					
					FileLogger.info("RecycleProcessor", "msg.arg1=" + resultMessage.arg1 + " msg.arg2=" + resultMessage.arg2);
					return resultMessage;
				} else {
					resultMessage.arg1 = 602;
					return resultMessage;
				}
			}
		}
		
		return resultMessage;
	}
	
	@Override
	public PMessage getRecycle(AccInfo accInfo, short pageLimit) {		
		return this.getRecycle(accInfo, BelnoNorUtils.getImei(), pageLimit, timestamp);
	}
	
	@Override
	public PMessage operateWebRecycle(AccInfo accInfo, ArrayList idList, String imeiIn, short typeForFlag) {
		// msgId 1 marks a set-item result. typeForFlag is copied into arg2 on every path, failures
		// included. isUserCancel is not reset here, so a cancel left from an earlier call also
		// makes this return -9.
		resultMessage = new PMessage();
		resultMessage.msgId = 1;
		
		byte[] id = buildSetDataItemPacket(accInfo, imeiIn, idList, typeForFlag);
		// Encrypted here because buildSetDataItemPacket does not encrypt.
		byte[] data = EncryptTool.encrypt(id);
		if (null == data) {
			FileLogger.error("RecycleProcessor", "operateWebRecycle null == data");
			resultMessage.arg1 = 601;
			resultMessage.arg2 = typeForFlag;
			return resultMessage;
		}
		
		AtomicInteger returnCode = new AtomicInteger();
		byte[] singlePkgData = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), returnCode);
		
		if (isUserCancel) {
			isUserCancel = false;
			resultMessage.arg1 = -9;
		} else {
			if (returnCode.get() != HttpURLConnection.HTTP_OK || null == singlePkgData) {
				FileLogger.info("RecycleProcessor", "[operateWebRecycle] recv err");
				resultMessage.arg1 = 602;
			} else {
				// 解包获取响应
				SetDataItemResp resp = (SetDataItemResp)WupUtils.decodeResponse(singlePkgData, "resp", new SetDataItemResp());
				if (null != resp) {
					resultMessage.arg1 = resp.result;	
					
				} else {
					resultMessage.arg1 = 602;
				}
				
				FileLogger.info("RecycleProcessor", "msg.arg1 " + resultMessage.arg1);
			}
		}
		
		resultMessage.arg2 = typeForFlag;
		return resultMessage;
	}
	
	@Override
	public PMessage operateWebRecycle(AccInfo accInfo, ArrayList idList, short typeForFlag) {
		return this.operateWebRecycle(accInfo, idList, BelnoNorUtils.getImei(), typeForFlag);
	}
	

	@Override
	public PMessage operateWebRecycle(AccInfo accInfo, ArrayList idListFlag0, short typeForFlag0, ArrayList idListFlag1, short typeForFlag1) {
		resultMessage = new PMessage();
		resultMessage.msgId = 1;
		
		String imeiIn = BelnoNorUtils.getImei();
		byte[] reqFlag0 = buildSetDataItemPacketWithType(accInfo, imeiIn, idListFlag0, typeForFlag0, 1);
		byte[] reqFlag1 = buildSetDataItemPacketWithType(accInfo, imeiIn, idListFlag1, typeForFlag1, 2);
		
		// arg2 starts as the first flag and changes only when a reply reports a non-zero result.
		resultMessage.arg2 = typeForFlag0;
		
		if (null == reqFlag0 || null == reqFlag1) {
			FileLogger.error("RecycleProcessor", "operateWebRecycle null == data");
			resultMessage.arg1 = 601;
			return resultMessage;
		}
		
		// 执行合并
		final byte[] compressedData = WupUtils.encryptConcat(reqFlag0, reqFlag1);
		AtomicInteger returnCode = new AtomicInteger();
		byte[] singlePkgData = BelnoNorHttpUtil.sendHttpData(compressedData, ConfigDao.getPOST_URL_WUP_SERVER(), returnCode);
		
		if (isUserCancel) {
			isUserCancel = false;
			resultMessage.arg1 = -9;
		} else {
			if (returnCode.get() != HttpURLConnection.HTTP_OK || null == singlePkgData) {
				FileLogger.info("RecycleProcessor", "[operateWebRecycle] recv err");
				resultMessage.arg1 = 602;
				return resultMessage;
			} 
			
			// 处理返回的数据 
			List packageList = WupUtils.decodePackets(singlePkgData);
			// Fewer than two packets counts as failure, and any packets after the second are
			// ignored.
			if (null == packageList || packageList.size() < 2) {
				// 数据包有误
				FileLogger.error("RecycleProcessor", "return packet miss sth, packet size less than 2");
				resultMessage.arg1 = 602;
				return resultMessage;
			}
			
			// 直接顺序处理list中的包
			for (int counter = 0; counter < 2; ++counter) {
				// [1]：解包；
				UniPacket upenTemp = (UniPacket)packageList.get(counter);
				// A missing packet or response ends the loop with 602; arg2 then stays
				// typeForFlag0.
				if (upenTemp == null) {
					resultMessage.arg1 = 602;
					
					break;
				}
				// [2]：处理object实例；
				SetDataItemResp resp = upenTemp.getByClass("resp", new SetDataItemResp());
				if (resp == null) {
					resultMessage.arg1 = 602;
					
					break;
				} 
				// [3]：回写结果；
				
				resultMessage.arg1 = resp.result;
				// The first non-zero result ends the loop, and that reply's request id picks the
				// flag for arg2. For example, results [0, 5] with the second reply carrying id 2
				// leave arg1 at 5 and arg2 at typeForFlag1. When both results are 0, arg1 ends at
				// 0 and arg2 stays typeForFlag0.
				if (resultMessage.arg1 != 0) {
					if (upenTemp.getRequestId() == 1) {
						resultMessage.arg2 = (int)typeForFlag0;
					} else {
						resultMessage.arg2 = (int)typeForFlag1;
					}
					
					break;
				}
			}
			
			return resultMessage;
		}
		
		return resultMessage;
	}
	
	@Override
	public PMessage updateMapItemDeleteOnLocal(ArrayList data, boolean useGuidDataProcess) {
		PMessage myMsg = new PMessage();
		
		// An empty list counts as success with msgId 1; msgId 2 means the map file could not be
		// read.
		if (null == data || 0 == data.size()) {	
			// 直接返回数据处理成功。
			myMsg.msgId = 1;	
			return myMsg;
		}
		
		MapModel mapModel = new MapModel(mAccount);
		// The map file is chosen by the account passed to the constructor.
		HashMap map = mapModel.readContactMapFromFile();
		if (null == map) {				
			myMsg.msgId = 2;	
			return myMsg;
		}
		
		map = removeMapItems(map, data, useGuidDataProcess);
		
		// 回写给map文件；
		mapModel.updateContactMap(map);
		myMsg.msgId = 1;
		return myMsg;
	}
	
	
	@Override
	public PMessage userCancel() {
		// Sets the flag and tells BelnoNorHttpUtil to cancel. A running request returns -9 once
		// sendHttpData comes back. The returned object is the shared resultMessage, created here
		// if no request has run yet, with arg1 set to -9.
		isUserCancel = true;
		BelnoNorHttpUtil.setCancelling(true);
		
		if (null == resultMessage) {
			resultMessage = new PMessage();
		}
		resultMessage.arg1 = -9;
		return resultMessage;
	}
}
