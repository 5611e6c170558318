package com.tencent.belnonor.sdk.utils.net;

import android.os.Bundle;

/**
 * HttpClient操作接口
 */
public interface HttpCallback {
	/**
	 * 触发成功时
	 * 
	 * @param bundle
	 *            数据
	 */
	void onSuccess(Bundle bundle);
	
	/**
	 * 触发失败时
	 * 
	 * @param bundle
	 *            数据
	 */
	void onFailure(Bundle bundle);
}
