/*
 * Fills the SyncLoginReq for a login that sends either a vkey or a verify code, and overrides the
 * parent's account-type and request hooks. Each string field of the request becomes empty when its
 * source is null, and the verify-code path also copies the inherited sid.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelNewBase;
import NORVANO.SyncLoginReq;

import android.content.Context;

import com.tencent.belnonor.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.LocaleUtil;

import java.io.UnsupportedEncodingException;

public class QQLoginModelVkey extends com.tencent.belnonor.sdk.apps.account.qq.QQLoginModelNewBase
{
  private static final String TAG = "QQLoginModelVkey";

  public QQLoginModelVkey(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Creates a new instance on every call; nothing is cached.
   */
  public static ILoginModel getInstance(Context paramContext)
  {
    return new QQLoginModelVkey(paramContext);
  }

  @Override
  protected int getAccType()
  {
    return 8;
  }

  /**
   * accountType is copied as given, so it need not match getAccType. Example: withVerifyCode false
   * and keyOrCode "abc" put the 3 UTF-8 bytes into vkey and set neither verifycode nor sid.
   */
  @Override
  protected SyncLoginReq getSyncLoginReq(int accountType, String account, String keyOrCode, boolean withVerifyCode)
  {
    String lcString = BelnoNorUtils.getLCString();
    String imei = BelnoNorUtils.getImei();
    SyncLoginReq localSyncLoginReq = new SyncLoginReq();
    localSyncLoginReq.accountType = accountType;
    localSyncLoginReq.account = account == null ? "" : account;
    localSyncLoginReq.lc = lcString == null ? "" : lcString;
    localSyncLoginReq.imei = imei == null ? "" : imei;
    localSyncLoginReq.language = LocaleUtil.getLanguageID();
    if (withVerifyCode)
    {
      localSyncLoginReq.verifycode = keyOrCode == null ? "" : keyOrCode;
      // sid is an inherited field and is sent along with the code.
      localSyncLoginReq.sid = sid == null ? "" : sid;
    }
    else
    {
      // without a verify code the argument carries the vkey
      try
      {
        localSyncLoginReq.vkey = keyOrCode.getBytes("UTF-8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        // If this fails, vkey stays unset and the request is still returned.
        localUnsupportedEncodingException.printStackTrace();
      }
    }
    return localSyncLoginReq;
  }
}
