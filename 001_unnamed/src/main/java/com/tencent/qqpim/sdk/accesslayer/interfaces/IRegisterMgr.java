package com.tencent.qqpim.sdk.accesslayer.interfaces;

/**
 * Registration of a sync account by mobile number and its activation by SMS code.
 */
public interface IRegisterMgr {
    public void register(String mobile, String pwd, byte infoReveal);

    public void activate(String mobile, String verifyCode);

    public void stopRegister();

    public void stopActivate();
}
