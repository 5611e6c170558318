package com.tencent.qqpim.sdk.sync.datasync.dhw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有服务器配置
 * 
 */
class AccServerConfig$SyncAccSrvConfig implements Serializable {

	/** 该类所属
	 *  */
	final AccServerConfig owner;
	
	//服务器IP、端口地址表
	private List serverList;
	//服务器IP、端口失败列表
	private List serverFailList;
	//联接时间 2g
	private int connTime2G;
	//联接时间 3g
	private int connTime3G;
	//联接时间 wifi
	private int connTimeWifi;
	
	
	/**
	 * 初始化
	 * @param accServerConfig 外层类对象
	 */
	AccServerConfig$SyncAccSrvConfig(AccServerConfig accServerConfig) {
		// The owner field is not transient, so it is serialized along with the lists;
		// AccServerConfig must stay Serializable.
		owner = accServerConfig;
		this.serverList = new ArrayList();
		this.serverFailList = new ArrayList();
		// 15 is the default for all three connect times; clear() resets to the same value, so keep
		// both in step.
		this.connTime2G = 15;
		this.connTime3G = 15;
		this.connTimeWifi = 15;
	}

	/**
	 * 设置2g联接时间
	 * @param connTime2g 联接时间
	 */
	final void setConnTime_2G(int connTime2g) {
		connTime2G = connTime2g;
	}
	
	/**
	 * 设置3g联接时间
	 * @param connTime3g 联接时间
	 */
	final void setConnTime_3G(int connTime3g) {
		connTime3G = connTime3g;
	}
	
	/**
	 * 设置wifi联接时间
	 * @param connTimewifi 联接时间
	 */
	final void setConnTime_WIFI(int connTimewifi) {
		connTimeWifi = connTimewifi;
	}

    /**
     * 添加服务器
     * @param serveraddr 服务器地址
     */
	protected void addSrv(ServerAddr serveraddr) {
		// No duplicate check is made; adding the same address twice stores it twice.
		serverList.add(serveraddr);		
	}

	/**
	 * 添加失败服务器
	 * @param serveraddr 服务器地址
	 */
	protected void addSrvFail(ServerAddr serveraddr) {
		serverFailList.add(serveraddr);		
	}
	
	/**
	 * 删除所有服务器
	 */
	protected void clear() {
        serverList.clear();
        serverFailList.clear();
        this.connTime2G = 15;
		this.connTime3G = 15;
		this.connTimeWifi = 15;
	}
	
	protected int getConnTime_2G() {
		return connTime2G;
	}
	
	protected int getConnTime_3G() {
		return connTime3G;
	}
	
	protected int getConnTime_WIFI() {
		return connTimeWifi;
	}
	
	/**
	 * 获取失败列表
	 * @return
	 */
	protected List getServerFailList() {
		
		// Returns the live list, not a copy; changing it changes what saveList writes.
		return this.serverFailList;
	}

	/**
	 * 获取服务器列表
	 * @return
	 */
	protected List getServerList() {
		
		// Also the live list, shared with callers.
		return this.serverList;
	}

	
}
