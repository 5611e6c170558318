package com.tencent.belnonor.sdk.accesslayer.interfaces;

import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;

/**
 * Account security for a given account (see ISecurityProtectForOutsideLoginSDKProcessor).
 */
public interface ISecurityProtectProcessor {
    public int requestAuthorizationVerifyCode(AccInfoObject account);

    public int authorization(AccInfoObject account, String code);

    public int verifyCodeReq(AccInfoObject account, String code);

    public AccSecurityQueryRespObject accountSecurityQuery(AccInfoObject account);

    public int accountSecurityBind(AccInfoObject account, AccSecurityReq req);

    public int accountSecurityUnBind(AccInfoObject account, AccSecurityReq req);

    public int accountSecurityMdfLevel(AccInfoObject account, AccSecurityReq req);
}
