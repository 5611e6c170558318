/*
 * Wraps one WtloginHelper, held in a static field that the first getInstance call creates, for
 * password login, quick login through another app and picture captcha handling. Each login entry
 * point sets the helper's listener and image type 4 before it sends its request. loginWithPassword
 * records the account that refreshCaptcha later reuses. resolveQloginIntent hands a resolved
 * signature to SigRequestTask on a new thread, and that task reports through the listener field.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import com.tencent.qqpim.sdk.apps.account.qq.QQLoginListener;

import android.content.Intent;

import com.tencent.qqpim.sdk.core.comm.ContextHolder;
import com.tencent.belnonor.sdk.utils.AppInfoUtil;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class WtloginManager
{
  /**
   * Stays null until the constructor runs, so getInstance must be called before any static use of
   * helper.
   */
  public static WtloginHelper helper = null;
  /**
   * Passed as the app id to both GetStWithPasswd calls, here and in SigRequestTask.
   */
  public static int appId = 131136;
  /**
   * volatile so that the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile WtloginManager instance;
  /**
   * Package-private; resolveQloginIntent and SigRequestTask read it.
   */
  QloginListener listener;
  /**
   * Set by loginWithPassword and reused by refreshCaptcha, so a captcha refresh applies to the
   * account of the last password login.
   */
  private String mAccount;

  private WtloginManager()
  {
    helper = new WtloginHelper(ContextHolder.appContext);
  }

  public static WtloginManager getInstance()
  {
    if (instance == null)
    {
      synchronized (WtloginManager.class)
      {
        if (instance == null)
          instance = new WtloginManager();
      }
    }
    return instance;
  }

  public boolean GetBasicUserInfo(String account, WloginSimpleInfo paramWloginSimpleInfo)
  {
    return helper.GetBasicUserInfo(account, paramWloginSimpleInfo);
  }

  /**
   * Returns the helper's GetStWithPasswd result code directly; the signature object is local and
   * is not kept.
   */
  public int loginWithPassword(String account, String password, WtloginListener paramWtloginListener)
  {
    this.mAccount = account;
    helper.SetListener(paramWtloginListener);
    helper.SetImgType(4);
    WUserSigInfo localWUserSigInfo = new WUserSigInfo();
    return helper.GetStWithPasswd(account, 1600000082L, 1L, appId, password, localWUserSigInfo);
  }

  /**
   * Works like startLogin but for a QloginListener: a null intent goes to onQloginUnavailable.
   */
  public void startQloginIntent(QloginListener paramQLoginListener)
  {
    helper.SetListener(paramQLoginListener);
    helper.SetImgType(4);
    Intent localIntent = helper.PrepareQloginIntent(1600000082L, 1L, AppInfoUtil.getVersionName(ContextHolder.appContext));
    if (localIntent == null)
    {
      paramQLoginListener.onQloginUnavailable();
      return;
    }
    paramQLoginListener.onQloginIntent(localIntent);
  }

  /**
   * Quick login through another app: the listener gets the intent to start, or onLoginCancel when
   * no app offers it.
   */
  public void startLogin(QQLoginListener paramQQLoginListener)
  {
    helper.SetListener(paramQQLoginListener);
    helper.SetImgType(4);
    Intent localIntent = helper.PrepareQloginIntent(1600000082L, 1L, AppInfoUtil.getVersionName(ContextHolder.appContext));
    if (localIntent == null)
    {
      paramQQLoginListener.onLoginCancel();
      return;
    }
    paramQQLoginListener.handleLoginIntent(localIntent);
  }

  /** Same as checkPictureCaptcha. */
  public boolean submitVerifyCode(String account, String code)
  {
    return checkPictureCaptcha(account, code);
  }

  public byte[] getPictureData(String account)
  {
    return helper.GetPictureData(account);
  }

  public String getPicturePrompt(String account)
  {
    return helper.GetPicturePromptValue(account);
  }

  public long getTimeDifference()
  {
    return helper.GetTimeDifference();
  }

  /**
   * True only when CheckPictureAndGetSt returns -1001. getBytes() encodes code with the platform
   * default charset, and a null code throws.
   */
  public boolean checkPictureCaptcha(String account, String code)
  {
    WUserSigInfo localWUserSigInfo = new WUserSigInfo();
    return helper.CheckPictureAndGetSt(account, code.getBytes(), localWUserSigInfo) == -1001;
  }

  /**
   * Uses mAccount from the last loginWithPassword call, so before any such call it passes null.
   */
  public boolean refreshCaptcha()
  {
    WUserSigInfo localWUserSigInfo = new WUserSigInfo();
    return helper.RefreshPictureData(this.mAccount, localWUserSigInfo) == -1001;
  }

  /**
   * A null resolution reports onResolveFailed on the caller's thread. Otherwise the ticket request
   * runs on a new thread, and its outcome reaches the listener from that thread.
   */
  public void resolveQloginIntent(Intent paramIntent)
  {
    WUserSigInfo localWUserSigInfo = helper.ResolveQloginIntent(paramIntent);
    if (localWUserSigInfo == null)
    {
      this.listener.onResolveFailed();
      return;
    }
    new Thread(new SigRequestTask(this, localWUserSigInfo)).start();
  }
}
