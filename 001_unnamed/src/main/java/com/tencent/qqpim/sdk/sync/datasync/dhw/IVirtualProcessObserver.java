package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * 用于产生虚拟百分比的接口
 *
 */
public interface IVirtualProcessObserver {

	/**
	 * 消息监听
	 * 
	 * @param msg 消息体
	 */
	void notifyVirtualProcessMessage(PMessage msg);
}
