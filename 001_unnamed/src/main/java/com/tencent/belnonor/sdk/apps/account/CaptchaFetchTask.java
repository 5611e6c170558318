/*
 * Runnable that reads the captcha picture bytes and prompt text for one account from the login
 * model, then passes both to the QloginCallback on the thread that runs it.
 */
package com.tencent.belnonor.sdk.apps.account;

import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel;
import com.tencent.belnonor.sdk.apps.account.qq.QloginCallback;

class CaptchaFetchTask implements Runnable {
    final LoginCallbackWrapper adapter;
    private final String account;
    private final QloginCallback listener;

    CaptchaFetchTask(LoginCallbackWrapper adapter, String account, QloginCallback listener) {
        super();
        this.adapter = adapter;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public void run() {
        // loginModel is cast to QQLoginModel, so the manager must hold that type or a
        // ClassCastException ends the thread.
        byte[] bitmap = ((QQLoginModel) adapter.manager.loginModel).getPictureData(account);
        String message = ((QQLoginModel) adapter.manager.loginModel).getPicturePrompt(account);
        listener.onLoginCaptcha(bitmap, message);
    }
}
