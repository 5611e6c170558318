package com.tencent.belnonor.sdk.object;

/**
 * An account-security change: the bound mobile and its verify code, a backup mobile, the
 * protection level and what the change is (optype 2 leaves the level as it is).
 */
public class AccSecurityReq {
    public String bindMobile = "";
    public String verifyCode = "";
    public String backupMobile = null;
    public byte secLevel = 0;
    public int optype = 0;
}
