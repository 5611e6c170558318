package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.GetAccServerConfigReq;

import unnamed.RequestPacket;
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
		// A null imsi is sent as an empty string.
		req.imsi = StringUtil2.nullToEmpty(imsi);
		req.platform = 2;
		req.netType = iNet;
		req.userInfo = userInfo;

		RequestPacket pkt = new RequestPacket(true);
		pkt.setEncoding("UTF-8");
		pkt.setRequestId(iRequestID);
		// The servant name is taken from the sVersion argument.
		pkt.setServantName(sVersion);
		pkt.setFunctionName("GetAccServerList");
		pkt.put("req", req);
		pByte = pkt.encode();
		return pByte;
	}
}
