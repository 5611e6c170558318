package com.tencent.belnonor.sdk.accesslayer.interfaces.basic;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.defines.SyncTask;

/**
 * initSyncSettings has two overloads. In the int form, proxyUrl, Port and Apn are ints. In the
 * String form, proxyUrl and Port are Strings, and the call also sets path, HTTPS, gzip,
 * Wi-Fi-only, two timeouts and a retry count. useExternalNetEngine takes an INetAdapter supplied
 * by the caller.
 */
public interface ISyncProcessor {
	/**
	 * 设置同步属性，此方法供QQPim内部使用
	 * 
	 * @param loginMode
	 * @param Email
	 * @param Password
	 * @param guidData
	 * @param proxyUrl
	 * @param Port
	 * @param Apn
	 * @return
	 */
	public boolean initSyncSettings(int loginMode, String Email, String Password, byte[] guidData, int proxyUrl, int Port, int Apn);

	/**
	 * 设置同步属性，此方法供SDK使用
	 * 
	 * @param loginMode
	 * @param Email
	 * @param Password
	 * @param guidData
	 * @param proxyUrl
	 * @param Port
	 * @param Path
	 * @param bIsHttps
	 * @param bNeedGzip
	 * @param bIsOnlyWifi
	 * @param connectTimeout
	 * @param readTimeout
	 * @param retryTimes
	 * @return
	 */
	public boolean initSyncSettings(int loginMode, String Email, String Password, byte[] guidData, String proxyUrl, String Port, String Path, boolean bIsHttps, boolean bNeedGzip,
			boolean bIsOnlyWifi, int connectTimeout, int readTimeout, int retryTimes);

	/**
	 * 初始化网络同步属性，此方法为SDK联系人及总同步使用
	 * 
	 * @param pid
	 * @param appid
	 * @param syncMode
	 * @return
	 */
	public boolean initSyncSettingsForSDK(ESDKPRODUCT pid, int appid, int syncMode);

	/**
	 * For the logged-in account, with the app's language and the device's contact count.
	 */
	public boolean initSyncSettingsForSDK(ESDKPRODUCT pid);

	/**
	 * 初始化网络同步属性，此方法为SDK不包含联系人时使用
	 * 
	 * @param pid
	 * @param appid
	 * @param Email
	 * @param Password
	 * @param guid
	 * @param proxyUrl
	 * @param Port
	 * @param connectTimeout
	 * @param readTimeout
	 * @return
	 */
	public boolean initSyncSettingsForSDK(ESDKPRODUCT pid, int appid, String Email, String Password, byte[] guid, String proxyUrl, String Port, int connectTimeout, int readTimeout);

	/**
	 * 添加同步信息
	 * 
	 * @param syncFlow
	 * @return
	 */
	public boolean addSyncTask(SyncTask syncFlow);

	/**
	 * 开始同步
	 */
	public void syncData();

	/**
	 * 停止同步
	 */
	public void stopSync();

	/**
	 * 使用外部提供的网络解析库
	 * 
	 * @param externalNetEngine
	 */
	public void useExternalNetEngine(INetAdapter externalNetEngine);
}
