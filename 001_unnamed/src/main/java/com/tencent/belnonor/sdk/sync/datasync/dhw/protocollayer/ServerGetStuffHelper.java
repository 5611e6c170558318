/*
 * Holds the three values that the setters record, and isNeedSend checks them to allow at most one
 * send for each time the server request flag is set.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import unnamed.FileLogger;

/**
 * 处理服务端的"cs_get_stuff"请求：每次请求只允许发送一次，且只有当已接收与已处理的包序号之差不超过阈值(400)时才允许发送。
 */
public class ServerGetStuffHelper {
	private int threshold = 0;
	private int clientDealWithNo = 0;
	private int netReceiveNo = 0;
	private boolean serverGetStuff = false;

	public ServerGetStuffHelper() {
		threshold = 400;
	}

	/**
	 * 检查是否可以发送包
	 */
	public boolean isNeedSend() {
		// With netReceiveNo 900 and clientDealWithNo 500, the gap of 400 is within the threshold,
		// so this returns true and clears the flag. A later call then returns false until the flag
		// is set again. With a gap of 401 it returns false and keeps the flag, so a later call can
		// succeed once the processed number catches up.
		if (serverGetStuff && netReceiveNo - clientDealWithNo <= threshold) {
			serverGetStuff = false;
			return true;
		}
		return false;
	}

	/**
	 * 设置已处理的包序号
	 */
	public void setClentDealWithNo(final int clientWithNo) {
		FileLogger.info("ServerGetStuffHelper", "setClentDealWithNo = " + clientWithNo);
		clientDealWithNo = clientWithNo;
	}

	/**
	 * 设置服务端是否需要更多包
	 */
	public void setIsServerGetStuff(final boolean serverStuff) {
		FileLogger.info("ServerGetStuffHelper", "setIsServerGetStuff = " + serverStuff);
		serverGetStuff = serverStuff;
	}

	/**
	 * 设置包序号
	 */
	public void setNetReceiveNo(final int netReceiveNo) {
		FileLogger.info("ServerGetStuffHelper", "setNetReceiveNo = " + netReceiveNo);
		this.netReceiveNo = netReceiveNo;
	}
}
