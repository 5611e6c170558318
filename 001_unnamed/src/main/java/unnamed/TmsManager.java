package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.qqpimsecure.dao.ContactCache;
import com.tencent.pb.qqpimsecure.dao.ContactMap;
import com.tencent.pb.qqpimsecure.model.TmsContentProvider;

/**
 * The push process's interception switch (what the TMS filter SDK did for the app): the current
 * mode, and whether a call or message of a number is to be blocked by the black list that
 * TmsContentProvider keeps.
 *
 * Modes: MODE_ACCEPT_ALL (79) blocks nothing; any other mode blocks black-listed numbers. The
 * filter mode says who intercepts: FILTER_BY_APP (10) this app, FILTER_BY_SECURE (11) the
 * installed QQ Secure app, in which case this app blocks nothing itself.
 */
public class TmsManager {

    private static final String TAG = "TmsManager";
    private static final String PREFS = "tms_manager";
    private static final String KEY_SETTINGS_VERSION = "settings_version";
    private static final int SETTINGS_VERSION = 2;

    public static final int MODE_ACCEPT_ALL = 79;
    public static final int FILTER_BY_APP = 10;
    public static final int FILTER_BY_SECURE = 11;
    public static final String SECURE_PACKAGE = "com.tencent.qqpimsecure";

    private static TmsManager sInstance;

    private volatile int mode = MODE_ACCEPT_ALL;
    private volatile int settingA;
    private volatile boolean vipMode;
    private volatile boolean notifyDisabled;
    private volatile int filterMode = FILTER_BY_APP;
    private ContentObserver listObserver;

    public static synchronized TmsManager getInstance() {
        if (sInstance == null) {
            sInstance = new TmsManager();
            sInstance.load();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        mode = sp.getInt("mode", MODE_ACCEPT_ALL);
        settingA = sp.getInt("settingA", 0);
        vipMode = sp.getBoolean("vip", false);
        notifyDisabled = sp.getBoolean("notifyDisabled", false);
        filterMode = sp.getInt("filterMode", FILTER_BY_APP);
    }

    /** Whether the QQ Secure app is installed (it then does the intercepting). */
    public static boolean isBelnoNorSecureInstalled() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(SECURE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Brings the stored interception settings to the current version once (the earlier version
     * kept no filter mode; it starts as FILTER_BY_APP). settings: the call-filter settings the
     * caller reads next (not changed here).
     */
    public static void upgradeSettings(Object settings) {
        SharedPreferences sp = prefs();
        if (sp == null || sp.getInt(KEY_SETTINGS_VERSION, 1) >= SETTINGS_VERSION) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (!sp.contains("filterMode")) {
            editor.putInt("filterMode", FILTER_BY_APP);
        }
        editor.putInt(KEY_SETTINGS_VERSION, SETTINGS_VERSION).apply();
        FileLogger.i(TAG, "settings upgraded to " + SETTINGS_VERSION);
    }

    /**
     * Reloads the black/white maps of ContactCache whenever the number list of
     * TmsContentProvider changes. Registering again replaces the earlier observer.
     */
    public synchronized void initDefaultListeners() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return;
        }
        if (listObserver != null) {
            context.getContentResolver().unregisterContentObserver(listObserver);
        }
        listObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                ContactCache cache = ContactCache.getInstance();
                cache.loadBlackMap();
                cache.loadWhiteMap();
            }
        };
        context.getContentResolver().registerContentObserver(TmsContentProvider.contactListUri, true,
                listObserver);
    }

    /** Sets and stores the interception mode and its flags. */
    public void applyMode(int mode, int settingA, boolean vipMode, boolean notifyDisabled, int filterMode) {
        this.mode = mode;
        this.settingA = settingA;
        this.vipMode = vipMode;
        this.notifyDisabled = notifyDisabled;
        this.filterMode = filterMode;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt("mode", mode).putInt("settingA", settingA).putBoolean("vip", vipMode)
                    .putBoolean("notifyDisabled", notifyDisabled).putInt("filterMode", filterMode).apply();
        }
        FileLogger.i(TAG, "applyMode " + mode + " filterMode " + filterMode);
    }

    public int getMode() {
        return mode;
    }

    public int getSettingA() {
        return settingA;
    }

    public boolean isVipMode() {
        return vipMode;
    }

    public boolean isNotifyDisabled() {
        return notifyDisabled;
    }

    public int getFilterMode() {
        return filterMode;
    }

    /** Whether this app intercepts at all now. */
    public boolean isFiltering() {
        return mode != MODE_ACCEPT_ALL && filterMode != FILTER_BY_SECURE;
    }

    public boolean shouldBlockCall(String number) {
        return isFiltering() && blocked(number, true);
    }

    public boolean shouldBlockSms(String number) {
        return isFiltering() && blocked(number, false);
    }

    /**
     * A black-list name ends in two digits (ContactCache): the first is 1 when calls are blocked,
     * the second when messages are. A white-listed number is never blocked.
     */
    private static boolean blocked(String number, boolean call) {
        if (number == null) {
            return false;
        }
        ContactCache cache = ContactCache.getInstance();
        ContactMap white = cache.getWhiteContactMap();
        if (white != null && white.lookup(number) != null) {
            return false;
        }
        ContactMap black = cache.getBlackContactMap();
        String entry = black == null ? null : black.lookup(number);
        if (entry == null || entry.length() < 2) {
            return false;
        }
        char flag = entry.charAt(entry.length() - (call ? 2 : 1));
        return flag == '1';
    }
}
