package com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * toServerQueue carries outgoing data and fromServerQueue carries incoming data. After each packet
 * is handled successfully, receivePackageResult must be called.
 */
public interface INetAdapter {

	/**
	 * 初始化Socket适配器
	 * 
	 * @param toServerQueue
	 *            上行通道
	 * @param fromServerQueue
	 *            下行通道
	 */
	public void init(LinkedBlockingQueue toServerQueue, LinkedBlockingQueue fromServerQueue);

	/**
	 * 连接服务器
	 * 
	 * @return
	 */
	public boolean connect();

	/**
	 * 停止引擎
	 */
	public void stop();

	/**
	 * 发送数据包
	 * 
	 * @param pkg
	 * @return
	 */
	public boolean sendData(byte[] pkg);

	/**
	 * 获取当前的网络类型
	 * 
	 * @return
	 */
	public int getNetType();

	/**
	 * 获取下载的流量总数
	 * 
	 * @return
	 */
	public long getDownloadSize();

	/**
	 * 获取上传的流量总数
	 * 
	 * @return
	 */
	public long getUploadSize();

	/**
	 * 网络数据报处理结果，处理成功后必须要进行回调
	 * 
	 * @param isSuccess
	 */
	public void receivePackageResult(boolean isSuccess);

	/**
	 * 网络是否可达
	 * @return
	 */
	public boolean isNetAvailable();
}
