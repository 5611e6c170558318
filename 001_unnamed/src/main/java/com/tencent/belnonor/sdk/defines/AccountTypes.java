/*
 * Integer codes for the kinds of account the SDK can sign in with, with -1 marking an account type
 * that is not known.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 可用的账号类型定义
 */
public class AccountTypes {
    public static final int ACCOUNT_TYPE_QQ = 1;
    public static final int ACCOUNT_TYPE_MOBILE = 2;
    public static final int ACCOUNT_TYPE_EMAIL = 3;
    public static final int ACCOUNT_TYPE_THIRDPARTY = 4;
    public static final int ACCOUNT_TYPE_A2 = 5;
    public static final int ACCOUNT_TYPE_VKEY = 6;
    public static final int ACCOUNT_TYPE_MOBILE_QQ_VKEY = 8;
    public static final int ACCOUNT_TYPE_UNKNOW = -1;
}
