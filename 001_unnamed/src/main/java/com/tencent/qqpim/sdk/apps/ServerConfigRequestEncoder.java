/*
 * Builds the byte request that asks a server for its access-server configuration. The IMSI,
 * network type and account info go into a GetAccServerConfigReq, which is wrapped in a UTF-8
 * UniPacket addressed to the GetAccServerList function and then encoded.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.GetAccServerConfigReq;

import com.qq.jce.wup.UniPacket;
import unnamed.StringUtil2;

public class ServerConfigRequestEncoder {
	public static byte[] encodeServerConfigRequest(
			String sVersion,
			int iRequestID,
			String imsi,
			int iNet,
			AccInfo userInfo) {
		byte[] pByte = null;
		GetAccServerConfigReq req = new GetAccServerConfigReq();
		req.imsi = StringUtil2.nullToEmpty(imsi);
		req.platform = 2;
		req.netType = iNet;
		req.userInfo = userInfo;

		UniPacket pkt = new UniPacket(true);
		pkt.setEncodeName("UTF-8");
		pkt.setRequestId(iRequestID);
		pkt.setServantName(sVersion);
		pkt.setFuncName("GetAccServerList");
		pkt.put("req", req);
		pByte = pkt.encode();
		return pByte;
	}
}
