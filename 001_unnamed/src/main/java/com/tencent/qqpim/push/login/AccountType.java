package com.tencent.qqpim.push.login;

/**
 * The account kinds a push login names; value is the SDK's account type code.
 */
public enum AccountType {
    QQ(1), PHONE(2);

    public final int value;

    AccountType(int value) {
        this.value = value;
    }
}
