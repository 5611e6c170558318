/*
 * Extends WtloginListener with quick-login callbacks that WtloginManager and SigRequestTask call
 * as the intent is prepared, resolved and used.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import android.content.Intent;

import oicq.wlogin_sdk.request.WtloginListener;

public abstract class QloginListener
  extends WtloginListener
{
  public abstract void onQloginUnavailable();

  public abstract void onResolveFailed();

  public abstract void onQloginIntent(Intent paramIntent);

  public abstract void onParameterError(int errorCode);
}
