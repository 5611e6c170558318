/*
 * Builds the request packets and decodes the replies for the two security processors. Each build
 * method copies the account fields into an AccInfo, puts one request under key "req" in a
 * UniPacket and returns the encrypted encoding. Each parse method decodes a reply with WupUtils
 * and returns its result field. The subclasses do the HTTP exchange in between.
 */
package com.tencent.belnonor.sdk.apps.security;

import NORVANO.AccInfo;
import NORVANO.DeviceBindReq;
import NORVANO.DeviceBindResp;
import NORVANO.VerifyCodeReq;
import NORVANO.VerifyCodeResp;

import com.qq.jce.wup.UniPacket;
import unnamed.EncryptTool;
import unnamed.FileLogger;
import unnamed.WupUtils;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;

public class SecurityProtectBaseProcessor
{
  /**
   * Returns 601 when the bytes do not decode to a VerifyCodeResp, and otherwise the server's
   * result code as it is.
   */
  protected int parseVerifyCodeResp(byte[] responseData)
  {
    VerifyCodeResp localVerifyCodeResp = (VerifyCodeResp)WupUtils.decodeResp(responseData, new VerifyCodeResp());
    if (localVerifyCodeResp == null)
      return 601;
    int i = localVerifyCodeResp.result;
    FileLogger.i("SecurityProtectBaseProcessor", "handleAuthorizationVerifyCodeResp result=" + i);
    return i;
  }

  /**
   * A retCode other than 200 is returned unchanged and the body is not read. With 200, a decode
   * failure gives -4 and a good reply gives its result. Example: retCode 404 returns 404.
   */
  protected int parseDeviceBindResp(byte[] responseData, int retCode)
  {
    if (retCode == 200)
    {
      DeviceBindResp localDeviceBindResp = (DeviceBindResp)WupUtils.decodeResp(responseData, new DeviceBindResp());
      if (localDeviceBindResp == null)
      {
        FileLogger.i("SecurityProtectBaseProcessor", "handleVerifyCodeResp deviceBindResp = null");
        retCode = -4;
      }
      else
      {
        retCode = localDeviceBindResp.result;
      }
    }
    return retCode;
  }

  /**
   * The packet is UTF-8 encoded, uses request id 1 and servant norvano, and is encrypted after
   * encoding.
   */
  protected byte[] buildVerifyCodeRequest(AccInfoObject paramAccInfoObject)
  {
    AccInfo localAccInfo = new AccInfo(paramAccInfoObject.getAccType(), paramAccInfoObject.getLoginedAccount(), paramAccInfoObject.getLoginKey(), paramAccInfoObject.getLcString(), paramAccInfoObject.getLanguageID());
    VerifyCodeReq localVerifyCodeReq = new VerifyCodeReq();
    localVerifyCodeReq.userInfo = localAccInfo;
    // fun is set to 2 for every verify-code request.
    localVerifyCodeReq.fun = 2;
    UniPacket localUniPacket = new UniPacket(true);
    localUniPacket.setEncodeName("UTF-8");
    localUniPacket.setRequestId(1);
    localUniPacket.setServantName("norvano");
    localUniPacket.setFuncName("getVerifyCode");
    localUniPacket.put("req", localVerifyCodeReq);
    return EncryptTool.encrypt(localUniPacket.encode());
  }

  /**
   * Built like the verify-code packet but for function deviceBind, and it carries the user's code
   * as given.
   */
  protected byte[] buildDeviceBindRequest(AccInfoObject paramAccInfoObject, String code)
  {
    DeviceBindReq localDeviceBindReq = new DeviceBindReq();
    localDeviceBindReq.userInfo = new AccInfo(paramAccInfoObject.getAccType(), paramAccInfoObject.getLoginedAccount(), paramAccInfoObject.getLoginKey(), paramAccInfoObject.getLcString(), paramAccInfoObject.getLanguageID());
    localDeviceBindReq.code = code;
    UniPacket localUniPacket = new UniPacket(true);
    localUniPacket.setEncodeName("UTF-8");
    localUniPacket.setRequestId(1);
    localUniPacket.setServantName("norvano");
    localUniPacket.setFuncName("deviceBind");
    localUniPacket.put("req", localDeviceBindReq);
    return EncryptTool.encrypt(localUniPacket.encode());
  }
}
