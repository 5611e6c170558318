/*
 * Fetches cloud records for an account in one blocking HTTP exchange and packs the outcome into a
 * PMessage. getCloudData builds an encrypted GetCloudData WUP request, posts it to the WUP server
 * URL and decodes the reply. The server timestamp from each decoded reply is stored in ConfigDao
 * and sent with the next request. One lazily created instance is shared.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.GetCloudDataReq;
import NORVANO.GetCloudDataResp;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IGetCloudDataProcessor;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EncryptTool;
import unnamed.FileLogger;
import com.qq.jce.wup.UniPacket;
import unnamed.WupUtils;

public class GetCloudDataProcessor implements IGetCloudDataProcessor {

	private volatile static GetCloudDataProcessor instance;

	/**
	 * Double-checked locking on the volatile field creates the instance at most once, even across
	 * threads.
	 */
	public static GetCloudDataProcessor getInstance() {
		if (instance == null) {
			synchronized (GetCloudDataProcessor.class) {
				if (instance == null) {
					instance = new GetCloudDataProcessor();
				}
			}
		}
		return instance;
	}

	private byte[] constructCloudDataRequest(AccInfo userInfo, String imei, int type, int maxCount, int timeStamp, ArrayList luidList,
			int protocolVersion) {
		GetCloudDataReq req = new GetCloudDataReq();
		req.userInfo = userInfo;
		req.imei = imei;
		req.type = type;
		req.MaxCount = maxCount;
		req.timeStamp = timeStamp;
		req.luidList = luidList;
		req.protocolVersion = protocolVersion;

		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("UTF-8");
		packet.setRequestId(1);
		packet.setServantName("norvano");
		packet.setFuncName("GetCloudData");
		packet.put("req", req);
		byte[] raw = packet.encode();
		// getCloudData treats a null return here as a request that could not be built.
		return EncryptTool.encrypt(raw);
	}

	@Override
	public PMessage getCloudData(AccInfo userInfo, String imei, int type, ArrayList luidList) {
		PMessage mMsg = new PMessage();
		mMsg.msgId = 1;

		// Asks for at most 1000 records with protocol version 2, sending the timestamp saved under
		// the L_G_S_D_T key, or 0 if none has been saved yet.
		byte[] data = constructCloudDataRequest(userInfo, imei, type, 1000, ConfigDao.getInstance().getIntValue("L_G_S_D_T", 0), luidList, 2);
		FileLogger.info("GetCloudDataProcessor", "getCloudData():imei = " + imei);

		// 601 marks a request that could not be packed, and nothing is sent.
		if (null == data) {
			FileLogger.error("GetCloudDataProcessor", "getCloudData null == data");
			mMsg.arg1 = 601;
		} else {
			AtomicInteger opCode = new AtomicInteger();
			byte[] resp = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), opCode);
			// A null body or any HTTP status other than 200 gives 602, the same code as a reply
			// that fails to decode.
			if (null == resp || opCode.get() != 200) {
				FileLogger.info("GetCloudDataProcessor", "getCloudData recv err");
				mMsg.arg1 = 602;
			} else {
				GetCloudDataResp mResp = (GetCloudDataResp) WupUtils.decodeResponse(resp, "resp", new GetCloudDataResp());
				if (null == mResp) {
					mMsg.arg1 = 602;
				} else {
					// arg1 carries the server result, arg2 the server timestamp and obj1 the
					// returned content list.
					mMsg.arg1 = mResp.result;
					mMsg.arg2 = mResp.timeStamp;
					// Saving the timestamp means the next getCloudData call sends this value
					// instead of the previous one.
					ConfigDao.getInstance().setIntValue("L_G_S_D_T", mResp.timeStamp);
					mMsg.obj1 = mResp.contList;
				}
				FileLogger.info("GetCloudDataProcessor", "mMsg.arg1 " + mMsg.arg1);
			}
		}
		return mMsg;
	}

}
