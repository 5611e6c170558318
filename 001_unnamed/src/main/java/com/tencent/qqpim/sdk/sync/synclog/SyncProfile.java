/*
 * Fetches the account's last backup time from the WUP server. A request carrying user name, login
 * key and IMEI is wrapped in a UniPacket, encoded, encrypted and posted over HTTP. The reply is
 * decoded and read as a SyncProfileGetResp. The no-argument entry point takes these values from
 * the current account info and the device, then delegates to the three-argument version. Failures
 * set a result code on the returned SyncProfileResult instead of a time.
 */
package com.tencent.qqpim.sdk.sync.synclog;

import NORVANO.AccInfo;
import NORVANO.SyncProfileGetReq;
import NORVANO.SyncProfileGetResp;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncProfile;
import com.tencent.qqpim.sdk.base.wup.BaseWupModel;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

import com.qq.jce.wup.UniPacket;
import unnamed.WupUtils;
import unnamed.EncryptTool;
import unnamed.FileLogger;

/**
 * 同步配置自描述
 */

public class SyncProfile extends BaseWupModel implements ISyncProfile {

  @Override
  public SyncProfileResult reqForLastSyncTime() {
    AccInfo accountInfo = AccountInfoForOutsideLoginSDKFactory.getAccountInfo().getAccInfo();
    return reqForLastSyncTime(accountInfo.acc, accountInfo.loginKey, BelnoNorUtils.getImei());
  }

  @Override
  public SyncProfileResult reqForLastSyncTime(String userName, String loginkey, String imei) {
    final SyncProfileResult sr = new SyncProfileResult();
    byte[] paramReq = constructReqData(userName, loginkey, imei);
    if (null == paramReq) {
      FileLogger.error("SyncProfile", "constructReqData null == reqData");
      // 601 marks a failure to build the request, so nothing is sent.
      sr.result = 601;
      return sr;
    }

    AtomicInteger statusCode = new AtomicInteger();
    byte[] recvData = BelnoNorHttpUtil.sendHttpData(paramReq, ConfigDao.getPOST_URL_WUP_SERVER(), statusCode);
    // A non-200 status or a missing body gives code 602, the same code used for the decode and
    // parse failures below.
    if (200 != statusCode.get() || null == recvData) {
      FileLogger.error("SyncProfile", "BelnoNorHttpUtil.sendHttpData recv err");
      sr.result = 602;
      return sr;
    }

    UniPacket unipkt = WupUtils.decodePacket(recvData);
    if (null == unipkt) {
      sr.result = 602;
      return sr;
    }

    SyncProfileGetResp resp = null;
    try {
      // The payload is read under the key "resp"; a parse exception is only logged and leaves resp
      // null, which leads into the 602 path.
      resp = unipkt.getByClass("resp", new SyncProfileGetResp());
    } catch (Exception e) {
      FileLogger.error("SyncProfile", "UniPacket.getByClass(), " + e.toString());
    }

    if (null == resp) {
      FileLogger.error("SyncProfile", "resp == null");
      if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
        FileLogger.error("SyncProfile", "isNetworkConnectRefuse is true");
        // The connection-refused flag is cleared before the failure is reported.
        BelnoNorHttpUtil.setNetworkConnectRefuse(false);
      }
      sr.result = 602;
      return sr;
    }

    // On success only lastSyncTime is set; sr.result keeps whatever default SyncProfileResult
    // gives it.
    sr.lastSyncTime = resp.lastBackupTime;
    return sr;
  }

  private byte[] constructReqData(String userName, String loginkey, String imei) {
    SyncProfileGetReq req = new SyncProfileGetReq();
    req.userName = userName;
    req.loginkey = loginkey;
    req.imei = imei;
    UniPacket unipkt = getUniPacket("norvano", "SyncProfileGet", req);
    byte[] plainData = unipkt.encode();
    // If encrypt returns null, the caller takes the 601 path.
    return EncryptTool.encrypt(plainData);
  }

}
