/*
 * Fetches the captcha picture bytes and its prompt text for one account from the login model, and
 * hands both to a LoginActionListener.
 */
package com.tencent.qqpim.sdk.apps.account;

import com.tencent.qqpim.sdk.apps.account.qq.LoginActionListener;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel;

class CaptchaRunnable implements Runnable {
    private final LoginActionListener callback;
    private final String account;
    final QuickLoginCallback flow;

    CaptchaRunnable(QuickLoginCallback quickLoginCallback, String account, LoginActionListener callback) {
        this.flow = quickLoginCallback;
        this.account = account;
        this.callback = callback;
    }

    public void run() {
        // The cast means this works only when the flow's LoginMgr holds a QQLoginModel; any other
        // model type throws ClassCastException.
        byte[] pictureContent = ((QQLoginModel) this.flow.loginMgr.loginModel).getPictureData(this.account);
        String description = ((QQLoginModel) this.flow.loginMgr.loginModel).getPicturePrompt(this.account);
        this.callback.onLoginCaptcha(pictureContent, description);
    }
}
