package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the sign-in SDK (not the real one). It signs in on the device, without any sign-in
 * server: an account with a non-empty password gets tickets derived from account and password
 * (type 0x40 "A2", type 0x20000 "D2"), which the sync server then takes as the account's proof.
 * An empty password is a wrong password (result 1). Results reach the listener on a new thread,
 * and the calls return -1001 ("pending") as the real SDK does. There is no quick login from
 * another app and no picture check.
 */
public class WtloginHelper {
    public static final int SIG_A2 = 0x40;
    public static final int SIG_D2 = 0x20000;
    private static final int PENDING = -1001;

    private final Map<String, WloginSimpleInfo> users = new HashMap<String, WloginSimpleInfo>();
    private WtloginListener listener;

    public WtloginHelper(Context context) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public void SetImgType(int type) {
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo info, int type) {
        Ticket t = info == null ? null : info.tickets.get(type);
        return t != null ? t : new Ticket(type, new byte[0]);
    }

    private static byte[] sha1(String s) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(s.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public int GetStWithPasswd(final String account, final long srcAppId, final long subAppId, final long dstAppId, final String password,
            final WUserSigInfo info) {
        final WtloginListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret;
                ErrMsg err;
                if (account == null || account.length() == 0 || password == null || password.length() == 0) {
                    ret = 1;
                    err = new ErrMsg("", "wrong password");
                } else {
                    info.uin = account;
                    info.tickets.put(SIG_A2, new Ticket(SIG_A2, sha1("A2:" + account + ":" + password)));
                    info.tickets.put(SIG_D2, new Ticket(SIG_D2, sha1("D2:" + account + ":" + password)));
                    WloginSimpleInfo user = new WloginSimpleInfo();
                    user._nick = account.getBytes(Charset.forName("UTF-8"));
                    synchronized (users) {
                        users.put(account, user);
                    }
                    ret = 0;
                    err = new ErrMsg();
                }
                if (l != null) {
                    l.OnGetStWithPasswd(account, srcAppId, (int) subAppId, dstAppId, password, info, ret, err);
                }
            }
        }).start();
        return PENDING;
    }

    /** No picture check is ever asked for, so checking one always fails. */
    public int CheckPictureAndGetSt(final String account, final byte[] code, final WUserSigInfo info) {
        final WtloginListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.OnCheckPictureAndGetSt(account, code, info, -1, new ErrMsg("", "no picture check"));
                }
            }
        }).start();
        return PENDING;
    }

    public int RefreshPictureData(final String account, final WUserSigInfo info) {
        final WtloginListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.OnRefreshPictureData(account, info, null, -1, new ErrMsg("", "no picture check"));
                }
            }
        }).start();
        return PENDING;
    }

    public byte[] GetPictureData(String account) {
        return null;
    }

    public String GetPicturePromptValue(String account) {
        return "";
    }

    public long GetTimeDifference() {
        return 0;
    }

    public boolean GetBasicUserInfo(String account, WloginSimpleInfo out) {
        WloginSimpleInfo user;
        synchronized (users) {
            user = users.get(account);
        }
        if (user == null || out == null) {
            return false;
        }
        out._uin = user._uin;
        out._nick = user._nick;
        out._img_url = user._img_url;
        return true;
    }

    /** No other app offers quick login here. */
    public Intent PrepareQloginIntent(long srcAppId, long subAppId, String version) {
        return null;
    }

    public WUserSigInfo ResolveQloginIntent(Intent intent) {
        return null;
    }
}
