/*
 * Two calls for a verify-code screen, each taking an Android Handler along with the account and
 * code details.
 */
package com.tencent.belnonor.sdk.interfaces;

import android.os.Handler;

public interface ISecurityProtectVerifyCodeActivityModel {
	public void requestVerifyCode(Handler handler,String account);
	public void sendVerifyCode(Handler handler,String phone,String color,byte action, String account,int verifyaction);
}
