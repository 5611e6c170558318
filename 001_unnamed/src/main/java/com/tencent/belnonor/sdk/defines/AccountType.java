package com.tencent.belnonor.sdk.defines;

/**
 * Symbols for Account Type.
 */
public class AccountType {
	/**
	 * Invalid account.
	 */
	public static final int ACCOUNT_TYPE_UNKNOW = -1;

	/**
	 * QQ account.
	 */
	public static final int ACCOUNT_TYPE_QQ = 1;

	/**
	 * Mobile account.
	 */
	public static final int ACCOUNT_TYPE_MOBILE = 2;

	/**
	 * Email account.
	 */
	public static final int ACCOUNT_TYPE_EMAIL = 3;

	/**
	 * Third party account.
	 */
	public static final int ACCOUNT_TYPE_THIRDPARTY = 4;

	/**
	 * A2 account.
	 */
	public static final int ACCOUNT_TYPE_A2 = 5;
	
	/**
	 * VKey account.
	 */
	public static final int ACCOUNT_TYPE_VKEY = 6;
	
	/**
	 * QQ account (vkey).
	 */
	public static final int ACCOUNT_TYPE_MOBILE_QQ_VKEY = 8;
}
