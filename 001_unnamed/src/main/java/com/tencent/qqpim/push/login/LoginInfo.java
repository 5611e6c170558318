package com.tencent.qqpim.push.login;

/**
 * What every push packet tells the server about the client: channel, device id and account.
 */
public class LoginInfo {

    public String lc = "";

    public String guid = "";

    public String account = "";

    public AccountType accountType = null;
}
