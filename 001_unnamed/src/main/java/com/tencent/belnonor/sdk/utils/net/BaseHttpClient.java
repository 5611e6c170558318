/*
 * Builds Apache HttpClient instances with fixed connection and socket timeouts, a 4 KiB socket
 * buffer and redirects enabled, optionally sent through a proxy, and passes results to an
 * HttpCallback by numeric code. Subclasses fill in callback and may pre-set httpParams. setProxy
 * only stores the host and port; they are used only if setUseProxy(true) has also been called
 * before createHttpClient.
 */
package com.tencent.belnonor.sdk.utils.net;

import android.os.Bundle;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 基础连级实现类
 */

public class BaseHttpClient {
	protected HttpParams httpParams = null;
	/**
	 * Read only by createHttpClient; while it is false, proxyHost and proxyPort have no effect.
	 */
	private boolean useProxy = false;
	private String proxyHost = null;
	private int proxyPort = 0;
	protected HttpCallback callback = null;
	/**
	 * 接口回调
	 * 
	 * @see HttpCallback
	 * 
	 * @param what
	 *            消息类型 1=成功, 2=失败
	 * @param data
	 *            数据内容
	 */

	protected void notifyCallback(int what, Bundle data) {
		// With no callback registered the notification is dropped, and codes other than 1 and 2
		// are ignored as well.
		if (null != callback) {
			switch (what) {
			case 1:
				callback.onSuccess(data);
				break;
			case 2:
				callback.onFailure(data);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 设置代理服务器地址
	 * 
	 * @param host
	 * @param port
	 */
	
	public void setProxy(String host, int port) {
		proxyHost = host;
		proxyPort = port;
	}
	
	protected HttpClient createHttpClient()
	{
		// httpParams is created once and then reused, so every call writes the settings below into
		// the same object and keeps any parameters a subclass put there first.
		if(httpParams == null) {
			httpParams = new BasicHttpParams();
		}
        
		//设置连接的超时时间
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);  
        //设置套字的超时时间  
        HttpConnectionParams.setSoTimeout(httpParams, 20000); 
        //设置套字的缓冲区大小
        HttpConnectionParams.setSocketBufferSize(httpParams, 1024 * 4);
        //允许重定向
        HttpClientParams.setRedirecting(httpParams, true);
        
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        //使用代理
        if (useProxy) {
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			//为HttpClient设置代理服务器
			httpClient.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
        
        return httpClient;
	}
	
	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}
}
