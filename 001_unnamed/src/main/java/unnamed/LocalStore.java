package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The signed-in account's local store (private preferences "local_store"): the registration
 * record (CsProto.ItemMessage: uuid, session key in title, token in summary, profile in
 * location), the account's user data (CsProto.KeyInfo: the bound accounts) and the server
 * certificate (CsProto.Notice2). clear() forgets all of it (logout).
 */
public class LocalStore {

    private static final String PREFS = "local_store";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_DATA = "user_data_";
    private static final String KEY_CERT = "cert";

    private static SharedPreferences prefs() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] load(String key) {
        SharedPreferences sp = prefs();
        String value = sp == null ? null : sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Keeps the registration of account uuid: its profile and the whole registration record. */
    public static void saveAccount(int uuid, byte[] profile, byte[] account) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        sp.edit().putInt(KEY_UUID, uuid).putString(KEY_PROFILE, encode(profile))
                .putString(KEY_ACCOUNT, encode(account)).apply();
    }

    /** Keeps the user data (bound accounts) of uuid. */
    public static void saveUserData(int uuid, byte[] data) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        sp.edit().putString(KEY_USER_DATA + uuid, encode(data)).apply();
    }

    public static void saveCert(byte[] cert) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        sp.edit().putString(KEY_CERT, encode(cert)).apply();
    }

    public static byte[] getCert() {
        return load(KEY_CERT);
    }

    public static byte[] getProfile() {
        return load(KEY_PROFILE);
    }

    public static int getUuid() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(KEY_UUID, 0);
    }

    public static byte[] getUserData(int uuid) {
        return load(KEY_USER_DATA + uuid);
    }

    /** The stored registration record; null when nobody is registered. */
    public static CsProto.ItemMessage getAccount() {
        byte[] data = load(KEY_ACCOUNT);
        if (data == null) {
            return null;
        }
        try {
            return CsProto.ItemMessage.parseFrom(data);
        } catch (Exception e) {
            FileLogger.w("LocalStore", "bad account record: " + e);
            return null;
        }
    }

    /**
     * The key that signs authorized web addresses: id = the account's uuid, key = its session
     * key, iv = its session token (all empty/0 when nobody is registered).
     */
    public static void getAuthKey(AtomicInteger id, AtomicReference<String> key, AtomicReference<String> iv) {
        CsProto.ItemMessage account = getAccount();
        id.set(account == null ? 0 : account.count);
        key.set(account == null || account.title == null ? "" : account.title);
        iv.set(account == null || account.summary == null ? "" : account.summary);
    }

    /** The uuid and bound accounts of the signed-in user (an empty list before any user data). */
    public static AccountData getAccountData() {
        AccountData data = new AccountData();
        data.mUuid = getUuid();
        data.mAccountList = new ArrayList<AccountItem>();
        byte[] raw = getUserData(data.mUuid);
        if (raw == null) {
            return data;
        }
        try {
            CsProto.KeyInfo info = CsProto.KeyInfo.parseFrom(raw);
            data.mExtra = info.extra;
            if (info.accounts != null) {
                for (CsProto.AccountEntry entry : info.accounts) {
                    AccountItem item = new AccountItem();
                    item.mType = entry.type;
                    item.mAccount = entry.account;
                    item.mCountryCode = entry.countryCode;
                    data.mAccountList.add(item);
                }
            }
        } catch (Exception e) {
            FileLogger.w("LocalStore", "bad user data: " + e);
        }
        return data;
    }

    /** Forgets the account, its user data and the certificate. */
    public static void clear() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
