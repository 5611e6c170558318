/*
 * Runs account-security operations for an outside login SDK against one account snapshot taken at
 * construction. The constructor copies the type, account and login key from the factory's account
 * info, fixes the language at 2052 and picks an lc string for each product. Bind, level, query,
 * unbind and verify-code calls go to a lazily created SecurityProtectProtocol. The two
 * authorization calls build an encrypted packet in the base class, POST it to the WUP server and
 * decode the reply there. Code 601 marks a request that was not built, and 602 a non-200 HTTP
 * status.
 */
package com.tencent.belnonor.sdk.apps.security;

import com.tencent.qqpim.sdk.apps.security.SecurityProtectProtocol;
import unnamed.FileLogger;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectForOutsideLoginSDKProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class OutsideSecurityProtectProcessor extends SecurityProtectBaseProcessor
  implements ISecurityProtectForOutsideLoginSDKProcessor
{
  /**
   * Filled once in the constructor and never reassigned; every request in this class uses it.
   */
  private AccInfoObject accInfo;
  /**
   * Created on first use by whichever delegating method runs first.
   */
  private SecurityProtectProtocol manager = null;

  public OutsideSecurityProtectProcessor(ESDKPRODUCT paramESDKPRODUCT)
  {
    IAccountInfoForOutsideSDK localIAccountInfoForOutsideSDK = AccountInfoForOutsideLoginSDKFactory.getAccountInfo();
    this.accInfo = new AccInfoObject();
    this.accInfo.setAccType(localIAccountInfoForOutsideSDK.getAccountType());
    this.accInfo.setLoginedAccount(localIAccountInfoForOutsideSDK.getAccount());
    this.accInfo.setLoginKey(localIAccountInfoForOutsideSDK.getLoginKey());
    // The language is 2052 for every product.
    this.accInfo.setLanguage((short)2052);
    // each product reports its own lc string
    switch (paramESDKPRODUCT)
    {
    case MOLE:
      this.accInfo.setLcString("YOUR_MOLE_LC_STRING");
      break;
    case LEWA:
      this.accInfo.setLcString("YOUR_LEWA_LC_STRING");
      break;
    case CTA_TENCENT_MOBILE_SECURE_CENTER:
      this.accInfo.setLcString("YOUR_CTA_LC_STRING");
      break;
    // Any product other than the three listed gets the default lc string.
    default:
      this.accInfo.setLcString("YOUR_DEFAULT_LC_STRING");
      break;
    }
  }

  /**
   * Delegates to checkLoginState with the stored account and returns the protocol's result code
   * unchanged.
   */
  @Override
  public int accountSecurityBind(AccSecurityReq paramAccSecurityReq)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.checkLoginState(this.accInfo, paramAccSecurityReq);
  }

  /**
   * Delegates to modifyBindMobile with the stored account.
   */
  @Override
  public int accountSecurityMdfLevel(AccSecurityReq paramAccSecurityReq)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.modifyBindMobile(this.accInfo, paramAccSecurityReq);
  }

  @Override
  public AccSecurityQueryRespObject accountSecurityQuery()
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.querySecurityState(this.accInfo);
  }

  /**
   * Delegates to modifySecurity with the stored account.
   */
  @Override
  public int accountSecurityUnBind(AccSecurityReq paramAccSecurityReq)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.modifySecurity(this.accInfo, paramAccSecurityReq);
  }

  /**
   * Sends the device-bind code. Returns 601 when no packet was built, 602 when the HTTP status is
   * not 200, and otherwise the result from parseDeviceBindResp, or -4 if the reply cannot be
   * decoded. Example: status 200 and a reply with result 0 return 0.
   */
  @Override
  public int authorization(String code)
  {
    byte[] requestData = buildDeviceBindRequest(this.accInfo, code);
    if (requestData == null)
    {
      FileLogger.i("SecurityProtectProcessor", "DeviceBindVerifyCode  requestData = null");
      return 601;
    }
    AtomicInteger localAtomicInteger = new AtomicInteger();
    // localAtomicInteger receives the HTTP status that the next check reads.
    byte[] responseData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(), localAtomicInteger);
    if (localAtomicInteger.get() != 200)
    {
      FileLogger.i("SecurityProtectProcessor", "DeviceBindVerifyCode sendHttpData retHttp not 200");
      return 602;
    }
    // The status passed here can only be 200, so parseDeviceBindResp decodes the body.
    return parseDeviceBindResp(responseData, localAtomicInteger.get());
  }

  /**
   * Any exception while the packet is built is logged and treated like a null packet, which gives
   * 601.
   */
  @Override
  public int requestAuthorizationVerifyCode()
  {
    byte[] requestData;
    try
    {
      requestData = buildVerifyCodeRequest(this.accInfo);
    }
    catch (Exception localException)
    {
      FileLogger.i("SecurityProtectProcessor", "InitProtocol requestAuthorizationVerifyCode exception e=" + localException.toString());
      requestData = null;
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
    // Returns the decoded result field, or 601 when the reply cannot be decoded.
    return parseVerifyCodeResp(responseData);
  }

  /**
   * Delegates to requestVerifyCode with the stored account and the given code.
   */
  @Override
  public int verifyCodeReq(String code)
  {
    if (this.manager == null)
      this.manager = new SecurityProtectProtocol();
    return this.manager.requestVerifyCode(this.accInfo, code);
  }
}
