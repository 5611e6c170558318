package oicq.wlogin_sdk.sharemem;

/**
 * Stand-in for the sign-in SDK (not the real one): basic facts of a signed-in user.
 */
public class WloginSimpleInfo {
    public long _uin = 0;
    public byte[] _nick = new byte[0];
    public byte[] _img_url = new byte[0];
}
