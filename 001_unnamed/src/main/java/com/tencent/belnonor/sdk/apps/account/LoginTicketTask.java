/*
 * Completes a quick login on a worker thread. It exchanges the two tickets from the signature info
 * for a login key. On success it caches the signature info, nickname and portrait URL, then tells
 * the callback. ErrorReporter gets 0 or the failing code under the manager's account type.
 */
package com.tencent.belnonor.sdk.apps.account;

import com.tencent.qqpim.sdk.apps.account.AccountInfo;
import com.tencent.qqpim.sdk.apps.account.ErrorReporter;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel;
import com.tencent.belnonor.sdk.apps.account.qq.QloginCallback;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

class LoginTicketTask implements Runnable {
    final LoginCallbackWrapper adapter;
    private final String account;
    private final QloginCallback listener;
    private final WUserSigInfo userSigInfo;

    LoginTicketTask(LoginCallbackWrapper adapter, WUserSigInfo userSigInfo, String account, QloginCallback listener) {
        super();
        this.adapter = adapter;
        this.userSigInfo = userSigInfo;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public void run() {
        Ticket a1_ticket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x40);
        Ticket a2_ticket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x20000);
        int statusCode = ((QQLoginModel) adapter.manager.loginModel).getLoginKeyByA2(account, a1_ticket._sig, a2_ticket._sig);
        // As in LoginEventDispatcher, 0 and 0x3eb count as success; on failure the callback is
        // told before the report is sent.
        if (statusCode != 0 && statusCode != 0x3eb) {
            listener.onParameterError(statusCode);
            ErrorReporter.reportLoginError(adapter.manager.accountType, statusCode);
        } else {
            // Static field, so it is shared across all LoginManager instances and overwritten by
            // each later successful login.
            LoginManager.userSigInfo = userSigInfo;
            WloginSimpleInfo loginInfo = new WloginSimpleInfo();
            ((QQLoginModel) adapter.manager.loginModel).GetBasicUserInfo(account, loginInfo);
            // The byte arrays are decoded with the platform default charset, and AccountInfo is
            // filled before onLoginSuccess so the callback sees the new values.
            AccountInfo.getInstance().setNickName(new String(loginInfo._nick));
            AccountInfo.getInstance().setPortraitUrl(new String(loginInfo._img_url));
            listener.onLoginSuccess();
            ErrorReporter.reportLoginError(adapter.manager.accountType, 0);
        }
    }
}
