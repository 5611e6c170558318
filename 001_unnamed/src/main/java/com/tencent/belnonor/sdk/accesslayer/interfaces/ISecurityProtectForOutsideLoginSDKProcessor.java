package com.tencent.belnonor.sdk.accesslayer.interfaces;

import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;

/**
 * Account security of the logged-in account: device authorization by a code sent to the bound
 * phone, and the bound-phone settings. Results are server codes (0 success).
 */
public interface ISecurityProtectForOutsideLoginSDKProcessor {
    public int requestAuthorizationVerifyCode();

    public int authorization(String code);

    public int verifyCodeReq(String code);

    public AccSecurityQueryRespObject accountSecurityQuery();

    public int accountSecurityBind(AccSecurityReq req);

    public int accountSecurityUnBind(AccSecurityReq req);

    public int accountSecurityMdfLevel(AccSecurityReq req);
}
