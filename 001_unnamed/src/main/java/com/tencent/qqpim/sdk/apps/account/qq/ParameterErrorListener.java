/*
 * Adds a parameter-error callback, taking a return code, to WtloginListener.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import oicq.wlogin_sdk.request.WtloginListener;

public abstract class ParameterErrorListener extends WtloginListener
{
	public abstract void onParameterError(int retCode);
}
