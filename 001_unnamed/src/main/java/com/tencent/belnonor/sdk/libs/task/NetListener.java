package com.tencent.belnonor.sdk.libs.task;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * Callbacks for connection start, each received PMessage, and idle.
 */
public interface NetListener {
	/**
	 * 
	 * 描述：连接开始
	 * @param instanceId 实例ID
	 * @param ip IP地址
	 * @param port 端口号
	 */
	void onConnectBegin(String instanceId, String ip, int port);

	/**
	 * 
	 * @param message 消息
	 */
	void onMessage(PMessage message);
	
	void onIdle();
}
