/*
 * Model contract for identity verification: captcha fetch and refresh, bind check, verifying with
 * a mobile number and password, vcode, stop, and success reporting.
 */
package com.tencent.belnonor.sdk.interfaces;

/**
 * IdentityVerifyActivityView对应的Model接口
 */
public interface IIdentityVerifyActivityModel {

	public byte[] getCaptcha();

	public boolean refreshCaptcha();

	public boolean isBindMobile();

	public void identityVerify(String mobile, String password);
	
	public void verifySuccess(int source);

	public void stopVerify();
	
	public void vcode(String captcha);
	
	public String getAccount();
}
