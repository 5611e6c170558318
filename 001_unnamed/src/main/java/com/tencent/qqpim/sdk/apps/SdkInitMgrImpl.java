/*
 * Initialises the SDK from a Context: stores it as the application context, registers an HTTP
 * network provider with NetAdapter, runs the IMEI check and reports an init event.
 */
package com.tencent.qqpim.sdk.apps;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ISdkInitMgr;
import com.tencent.qqpim.sdk.stat.StatCodeUtil;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.NetAdapter;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.net.HttpNetProvider;

public class SdkInitMgrImpl implements ISdkInitMgr {

	@Override
	public void initSdk(Context context) {
		BelnoNorUtils.setAPPLICATION_CONTEXT(context);
		NetAdapter.reg(new HttpNetProvider());
		// The boolean result is discarded here.
		BelnoNorUtils.isImeiDisable();
		EventStatistics.report(30271, StatCodeUtil.makeCode(100));
	}
}
