/*
 * Keeps an in-memory map of missed-call entries, keyed by caller number or by the shared "notrace"
 * key, which other classes read through static accessors. The lazily created singleton registers a
 * user-present receiver, then seeds the map from the newest call-log rows and settles the
 * persisted cleared flag. addMissedCall resolves a name and photo from contacts, cloud names,
 * yellow pages or a talk room, then merges the result into the map and adjusts pendingCount.
 * Merges, snapshots and lookups synchronize on notifyMap. Static helpers locate the system
 * call-log activity and cache its package and class.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MissedCallManager extends ContentObserver {
    private static MissedCallManager instance = null;
    /**
     * Set only after loadRecentCalls has finished inside initInstance; isReady relies on it.
     */
    private static boolean initialized = false;
    public static boolean isEnabled = false;
    /**
     * Together with sysLogPackage, filled by resolveSysLogActivity; while either is empty the
     * lookup is repeated on the next call.
     */
    private static String sysLogClass = null;
    private static String sysLogPackage = null;
    /**
     * Null until first read from the dial config key "MISSED_CALL_CLEARED"; after that it is the
     * cached value and setCleared writes through to the config.
     */
    private static Boolean cleared = null;
    /**
     * Maps the raw number given to addMissedCall, or "notrace", to the latest entry for that key.
     */
    private HashMap<String, MissedCallEntry> notifyMap = new HashMap();
    /**
     * Raised once per addMissedCall and lowered again for dropped calls, repeated source ids and
     * no-trace calls.
     */
    private int pendingCount = 0;
    private BroadcastReceiver userPresentReceiver = new UserPresentReceiver(this);

    /**
     * These static bridges let other classes reach the private instance methods; each takes the
     * manager explicitly.
     */
    public static List getEntries(MissedCallManager missedCallManager, boolean z) {
        return missedCallManager.getEntries(z);
    }

    public static void clearKeepingTrace(MissedCallManager missedCallManager) {
        missedCallManager.clearNotraceKeepingOthers();
    }

    public static boolean addMissedCall(MissedCallManager missedCallManager, String str, String str2, String str3, long j) {
        return missedCallManager.addMissedCall(str, str2, str3, j);
    }

    public static int countCalls(MissedCallManager missedCallManager, boolean z) {
        return missedCallManager.countCalls(z);
    }

    public static void removeNotraceEntry(MissedCallManager missedCallManager) {
        missedCallManager.removeNotrace();
    }

    public static List getNumbers(MissedCallManager missedCallManager) {
        return missedCallManager.getNumbers();
    }

    /**
     * The first call builds the instance and runs the call-log queries on the calling thread.
     */
    public static MissedCallManager getInstance() {
        return initInstance();
    }

    private MissedCallManager(Handler handler) {
        super(handler);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addCategory("android.intent.category.DEFAULT");
        PhoneBookUtils.APPLICATION_CONTEXT.registerReceiver(this.userPresentReceiver, intentFilter);
    }

    /**
     * instance is assigned before loadRecentCalls runs, so the initInstance calls made inside
     * addMissedCall during loading re-enter the held class monitor and return the existing object
     * instead of recursing.
     */
    private static synchronized MissedCallManager initInstance() {
        MissedCallManager missedCallManager;
        synchronized (MissedCallManager.class) {
            if (instance == null) {
                instance = new MissedCallManager(new Handler(PhoneBookAppHelper.getLooper()));
                instance.loadRecentCalls();
                initialized = true;
            }
            missedCallManager = instance;
        }
        return missedCallManager;
    }

    /**
     * Removes only the shared no-trace entry; pendingCount is left unchanged.
     */
    private void removeNotrace() {
        this.notifyMap.remove("notrace");
    }

    /**
     * The no-trace entry was stored under its own key "notrace", so putting it back by key
     * restores it in the same slot while everything else and the pending count are reset.
     */
    private void clearNotraceKeepingOthers() {
        synchronized (this.notifyMap) {
            MissedCallEntry missedCallEntry = (MissedCallEntry) this.notifyMap.get("notrace");
            this.notifyMap.clear();
            this.pendingCount = 0;
            if (missedCallEntry != null) {
                this.notifyMap.put(missedCallEntry.key, missedCallEntry);
            }
        }
    }

    /**
     * str is the caller number, str2 an optional source id used to spot repeats, str3 an optional
     * talk-room id and j a uuid (loadRecentCalls passes -1). Every path that returns false first
     * undoes the increment below.
     */
    private boolean addMissedCall(String str, String str2, String str3, long j) {
        this.pendingCount++;
        // loadRecentCalls passes neither id, so any row it loads sets the flag to true and the
        // later checkNewMissedCalls is skipped.
        if (TextUtils.isEmpty(str2) && TextUtils.isEmpty(str3)) {
            setCleared(true);
        }
        MissedCallEntry missedCallEntry = new MissedCallEntry(this);
        // Calls from no-trace contacts are collected under one shared "notrace" key
        boolean containsMember = NoTraceContactManager.getInstance().containsMember(CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(str))) && j > 0;
        if (!containsMember) {
            missedCallEntry.key = str;
        } else {
            missedCallEntry.key = "notrace";
        }
        // Truncates the long to int; the talk-room branch below replaces it with the inviter's
        // uuid.
        missedCallEntry.uuid = (int) j;
        if (TextUtils.isEmpty(str3)) {
            // Numbers whose intercept type is anything but ENone are dropped without an entry.
            if (InterceptManager.checkCallType(str) != InterceptDefine.PbType.ENone.ordinal()) {
                initInstance();
                this.pendingCount--;
                return false;
            }
            // Name precedence: first local contact, then cloud group name, then yellow-page entry,
            // then the negative-number label, otherwise the raw number; no-trace entries get no
            // name at all.
            List contactsByPhone = ContactEngine2.getInstance().getContactsByPhone(str);
            if (contactsByPhone != null && contactsByPhone.size() > 0 && !containsMember) {
                missedCallEntry.photo = ((ContactAbstract) contactsByPhone.get(0)).getPhotoUrl();
                missedCallEntry.name = ((ContactAbstract) contactsByPhone.get(0)).getDisplayName();
                missedCallEntry.fromCloud = false;
            } else if (!containsMember) {
                missedCallEntry.name = str;
                String cachedName = CloudGroupManager.getInstance().getName(str);
                if (cachedName == null || cachedName.length() <= 0) {
                    YellowPageInfo yellowPageInfo = ContactNameHelper.queryYellowPage(str, null, false);
                    if (yellowPageInfo != null) {
                        missedCallEntry.photo = yellowPageInfo.photoUrl;
                        missedCallEntry.name = yellowPageInfo.name;
                        missedCallEntry.fromCloud = true;
                    } else if (CallNumberHelper.isNegativeCode(str)) {
                        missedCallEntry.name = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.call_logs_negative_name);
                    }
                } else {
                    missedCallEntry.name = cachedName;
                    missedCallEntry.fromCloud = false;
                }
            }
            // Runs for every plain call, no-trace ones included, and any result other than -1
            // replaces the photo chosen above.
            StringBuffer stringBuffer = new StringBuffer();
            if (ContactNameHelper.lookupPhoto(str, stringBuffer) != -1) {
                missedCallEntry.photo = stringBuffer.toString();
            }
        } else {
            // A talk-room call needs the room, the user's own membership with invite info, and the
            // inviting member; a missing link anywhere drops the call.
            TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(str3);
            if (talkRoom == null) {
                this.pendingCount--;
                return false;
            }
            TalkRoomMember selfMember = talkRoom.getMember(WxAccountManager.getUuid());
            if (selfMember == null || selfMember.getInviteInfo() == null) {
                this.pendingCount--;
                return false;
            }
            TalkRoomMember callerMember = talkRoom.getMember(selfMember.getInviteInfo().inviterUuid);
            if (callerMember == null) {
                this.pendingCount--;
                return false;
            }
            missedCallEntry.photo = callerMember.getPhotoUrl();
            missedCallEntry.name = callerMember.getDisplayName();
            missedCallEntry.fromCloud = false;
            missedCallEntry.roomId = str3;
            missedCallEntry.uuid = callerMember.getUuid();
            WecallContactInfo wecallUser = ContactEngine2.getInstance().getWecallUser(missedCallEntry.uuid);
            // The inviter is looked up as a contact so a blocked phone number suppresses the
            // talk-room call too.
            if (wecallUser != null && BlackListManager.getBlockedPhones().contains(wecallUser.getPhone())) {
                initInstance();
                this.pendingCount--;
                return false;
            }
            // A parse failure is only logged and leaves roomInfo null, so the entry is then listed
            // by getEntries(false) with plain calls.
            try {
                missedCallEntry.roomInfo = MultiPlayEngine.parseRawItem(talkRoom.getRoomInfoData());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // A repeat for an existing key carries the old count forward and shares the same
        // sourceCounts map object. A source id already seen cancels its own increment: with mCount
        // 2 and source "a" stored, another "a" gives i = 1 and mCount stays 2, while a new "b"
        // makes it 3.
        synchronized (this.notifyMap) {
            MissedCallEntry missedCallEntry2 = (MissedCallEntry) this.notifyMap.get(missedCallEntry.key);
            int i;
            if (missedCallEntry2 != null) {
                i = missedCallEntry2.mCount;
                if (!TextUtils.isEmpty(str2)) {
                    if (missedCallEntry2.sourceCounts.containsKey(str2)) {
                        // Keeps pendingCount at 1 or more when undoing a repeated source.
                        if (this.pendingCount > 1) {
                            this.pendingCount--;
                        }
                        if (i > 0) {
                            i--;
                        }
                    }
                }
                missedCallEntry.sourceCounts = missedCallEntry2.sourceCounts;
            } else {
                i = 0;
            }
            // A null source id is stored as a key as well, so repeated calls without one are
            // counted once too; every stored value is 1.
            missedCallEntry.sourceCounts.put(str2, Integer.valueOf(1));
            missedCallEntry.mCount = i + 1;
            this.notifyMap.put(missedCallEntry.key, missedCallEntry);
        }
        // No-trace calls stay in their entry's mCount but never add to pendingCount.
        if (containsMember) {
            this.pendingCount--;
        }
        // A marked number with no stored contact id bumps the "missed_call_for_marked" counter in
        // the dial config; the result is true either way.
        if (isMarkedContact(str)) {
            ContactAbstract contactByPhone = ContactEngine2.getInstance().getContactByPhone("", str);
            if (contactByPhone == null || contactByPhone.getContactId() <= 0) {
                ConfigFactory.getInstance().getDialConfig().setInt("missed_call_for_marked", ConfigFactory.getInstance().getDialConfig().getInt("missed_call_for_marked", 0) + 1);
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Extra-info types 2 and 3 count as marked; no extra info means unmarked.
     */
    private boolean isMarkedContact(String str) {
        PhoneExtraInfoDataItem extraInfo = PhoneExtraInfoEngine.getInstance().getExtraInfo(str);
        if (extraInfo == null) {
            return false;
        }
        switch (extraInfo.getType()) {
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * On the main thread before loading finishes this returns 0 rather than calling getInstance,
     * which would run the call-log queries there; on other threads it may create the instance.
     */
    public static int getPendingCount() {
        if (isReady()) {
            return getInstance().pendingCount;
        }
        return 0;
    }

    /**
     * Copies values under the lock so callers iterate without holding it.
     */
    private List<MissedCallEntry> snapshotEntries() {
        List<MissedCallEntry> arrayList;
        synchronized (this.notifyMap) {
            arrayList = new ArrayList(this.notifyMap.values());
        }
        return arrayList;
    }

    /**
     * z selects talk-room entries (roomInfo set) when true and plain entries when false.
     */
    private List<MissedCallEntry> getEntries(boolean z) {
        List snapshotEntries = snapshotEntries();
        List<MissedCallEntry> arrayList = new ArrayList();
        for (MissedCallEntry missedCallEntry : (List<MissedCallEntry>) snapshotEntries) {
            if (missedCallEntry != null && (missedCallEntry.roomInfo != null) == z) {
                arrayList.add(missedCallEntry);
            }
        }
        return arrayList;
    }

    /**
     * The no-trace entry is skipped: entries with counts 2 and 3 plus a "notrace" entry of 4 total
     * 5.
     */
    private int countCalls(boolean z) {
        int i = 0;
        for (MissedCallEntry missedCallEntry : getEntries(z)) {
            if (!missedCallEntry.key.equals("notrace")) {
                i += missedCallEntry.mCount;
            }
        }
        return i;
    }

    /**
     * Keys are copied under the lock; empty or null keys are skipped, but "notrace" is returned
     * like any number.
     */
    private List<String> getNumbers() {
        Set keySet;
        synchronized (this.notifyMap) {
            keySet = new HashSet<>(this.notifyMap.keySet());
        }
        List<String> arrayList = new ArrayList();
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str != null && str.length() > 0) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /**
     * Returns null both when the manager is not ready and when no entry has that key.
     */
    public static MissedCallEntry getEntry(String str) {
        if (isReady()) {
            return getInstance().findEntry(str);
        }
        return null;
    }

    private MissedCallEntry findEntry(String str) {
        MissedCallEntry missedCallEntry;
        synchronized (this.notifyMap) {
            missedCallEntry = (MissedCallEntry) this.notifyMap.get(str);
        }
        return missedCallEntry;
    }

    /**
     * If no call-log activity resolved, setPackage receives null and the intent is not limited to
     * one package.
     */
    public static Intent createViewCallLogIntent() {
        resolveSysLogActivity();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setType("vnd.android.cursor.dir/calls");
        intent.setPackage(sysLogPackage);
        return intent;
    }

    /**
     * Sets the badge of the resolved call-log activity to 0.
     */
    public static Intent createBadgeIntent() {
        resolveSysLogActivity();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", sysLogPackage);
        intent.putExtra("badge_count_class_name", sysLogClass);
        return intent;
    }

    /**
     * With no resolved package the comparison never matches, so this returns false.
     */
    public static boolean isSysLogRunning() {
        resolveSysLogActivity();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                for (String pkg : runningAppProcessInfo.pkgList) {
                    if (pkg.equals(sysLogPackage)) {
                        Log.d("yhh", sysLogPackage + " is running");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Lists the activities that handle the call-log VIEW intent and caches the chosen one's
     * package and class name; a failing query is logged and leaves the cache as it was.
     */
    private static void resolveSysLogActivity() {
        Log.d("MissedCallCleanActivity:checkSysLogActivity1");
        if (TextUtils.isEmpty(sysLogPackage) || TextUtils.isEmpty(sysLogClass)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setType("vnd.android.cursor.dir/calls");
            List list = null;
            try {
                list = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager().queryIntentActivities(intent, 64);
            } catch (Throwable th) {
                Log.w("yhh", "checkSysLogActivity", th);
            }
            if (list != null) {
                ResolveInfo resolveInfo = null;
                boolean z = false;
                // Prefer a system app's call log; otherwise fall back to the first match
                for (int i = 0; i < list.size(); i++) {
                    resolveInfo = (ResolveInfo) list.get(i);
                    // Bit 1 of applicationInfo.flags is ApplicationInfo.FLAG_SYSTEM.
                    if ((resolveInfo.activityInfo.applicationInfo.flags & 1) != 0) {
                        z = true;
                        break;
                    }
                }
                // Without a system match the loop leaves the last element in resolveInfo, so this
                // resets it to the first.
                if (!z && list.size() > 0) {
                    resolveInfo = (ResolveInfo) list.get(0);
                }
                if (resolveInfo != null) {
                    sysLogPackage = resolveInfo.activityInfo.packageName;
                    sysLogClass = resolveInfo.activityInfo.name;
                    Log.d("yhh", sysLogPackage + ":" + sysLogClass);
                }
            }
        }
    }

    /**
     * Rebuilds the map from the 50 newest call-log rows, keeping the no-trace entry, and resets
     * cleared to false beforehand so only rows loaded now can set it.
     */
    private void loadRecentCalls() {
        SafeCursor query = null;
        clearNotraceKeepingOthers();
        setCleared(false);
        try {
            query = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(CallLog.Calls.CONTENT_URI, new String[]{"number", "type", "new"}, null, null, "date DESC limit 50");
            if (query != null && query.moveToFirst()) {
                // Only the leading run of new missed calls is collected
                do {
                    // Type 3 is CallLog.Calls.MISSED_TYPE; rows missed-new, missed-new, incoming
                    // yield two entries and the scan stops at the third.
                    if (query.getInt(1) != 3 || query.getInt(2) != 1) {
                        break;
                    }
                    addMissedCall(query.getString(0), null, null, -1L);
                } while (query.moveToNext());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        // Reached only when no missed row was added, since each added row sets the flag.
        if (!isCleared()) {
            checkNewMissedCalls();
        }
    }

    /**
     * The newest new missed call in the system log sets cleared to false if its number is a
     * no-trace member with a positive pb_uuid, otherwise true. With no such row, the app's
     * MissedCallsProvider is asked with the same selection and only its row count decides the
     * result. loadRecentCalls ignores the return value.
     */
    private boolean checkNewMissedCalls() {
        SafeCursor query = null;
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the selection "new=1 AND type=3", reused for both queries.
        stringBuilder.append("new").append("=1 AND ");
        stringBuilder.append("type").append("=").append(3);
        try {
            query = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(CallLog.Calls.CONTENT_URI, new String[]{"_id", "number", "pb_uuid"}, stringBuilder.toString(), null, "date DESC limit 1");
            if (query != null && query.getCount() >= 1 && query.moveToFirst()) {
                boolean z = NoTraceContactManager.getInstance().containsMember(CallNumberHelper.getNormalizedNumber(query.getString(1)));
                if (z && query.getLong(2) > 0) {
                    setCleared(false);
                    return false;
                }
                setCleared(true);
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        try {
            query = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(MissedCallsProvider.CONTENT_URI, new String[]{"_id"}, stringBuilder.toString(), null, "date DESC limit 1");
            if (query != null && query.getCount() >= 1) {
                return true;
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return false;
    }

    /**
     * True once loading has finished, or at any time off the main thread, where creating the
     * instance is allowed.
     */
    private static boolean isReady() {
        return initialized || !ThreadPool.isMainThread();
    }

    public static boolean isCleared() {
        boolean z = false;
        if (cleared == null) {
            cleared = Boolean.valueOf(ConfigFactory.getInstance().getDialConfig().getBoolean("MISSED_CALL_CLEARED", false));
        }
        if (cleared != null) {
            z = cleared.booleanValue();
        }
        return z;
    }

    /**
     * The config is written only when the value changes or nothing is cached yet.
     */
    public static void setCleared(boolean z) {
        if (cleared == null || cleared.booleanValue() != z) {
            cleared = Boolean.valueOf(z);
            ConfigFactory.getInstance().getDialConfig().setBoolean("MISSED_CALL_CLEARED", z);
        }
    }
}
