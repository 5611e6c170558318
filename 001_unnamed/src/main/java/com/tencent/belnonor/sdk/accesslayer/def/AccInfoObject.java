/*
 * Mutable holder for one login's account, login key, lc string, language and account type, each
 * read and written through a plain getter and setter with no checks. The strings start as null and
 * the language starts at 0 until a setter runs.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

public class AccInfoObject {

	// 登录的账号
	private String loginedAccount = null;

	// 登录的LoginKey
	private String loginKey = null;

	// lc参数
	private String lcString = null;

	// 语言类型
	private short language = 0;

	/**
	 * With no initializer this reads as 0 until setAccType is called.
	 */
	private int accType;

	public int getAccType() {
        return accType;
    }

    public short getLanguageID() {
        return language;
    }

    public String getLcString() {
        return lcString;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getLoginedAccount() {
        return loginedAccount;
    }

    public void setAccType(int type) {
        accType = type;
    }

    public void setLanguage(short lan) {
        language = lan;
    }

    public void setLcString(String lc) {
        lcString = lc;
    }

    public void setLoginKey(String key) {
        loginKey = key;
    }

    public void setLoginedAccount(String account) {
        loginedAccount = account;
    }
}
