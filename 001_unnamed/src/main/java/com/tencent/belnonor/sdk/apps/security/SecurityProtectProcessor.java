/*
 * Runs the same account-security operations as OutsideSecurityProtectProcessor, but takes the
 * account as an AccInfoObject on each call instead of holding one. Bind, level, query, unbind and
 * verify-code calls delegate to one lazily created SecurityProtectProtocol. The two authorization
 * calls build a packet in the base class, POST it to the WUP server URL from ConfigDao and decode
 * the reply. 601 means no packet was built, and 602 a non-200 HTTP status.
 */
package com.tencent.belnonor.sdk.apps.security;

import com.tencent.qqpim.sdk.apps.security.SecurityProtectProtocol;
import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectProcessor;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class SecurityProtectProcessor extends SecurityProtectBaseProcessor
  implements ISecurityProtectProcessor
{
  /**
   * Shared by all calls on this instance and created by the first delegating call. No account is
   * stored, so one instance can serve different accounts.
   */
  private SecurityProtectProtocol manager = null;

  /**
   * Delegates to checkLoginState and passes its result code through unchanged.
   */
  @Override
  public int accountSecurityBind(AccInfoObject paramAccInfoObject, AccSecurityReq paramAccSecurityReq)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.checkLoginState(paramAccInfoObject, paramAccSecurityReq);
  }

  /**
   * Delegates to modifyBindMobile with the caller's account.
   */
  @Override
  public int accountSecurityMdfLevel(AccInfoObject paramAccInfoObject, AccSecurityReq paramAccSecurityReq)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.modifyBindMobile(paramAccInfoObject, paramAccSecurityReq);
  }

  @Override
  public AccSecurityQueryRespObject accountSecurityQuery(AccInfoObject paramAccInfoObject)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.querySecurityState(paramAccInfoObject);
  }

  /**
   * Delegates to modifySecurity with the caller's account.
   */
  @Override
  public int accountSecurityUnBind(AccInfoObject paramAccInfoObject, AccSecurityReq paramAccSecurityReq)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.modifySecurity(paramAccInfoObject, paramAccSecurityReq);
  }

  /**
   * Unlike requestAuthorizationVerifyCode, this method does not catch exceptions from building the
   * packet, so they reach the caller.
   */
  @Override
  public int authorization(AccInfoObject paramAccInfoObject, String code)
  {
    byte[] requestData = buildDeviceBindRequest(paramAccInfoObject, code);
    if (requestData == null)
    {
      FileLogger.i("SecurityProtectProcessor", "DeviceBindVerifyCode  requestData = null");
      return 601;
    }
    AtomicInteger localAtomicInteger = new AtomicInteger();
    // The server URL is read from ConfigDao on each call, and the AtomicInteger receives the HTTP
    // status that is checked next.
    byte[] responseData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(), localAtomicInteger);
    if (localAtomicInteger.get() != 200)
    {
      FileLogger.i("SecurityProtectProcessor", "DeviceBindVerifyCode sendHttpData retHttp not 200");
      return 602;
    }
    // The status can only be 200 here, so the reply body is decoded, and a decode failure gives
    // -4. Example: a reply with result 0 returns 0.
    return parseDeviceBindResp(responseData, localAtomicInteger.get());
  }

  @Override
  public int requestAuthorizationVerifyCode(AccInfoObject paramAccInfoObject)
  {
    byte[] requestData = null;
    try
    {
      requestData = buildVerifyCodeRequest(paramAccInfoObject);
    }
    catch (Exception localException)
    {
      // The exception is logged and requestData stays null, so the method returns 601 as it would
      // for a null packet.
      FileLogger.i("SecurityProtectProcessor", "InitProtocol requestAuthorizationVerifyCode exception e=" + localException.toString());
    }
    if (requestData == null)
    {
      FileLogger.i("SecurityProtectProcessor", "requestAuthorizationVerifyCode requestData = null");
      return 601;
    }
    AtomicInteger localAtomicInteger = new AtomicInteger();
    byte[] responseData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(), localAtomicInteger);
    if (localAtomicInteger.get() != 200)
    {
      FileLogger.i("SecurityProtectProcessor", "requestAuthorizationVerifyCode sendHttpData retHttp not 200");
      return 602;
    }
    // Returns the decoded result, or 601 if the body cannot be decoded.
    return parseVerifyCodeResp(responseData);
  }

  /**
   * Delegates to requestVerifyCode with the caller's account and code.
   */
  @Override
  public int verifyCodeReq(AccInfoObject paramAccInfoObject, String code)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.requestVerifyCode(paramAccInfoObject, code);
  }
}
