package com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces;

import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;

/**
 * IConnectStrategy.java
 * 提供网络数据收发的连接策略管理
 * 
 */
public interface IConnectStrategy {

	/**
	 * 网络连接开始
	 */
	public void beginConnect();
	
	/**
	 * 网络连接结束
	 */
	public void finishConnect();
	
	/**
	 * 返回当前所连接的服务器IP地址
	 * @return
	 */
	public ServerAddr getAddr();
	
	/**
	 * 返回到当前所连接的网络结构所花费时间(毫秒为单位)
	 * @return
	 */
	public int getConnectTime();
	
	/**
	 * 保存接入地址
	 * @param serverAddr
	 */
	public void saveFileServerAddr(ServerAddr serverAddr);
	
}
