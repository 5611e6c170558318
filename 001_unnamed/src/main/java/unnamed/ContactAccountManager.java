package unnamed;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.account.ContactAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The contact accounts of the address book (the accounts its raw contacts belong to, the phone's
 * own first, each shown unless the hidden-account list names it), and the app account's contact
 * state: whether a cloud sync has finished, the sign-in state, and the loss-prevention mail (the
 * bound one is the account of type 2, the ones typed but not yet verified or used to find contacts
 * stay in the common config).
 */
public class ContactAccountManager {
    private static final String TAG = "ContactAccountManager";
    private static final String KEY_UNCHECK_MAIL = "loss_preven_uncheck_mail";
    private static final String KEY_UNFIND_MAIL = "loss_preven_unfind_mail";
    private static ContactAccountManager instance;
    private List<ContactAccount> accounts;

    public static synchronized ContactAccountManager getInstance() {
        if (instance == null) {
            instance = new ContactAccountManager();
        }
        return instance;
    }

    /** Reads the accounts again from the contacts store. */
    public void load() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        List<ContactAccount> list = new ArrayList<ContactAccount>();
        list.add(new ContactAccount(null, null, context.getString(R.string.new_contact_phone)));
        AuthenticatorDescription[] types = null;
        try {
            types = AccountManager.get(context).getAuthenticatorTypes();
        } catch (Exception e) {
            Log.w(TAG, "getAuthenticatorTypes", e);
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {ContactsContract.RawContacts.ACCOUNT_NAME, ContactsContract.RawContacts.ACCOUNT_TYPE},
                    ContactsContract.RawContacts.DELETED + "=0", null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String type = cursor.getString(1);
                if ((name == null || name.length() == 0) && (type == null || type.length() == 0)) {
                    continue;
                }
                ContactAccount account = new ContactAccount(name, type, getTypeLabel(context, types, type));
                if (indexOf(list, account.getSaveKey()) < 0) {
                    list.add(account);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "load accounts", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String[] hidden = HiddenAccountUtil.getHiddenAccounts();
        if (hidden != null) {
            List<String> hiddenKeys = Arrays.asList(hidden);
            for (ContactAccount account : list) {
                account.setShow(!hiddenKeys.contains(account.getSaveKey()));
            }
        }
        synchronized (this) {
            accounts = list;
        }
    }

    private static String getTypeLabel(Context context, AuthenticatorDescription[] types, String type) {
        if (types != null && type != null) {
            for (AuthenticatorDescription desc : types) {
                if (type.equals(desc.type) && desc.labelId != 0) {
                    try {
                        return context.getPackageManager().getResourcesForApplication(desc.packageName).getString(desc.labelId);
                    } catch (Exception e) {
                        Log.w(TAG, "account label", type);
                    }
                }
            }
        }
        return type;
    }

    private static int indexOf(List<ContactAccount> list, String saveKey) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSaveKey().equals(saveKey)) {
                return i;
            }
        }
        return -1;
    }

    public List<ContactAccount> getAccountList() {
        synchronized (this) {
            if (accounts != null) {
                return accounts;
            }
        }
        load();
        return accounts;
    }

    /** True once a cloud sync of the contacts has finished. */
    public static boolean isSyncDone() {
        return ConfigFactory.getInstance().getCommonConfig().getLong("LAST_SYNC_TIME") > 0;
    }

    /** The app account's sign-in kind: 0 none, 1 mobile, 3 WeChat. */
    public int getAccountState() {
        return WxAccountManager.getLoginType();
    }

    /** The gate of the message receivers: an app account is signed in. */
    public static boolean checkContacts() {
        return WxAccountManager.isLoggedIn();
    }

    /** Before a new register round: the reply left from an earlier round is dropped. */
    public static void prepareRegister() {
        WxAccountManager.takePendingRespCode();
        WxAccountManager.refreshAccountInfo();
    }

    public String getMobile() {
        return WxAccountManager.getMobileAccount();
    }

    /** The bound loss-prevention mail: the account of type 2, null when none is bound. */
    public String getQq() {
        AccountData data = LocalStore.getAccountData();
        String mail = null;
        if (data != null && data.mAccountList != null) {
            for (AccountItem item : data.mAccountList) {
                if (item.mType == 2) {
                    mail = item.mAccount;
                }
            }
        }
        return mail;
    }

    /** The mail sent for binding that is not verified yet. */
    public String getUncheckMail() {
        return ConfigFactory.getInstance().getCommonConfig().getString(KEY_UNCHECK_MAIL, "");
    }

    public void setUncheckMail(String mail) {
        ConfigFactory.getInstance().getCommonConfig().setString(KEY_UNCHECK_MAIL, mail);
    }

    /** The mail last used to find the contacts of a lost phone. */
    public void setUnfindMail(String mail) {
        ConfigFactory.getInstance().getCommonConfig().setString(KEY_UNFIND_MAIL, mail);
    }

    /**
     * A mail request is on its way: the account's id list is asked for again, so a mail verified
     * meanwhile shows up as bound.
     */
    public void startCheckRetry() {
        WxAccountManager.getInstance().reportAccountEvents();
    }
}
