/*
 * Extends WtloginListener with abstract callbacks for a login intent, retry, cancel and parameter
 * errors, as passed to WtloginManager.startLogin.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import android.content.Intent;

import oicq.wlogin_sdk.request.WtloginListener;

public abstract class QQLoginListener extends WtloginListener {

	public abstract void handleLoginIntent(Intent i);
	
	public abstract void onLoginRetry();
	
	public abstract void onLoginCancel();
	
	public abstract void onParameterError(int retCode);
}
