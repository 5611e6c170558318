/*
 * Login model contract: verifyAccount and login return int codes, alongside stop, a stop query and
 * the login key.
 */
package com.tencent.belnonor.sdk.interfaces;

/**
 * LoginView对应的Model接口
 */
public interface ILoginModel {

	public int verifyAccount(String AccountToVerify, String password);

	public int login(String acc, String pwd);

	public boolean isUserStopped();

	public void stop();

	public String getLoginKey();
}
