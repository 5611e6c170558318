/*
 * Adds a parameter-error callback, taking an int code, to WtloginListener.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import oicq.wlogin_sdk.request.WtloginListener;

public abstract class LoginErrorListener
  extends WtloginListener
{
  public abstract void onParameterError(int errorCode);
}
