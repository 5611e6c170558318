package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

/**
 * 同步过程中的反馈监听接口
 * 
 */
public interface IDhwSyncModelObsrv {
	
	/**
	 * 同步消息的监听
	 * 
	 * @param msg
	 */
	void onSyncStateChanged(PMessage msg);
	
}
