/*
 * Keeps the in-memory call log that the screens show: it merges the system call log with the app's
 * own VoIP and talk-room records into a CallLogCache2, filters it by interception state, and tells
 * registered DataChangeListeners when it changes. Builds run on a private HandlerThread worker
 * (handler), while mHandler sends delayed messages on the main looper. The loading flag makes
 * refresh requests that arrive during a build re-send themselves five seconds later. EventCenter
 * topics arrive in onTPFEvent and mostly become debounced main-thread messages 500 ms out. Edits
 * such as deletes and note changes update callLogCache2 and notify at once, then post the database
 * work to the worker; getInstance must be called first, since it attaches the stores and the
 * persisted list and schedules the first refresh.
 */
package unnamed;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.calllog.controller.MissedCallCleanActivity;
import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.util.ServiceManager;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The constructor registers the engine with EventCenter, so onTPFEvent receives every topic named
 * there.
 */
public class CallLogEngine implements EventListener2 {

    /** Turns the speaker off while the phone is held to the ear during voice-message play. */
    public final ProximitySensor.ProximityListener proximityListener = new ProximityListener2(this);

    /**
     * Called by notifyDataChanged on the thread that changed the list, which can be the worker
     * thread when doRefresh rebuilds it.
     */
    public static interface DataChangeListener {

        public void onDataChanged();
    }

    private static final boolean debugEnabled = DebugConfig.DEBUG;

    /**
     * Created lazily by getInstance, which also attaches the stores on the first call.
     */
    private static CallLogEngine instance = null;

    /**
     * Columns read by queryLastCallItems; the static block fills it once when the class loads, and
     * the index fields below are resolved against it.
     */
    static String[] projection;
    CallLogProvider callLogDao;
    CallLogStore callLogManager;
    /**
     * An Integer so that null can mean not yet resolved; queryLastCallItems fills it and the four
     * int indexes from the first cursor that has a row and reuses them afterwards, which holds
     * only while projection keeps its order.
     */
    static Integer idIndex;
    static int numberIndex;
    static int durationIndex;
    static int typeIndex;
    static int dateIndex;
    static {
        projection = new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.DATE};
    }

    /**
     * Entries read from the persisted list before the live list exists; guarded by cacheLock and
     * passed to CallLogCache2 as its display list by doRefresh and loadCallLogList.
     */
    List<CallLogItem> displayListCache = null;
    /**
     * Guards updateCallLogInfos, so only one caller at a time hands stranger items to the cache.
     */
    Object simpleInfoLock = new Object();
    private String pendingPhone = "";
    private long pendingTime = 0;

    /**
     * The key and the elapsedRealtime time stamp are set together by setLastVoiceMsgKey; a time of
     * 0 means no window is open (see isVoiceMsgWithinWindow).
     */
    private String lastVoiceMsgKey = "";
    private long lastVoiceMsgTime = 0;
    /**
     * Reset at the start of each filterCallLogs run and set when that run meets an entry it counts
     * as intercepted; with the merge switch off it stays false.
     */
    private boolean hasIntercepted = false;

    /**
     * Each listener is kept once; notifyDataChanged iterates it under the same monitor that
     * addListener and removeListener take.
     */
    private HashSet<DataChangeListener> listeners = new HashSet<DataChangeListener>();
    /**
     * Only its size is read, in notifyDbChange: while it is empty, a database change raises
     * dbChanged.
     */
    private HashSet<Object> stateListeners = new HashSet<Object>();

    /**
     * Ring duration per call-log id, written by setRingDuration; a missing id reads as -1 in
     * isShortRing and getRingCount.
     */
    SparseIntArray flagMap = new SparseIntArray();

    private boolean dbChanged = true;

    private int pendingCount = 0;

    /**
     * Stays -1 until buildCallLogList runs computeAverageCallLog; after that it is at least 1.0.
     */
    private float averageCallLog = -1;

    EventCenter mEventCenter = null;
    /**
     * Set by initCallLogs: true when the built list is empty, or when neither its first nor its
     * last entry is a placeholder. While true, the async refreshes call checkDisplayListChange,
     * which schedules another full load, instead of posting a worker task.
     */
    private boolean firstTimeEmpty = false;
    boolean pending;

    /**
     * Marks a change that listeners have not been told about yet (a loaded persisted list, note
     * edits); checkDisplayListChange notifies once and clears it.
     */
    boolean needRefresh = false;
    /**
     * The combined system and VoIP list from the last buildCallLogList; getLatestDialPhone and
     * getCallLogCount read it.
     */
    private List<CallLogItem> callLogList = null;

    /**
     * The persisted list: hasCache, loadCache and saveCache are used for the cold start and after
     * contact changes.
     */
    CallLogCache callLogCache = null;
    /**
     * Replaced wholesale by each initCallLogs; it stays null until the first build, so every
     * reader checks for null.
     */
    CallLogCache2 callLogCache2 = null;
    /**
     * Static, so it is shared by every caller of setShowing and read by clearMissedCall, which
     * also resets it.
     */
    private static boolean isShowing = false;
    /**
     * Filled from globalevent_missed_calls events under its own monitor; MissedCallFlushTask is
     * posted to the worker after each batch.
     */
    List<MissedCallItem> missedCallItems = new ArrayList<MissedCallItem>();
    /**
     * getInstance attaches callLogDao, callLogManager and callLogCache only while this is false.
     */
    private boolean initialized = false;
    /** The ring durations (flagMap) are read from RingDurationDao once, on the first refresh. */
    boolean ringLoaded = false;
    ContactAbstract[] contactAbstracts = null;
    /**
     * Whitelist flags keyed by the normalized dial number; see addToWhiteListInternal and
     * getWhiteListFlag.
     */
    private ConfigKeys interceptConfig = ConfigFactory.getInstance().getCallLogInterceptConfig();
    /**
     * getCallDisplayList tries the persisted list only on its first call that finds the live list
     * empty.
     */
    private boolean firstLoad = true;
    /** Held by the worker's reload and extra-info refresh (RefreshTask3, ResetTask). */
    final Object lock = new Object();

    /**
     * Guards displayListCache and the loadCache calls that fill it.
     */
    private Object cacheLock = new Object();
    /**
     * True while initCallLogs runs; scheduleRefresh and the async refreshes re-send their message
     * five seconds later instead of starting work.
     */
    private boolean loading = false;
    /**
     * Read and cleared in onActivityCheck; it is dropped when PhoneBookUtils.inPhonebook is true.
     */
    private boolean goRoundPending;

    /**
     * Main-looper handler; onTPFEvent and the refresh methods use removeMessages followed by a
     * delayed send, so a burst of requests leaves one message queued per id.
     */
    Handler mHandler = new MainThreadHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    public EngineEvents.Listener engineListener = new EngineEventListener(this);
    /**
     * Set by setWecallCallback and setMatchCallback; a later call replaces the earlier callback,
     * and PrimaryCallbackTask or SecondaryCallbackTask run it on the main thread.
     */
    ResultCallback2 wecallCallback = null;
    ResultCallback2 matchCallback = null;
    /**
     * Added to the VoIP audio manager in the constructor.
     */
    private TalkRoomManager.RoomListener roomListener = new TalkRoomListener2(this);
    /**
     * Worker bound to the "Call Log Thread" looper: posted tasks run one at a time in posting
     * order.
     */
    CallLogHandler handler;

    /**
     * Needs the EventCenter service to be registered with ServiceLocator before the first
     * getInstance, since registerListener is called on it directly. It loads no data itself.
     */
    public CallLogEngine() {
        mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        mEventCenter.registerListener(this, new String[]{"globalevent_missed_calls",
                "calllog_cache_add_temp_item", "contact_event",
                "self_extra_info_refresh",
                "cloud_extra_info_got",
                "topic_wxacctount_account_success",
                "topic_dualsim_event", "yellow_page_reload", "talkroom_event",
                "NEW_GOOD_THEME", "event_voip_no_trace_contact", "banner_notification"
        });

        // The thread is started before its looper is read, because getLooper waits for a started
        // thread.
        HandlerThread callLogThread = new HandlerThread("Call Log Thread");
        callLogThread.start();
        handler = new CallLogHandler(callLogThread.getLooper());

        VoipEngineHolder.getAudioManager().addListener(roomListener);
        // The call log and message tables are watched from now on: a change reloads the list.
        new CallLogObserverManager(PhoneBookUtils.APPLICATION_CONTEXT).registerDBObservers();
    }

    /**
     * Worker side of asyncRefreshCallLog: the list is built again from the system and free-call
     * logs, the screens are told.
     */
    final void doRefresh() {
        // Passing displayListCache lets CallLogCache2 keep the persisted entries; type -1 makes
        // initCallLogs also post NotifyDisplayTask, and ensureContact false skips notifyDbChange.
        initCallLogs(displayListCache, false, -1);
    }

    /**
     * Worker side of asyncRefreshExtraInfo: names, marks and locations of the listed numbers are
     * resolved again; the screens are told when something changed.
     */
    final void doReset() {
        refreshIfContactChanged();
        // syncContactChanges reports whether the cache changed; only then are the listeners told
        // again.
        if (callLogCache2 != null && callLogCache2.syncContactChanges()) {
            notifyDataChanged();
        }
    }

    /**
     * Worker side of the deletes: the numbers' rows leave the system call log and the free-call
     * log.
     */
    final void deletePhonesFromDb(List<String> phones) {
        // A null or empty list does no database work.
        if (phones == null || phones.isEmpty()) {
            return;
        }
        if (callLogDao != null) {
            for (String phone : phones) {
                // An empty or null number is skipped, so no delete runs with a blank argument.
                if (!TextUtils.isEmpty(phone)) {
                    callLogDao.deleteCallLog(CallLog.Calls.NUMBER + " = ?", new String[] { phone });
                }
            }
        }
        // The free-call store is cleared for the whole list in one call, even when callLogDao is
        // not attached.
        CallLogStore.getInstance().deleteByPhones(phones);
    }

    public void postToWorker(Runnable r) {
        handler.post(r);
    }

    /**
     * The first call attaches the system log provider, the VoIP store and the persisted-list cache
     * and then schedules the first refresh; later calls only return the engine.
     */
    public static CallLogEngine getInstance() {
        if (instance == null) {
            synchronized (CallLogEngine.class) {
                if (instance == null) {
                    instance = new CallLogEngine();
                }
            }
        }
        CallLogEngine engine = instance;
        // initialized is set before the stores are attached, so later calls skip this block;
        // engine and instance are the same object here.
        if (engine != null && !engine.initialized) {
            engine.initialized = true;
            engine.callLogDao = new CallLogProvider();
            instance.callLogManager = CallLogStore.getInstance();
            instance.callLogCache = new CallLogCache();
            // The first load: the persisted list first, then the call log read again.
            engine.scheduleRefresh();
        }
        return instance;
    }

    /**
     * Returns an unmodifiable wrapper of the cache's list for this phone and type, or null when
     * the cache is not built or has no such list.
     */
    public List<CallLogItem> getCallLogListByType(String phone, ECallLogItemType eType) {
        List<CallLogItem> targetTypeItems = null;
        if (callLogCache2 != null) {
            targetTypeItems = callLogCache2.getCallLogsByType(phone, eType);
        }
        if (targetTypeItems != null) {
            return Collections.unmodifiableList(targetTypeItems);
        } else {
            Log.d("calldev", "getCallLogListTargetTypeByPhone return null");
        }
        return null;
    }

    /**
     * Same contract as getCallLogListByType, keyed by the VoIP uuid.
     */
    public List<CallLogItem> getCallLogsWithUuid(String uuid) {
        List<CallLogItem> targetPhoneItems = null;
        if (callLogCache2 != null) {
            targetPhoneItems = callLogCache2.getCallLogsWithUuid(uuid);
        }
        if (targetPhoneItems != null) {
            return Collections.unmodifiableList(targetPhoneItems);
        }
        return null;
    }

    /**
     * Asks the cache with ECallLogItemType.Unknown; getCallLogCountByPhone counts the list
     * returned here.
     */
    public List<CallLogItem> getCalllogListByPhone(String phone) {
        List<CallLogItem> targetPhoneItems = null;
        if (callLogCache2 != null) {
            targetPhoneItems = callLogCache2.getCallLogsByType(phone, ECallLogItemType.Unknown);
        }
        if (targetPhoneItems != null) {
            return Collections.unmodifiableList(targetPhoneItems);
        } else {
            Log.d("calldev", "getCalllogListByPhone return null");
        }
        return null;
    }

    /**
     * Returns -1 for a null or empty phone, no cache or no list; otherwise the date of the first
     * non-null entry, which is the latest only when the cache keeps each phone's list newest
     * first.
     */
    public long getLatestCallDate(String phone, List<CallLogItem> calllogList) {
        if (phone == null || phone.length() <= 0) {
            return -1;
        }
        List<CallLogItem> targetPhoneItems = null;
        if (callLogCache2 != null) {
            targetPhoneItems = callLogCache2.getCallLogsByPhone(phone);
        }
        long date = -1;
        if (targetPhoneItems == null) {
            return date;
        }
        for (CallLogItem item : targetPhoneItems) {
            if (item == null) {
                continue;
            }
            date = item.getDate();
            break;
        }
        return date;
    }

    /**
     * Missed calls and calls with a duration of 0 or less are skipped, so the date text comes from
     * the first connected call. Example: [missed, dialed 0 s, received 42 s] gives the received
     * call's text.
     */
    public String getDateTextOfFirstCall(String phone) {
        if (phone == null || phone.length() <= 0) {
            return null;
        }
        List<CallLogItem> targetPhoneItems = null;
        if (callLogCache2 != null) {
            targetPhoneItems = callLogCache2.getCallLogsByPhone(phone);
        }
        if (targetPhoneItems == null) {
            return null;
        }

        String dateText = null;
        for (CallLogItem item : targetPhoneItems) {
            if (item == null) {
                continue;
            }
            if (item.getCallType() == ECallLogItemType.Missed) {
                continue;
            }
            if (item.getDuration() <= 0) {
                continue;
            }
            dateText = item.getDateText();
            break;
        }

        return dateText;
    }

    /**
     * Picks the entry the same way as getDateTextOfFirstCall (not missed, duration of at least 1)
     * but returns the detailed date text.
     */
    public String getDetailedDateTextOfFirstCall(String phone) {
        List<CallLogItem> targetPhoneItems = null;
        if (callLogCache2 != null) {
            targetPhoneItems = callLogCache2.getCallLogsByPhone(phone);
        }
        if (targetPhoneItems == null) {
            return null;
        }
        for (int i = 0; i < targetPhoneItems.size(); i++) {
            final CallLogItem item = targetPhoneItems.get(i);
            if (item == null) {
                continue;
            }
            if (item.getCallType() == ECallLogItemType.Missed) {
                continue;
            }
            if (item.getDuration() < 1) {
                continue;
            }
            return item.getDetailedDateText();
        }
        return null;
    }

    /**
     * The deletes use this list to collect every stored spelling of a number.
     */
    public List<CallLogItem> getAllCalllogListByPhone(String phone) {
        List<CallLogItem> targetPhoneItems = null;
        if (callLogCache2 != null) {
            targetPhoneItems = callLogCache2.getCallLogsByPhone(phone);
        }
        if (targetPhoneItems != null) {
            Log.d("calldev", "getAllCalllogListByPhone return not null");
            return Collections.unmodifiableList(targetPhoneItems);
        } else {
            Log.d("calldev", "getAllCalllogListByPhone return null");
        }
        return null;
    }

    public int getMissedCallCount() {
        return MissedCallsNotifyService.MissedCallCache.getMissedCallCount();
    }

    /**
     * Filters the flag-0 list by call type and returns a new list, empty when nothing matches; the
     * result is never null.
     */
    public List<CallLogItem> getCallLogsByType(ECallLogItemType eType) {
        List<CallLogItem> targetTypeItems = new ArrayList<CallLogItem>();
        List<CallLogItem> callLogs = getCallLogs();
        if (callLogs != null && callLogs.size() > 0) {
            for (CallLogItem item : callLogs) {
                if (item.getCallType() == eType) {
                    targetTypeItems.add(item);
                }
            }
            return targetTypeItems;
        }
        return targetTypeItems;
    }

    public List<CallLogItem> getCallLogs() {
        return getFilteredCallLogs(0);
    }

    /**
     * Reads only the live cache (no persisted fallback) and always returns a new modifiable list,
     * empty when the cache is missing or nothing passes; flag 2 with the merge switch off also
     * gives an empty list, because filterCallLogs returns null then.
     */
    public List<CallLogItem> getFilteredCallLogs(int flag) {
        List<CallLogItem> callLogs = null;
        if (callLogCache2 != null) {
            callLogs = callLogCache2.getRecentCallLogs();
        }
        List<CallLogItem> filterCallLogList = null;
        if (callLogs != null) {
            filterCallLogList = filterCallLogs(callLogs, flag);
        }

        if (filterCallLogList != null && filterCallLogList.size() > 0) {
            return new ArrayList<CallLogItem>(filterCallLogList);
        }
        return new ArrayList<CallLogItem>();
    }

    /**
     * Unlike getFilteredCallLogs, this may fall back to the persisted list and may return null (no
     * data, or flag 2 with the merge switch off); a non-null result is unmodifiable.
     */
    public List<CallLogItem> getCallDisplayList(int flag) {
        Log.v("calldev", "getCalllogDispleylist");
        List<CallLogItem> targetList = null;
        if (callLogCache2 != null) {
            targetList = callLogCache2.getRecentCallLogs();
        }
        Log.v("calldev", "getCalllogDispleylist callLogDisplayList end");
        // firstLoad is cleared before loading, so only the first call with an empty live list
        // reads the persisted list, and a failing loadCache is not retried here.
        if (firstLoad && (targetList == null || (targetList != null && targetList.size() <= 0))) {
            firstLoad = false;
            try {
                synchronized (cacheLock) {
                    // A list already loaded by loadCallLogList is reused instead of being read
                    // again.
                    if (displayListCache == null) {
                        targetList = callLogCache.loadCache();
                        displayListCache = targetList;
                    } else {
                        targetList = displayListCache;
                    }
                }
            } catch (Exception ex) {
                Log.w("calldev", ex);
            }
        }
        Log.v("calldev", "getCallDisplayList at time : " + System.currentTimeMillis());

        if (targetList != null) {
            return filterCallLogs(targetList, flag);
        }
        return null;
    }

    // flag 0: normal records plus one entry standing for all intercepted ones,
    // flag 1: records without the intercepted ones, flag 2: intercepted records only
    private List<CallLogItem> filterCallLogs(final List<CallLogItem> list, final int flag) {
        // Cleared on each run so it describes only the list filtered last.
        hasIntercepted = false;
        // With the calllog_merge_intercept switch off, nothing is filtered: the input comes back
        // unchanged for flags 0 and 1 and as null for flag 2. With it on, a flag other than 0, 1
        // or 2 yields an empty list.
        if (FileUtil.isSwitchEnable("calllog_merge_intercept", DebugConfig.MERGE_INTERCEPT_DEFAULT)) {
            List<CallLogItem> targetList = new ArrayList<CallLogItem>();
            // Flag 2 keeps only intercepted entries: negative-code numbers first, even when
            // whitelisted; then, for numbers that are not whitelisted, blocked or blacklisted
            // entries and extra-info-eligible strangers (no contact and no cloud group member
            // name).
            if (flag == 2) {
                for (CallLogItem item : list) {
                    if (CallNumberHelper.isNegativeCode(item.getPhone())) {
                        hasIntercepted = true;
                        targetList.add(item);
                        continue;
                    }
                    int whiteFlag = getWhiteListFlag(item.getPhone());
                    if (1 == whiteFlag) {
                        continue;
                    }
                    if (item.isBlocked()) {
                        hasIntercepted = true;
                        targetList.add(item);
                        continue;
                    } else if (BlackListManager.getBlackList().contains(item.getPhone())) {
                        hasIntercepted = true;
                        targetList.add(item);
                        continue;
                    } else if (item.isExtraInfoEligible()) {
                        boolean hasPhoneInContact = ContactEngine2.getInstance().hasContactByPhone("", item.getPhone(), false);
                        if (!hasPhoneInContact) {
                            String memberName = CloudGroupManager.getInstance().getGrpMemNameByPhone(item.getPhone());
                            if (StringUtils.isTrimmedEmpty(memberName)) {
                                hasIntercepted = true;
                                targetList.add(item);
                            }
                        }
                    }
                }
            } else {
                // Flag 0 keeps whitelisted entries; an entry that is negative-code, blacklisted,
                // blocked or extra-info-eligible is a candidate, and an eligible one that is not
                // blacklisted still stays when the number is a contact or a cloud group member.
                // The remaining candidates collapse into one summary entry.
                if (flag == 0) {
                    boolean hasInterceptedAdded = false;
                    for (CallLogItem item : list) {
                        int whiteFlag = getWhiteListFlag(item.getPhone());
                        if (1 == whiteFlag) {
                            targetList.add(item);
                            continue;
                        }
                        boolean shouldAddFake = CallNumberHelper.isNegativeCode(item.getPhone()) ||
                                BlackListManager.getBlackList().contains(item.getPhone()) ||
                                item.isBlocked() || item.isExtraInfoEligible();
                        if (shouldAddFake) {
                            if (item.isExtraInfoEligible()) {
                                if (!BlackListManager.getBlackList().contains(item.getPhone())) {
                                    boolean hasPhone = ContactEngine2.getInstance().hasContactByPhone("", item.getPhone(), false);
                                    if (hasPhone) {
                                        targetList.add(item);
                                        continue;
                                    } else {
                                        String memberName = CloudGroupManager.getInstance().getGrpMemNameByPhone(item.getPhone());
                                        if (!StringUtils.isTrimmedEmpty(memberName) && !BlackListManager.getBlackList().contains(item.getPhone())) {
                                            targetList.add(item);
                                            continue;
                                        }
                                    }
                                }
                            }
                            // Only the first intercepted entry met produces the summary item,
                            // placed where that entry stood; its type 4661 is what
                            // deleteCallLogsByIndex checks to expand it. Example: [A normal, B
                            // blocked, C blacklisted, D normal] gives [A, summary with B's number
                            // and date, D].
                            if (!hasInterceptedAdded) {
                                CallLogItem copyItem = new CallLogItem();
                                copyItem.subscriptId = item.subscriptId;
                                copyItem.type = 4661;
                                copyItem.number = item.number;
                                copyItem.date = item.date;
                                copyItem.name = item.name;
                                // The duration is copied only from a missed call; otherwise the
                                // summary keeps what a new CallLogItem holds.
                                if (ECallLogItemType.Missed == item.getCallType()) {
                                    copyItem.duration = item.duration;
                                }
                                copyItem.simSlotPos = item.simSlotPos;
                                copyItem.geocodedLocation = item.geocodedLocation;
                                targetList.add(copyItem);
                                hasInterceptedAdded = true;
                            }
                            hasIntercepted = true;
                        } else {
                            targetList.add(item);
                        }
                    }
                } else if (flag == 1) {
                    // Flag 1 drops negative-code and blocked entries, and eligible numbers that
                    // are neither whitelisted nor contacts; it also drops entries whose name
                    // equals the string resource read below or whose contact is a PSTN special
                    // contact.
                    for (CallLogItem item : list) {
                        if (CallNumberHelper.isNegativeCode(item.getPhone())) {
                            hasIntercepted = true;
                        } else if (item.isBlocked()) {
                            hasIntercepted = true;
                        } else {
                            int whiteFlag = getWhiteListFlag(item.getPhone());
                            if (1 != whiteFlag && item.isExtraInfoEligible()
                                    && !ContactEngine2.getInstance().hasContactByPhone("", item.getPhone(), false)) {
                                hasIntercepted = true;
                                continue;
                            }
                            String selfNumber = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625277);
                            boolean isNearby = ContactEngine2.getInstance().isPstnSpecialContact(item.getContactId());
                            if (!StringUtils.equals(selfNumber, item.getName()) && !isNearby) {
                                targetList.add(item);
                            }
                        }
                    }
                }
            }
            // Wrapped so callers cannot change the filtered list; getFilteredCallLogs copies it
            // when a modifiable list is needed.
            return Collections.unmodifiableList(targetList);
        }
        if (flag == 2) {
            return null;
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Reads the VoIP store (callLogManager), newest id first. Count -1 reads one row; otherwise
     * the limit is count, so count 5 gives the order "_id DESC limit 0,5". Columns are read by
     * position in newProjrction order, and the result is never null, holding the rows read before
     * any error.
     */
    public List<CallLogItem> getLastCallPhoneItems(int count) {
        String[] newProjrction = new String[]{
                CallLog.Calls.NUMBER,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE,
                CallLog.Calls.DATE
        };
        List<CallLogItem> recentItems = new ArrayList<CallLogItem>();
        // The limit is carried inside the order string.
        String order = CallLog.Calls._ID + " DESC limit 0,1";
        StringBuilder orderBuilder = new StringBuilder();
        if (count != -1) {
            order = orderBuilder.append(CallLog.Calls._ID).append(" DESC limit 0,").append(count).toString();
        }
        SafeCursor cur = null;

        try {
            cur = callLogManager.queryVoipCallLog(newProjrction, null, null, order);
            if (cur == null) {
                Log.d("calldev", "getLastCallPhoneItem cur == null");
                return recentItems;
            }
            if (cur.moveToFirst()) {
                do {
                    CallLogItem item = new CallLogItem();
                    item.setPhone(cur.getString(0));
                    item.setDuration(cur.getInt(1));
                    item.setType(cur.getInt(2));
                    item.setDate(cur.getLong(3));
                    Log.d("calldev", "getLastCallPhoneItem item : phone :" + item.getPhone() + " duration : " + item.getDuration() + " type: " + item.getCallType());
                    recentItems.add(item);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            Log.w("calldev", "getLastCallPhoneItem error" + ex.getMessage());
        } finally {
            if (null != cur) {
                cur.close();
            }
        }
        return recentItems;
    }

    /**
     * Without talk rooms this is queryLastCallItems. With them, each source gives up to count
     * rows; both are merged, sorted with CallLogComparator and cut to count (one when count is
     * -1). Example: count 3 with three system and two room rows gives the first three of five
     * sorted rows.
     */
    public List<CallLogItem> getRecentCalls(int count, boolean includeTalkRoom) {
        if (!includeTalkRoom) {
            return queryLastCallItems(count);
        }
        List<CallLogItem> callEntries = queryLastCallItems(count);
        List<CallLogItem> roomEntries = null;
        List<CallLogItem> merged;
        if (callLogManager != null) {
            roomEntries = callLogManager.queryLastVoipItems(count);
        }
        if (callEntries != null && callEntries.size() > 0) {
            if (roomEntries != null && roomEntries.size() > 0) {
                // merged is the same list object as callEntries, so the system list grows in
                // place, and the subList returned below is a view of it.
                merged = callEntries;
                merged.addAll(roomEntries);
                Collections.sort(merged, new CallLogComparator(this));
                int maxCount = count == -1 ? 1 : count;
                List<CallLogItem> result = new ArrayList<CallLogItem>(maxCount);
                return merged.subList(0, Math.min(maxCount, merged.size()));
            } else {
                // With no room rows the system list comes back uncut; when the system list is null
                // or empty, the room list is returned as is, which may be null.
                return callEntries;
            }
        }
        return roomEntries;
    }

    /**
     * Reads the system log through callLogDao with the static projection and the same limit rule
     * as getLastCallPhoneItems, but returns null on a null cursor or an error.
     */
    public List<CallLogItem> queryLastCallItems(int count) {
        Log.d("calldev", "getLastCallPhoneItem start");
        List<CallLogItem> recentItems = new ArrayList<CallLogItem>();

        StringBuilder orderBuilder = new StringBuilder();
        String order = CallLog.Calls._ID + " DESC limit 0,1";
        if (count != -1) {
            order = orderBuilder.append(CallLog.Calls._ID).append(" DESC limit 0,").append(count).toString();
        }
        SafeCursor cur = null;

        try {
            cur = callLogDao.queryCallLog(projection, null, null, order);
            if (cur == null) {
                Log.d("calldev", "getLastCallPhoneItem");
                return null;
            }
            Log.d("calldev", "getLastCallPhoneItem cursor count : " + cur.getCount());
            if (cur.moveToFirst()) {
                // Resolved once per process from the first cursor with a row; later queries reuse
                // the indexes.
                if (idIndex == null) {
                    idIndex = cur.getColumnIndex(CallLog.Calls._ID);
                    numberIndex = cur.getColumnIndex(CallLog.Calls.NUMBER);
                    durationIndex = cur.getColumnIndex(CallLog.Calls.DURATION);
                    typeIndex = cur.getColumnIndex(CallLog.Calls.TYPE);
                    dateIndex = cur.getColumnIndex(CallLog.Calls.DATE);
                }
                do {
                    CallLogItem item = new CallLogItem();
                    item.setId(cur.getInt(idIndex));
                    item.setPhone(cur.getString(numberIndex));
                    item.setDuration(cur.getInt(durationIndex));
                    item.setType(cur.getInt(typeIndex));
                    item.setDate(cur.getLong(dateIndex));
                    Log.d("calldev", "getLastCallPhoneItem item : phone :" + item.getPhone() + " duration : " + item.getDuration() + " type: " + item.getCallType());
                    recentItems.add(item);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            Log.w("calldev", "getLastCallPhoneItem error" + ex.getMessage());
            return null;
        } finally {
            if (null != cur) {
                cur.close();
            }
        }
        Log.d("calldev", "getLastCallPhoneItem end");
        return recentItems;
    }

    /**
     * The head of the cached list wins unless it is a talk-room record; otherwise the newest
     * number by DATE is read from the system log. The result is an empty string when the cursor is
     * null or the query throws.
     */
    public String getLastCallPhone() {
        Log.d("calldev", "getLastCallPhone start");
        List<CallLogItem> targetList = null;
        if (callLogCache2 != null) {
            targetList = callLogCache2.getRecentCallLogs();
        }
        if (targetList != null && targetList.size() > 0) {
            CallLogItem item = targetList.get(0);
            if (!item.isTalkRoomRecord()) {
                return item.getPhone();
            }
        }

        String callName = "";
        SafeCursor cur = null;
        try {
            cur = callLogDao.queryCallLog(new String[]{CallLog.Calls.NUMBER}, null, null, CallLog.Calls.DATE
                    + " DESC limit 1");
            if (cur != null) {
                cur.moveToFirst();
                callName = cur.getString(0);
                // Closed inside the try on success; the catch closes it when reading fails.
                cur.close();
            }
        } catch (Exception ex) {
            Log.w("calldev", "getLastCallPhone error" + ex.getMessage());
            if (cur != null) {
                cur.close();
            }
        }
        return callName;
    }

    /**
     * Takes the first dialed, non-talk-room entry in callLogList. VoipMainEngine's last dialed
     * call (NoTraceContactManager) wins only when such an entry exists and the VoIP call is strictly newer.
     */
    public String getLatestDialPhone() {
        CallLogItem dialedCall = NoTraceContactManager.getInstance().getLastDialedCall();
        CallLogItem callLogItem = null;
        if (callLogList != null) {
            for (int i = 0; i < callLogList.size(); i++) {
                CallLogItem item = callLogList.get(i);
                if (item.getCallType() == ECallLogItemType.Dialed && !item.isTalkRoomRecord()) {
                    callLogItem = item;
                    break;
                }
            }
        }

        if (dialedCall == null) {
            return (callLogItem != null ? callLogItem.getPhone() : null);
        }

        if (callLogItem != null && dialedCall.getDate() > callLogItem.getDate()) {
            return dialedCall.getPhone();
        }

        return (callLogItem != null ? callLogItem.getPhone() : null);
    }

    /**
     * Notifies a pending change once, and while firstTimeEmpty is set asks for another full load.
     */
    public void checkDisplayListChange() {
        Log.d("calldev", "checkDisplayListChange start", needRefresh, firstTimeEmpty);
        if (needRefresh) {
            notifyDataChanged();
            needRefresh = false;
        }
        if (firstTimeEmpty) {
            scheduleRefresh();
        }
    }

    /**
     * Combines system entries of the requested type with VoIP entries. A VoIP entry is dropped
     * when its normalized dial number is a no-trace contact (NoTraceContactManager). The daily average is
     * computed from the system list and the unfiltered VoIP list. Returns null until callLogDao is
     * attached.
     */
    private List<CallLogItem> buildCallLogList(int type) {
        // type is passed to getCallLogRawList; doRefresh and loadCallLogList pass -1.
        if (callLogDao != null) {
            List<CallLogItem> entries = new ArrayList<CallLogItem>();
            List<CallLogItem> entries1 = callLogDao.getCallLogRawList(type);
            if (entries1 != null) {
                entries.addAll(entries1);
            }
            List<CallLogItem> entries2 = callLogManager.getVoipCallLogs();
            computeAverageCallLog(entries, entries2);
            List<CallLogItem> entriesNoTrace = new ArrayList<CallLogItem>();

            for (CallLogItem item : entries2) {
                // keepDialChars then getNormalizedNumber gives the same key shape that the
                // whitelist and clearNewFlag use.
                String number = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(item.getPhone()));
                if (NoTraceContactManager.getInstance().containsContact(number)) {
                    continue;
                }
                {
                    entriesNoTrace.add(item);
                }
            }
            if (entries2 != null) {
                entries.addAll(entriesNoTrace);
            }
            return entries;
        }
        return null;
    }

    /**
     * Each list is taken as newest first: index 0 gives its latest date and the tail its earliest.
     * A date of 0 marks a list as absent, so the span covers whichever lists have entries. The
     * span is counted in whole days plus one.
     */
    private void computeAverageCallLog(List<CallLogItem> list1, List<CallLogItem> list2) {
        int count = 0;
        long first1 = 0;
        long last1 = 0;
        long first2 = 0;
        long last2 = 0;
        if (list1 != null && list1.size() > 0) {
            last1 = list1.get(0).getDate();
            first1 = list1.get(list1.size() - 1).getDate();
            count = count + list1.size();
        }

        if (list2 != null && list2.size() > 0) {
            last2 = list2.get(0).getDate();
            first2 = list2.get(list2.size() - 1).getDate();
            count = count + list2.size();
        }

        long last = Math.max(last2, last1);
        long first = first1 == 0 ? first2 : (first2 == 0 ? first1 : Math.min(first1, first2));
        Log.d("CallLogEngine", "computeAverageCalllog", "first", first, "last", last);
        // Example: 12 entries whose earliest and latest dates are 3.5 days of milliseconds apart
        // give 3 + 1 = 4 days and an average of 3.0.
        int days = (int) ((last - first) / (24 * 60 * 60 * 1000) + 1);
        if (days == 0) {
            days = 1;
        }
        averageCallLog = count / days;
        // A result of 0 is lifted to 1.0, so after the first build the average is at least 1.
        if (averageCallLog == 0) {
            averageCallLog = 1.0f;
        }
        Log.d("calldev", "sys average mAverageCalllog ", list1.size(), days, averageCallLog);
    }

    public float getAverageCallLog() {
        return averageCallLog;
    }

    /**
     * Counts the combined list without interception filtering; 0 before the first build.
     */
    public int getCallLogCount() {
        if (callLogList == null) {
            return 0;
        }
        return callLogList.size();
    }

    /**
     * Each call asks for a refresh; message 2 is sent only when a go-round is pending and the
     * phone book is not in front.
     */
    public void onActivityCheck() {
        scheduleRefresh();
        goRoundPending = goRoundPending && !PhoneBookUtils.inPhonebook;
        if (goRoundPending) {
            Log.d("calldev", "handle MSGID_CALLLOG_CHECKACTIVITY: send  MSGID_CALLLOG_GOFROUNT");
            goRoundPending = false;
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Does nothing while a build runs or before getInstance attached the persisted list. With no
     * list given and a persisted list present, that list is loaded under cacheLock, kept in
     * displayListCache and flagged with needRefresh; then the live list is built around it.
     */
    final void loadCallLogList(List<CallLogItem> list) {
        Log.v("init", "loadCallLogList start");
        if (!loading && callLogCache != null) {
            if (callLogCache.hasCache() && list == null) {
                try {
                    synchronized (cacheLock) {
                        list = callLogCache.loadCache();
                        displayListCache = list;
                        needRefresh = true;
                    }
                } catch (Exception e) {
                    Log.w("calldev", "loadCallLogList cache exception: " + e.getMessage());
                }
            }
            initCallLogs(list, false, -1);
        }
        Log.v("init", "loadCallLogList end");
    }

    /**
     * While a build runs, message 7 is re-sent five seconds later, with removeMessages keeping one
     * copy queued. Otherwise the work starts only through PermissionHelper, with a
     * ScreenStateListener as the callback.
     */
    public void scheduleRefresh() {
        if (true == loading) {
            mHandler.removeMessages(7);
            mHandler.sendEmptyMessageDelayed(7, 5 * 1000);
            return;
        }
        PermissionHelper.requestPermission(PhoneBookUtils.APPLICATION_CONTEXT, new ScreenStateListener(this));
    }

    /**
     * While loading, the request is deferred as message 3, five seconds later; otherwise
     * RefreshTask3 runs doRefresh's work on the worker.
     */
    final void asyncRefreshCallLog() {
        if (loading) {
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessageDelayed(3, 5 * 1000);
        } else {
            if (firstTimeEmpty) {
                Log.d("calldev", "asyncRefreshCallog mIsCallogFirstTimeEmpty");
                checkDisplayListChange();
            } else {
                Log.d("calldev", "asyncRefreshCallog");
                handler.post(new RefreshTask3(this));
            }
        }
    }

    /**
     * After a contact change the listeners are told and the recent list is saved to the persisted
     * list, so a later loadCache returns the updated entries.
     */
    protected void refreshIfContactChanged() {
        if (callLogCache2 == null) {
            return;
        }
        boolean changed = callLogCache2.refreshContactInfo();
        if (changed) {
            notifyDataChanged();
            needRefresh = false;
            callLogCache.saveCache(callLogCache2.getRecentCallLogs());
        }
    }

    public void asyncRefreshExtraInfo() {
        // With no cache or a build running this returns without retrying, unlike
        // asyncRefreshCallLog.
        if (callLogCache2 == null || loading) {
            Log.d("calldev", "asyncRefreshCallogExtraInfo no operation");
            return;
        }
        if (firstTimeEmpty) {
            Log.d("calldev", "asyncRefreshCallogExtraInfo mIsCallogFirstTimeEmpty");
            checkDisplayListChange();
        } else {
            Log.d("calldev", "asyncRefreshCallogExtraInfo");
            handler.post(new ResetTask(this));
        }
    }

    /**
     * Notifies at once, so any deferred needRefresh is already covered and is cleared.
     */
    protected void onCallLogChanged() {
        notifyDataChanged();
        needRefresh = false;
    }

    /**
     * A null listener is ignored; adding a listener twice keeps one entry.
     */
    public void addListener(DataChangeListener listener, boolean firstTimeEmpty) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }

    }

    /**
     * Same deferral as asyncRefreshCallLog, with message 10 and RefreshCallLogDisplayTask.
     */
    final void asyncRefreshTalkRoomCallLog() {
        if (loading) {
            mHandler.removeMessages(10);
            mHandler.sendEmptyMessageDelayed(10, 5 * 1000);
        } else {
            if (firstTimeEmpty) {
                Log.d("calldev", "asyncRefreshTalkRoomCallog mIsCallogFirstTimeEmpty");
                checkDisplayListChange();
            } else {
                Log.d("calldev", "asyncRefreshTalkRoomCallog");
                handler.post(new RefreshCallLogDisplayTask(this));
            }
        }
    }

    public void removeListener(DataChangeListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Does the whole build on the calling thread: marks loading, builds the combined list, makes
     * sure cloud groups and the contact cache are loaded, replaces callLogCache2, sets
     * firstTimeEmpty and notifies. Type -1 also posts NotifyDisplayTask, and ensureContact calls
     * notifyDbChange.
     */
    public void initCallLogs(List<CallLogItem> displayList, boolean ensureContact, int type) {
        loading = true;
        callLogList = buildCallLogList(type);
        CloudGroupManager.getInstance().ensureLoaded();
        ContactsCacheLoader.ensureLoaded();

        // The new cache is built from the list just assembled; readers holding the old cache keep
        // their old lists.
        callLogCache2 = new CallLogCache2(callLogList, displayList);

        boolean t;
        if (callLogList == null || callLogList.size() <= 0) {
            t = true;
        } else {
            t = !callLogList.get(0).isPlaceholder() && !callLogList.get(callLogList.size() - 1).isPlaceholder();
        }
        firstTimeEmpty = t;
        notifyDataChanged();

        if (-1 == type) {
            postToWorker(new NotifyDisplayTask(this));
        }

        if (ensureContact) {
            notifyDbChange();
        }
        // Message 1 goes to the main thread before loading is cleared.
        mHandler.sendEmptyMessage(1);
        loading = false;
        // A pending message 9, queued by calllog_cache_add_temp_item, is dropped after the
        // rebuild.
        mHandler.removeMessages(9);
    }

    final void notifyChanged() {
        notifyDataChanged();
    }

    /**
     * Calls the listeners synchronously under the set's monitor, so addListener and removeListener
     * on another thread wait until all listeners have run.
     */
    public void notifyDataChanged() {
        synchronized (listeners) {
            for (DataChangeListener listener : listeners) {
                listener.onDataChanged();
            }
        }
    }

    /**
     * Hiding the screen also clears MissedCallCleanActivity's first-launch flag.
     */
    public static void setShowing(boolean show) {
        isShowing = show;
        if (!isShowing) {
            MissedCallCleanActivity.setFirstLaunch(false);
        }
    }

    /**
     * Returns at once when the missed-call cache is not marked cleared or the keyguard is
     * restricted. Otherwise the notification is cancelled; when the screen is showing and both
     * VoIP and normal calls are idle, the clear activity starts and the cleared mark is reset.
     */
    public void clearMissedCall() {
        Log.d("pmt", "clearMissedCall:mIsShowing:" + isShowing + ";getIsUnreadCallogExist:" + MissedCallsNotifyService.MissedCallCache.isMissedCallCleared());
        if (!MissedCallsNotifyService.MissedCallCache.isMissedCallCleared() || PhoneStateUtil.isKeyguardRestricted()) {
            return;
        }

        cancelMissedCallNotification();
        if (isShowing && VoipUtil.isVoipCallIdle() && VoipUtil.isNormalCallIdle()) {
            isShowing = false;
            startClearMissedCallsActivity(true);
            MissedCallsNotifyService.MissedCallCache.setMissedCallCleared(false);
        }
    }

    /**
     * The marked-unread count lives in the dial config under "missed_call_for_marked"; clearing
     * writes 0.
     */
    public void clearMarkedUnreadCount() {
        Log.d("CallLogEngine", "clearMarkedUnreadCount()...");
        ConfigFactory.getInstance().getDialConfig().setInt("missed_call_for_marked", 0);
    }

    public int getMarkedUnreadCount() {
        return ConfigFactory.getInstance().getDialConfig().getInt("missed_call_for_marked", 0);
    }

    private boolean cancelMissedCallNotification() {
        return cancelMissCallNotification();
    }

    /**
     * The extra "start" carries isImmediately; a failing startActivity is logged and ignored.
     */
    public void startClearMissedCallsActivity(boolean isImmediately) {
        Log.d("pmt", "resetMissedCallLogFlagByActivity this:isOnShow:" + isImmediately);

        Intent intent = new Intent("com.tencent.pb.intent.CLEAR_SYS_MISSED_CALLS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("mode", "clear");
        intent.putExtra("start", isImmediately);

        try {
            PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
        } catch (Exception e) {
            Log.w("pmt", e.toString());
        }
    }

    /**
     * Only when a saved number exists are both values reset: the last dialed number to an empty
     * string and the saved number to null.
     */
    public static void clearUserLastNumbers() {
        String user_last_save_number = ConfigFactory.getInstance().getDialConfig().getString("user_last_save_number", null);
        if (!TextUtils.isEmpty(user_last_save_number)) {
            ConfigFactory.getInstance().getDialConfig().setString("user_last_dial_number", "");
            ConfigFactory.getInstance().getDialConfig().setString("user_last_save_number", null);
        }
    }

    /**
     * dbChanged is raised only while no state listener is registered.
     */
    public void notifyDbChange() {
        synchronized (stateListeners) {
            if (stateListeners.size() > 0) {
                Log.d("calldev", "notifyDbChange|mCallLogStateListeners.size() > 0");
            } else {
                dbChanged = true;
            }
        }
    }

    /**
     * The country code is stripped before the extra-info lookup.
     */
    public String getPhoneExtraNameByPhone(String phone) {
        phone = PhoneBookUtils.stripCountryCode(phone);
        return PhoneExtraInfoEngine.getInstance().getPhoneExtraName(phone);
    }

    /**
     * The cache is changed only when setPhoneName reports a positive result; listeners are not
     * called here, and needRefresh leaves that to checkDisplayListChange.
     */
    public void updateCallLogNote(String phone, String note) {
        int ret = PhoneExtraInfoEngine.getInstance().setPhoneName(phone, note);
        if (ret > 0) {
            if (callLogCache2 != null) {
                callLogCache2.updateCarrier(phone, note);
                needRefresh = true;
            }
        }
    }

    /**
     * Writes an empty note and clears the cached carrier text, under the same positive-result rule
     * as updateCallLogNote.
     */
    public void deleteCallLogNote(String phone) {
        Log.d("calldev", "deleteCallLogNote phone: " + phone);
        int ret = PhoneExtraInfoEngine.getInstance().setPhoneName(phone, "");
        if (ret > 0) {
            if (callLogCache2 != null) {
                callLogCache2.updateCarrier(phone, null);
                needRefresh = true;
            }
        }
    }

    /**
     * The in-memory map is updated before the database row, so isShortRing sees the value at once.
     */
    public void setRingDuration(int id, int duration) {
        flagMap.put(id, duration);
        RingDurationDao.insertRingDuration(id, duration);
    }

    /**
     * Values 1 to 3 count as short; a missing id (-1) and 0 do not. Example: 3 gives true, 4 gives
     * false.
     */
    public boolean isShortRing(int id) {
        int findPosition = flagMap.get(id, -1);
        if (findPosition > 0) {
            if (findPosition <= 3) {
                return true;
            }
        }
        return false;
    }

    public int getRingCount(int id) {
        int findPosition = flagMap.get(id, -1);
        return findPosition;
    }

    /**
     * The root path is tried first; its true result means the request was handed to the root
     * plugin, whose outcome arrives through RootCancelCallback. Otherwise the system interfaces
     * are tried.
     */
    private boolean cancelMissCallNotification() {
        if (cancelMissCallNotifyByRoot(new RootCancelCallback(this))) {
            return true;
        }
        return cancelMissedCallsNotify();
    }

    /**
     * Needs SDK 2.3 or later, a rooted device and an enabled root plugin; any missing condition
     * returns false.
     */
    private boolean cancelMissCallNotifyByRoot(ResultCallback2 resultCallback) {
        Log.d("pmt", "cancelMissCallNotifycationByRoot");

        boolean rc = false;
        if (PhoneBookUtils.isSDKVersionMoreOrEqual2_3() && RootShell.isRooted()) {
            RootInjectorEngine injector = RootInjectorEngine.getInstance();
            if (!injector.isRootPluginEnabled()) {
                Log.d("pmt", "cancelMissCallNotifycationByRoot fail:RootPluginNotEnable");
                return rc;
            }

            injector.cancelMissedCallNotification(resultCallback);
            rc = true;
        } else {
            Log.d("pmt", "cancelMissCallNotifycationByRoot not root");
        }

        return rc;
    }

    /**
     * Tries the public TelecomManager call first, then the ITelephony binders registered as
     * "phone", "phone2" and "phone_2", then the multi-SIM binder for slots 0 and 1. It stops at
     * the first call that does not throw. Throwable is caught because these hidden interfaces may
     * be missing or different on a device.
     */
    public static boolean cancelMissedCallsNotify() {
        boolean isOk = false;
        try {
            DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
            isOk = true;
        } catch (Throwable e) {
        }

        if (!isOk) {
            isOk = cancelTelephonyNotification("phone");
        }
        if (!isOk) {
            isOk = cancelTelephonyNotification("phone2");
        }
        if (!isOk) {
            isOk = cancelTelephonyNotification("phone_2");
        }
        if (!isOk) {
            try {
                // The multi-SIM binder takes a slot index, so both slot 0 and slot 1 are cleared;
                // success is recorded only when the binder is found.
                ITelephonyMSim phone = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
                if (phone != null) {
                    phone.cancelMissedCallsNotification(0);
                    phone.cancelMissedCallsNotification(1);
                    isOk = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return isOk;
    }

    /**
     * The method is called by name through ReflecterHelper; true once the binder is found and
     * invokeMethod returns without throwing.
     */
    private static boolean cancelTelephonyNotification(String service) {
        boolean isOk = false;
        try {
            ITelephony phone = ITelephony.Stub.asInterface(ServiceManager.getService(service));
            if (phone != null) {
                ReflecterHelper.invokeMethod(phone, "cancelMissedCallsNotification");
                isOk = true;
            }
        } catch (Throwable e) {
        }
        return isOk;
    }

    /**
     * The three red-point helpers post the same topic and differ only in arguments: show uses type
     * 1, postRedPoint type 0 with the value as arg1, hide type 0 with arg1 0 and arg2 -1.
     */
    public static void postRedPointShow() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.postEvent("calllog_red_point_show", 1, -1, -1, null);
    }

    /**
     * MissedCallsNotifyService receives the clear action for no-trace missed calls.
     */
    protected void clearNoTraceMissedCalls() {
        Intent intent = new Intent("com.tencent.pb.intent.CLEAR_NO_TRACE_MISSED_CALLS");
        intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MissedCallsNotifyService.class);
        PhoneBookUtils.APPLICATION_CONTEXT.startService(intent);
    }

    public static void postRedPoint(int vaule) {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.postEvent("calllog_red_point_show", 0, vaule, 0, null);
    }

    public static void hideRedPoint() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.postEvent("calllog_red_point_show", 0, 0, -1, null);
    }

    /**
     * Most branches only debounce main-thread messages, removeMessages then a delayed send, so
     * events within the delay leave one message queued per id.
     */
    @Override
    public void onTPFEvent(String topicName, int type, int arg1, int arg2, Object msg) {
        if (topicName.compareTo("globalevent_missed_calls") == 0) {
            List<MissedCallItem> list = (List<MissedCallItem>) msg;
            if (list != null) {
                synchronized (missedCallItems) {
                    missedCallItems.addAll(list);
                }
            }
            handler.post(new MissedCallFlushTask(this));
        } else if ("contact_event".equals(topicName) && type == 0) {
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessageDelayed(3, 500);
            YellowPageEngine.getInstance().setLoaded(3);
            if (ContactEngine2.getInstance().readCachedContactCount() > 0) {
                Log.i("CallLogEngine", "run reportHighRateContacts");
                mHandler.removeMessages(13);
                RecentSelectedManager.getInstance().reportHighRateContacts();
            } else if (!mHandler.hasMessages(13)) {
                Log.i("CallLogEngine", "postDelayed reportHighRateContacts");
                mHandler.sendEmptyMessageDelayed(13, 300000);
            }
        } else if ("yellow_page_reload".equals(topicName)) {
            EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
            if (eventCenter != null) {
                eventCenter.postEvent("topic_phone_extro_info_cache_prepared", -1, -1, -1, null);
            }
            mHandler.removeMessages(11);
            mHandler.sendEmptyMessageDelayed(11, 500);
            // notifyMatchCallback runs the callback stored by setMatchCallback once the yellow
            // page data is reloaded.
            notifyMatchCallback();
        } else if ("self_extra_info_refresh".equals(topicName)) {
            mHandler.removeMessages(4);
            mHandler.sendEmptyMessageDelayed(4, 500);
        } else if ("cloud_extra_info_got".equals(topicName)) {
            mHandler.removeMessages(4);
            mHandler.sendEmptyMessageDelayed(4, 500);
        } else if ("calllog_cache_add_temp_item".equals(topicName)) {
            // The item travels in message 9, replacing any queued one; initCallLogs drops a queued
            // one after a rebuild.
            CallLogItem item = (CallLogItem) msg;
            if (item != null) {
                mHandler.removeMessages(9);
                Message m = new Message();
                m.what = 9;
                m.obj = item;
                mHandler.sendMessageDelayed(m, 0);
            }
        } else if ("topic_wxacctount_account_success".equals(topicName)) {
            if (WxAccountManager.isLoggedIn()) {
                TalkRoomManager.getInstance().reloadRooms();
            }
            mHandler.removeMessages(7);
            mHandler.sendEmptyMessageDelayed(7, 500);
        } else if (type != 4 && !("topic_dualsim_event".equals(topicName) && type == 2)) {
            if ("contact_event".equals(topicName) && (17 == type || 25 == type)) {
                mHandler.removeMessages(12);
                mHandler.sendEmptyMessageDelayed(12, 500);
            } else if ("event_voip_no_trace_contact".equals(topicName)) {
                if (1537 == type) {
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessageDelayed(7, 500);
                } else if (1538 == type) {
                    mHandler.removeMessages(14);
                    mHandler.sendEmptyMessageDelayed(14, 500);
                }
            }
        } else {
            Log.d("CallLogEngine", "onTPFEvent", topicName, type);
            mHandler.removeMessages(7);
            mHandler.sendEmptyMessageDelayed(7, 500);
        }

        // Checked apart from the chain above, so these topics may also trigger a reload there;
        // NEW_GOOD_THEME sends message 1 at once and banner_notification after 300 ms.
        if ("NEW_GOOD_THEME".equals(topicName)) {
            mHandler.sendEmptyMessage(1);
        } else if (TextUtils.equals(topicName, "banner_notification")) {
            mHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    /**
     * Gathers each phone plus every stored spelling from its cached entries and deletes existing
     * notes. The cache drops the given phones and listeners are told at once; CallLogRefreshTask
     * then gets the wider set for the database work on the worker.
     */
    public void deleteCallLogs(List<String> phones) {
        HashSet<String> phoneSet = new HashSet<String>();
        for (String phone : phones) {
            phoneSet.add(phone);
            List<CallLogItem> itemsByPhone = getAllCalllogListByPhone(phone);
            if (itemsByPhone == null) {
                continue;
            }
            for (CallLogItem callLogItem : itemsByPhone) {
                phoneSet.add(callLogItem.getPhone());
            }
            String dialPhone = PhoneExtraInfoEngine.getInstance().getPhoneExtraName(phone);
            if (dialPhone != null && dialPhone.length() != 0) {
                deleteCallLogNote(phone);
            }
        }

        callLogCache2.removeByPhones(phones);
        Log.d("calldev", "cache delete");
        notifyDataChanged();

        List<String> toDeleteList = new ArrayList<String>(phoneSet);
        handler.post(new CallLogRefreshTask(this, toDeleteList));
    }

    /**
     * Indexes refer to getFilteredCallLogs(type); indexes past the end are skipped. A summary
     * entry (type 4661) expands into every number of the flag-2 list, and other entries add their
     * own number and stored spellings.
     */
    public void deleteCallLogsByIndex(List<Integer> indexs, int type) {
        List<CallLogItem> callLogItems = getFilteredCallLogs(type);
        if (callLogItems == null || indexs == null) {
            return;
        }
        if (indexs.isEmpty() || callLogItems.isEmpty()) {
            return;
        }
        List<String> phones = new ArrayList<String>();
        HashMap<String, Integer> phoneMap = new HashMap<String, Integer>();
        for (Integer index : indexs) {
            if (callLogItems.size() <= index) {
                continue;
            }
            CallLogItem currItem = callLogItems.get(index);
            if (currItem.getType() == 4661) {
                List<String> blackList = getInterceptedPhones();
                if (blackList != null && blackList.size() > 0) {
                    phones.addAll(blackList);
                }
                for (String phone : blackList) {
                    List<CallLogItem> itemsByPhone = getAllCalllogListByPhone(phone);
                    if (itemsByPhone == null) {
                        continue;
                    }
                    for (CallLogItem callLogItem : itemsByPhone) {
                        phoneMap.put(callLogItem.getPhone(), 1);
                    }
                }

            } else {
                String phone = callLogItems.get(index).getPhone();
                if (phone == null) {
                    continue;
                }
                if (phone != null && phone.length() != 0) {
                    phones.add(phone);
                }

                phoneMap.put(phone, 1);
                List<CallLogItem> itemsByPhone = getAllCalllogListByPhone(phone);
                if (itemsByPhone == null) {
                    continue;
                }
                for (CallLogItem callLogItem : itemsByPhone) {
                    phoneMap.put(callLogItem.getPhone(), 1);
                }
                String dialPhone = PhoneExtraInfoEngine.getInstance().getPhoneExtraName(phone);
                if (dialPhone != null && dialPhone.length() != 0) {
                    deleteCallLogNote(phone);
                }
            }
        }
        // The cache removes the collected phones and listeners are told before the worker deletes
        // phoneMap's spellings through RefreshRunnable.
        callLogCache2.removeByPhones(phones);

        notifyDataChanged();

        List<String> toDeleteList = new ArrayList<String>(phoneMap.keySet());
        handler.post(new RefreshRunnable(this, toDeleteList));
    }

    /**
     * Numbers of the flag-2 list in list order, null numbers skipped and duplicates kept, so
     * getInterceptCount counts intercepted entries rather than distinct numbers.
     */
    private List<String> getInterceptedPhones() {
        List<CallLogItem> blackList = getFilteredCallLogs(2);
        if (blackList == null) {
            return null;
        }

        List<String> phones = new ArrayList<String>();
        HashMap<String, Integer> phoneMap = new HashMap<String, Integer>();

        for (CallLogItem callLogItem : blackList) {
            String phone = callLogItem.getPhone();
            if (phone == null) {
                continue;
            }
            phones.add(phone);
        }
        return phones;
    }

    /**
     * Indexes refer to getCallDisplayList(type), which may be the persisted list; indexes out of
     * range and empty numbers are skipped.
     */
    public List<String> getPhonesByIndex(List<Integer> indexs, int type) {
        List<String> phones = new ArrayList<String>();
        List<CallLogItem> list = getCallDisplayList(type);
        if (list == null) {
            return phones;
        }
        for (Integer index : indexs) {
            if (list.size() < 0 || list.size() <= index) {
                continue;
            }
            String phone = list.get(index).getPhone();
            if (phone == null || phone.length() == 0) {
                continue;
            }
            phones.add(phone);
        }
        return phones;
    }

    /** The task that shows the call log, on devices that bind the list to its running task. */
    private int slotId = -1;

    public void setSlotId(int taskId) {
        slotId = taskId;
    }

    public int getSlotId() {
        return slotId;
    }

    /** How many calls the phone has in the log. */
    public int getCallLogCountByPhone(String phone) {
        List<CallLogItem> list = getCalllogListByPhone(phone);
        return list == null ? 0 : list.size();
    }

    /** Number of intercepted (flag-2) entries. */
    public int getInterceptCount() {
        List<String> phones = getInterceptedPhones();
        return phones == null ? 0 : phones.size();
    }

    /** The first entry whose voice key is the given one, or null. */
    public CallLogItem findCallLog(String voiceKey) {
        // Searches the flag-0 list; the voice key is the raw text that addVoipCallLog stores with
        // setRawText.
        List<CallLogItem> list = getCallLogs();
        if (list == null || TextUtils.isEmpty(voiceKey)) {
            return null;
        }
        for (CallLogItem item : list) {
            if (voiceKey.equals(item.getRawText())) {
                return item;
            }
        }
        return null;
    }

    /** Drops the cached entries (at sign-out); the next refresh reloads them. */
    public void clearCache() {
        // Only the live cache is emptied; the persisted list in callLogCache is left as is.
        if (callLogCache2 != null) {
            callLogCache2.clearAll();
        }
        notifyDataChanged();
    }

    /** The phone's extra info is about to change: its cached note goes and the list refreshes. */
    public void invalidatePhone(String phone) {
        // The listeners are not called here; needRefresh leaves that to checkDisplayListChange.
        if (callLogCache2 != null) {
            callLogCache2.updateCarrier(phone, null);
            needRefresh = true;
        }
    }

    public HashMap<String, List<CallLogItem>> getCallLogMap() {
        // Null before the first build.
        return callLogCache2 == null ? null : callLogCache2.getCallLogMap();
    }

    /**
     * The mark-name lookup gets both the normalized number and the dial-characters form.
     */
    public static String getMarkNameForPhone(String phone) {
        phone = CallNumberHelper.keepDialChars(phone);
        return PhoneExtraInfoEngine.queryMarkName(CallNumberHelper.getNormalizedNumber(phone), phone);
    }

    /**
     * The user's note wins (looked up after stripping the country code); the mark name is used
     * when there is no note.
     */
    public String getDisplayNameForPhone(String phone) {
        phone = CallNumberHelper.keepDialChars(phone);
        String normalizedPhone = CallNumberHelper.getNormalizedNumber(phone);
        String name = getPhoneExtraNameByPhone(normalizedPhone);

        if (name != null && name.length() > 0) {
            return name;
        }

        return PhoneExtraInfoEngine.queryMarkName(normalizedPhone, phone);
    }

    public void updateCallLogInfos(List<SimpleCallLogInfoItem> items) {
        synchronized (simpleInfoLock) {
            if (callLogCache2 != null) {
                callLogCache2.collectStrangerItems(items);
            }
        }
    }

    /**
     * Before the first build there is no cache, so the item is dropped and nobody is notified.
     */
    public void addCallLog(CallLogItem item) {
        if (callLogCache2 != null) {
            callLogCache2.addCallLog(item);
            notifyDataChanged();
        }
    }

    public void addTalkRoomCallLog(String talkRoomKey, int uuid, long date, int duration, int wifiDuration, int type, String voiceKey) {
        // The short form uses InterceptDefine.PbType.ENone as pbType.
        addTalkRoomCallLog(talkRoomKey, uuid, date, duration, wifiDuration, type, voiceKey, InterceptDefine.PbType.ENone.ordinal());
    }

    /**
     * Refuses an empty key, a date below 1 and a room in which only the user is a member. The flag
     * takes setBits(flag, 1) when the room has a mail subject and setBits(flag, 4) for a mail
     * room; the record's number becomes "tr:" plus the group id, with no area code.
     */
    public void addTalkRoomCallLog(String talkRoomKey, int uuid, long date, int duration, int wifiDuration, int callType, String voiceKey, int pbType) {
        if (TextUtils.isEmpty(talkRoomKey) || date < 1) {
            Log.w("CallLogEngine", "addTalkRoomCallLog error groupId is: ", talkRoomKey, " callStartTime is: ", date);
            return;
        }

        String roomKey = GroupIdUtil.toGroupId(talkRoomKey);
        if (TalkRoomManager.getInstance().isOnlyMySelfInGroup(roomKey)) {
            Log.w("CallLogEngine", "addTalkRoomCallLog isOnlyMySelfInGroup groupId: ", roomKey);
            return;
        }
        String mailSubject = TalkRoomManager.getInstance().getMailSubject(roomKey);

        Log.w("CallLogEngine", "addTalkRoomCallLog groupId: ", roomKey, " uuid: ", uuid, " callStartTime: ",
                date, " duration: ", duration, "wifiDuration", wifiDuration, " callType: ", callType, " msgKey: ",
                voiceKey, " pbType: ", pbType, " mailSubj: ", mailSubject);
        int flag = 0;
        if (!TextUtils.isEmpty(mailSubject)) {
            flag = CallLogItem.setBits(flag, 1);
        }
        TalkRoom room = TalkRoomManager.getInstance().getRoom(roomKey);
        if (room != null && room.isMailRoom()) {
            flag = CallLogItem.setBits(flag, 4);
        }
        addVoipCallLog("", "tr:" + roomKey, uuid, date, duration, wifiDuration, callType, pbType,
                voiceKey, null, flag, mailSubject);

    }

    /**
     * Builds one VoIP or talk-room record, merges or adds it to the cache, shows a missed-call
     * notification and hands the store work to the worker. A null number or a date below 1 is
     * ignored.
     */
    public void addVoipCallLog(String areaCode, String number, int uuid, long date, int duration,
                               int wifiDuration, int type, int pbType, String voiceKey, String phoneTag,
                               int flag, String extraInfo) {
        Log.d("CallLogEngine", "addVoipCallLog", areaCode, number, uuid, date, duration, type, pbType,
                voiceKey, phoneTag, flag, extraInfo);
        if (number == null || date < 1) {
            return;
        }

        // A voice-message record that is not outgoing is dropped when InterceptManager puts the
        // number in any class other than ENone.
        if (!TextUtils.isEmpty(phoneTag) && type != CallLog.Calls.OUTGOING_TYPE
                && InterceptManager.checkCallType(number) != InterceptDefine.PbType.ENone.ordinal()) {
            Log.d("CallLogEngine", "addVoipCallLog intercepted  ignore voice calllog");
            return;
        }

        CallLogItem item = new CallLogItem();
        StringBuilder callerBuilder = new StringBuilder();
        // The area code is prefixed with "+" only for calls that are not outgoing: area code A and
        // number N give "+AN".
        if (!StringUtils.isTrimmedEmpty(areaCode) && type != CallLog.Calls.OUTGOING_TYPE) {
            callerBuilder.append("+");
            callerBuilder.append(areaCode);
        }
        callerBuilder.append(number);
        item.setPhone(callerBuilder.toString());

        item.setUuid(uuid);
        item.setPbType(pbType);
        item.setDate(date);
        item.setDuration(duration);
        item.setType(type);
        item.setExtraCount(wifiDuration);
        item.setFlag(flag);
        item.setSubtitle(extraInfo);
        if (item.getCallType() == ECallLogItemType.Missed) {
            item.setNewCount(1);
        }
        item.setRawText(voiceKey);
        item.setPhoneTag(phoneTag);
        // A received voice message counts as one new voice item, is stored with duration 0 and is
        // hidden.
        if (!TextUtils.isEmpty(phoneTag) && item.getCallType() != ECallLogItemType.Dialed) {
            item.setVoiceNewCount(1);
            item.setDuration(0);
            item.setHidden(true);
        }

        // updateVoipCall merges into an existing entry. After a merge, a talk-room record with
        // duration 0 or less, or another record without a phone tag, returns here: no notify, no
        // notification, no worker task. A new record is added instead.
        boolean isUpdated = false;
        if (callLogCache2 != null) {
            isUpdated = callLogCache2.updateVoipCall(item);
            Log.d("CallLogEngine", "addVoipCallLog isUpdateT", isUpdated);
            if (isUpdated) {
                if (item.isTalkRoomRecord()) {
                    if (item.getDuration() <= 0) return;
                } else {
                    if (TextUtils.isEmpty(item.getPhoneTag())) return;
                }
            } else {
                callLogCache2.addCallLog(item);
            }
            notifyChanged();
        }

        showMissedCallNotification(item);
        String normalizedNumber = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(item.getPhone()));
        boolean hasContact = NoTraceContactManager.getInstance().hasContactWithRecord(normalizedNumber, item.getRawText());
        // The worker task gets the duration argument as passed, not the item's duration, which is
        // zeroed for voice messages.
        handler.post(new CallLogCountTask(this, isUpdated, hasContact, item, normalizedNumber, duration));
    }

    /**
     * An empty group key does nothing. Listeners are told only when the cache changed, but the
     * worker task is posted either way, carrying that result.
     */
    public void updateVoiceCallLogDuration(String key, String groupKey, int duration) {
        Log.d("CallLogEngine", "updateVoice  updateVoiceDuration ", "voiceKey: ", key, "voice: ", groupKey, " duration: ", duration);
        if (TextUtils.isEmpty(groupKey)) {
            return;
        }
        boolean changed = false;
        if (callLogCache2 != null) {
            changed = callLogCache2.updateVoiceDuration(key, groupKey, duration);
        }
        if (changed) {
            notifyChanged();
        }
        handler.post(new CallDurationUpdater(this, key, groupKey, duration, changed));
    }

    /**
     * When the voice file is found but the item has no duration yet, a worker task fills it in;
     * when it is not found, a toast from a string resource is shown and false comes back.
     */
    public boolean playVoiceMessage(CallLogItem item, ResultCallback2 callback2, VoiceCallListener listener) {
        Log.d("pmt", "CallLogEngine", "playVoiceMsgByUrl", item.getPhoneTag());
        boolean hasFind = VoiceMsgEngine.getInstance().playVoiceMsg(item.getPhoneTag(), true, listener, new VoicePlayCallback2(this, item, callback2));

        if (hasFind && item.getDuration() <= 0) {
            handler.post(new VoicePlayDurationTask(this, item));
        }

        if (!hasFind) {
            ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625878), 0);
        }
        Log.d("pmt", "CallLogEngine", "playVoiceMsgByUrl", item.getPhoneTag(), "hasfile", hasFind);
        return hasFind;
    }

    /**
     * Only items with a phone tag that still count as missed are handled: the cache gets
     * setVoiceDuration(item, 0), listeners are told, and MarkCallReadTask updates the store on the
     * worker.
     */
    public void markVoiceRead(CallLogItem item) {
        Log.d("pmt", "CallLogEngine", "markVoiceRead", item);
        if (item == null || TextUtils.isEmpty(item.getPhoneTag()) || !item.hasMissed()) {
            return;
        }

        if (callLogCache2 != null) {
            callLogCache2.setVoiceDuration(item, 0);
        }
        notifyChanged();
        handler.post(new MarkCallReadTask(this, item));
    }

    /**
     * Only missed calls start the service; the extras carry the number, whether a voice message
     * exists, the uuid, the voice key and, for talk rooms, the room id.
     */
    private void showMissedCallNotification(final CallLogItem item) {
        if (item.getCallType() != ECallLogItemType.Missed) {
            return;
        }
        Intent intent = new Intent("com.tencent.pb.intent.SHOW_MISSED_CALLS");
        intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MissedCallsNotifyService.class);
        if (item.isTalkRoomRecord()) {
            intent.putExtra("extra_talkroom_key", item.getTalkRoomId());
        }
        intent.putExtra("missed", item.getPhone());
        intent.putExtra("extra_has_voice_message", !TextUtils.isEmpty(item.getPhoneTag()));
        intent.putExtra("extra_uuid", item.getUuid());
        intent.putExtra("extra_voice_key", item.getRawText());
        PhoneBookUtils.APPLICATION_CONTEXT.startService(intent);
    }

    /**
     * elapsedRealtime is not affected by wall-clock changes, so the window below is measured from
     * the real time passed.
     */
    public void setLastVoiceMsgKey(String key) {
        lastVoiceMsgKey = key;
        lastVoiceMsgTime = SystemClock.elapsedRealtime();
    }

    public String getLastVoiceMsgKey() {
        return lastVoiceMsgKey;
    }

    /**
     * True once when 15 s to 3 min, both inclusive, have passed; a true result clears the time so
     * the next call gives false. Example: at 20 s true; at 10 s or 4 min false, and the time
     * stays.
     */
    public boolean isVoiceMsgWithinWindow() {
        if (lastVoiceMsgTime == 0) {
            return false;
        }

        long time = SystemClock.elapsedRealtime() - lastVoiceMsgTime;
        Log.d("calldev", "openSelfMarkWindowExcute checkShowVoiceMsgTime time:", time);
        if (time >= 15 * 1000 && time <= 3 * 60 * 1000) {
            lastVoiceMsgTime = 0;
            return true;
        }
        return false;
    }

    /**
     * The store's new flag is cleared when the cache reported a change or the number is a no-trace
     * contact holding this record.
     */
    public void clearNewFlag(CallLogItem item) {
        if (item == null || callLogCache2 == null) {
            return;
        }
        String normalizedNumber = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(item.getPhone()));
        boolean hasContact = NoTraceContactManager.getInstance().hasContactWithRecord(normalizedNumber, item.getRawText());
        if (callLogCache2.clearNewFlag(item) || hasContact) {
            CallLogStore.getInstance().clearNewFlag(item.getPhone(), item.getUuid());
        }
    }

    public boolean hasUnreadVoiceMissed(String phone) {
        if (phone == null) {
            return false;
        }

        if (callLogCache2 != null) {
            return callLogCache2.hasUnreadVoiceMissed(phone);
        }
        return false;
    }

    /**
     * Numbers shorter than nine characters are ignored and the earlier callback stays; otherwise
     * the registration check starts and the callback is stored for notifyWecallCallback.
     */
    public void setWecallCallback(String number, final ResultCallback2 callback) {

        boolean vaild = number != null && number.length() >= 9;
        if (!vaild) return;


        ContactEngine2.getInstance().checkRegisterWecallByPhone2(number);
        wecallCallback = callback;
    }

    /**
     * The callback runs on the main thread through PrimaryCallbackTask.
     */
    public void notifyWecallCallback() {

        if (wecallCallback != null) {
            mHandler.post(new PrimaryCallbackTask(this));
        }
    }

    /**
     * Listeners are told only when the number was stored.
     */
    public void addPhoneToWhiteList(String phone) {
        if (addToWhiteListInternal(phone)) {
            notifyDataChanged();
        }
    }

    /**
     * The key is the dial characters mapped through getNormalizedNumber; value 1 means whitelisted.
     */
    private boolean addToWhiteListInternal(String phone) {
        // A blank number is refused. The key is the normalized form, so spellings that normalize
        // alike share one flag.
        if (StringUtils.isTrimmedEmpty(phone)) {
            return false;
        }
        phone = CallNumberHelper.keepDialChars(phone);
        phone = CallNumberHelper.getNormalizedNumber(phone);
        Log.d("CallLogEngine", "addPhoneNumToWhiteCalllog", phone);

        interceptConfig.setInt(phone, 1);
        return true;
    }

    /**
     * Writes 0 only when the number's flag is 1, yet returns true for any number that is not
     * blank.
     */
    public boolean removeFromWhiteList(String phone) {

        if (StringUtils.isTrimmedEmpty(phone)) {
            return false;
        }
        int whiteFlag = getWhiteListFlag(phone);
        if (1 == whiteFlag) {
            phone = CallNumberHelper.keepDialChars(phone);
            phone = CallNumberHelper.getNormalizedNumber(phone);
            Log.d("CallLogEngine", "removeFromWhiteCalllog", phone);
            interceptConfig.setInt(phone, 0);
        }
        return true;
    }

    /**
     * 0 for a blank number or one with no stored flag; filterCallLogs treats 1 as whitelisted.
     */
    public int getWhiteListFlag(String phone) {
        if (StringUtils.isTrimmedEmpty(phone)) {
            return 0;
        }
        phone = CallNumberHelper.keepDialChars(phone);
        phone = CallNumberHelper.getNormalizedNumber(phone);
        return interceptConfig.getInt(phone, 0);
    }

    /**
     * Numbers with fewer than seven dial characters are ignored; otherwise a cloud match starts
     * and the callback waits for notifyMatchCallback, which the yellow_page_reload event calls.
     */
    public void setMatchCallback(String number, ResultCallback2 callback) {
        number = CallNumberHelper.keepDialChars(number);
        boolean vaild = number != null && number.length() >= 7;
        if (!vaild) return;


        PbCallLogItem item = new PbCallLogItem();
        item.setPhone(number);
        YellowPageEngine.getInstance().cloudMatch(item, 1);
        matchCallback = callback;
    }

    public void notifyMatchCallback() {
        if (matchCallback != null) {
            mHandler.post(new SecondaryCallbackTask(this));
        }
    }

    /**
     * Null when the room or the member is unknown; the uuid is narrowed to int for the member
     * lookup.
     */
    public String getTalkRoomMemberName(String talkRoomId, long uuid) {
        TalkRoom room = TalkRoomManager.getInstance().getRoom(talkRoomId);
        if (room == null) {
            return null;
        }

        TalkRoomMember member = room.getMember((int) uuid);
        if (member == null) {
            return null;
        }

        return member.getDisplayName();
    }

    /**
     * Cancels three of the app's own notification ids; a failure is logged and ignored.
     */
    public void cancelMissedCallsNotes() {
        NotificationManager nm = (NotificationManager)
                PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            nm.cancel(263);
            nm.cancel(271);
            nm.cancel(276);
        } catch (Throwable ex) {
            Log.w("CallLogEngine", "cancel(CLEAR_MISSED_CALLS_NOTE)", ex);
        }
    }

    /**
     * Work reaches the worker as posted Runnables, which Handler runs without calling
     * handleMessage; handleMessage only logs the what value.
     */
    class CallLogHandler extends Handler {

        public CallLogHandler(Looper paramLooper) {
            super(paramLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d("pmt", "CallLogEngine", "handleMessage", msg.what);
            switch (msg.what) {
                default:
                    break;

            }

        }
    }
}
