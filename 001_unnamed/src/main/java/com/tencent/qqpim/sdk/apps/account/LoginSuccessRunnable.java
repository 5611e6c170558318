/*
 * Completes a login by pulling two tickets from the signature info and asking the login model for
 * a login key. On acceptance it stores the signature info, the nickname and the portrait URL
 * before telling the listener. Either way, the outcome is reported to AccountErrorReporter with
 * the flow's login type.
 */
package com.tencent.qqpim.sdk.apps.account;

import com.tencent.qqpim.sdk.apps.account.qq.LoginActionListener;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

class LoginSuccessRunnable implements Runnable {
    private final LoginActionListener callback;
    private final String account;
    final QuickLoginCallback flow;
    private final WUserSigInfo userSigInfo;

    LoginSuccessRunnable(QuickLoginCallback quickLoginCallback, WUserSigInfo userSigInfo, String account, LoginActionListener callback) {
        this.flow = quickLoginCallback;
        this.userSigInfo = userSigInfo;
        this.account = account;
        this.callback = callback;
    }

    public void run() {
        Ticket a2 = WtloginHelper.GetUserSigInfoTicket(this.userSigInfo, 64);
        Ticket d2 = WtloginHelper.GetUserSigInfoTicket(this.userSigInfo, 131072);
        int ret = ((QQLoginModel) this.flow.loginMgr.loginModel).getLoginKeyByA2(this.account, a2._sig, d2._sig);
        // Both 0 and 1003 count as success. Any other return code goes to onParameterError and is
        // reported as the result.
        if (ret == 0 || ret == 1003) {
            // This is a static field, so every reader of LoginMgr.userSigInfo shares it, and each
            // successful login replaces it.
            LoginMgr.userSigInfo = this.userSigInfo;
            WloginSimpleInfo basicUserInfo = new WloginSimpleInfo();
            ((QQLoginModel) this.flow.loginMgr.loginModel).GetBasicUserInfo(this.account, basicUserInfo);
            // new String(byte[]) decodes with the platform default charset.
            AccountInfo.getInstance().setNickName(new String(basicUserInfo._nick));
            AccountInfo.getInstance().setPortraitUrl(new String(basicUserInfo._img_url));
            this.callback.onLoginSuccess();
            AccountErrorReporter.reportLoginResult(this.flow.loginMgr.loginType, 0);
        } else {
            this.callback.onParameterError(ret);
            AccountErrorReporter.reportLoginResult(this.flow.loginMgr.loginType, ret);
        }
    }
}
