/*
 * Keeps the app's in-memory call log: system call-log rows read through CallLogDao are merged with
 * VoIP and talk-room rows from CallLogStorage into a CallLogCache2 data set, and callers get
 * filtered or read-only views of it. Events from EventCenter and the system event listener become
 * messages on the main-looper handler. Most are debounced by removing any pending message of the
 * same code before sending it again. Reloads, deletions and voice updates run as tasks on a
 * separate "Call Log Thread" handler. While mIsLoading is set, refresh requests are postponed by
 * five seconds, and every change to the data set ends by notifying the registered ChangeListeners.
 */
package unnamed;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.ITelephonyMSim;
import com.tencent.pb.calllog.controller.MissedCallCleanActivity;
import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.calllog.model.CallLogEngine;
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
import java.util.Iterator;
import java.util.List;

public class CallLogEngine2 implements EventListener2
{
  /**
   * Config key that clearLastDialNumber blanks together with LAST_SAVE_NUMBER; the engine itself
   * never reads it.
   */
  private static final String LAST_DIAL_NUMBER = "user_last_dial_number";
  /**
   * Config key whose non-empty value is the condition for clearLastDialNumber to clear both keys.
   */
  private static final String LAST_SAVE_NUMBER = "user_last_save_number";
  /**
   * The column indexes below are resolved from the first non-empty cursor in getLastCallPhoneItems
   * and then reused for every later query against the same projection.
   */
  static int typeColumnIndex;
  static int dateColumnIndex;
  /**
   * Boxed so that null can mean "not yet resolved"; getLastCallPhoneItems looks up all five
   * indexes only while this is null.
   */
  static Integer idColumnIndex;
  static int numberColumnIndex;
  static int durationColumnIndex;
  private static final boolean DEBUG = DebugConfig.IS_DEBUG;
  private static CallLogEngine2 sInstance = null;
  /**
   * Column list used by getLastCallPhoneItems; the static block fills it in a fixed order of id,
   * number, duration, type and date.
   */
  static String[] projection;
  private static boolean mIsShowing = false;

  static {
    String[] arrayOfString = new String[5];
    arrayOfString[0] = "_id";
    arrayOfString[1] = "number";
    arrayOfString[2] = "duration";
    arrayOfString[3] = "type";
    arrayOfString[4] = "date";
    projection = arrayOfString;
  }

  /**
   * Set by getInstance, not by the constructor, so it stays null on an instance built directly
   * with new until getInstance runs.
   */
  CallLogDao mLocalDao;
  CallLogStorage mDbStorage;
  private boolean mPendingCheckActivity;
  boolean mActive;
  /**
   * Call logs last loaded from the disk cache; reads and writes of this field happen under mLockB.
   */
  List<PbCallLogItem> mCachedCallLogs = null;
  /**
   * Lock that serialises updateSimpleCallLogInfo calls against one another.
   */
  Object mSimpleInfoLock = new Object();
  private String mLastDialNumber = "";
  private long mLastDialTime = 0L;
  private String mLastSaveNumber = "";
  private long mLastSaveTime = 0L;
  private boolean mHasIntercepted = false;
  private HashSet<ChangeListener> mChangeListeners = new HashSet<>();
  private HashSet<CallLogEngine.ICallLogStateListener> mCallLogStateListeners = new HashSet<>();
  /**
   * Maps a key to its marked-unread count; a lookup of a missing key returns -1, which
   * isMarkedUnread treats as not unread.
   */
  SparseIntArray mMarkedUnreadCounts = new SparseIntArray();
  private boolean mNeedRefreshDb = true;
  private int mLoadCount = 0;
  /**
   * Average number of call logs per day, or -1 until loadMergedCallLogs has run
   * computeAverageCalllog once.
   */
  private float mAverageCalllog = -1.0F;
  EventCenter mEventCenter = null;
  /**
   * Set by reloadCallLogs when the merged list is empty or has no real call log at either end;
   * while it is true, the refresh methods only run checkDisplayListChange instead of posting
   * refresh tasks.
   */
  private boolean mIsCallogFirstTimeEmpty = false;
  /**
   * Lets getCallDisplayList fall back to the disk cache only on its first call; the flag is
   * cleared on that first fallback attempt whatever its outcome.
   */
  private boolean mFirstLoad = true;
  /**
   * Dirty flag for the display; checkDisplayListChange notifies listeners and clears it, and note
   * edits and cache loads set it.
   */
  boolean mNeedRefreshDisplay = false;
  /**
   * Raw merged list from the last reloadCallLogs, unfiltered; getLatestDialedPhone and
   * getDisplayCallLogCount read it directly rather than through the data set.
   */
  private List<PbCallLogItem> mDisplayCallLogs = null;
  CallLogCache mCallLogCache = null;
  /**
   * Null until the first reloadCallLogs, so every reader below checks it for null before use.
   */
  CallLogCache2 mCallLogDataSet = null;
  List<MissedCallItem> mMissedCallItems = new ArrayList<>();
  private boolean mIsReady = false;
  ContactAbstract[] mContacts = null;
  /**
   * Common config store that holds the per-number whitelist state: 1 means whitelisted, and a
   * missing key reads as 0.
   */
  private ConfigKeys mWhiteListPrefs = ConfigFactory.getInstance().getCommonConfig();
  private Object mLockA = new Object();
  private Object mLockB = new Object();
  private boolean mIsLoading = false;
  /**
   * Handler on the main looper; event handling posts numbered messages here, often delayed, and
   * cancels pending ones first so that bursts of events collapse into one.
   */
  Handler mHandler = new CallLogMainHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
  public CallLogEngineCallback mEngineCallback = new CallLogEngineCallbackImpl(this);
  ResultCallback mCancelNotifyCallback = null;
  ResultCallback mVoiceCallback = null;
  private SystemEventListener mSystemEventListener = new CallLogSystemEventListener(this);
  /**
   * Handler on the background thread the constructor starts; database work and long-running tasks
   * are posted here.
   */
  private DebugHandler mWorkHandler;

  /**
   * Subscribes to the listed EventCenter topics and to system events, and starts the background
   * thread whose looper backs mWorkHandler. The dependencies stay null until getInstance runs.
   */
  public CallLogEngine2() {
    mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    mEventCenter.register(this,
        new String[]{"globalevent_missed_calls", "calllog_cache_add_temp_item", "contact_event",
        "self_extra_info_refresh", "cloud_extra_info_got", "topic_wxacctount_account_success",
        "topic_dualsim_event", "yellow_page_reload", "talkroom_event", "NEW_GOOD_THEME",
        "event_voip_no_trace_contact", "banner_notification"});
    HandlerThread thread = new HandlerThread("Call Log Thread");
    thread.start();
    mWorkHandler = new DebugHandler(this, thread.getLooper());
    SystemEventCenter.getInstance().addListener(mSystemEventListener);
  }

  public void post(Runnable paramRunnable)
  {
    this.mWorkHandler.post(paramRunnable);
  }

  /**
   * Creates the singleton with double-checked locking, then on the first call also builds the DAO,
   * the storage and the disk cache; mIsReady limits that setup to one run.
   */
  public static CallLogEngine2 getInstance()
  {
    if (sInstance == null) {
      synchronized (CallLogEngine2.class) {
        if (sInstance == null) {
          sInstance = new CallLogEngine2();
        }
      }
    }
    if (sInstance != null && !sInstance.mIsReady) {
      sInstance.mIsReady = true;
      sInstance.mLocalDao = new CallLogDao();
      sInstance.mDbStorage = CallLogStorage.getInstance();
      sInstance.mCallLogCache = new CallLogCache();
    }
    return sInstance;
  }

  /**
   * 根据手机号返回通话记录.
   */
  public List<PbCallLogItem> getCallLogListByPhoneAndType(String phone, ECallLogItemType eCallLogItemType) {
    List<PbCallLogItem> result = null;
    List<PbCallLogItem> items;
    if (this.mCallLogDataSet != null) {
      items = this.mCallLogDataSet.getCallLogsByType(phone, eCallLogItemType);
    } else {
      items = null;
    }
    if (items != null) {
      result = Collections.unmodifiableList(items);
    } else {
      Log.d("activeli", "getCallLogListTargetTypeByPhone return null");
    }
    return result;
  }

  /**
   * Same as getAllCallLogListByPhone but without logging: null when the data set is missing or has
   * no entries for the phone, otherwise a read-only view.
   */
  public List<PbCallLogItem> getCallLogListByPhoneUnmodifiable(String paramString) {
    List<PbCallLogItem> result = null;
    List<PbCallLogItem> items;
    if (this.mCallLogDataSet != null)
      items = this.mCallLogDataSet.getCallLogsByPhone(paramString);
    else
      items = null;
    return items != null ? Collections.unmodifiableList(items) : result;
  }

  /**
   * Asks the data set for entries of the Unknown call type for the phone; returns null when there
   * are none or the data set is missing.
   */
  public List<PbCallLogItem> getCallLogListByPhoneOrUnknown(String paramString) {
    List<PbCallLogItem> result = null;
    List<PbCallLogItem> items;
    if (this.mCallLogDataSet != null)
      items = this.mCallLogDataSet.getCallLogsByType(paramString, ECallLogItemType.Unknown);
    else
      items = null;
    if (items != null)
      result = Collections.unmodifiableList(items);
    else
      Log.d("activeli", "getCalllogListByPhone return null");
    return result;
  }

  /**
   * Returns the date of the first non-null entry stored for the phone, not a database id. Returns
   * -1 for a null or empty phone, for a missing data set, or for a list that holds no non-null
   * item.
   */
  public long getCallLogIdByPhone(String paramString, List<PbCallLogItem> paramList) {
    long id = -1L;
    if (paramString != null && paramString.length() > 0) {
      List<PbCallLogItem> items = null;
      if (this.mCallLogDataSet != null) {
        items = this.mCallLogDataSet.getAllCallLogsByPhone(paramString);
      }
      if (items != null) {
        Iterator<PbCallLogItem> iterator = items.iterator();
        PbCallLogItem item;
        do {
          if (!iterator.hasNext()) {
            return -1L;
          }
          item = iterator.next();
        } while (item == null);
        id = item.getDate();
      }
    }
    return id;
  }

  /**
   * Scans the phone's entries in stored order and returns the dial name of the first one that is
   * not Missed and has a positive duration. For example, with entries [missed, dialed 0 s,
   * received 42 s] it returns the third entry's dial name, and with no match it returns null.
   */
  public String getDialNameByPhone(String paramString) {
    String dialName = null;
    if (paramString != null && paramString.length() > 0) {
      List<PbCallLogItem> items;
      if (this.mCallLogDataSet != null) {
        items = this.mCallLogDataSet.getAllCallLogsByPhone(paramString);
      } else {
        items = null;
      }
      if (items != null) {
        Iterator<PbCallLogItem> iterator = items.iterator();
        PbCallLogItem item;
        do {
          if (!iterator.hasNext()) {
            return null;
          }
          item = iterator.next();
        } while (item == null || item.getCallType() == ECallLogItemType.Missed || item.getDuration() <= 0);
        dialName = item.getDialName();
      }
    }
    return dialName;
  }

  /**
   * Applies the same rule as getDialNameByPhone (duration >= 1 is the same as > 0 for ints) but
   * returns the remark name of the matching entry.
   */
  public String getFirstValidNameByPhone(String paramString)
  {
    List<PbCallLogItem> items;
    if (this.mCallLogDataSet != null)
      items = this.mCallLogDataSet.getAllCallLogsByPhone(paramString);
    else
      items = null;
    if (items != null) {
      for (int i = 0; i < items.size(); i++) {
        PbCallLogItem item = items.get(i);
        if (item != null && item.getCallType() != ECallLogItemType.Missed && item.getDuration() >= 1) {
          return item.getRemarkName();
        }
      }
      return null;
    }
    return null;
  }

  /**
   * 获取手机号paramString对应的通话记录
   */
  public List<PbCallLogItem> getAllCallLogListByPhone(String paramString)
  {
    // Returns a read-only view of every entry for the phone in the data set, or null when the data
    // set is missing or has no entries for it.
    List<PbCallLogItem> result = null;
    List<PbCallLogItem> items;
    if (this.mCallLogDataSet != null)
      items = this.mCallLogDataSet.getAllCallLogsByPhone(paramString);
    else
      items = null;
    if (items != null) {
      Log.d("activeli", "getAllCalllogListByPhone return not null");
      result = Collections.unmodifiableList(items);
    } else {
      Log.d("activeli", "getAllCalllogListByPhone return null");
    }
    return result;
  }

  /**
   * Reports MissedCallManager's unread count, not the number of stored call logs.
   */
  public int getCallLogCount()
  {
    return MissedCallManager.getUnreadCount();
  }

  //获取指定类型的通话记录
  public List<PbCallLogItem> getCallLogListByType(ECallLogItemType eCallLogItemType)
  {
    // Matches the exact call type against the normal display view (filter mode 0); the merged
    // intercept placeholder can appear in that view and is returned only when its type matches.
    List<PbCallLogItem> result = new ArrayList<>();
    List<PbCallLogItem> displayList = this.getDisplayCallLogList();
    if (displayList != null && displayList.size() > 0) {
      for (PbCallLogItem item : displayList) {
        if (item.getCallType() == eCallLogItemType) {
          result.add(item);
        }
      }
    }
    return result;
  }

  public List<PbCallLogItem> getDisplayCallLogList()
  {
    return this.getCallLogListFiltered(0);
  }

  /**
   * Never returns null: a missing data set, a null filter result or an empty filter result all
   * give a new empty list, and a non-empty result is copied into a fresh ArrayList that the caller
   * may change.
   */
  public List<PbCallLogItem> getCallLogListFiltered(int paramInt)
  {
    List<PbCallLogItem> list;
    if (this.mCallLogDataSet != null)
      list = this.mCallLogDataSet.getDisplayList();
    else
      list = null;
    List<PbCallLogItem> filteredList;
    if (list != null)
      filteredList = this.filterCallLogs(list, paramInt);
    else
      filteredList = null;
    // Copying here detaches callers from the unmodifiable list that filterCallLogs returns.
    return filteredList != null && filteredList.size() > 0 ? new ArrayList<>(filteredList) : new ArrayList<>();
  }

  /**
   * Unlike getCallLogListFiltered, this one can return null, and on its first call with an empty
   * data set it falls back to the disk cache, loading the cache only if nothing was cached in
   * memory before.
   */
  public List<PbCallLogItem> getCallDisplayList(int paramInt)
  {
    Log.v("activeli", "getCalllogDispleylist");
    List<PbCallLogItem> callLogs;
    if (this.mCallLogDataSet != null)
      callLogs = this.mCallLogDataSet.getDisplayList();
    else
      callLogs = null;
    Log.v("activeli", "getCalllogDispleylist callLogDisplayList end");
    // mFirstLoad is cleared before the cache is read, so a failing cache load is not retried on
    // later calls.
    if (this.mFirstLoad && (callLogs == null || callLogs.size() <= 0)) {
      this.mFirstLoad = false;
      try {
        synchronized (this.mLockB) {
          if (this.mCachedCallLogs != null) {
            callLogs = this.mCachedCallLogs;
          } else {
            List<PbCallLogItem> cached = this.mCallLogCache.load();
            this.mCachedCallLogs = cached;
            callLogs = cached;
          }
        }
      } catch (Exception localException) {
        Log.w("activeli", localException);
      }
    }
    Log.v("activeli", "getCallDisplayList at time : " + System.currentTimeMillis());
    // Filtering here also resets and recomputes mHasIntercepted as a side effect.
    return callLogs != null ? filterCallLogs(callLogs, paramInt) : null;
  }

  /**
   * Builds one of three views of paramList when the merge-intercept switch is on: mode 2 keeps
   * only intercepted entries, mode 0 is the normal list with every intercepted entry folded into
   * one placeholder, and mode 1 drops intercepted and hidden entries. Any other mode gives an
   * empty list. With the switch off, mode 2 returns null and every other mode returns the whole
   * list read-only. Every mode sets mHasIntercepted when it meets an intercepted entry.
   */
  private List<PbCallLogItem> filterCallLogs(List<PbCallLogItem> paramList, int paramInt) {
    mHasIntercepted = false;
    List<PbCallLogItem> result;
    if (FileUtil.isSwitchEnable("calllog_merge_intercept", DebugConfig.MERGE_INTERCEPT_DEFAULT)) {
      List<PbCallLogItem> filtered = new ArrayList<>();
      // Numbers that CallHelper marks as intercept numbers are kept even when whitelisted; every
      // other test in this branch applies only to numbers whose whitelist state is not 1.
      if (paramInt == 2) {
        for (PbCallLogItem item : paramList) {
          if (CallHelper.isInterceptNumber(item.getPhone())) {
            mHasIntercepted = true;
            filtered.add(item);
            continue;
          }
          if (1 != getWhiteCalllogState(item.getPhone())) {
            if (item.isIntercepted()) {
              mHasIntercepted = true;
              filtered.add(item);
              continue;
            }
            if (BlackListManager.getBlackList().contains(item.getPhone())) {
              mHasIntercepted = true;
              filtered.add(item);
              continue;
            }
            // A stranger entry counts as intercepted only when the number is not also a saved
            // contact.
            if (item.isStranger() && !ContactEngine2.getInstance().isContact("", item.getPhone(), false)) {
              mHasIntercepted = true;
              filtered.add(item);
            }
          }
        }
      } else if (paramInt == 0) {
        // Trace: [A contact, B blacklisted, C intercepted] gives [A, placeholder copied from B]; C
        // sets mHasIntercepted but adds nothing, because only the first intercepted entry produces
        // the placeholder.
        boolean mergedAdded = false;
        for (PbCallLogItem item : paramList) {
          // Whitelisted numbers are kept before any intercept test is made.
          if (1 == getWhiteCalllogState(item.getPhone())) {
            filtered.add(item);
            continue;
          }
          if (!CallHelper.isInterceptNumber(item.getPhone()) && !BlackListManager.getBlackList().contains(item.getPhone())
              && !item.isIntercepted() && !item.isStranger()) {
            filtered.add(item);
            continue;
          }
          // A stranger flag is overridden when the number turns out to be a saved contact and is
          // not blacklisted.
          if (item.isStranger() && !BlackListManager.getBlackList().contains(item.getPhone())
              && ContactEngine2.getInstance().isContact("", item.getPhone(), false)) {
            filtered.add(item);
            continue;
          }
          if (!mergedAdded) {
            // one merged placeholder entry stands for all intercepted call logs
            PbCallLogItem merged = new PbCallLogItem();
            merged.mRecordId = item.mRecordId;
            // Type 4661 marks the placeholder, and deleteCallLogsByIndex checks for it to expand a
            // delete to every intercepted number.
            merged.type = 4661;
            merged.mNumber = item.mNumber;
            merged.date = item.date;
            merged.name = item.name;
            merged.duration = item.duration;
            merged.simSlotPos = item.simSlotPos;
            merged.mCallCount = item.mCallCount;
            filtered.add(merged);
            mergedAdded = true;
          }
          mHasIntercepted = true;
        }
      } else if (paramInt == 1) {
        // Mode 1 skips entries without adding them; strangers are dropped only when neither
        // whitelisted nor saved as contacts.
        for (PbCallLogItem item : paramList) {
          if (CallHelper.isInterceptNumber(item.getPhone())) {
            mHasIntercepted = true;
            continue;
          }
          if (item.isIntercepted()) {
            mHasIntercepted = true;
            continue;
          }
          if (1 != getWhiteCalllogState(item.getPhone()) && item.isStranger()
              && !ContactEngine2.getInstance().isContact("", item.getPhone(), false)) {
            mHasIntercepted = true;
            continue;
          }
          // 隐藏号码
          String msg = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.privacy_number);
          boolean isPrivacy = ContactEngine2.getInstance().isPrivacyContact(item.getContactId());
          // Entries whose name equals the privacy_number string, or whose contact is a privacy
          // contact, are left out of this view.
          if (!StringUtils.equals(msg, item.getName()) && !isPrivacy) {
            filtered.add(item);
          }
        }
      }
      result = Collections.unmodifiableList(filtered);
    } else {
      // With the switch off there is no intercept view at all, which is why mode 2 yields null
      // here.
      result = paramInt == 2 ? null : Collections.unmodifiableList(paramList);
    }
    return result;
  }

  //获取last item
  public List<PbCallLogItem> getLastCallPhoneItemWithLimit(int paramInt)
  {
    SafeCursor cursor = null;
    String[] arrayOfString = {"number", "duration", "type", "date"};
    List<PbCallLogItem> result = new ArrayList<>();
    StringBuilder builder = new StringBuilder();
    String sortOrder = paramInt != -1 ? builder.append("_id DESC limit 0,").append(paramInt).toString() : "_id DESC limit 0,1";
    try {
      cursor = this.mDbStorage.query(arrayOfString, null, null, sortOrder);
      if (cursor == null) {
        Log.d("activeli", "getLastCallPhoneItem cur == null");
        return result;
      }
      if (cursor.moveToFirst()) {
        do {
          PbCallLogItem item = new PbCallLogItem();
          // Columns are read by position, so these indexes must follow the order of arrayOfString.
          item.setPhone(cursor.getString(0));
          item.setDuration(cursor.getInt(1));
          item.setType(cursor.getInt(2));
          item.setDate(cursor.getLong(3));
          Log.d("activeli",
              "getLastCallPhoneItem item : phone :" + item.getPhone() + " duration : " + item.getDuration()
              + " type: " + item.getCallType());
          result.add(item);
        } while (cursor.moveToNext());
      }
    } catch (Exception localException) {
      Log.w("activeli", "getLastCallPhoneItem error" + localException.getMessage());
      return result;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * With paramBoolean false, returns only local call-log rows. With it true, both sources are read
   * with the same limit, combined, sorted by CallLogTimeComparator and cut back to the limit; for
   * example, a limit of 3 with 3 local and 2 stored rows keeps the first 3 of the 5 after sorting.
   * If the local result is null or empty, the stored rows are returned as they are.
   */
  public List<PbCallLogItem> getCallLogListWithTalkRoom(int paramInt, boolean paramBoolean)
  {
    List<PbCallLogItem> result;
    if (!paramBoolean) {
      result = this.getLastCallPhoneItems(paramInt);
    } else {
      result = this.getLastCallPhoneItems(paramInt);
      List<PbCallLogItem> storageItems = null;
      if (this.mDbStorage != null) {
        storageItems = this.mDbStorage.getLastItems(paramInt);
      }
      if (result != null && result.size() > 0) {
        if (storageItems != null && storageItems.size() > 0) {
          result.addAll(storageItems);
          Collections.sort(result, new CallLogTimeComparator(this));
          // -1 means "no explicit limit" here as in the queries, which already fetched only one
          // row each in that case.
          if (paramInt == -1) {
            paramInt = 1;
          }
          new ArrayList<>(paramInt);
          // subList returns a view backed by the combined list rather than a separate copy.
          result = result.subList(0, Math.min(paramInt, result.size()));
        }
      } else {
        result = storageItems;
      }
    }
    return result;
  }

  /**
   * Like getLastCallPhoneItemWithLimit but reads through CallLogDao with the shared projection,
   * and it returns null rather than an empty list when the cursor is null or the query throws.
   */
  public List<PbCallLogItem> getLastCallPhoneItems(int paramInt)
  {
    Log.d("activeli", "getLastCallPhoneItem start");
    List<PbCallLogItem> result = new ArrayList<>();
    StringBuilder builder = new StringBuilder();
    String sortOrder = paramInt != -1 ? builder.append("_id DESC limit 0,").append(paramInt).toString() : "_id DESC limit 0,1";
    SafeCursor cursor = null;
    try {
      cursor = this.mLocalDao.query(projection, null, null, sortOrder);
      if (cursor == null) {
        Log.d("activeli", "getLastCallPhoneItem");
        return null;
      }
      Log.d("activeli", "getLastCallPhoneItem cursor count : " + cursor.getCount());
      if (cursor.moveToFirst()) {
        // Column indexes are looked up once per process and then reused for every later cursor
        // from this projection.
        if (idColumnIndex == null) {
          idColumnIndex = cursor.getColumnIndex("_id");
          numberColumnIndex = cursor.getColumnIndex("number");
          durationColumnIndex = cursor.getColumnIndex("duration");
          typeColumnIndex = cursor.getColumnIndex("type");
          dateColumnIndex = cursor.getColumnIndex("date");
        }
        do {
          PbCallLogItem item = new PbCallLogItem();
          item.setId(cursor.getInt(idColumnIndex));
          item.setPhone(cursor.getString(numberColumnIndex));
          item.setDuration(cursor.getInt(durationColumnIndex));
          item.setType(cursor.getInt(typeColumnIndex));
          item.setDate(cursor.getLong(dateColumnIndex));
          Log.d("activeli",
              "getLastCallPhoneItem item : phone :" + item.getPhone() + " duration : "
              + item.getDuration() + " type: " + item.getCallType());
          result.add(item);
        } while (cursor.moveToNext());
      }
    } catch (Exception localException) {
      Log.w("activeli", "getLastCallPhoneItem error" + localException.getMessage());
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    Log.d("activeli", "getLastCallPhoneItem end");
    return result;
  }

  /**
   * 获取上次通话人的phone
   */
  public String getLastCallPhone()
  {
    SafeCursor localCursor1 = null;
    Log.d("activeli", "getLastCallPhone start");
    List<PbCallLogItem> localList;
    if (this.mCallLogDataSet != null)
      localList = this.mCallLogDataSet.getDisplayList();
    else
      localList = null;
    if (localList != null && localList.size() > 0) {
      PbCallLogItem first = localList.get(0);
      if (!first.isTalkRoom()) {
        return first.getPhone();
      }
    }
    String str4 = "";
    try {
      localCursor1 = this.mLocalDao.query(new String[]{"number"}, null, null, "date DESC limit 1");
      if (localCursor1 != null) {
        // Closing happens only on this path and in the catch block.
        localCursor1.moveToFirst();
        str4 = localCursor1.getString(0);
        localCursor1.close();
      }
    } catch (Exception localException) {
      Log.w("activeli", "getLastCallPhone error" + localException.getMessage());
      if (localCursor1 != null)
        localCursor1.close();
    }
    return str4;
  }

  /**
   * Compares the first Dialed, non-talk-room entry of the raw merged list with the last item that
   * NoTraceContactManager dialed. When both exist, the newer date wins and a tie goes to the
   * call-log entry. With no no-trace item, the result is the dialed entry's phone or null.
   */
  public String getLatestDialedPhone()
  {
    PbCallLogItem noTraceItem = NoTraceContactManager.getInstance().getLastDialedItem();
    PbCallLogItem dialedItem = null;
    if (this.mDisplayCallLogs != null) {
      for (int i = 0; i < this.mDisplayCallLogs.size(); i++) {
        PbCallLogItem item = this.mDisplayCallLogs.get(i);
        if (item.getCallType() == ECallLogItemType.Dialed && !item.isTalkRoom()) {
          dialedItem = item;
          break;
        }
      }
    }
    return noTraceItem == null ? dialedItem == null ? null : dialedItem.getPhone()
        : dialedItem != null && noTraceItem.getDate() > dialedItem.getDate() ? noTraceItem.getPhone()
        : dialedItem != null ? dialedItem.getPhone() : null;
  }

  /**
   * Flushes a pending display change to the listeners, and also fires notifyDataChanged while the
   * list is still in its first-time-empty state.
   */
  public void checkDisplayListChange()
  {
    Log.d("activeli", "checkDisplayListChange start", this.mNeedRefreshDisplay, this.mIsCallogFirstTimeEmpty);
    if (this.mNeedRefreshDisplay) {
      this.notifyChangeListeners();
      this.mNeedRefreshDisplay = false;
    }
    if (this.mIsCallogFirstTimeEmpty) {
      this.notifyDataChanged();
    }
  }

  /**
   * Builds the raw list as the system rows returned for paramInt, followed by the stored VoIP rows
   * whose normalised number is not a no-trace number. Returns null when the DAO has not been
   * created. The daily average is computed before the no-trace rows are dropped, so those rows
   * still count towards it.
   */
  private List<PbCallLogItem> loadMergedCallLogs(int paramInt)
  {
    List<PbCallLogItem> callLogList;
    if (this.mLocalDao != null) {
      callLogList = new ArrayList<>();
      //从db中获取满足条件的系统电话记录
      List<PbCallLogItem> systemLogs = this.mLocalDao.getCallLogs(paramInt);
      if (systemLogs != null) {
        callLogList.addAll(systemLogs);
      }

      //从dbStorge中获取所有voip通话记录
      List<PbCallLogItem> voipLogs = this.mDbStorage.getAllCallLogs();
      // Both lists are passed here before any filtering, which keeps the average in step with
      // everything that was read.
      computeAverageCalllog(callLogList, voipLogs);

      ArrayList<PbCallLogItem> localArrayList = new ArrayList<>();
      if (voipLogs != null) {
        for (PbCallLogItem item : voipLogs) {
          // The country code is stripped after formatting so that the no-trace check matches
          // numbers saved in either form.
          String phone = CallHelper.stripCountryCode(CallHelper.formatNumber(item.getPhone()));
          if (!NoTraceContactManager.getInstance().isNoTraceNumber(phone)) {
            localArrayList.add(item);
          }
        }
      }
      if (voipLogs != null) {
        callLogList.addAll(localArrayList);
      }
    } else {
      callLogList = null;
    }
    return callLogList;
  }

  /**
   * Treats each list's first item as its newest date and its last item as its oldest, and spans
   * from the latest newest date to the earliest non-zero oldest date. Trace: 30 system rows over
   * dates day0 to day6 with no VoIP rows gives days = 6 + 1 = 7 and count / days = 30 / 7 = 4 in
   * integer arithmetic, stored as 4.0. A count of 0 is raised to 1.0.
   */
  private void computeAverageCalllog(List<PbCallLogItem> paramList1, List<PbCallLogItem> paramList2)
  {
    long l1 = 0L;
    long l3 = 0L;
    long l2 = 0L;
    long l4 = 0L;
    int count = 0;
    if (paramList1 != null && paramList1.size() > 0) {
      l1 = paramList1.get(0).getDate();
      l2 = paramList1.get(paramList1.size() - 1).getDate();
      count = 0 + paramList1.size();
    }
    if (paramList2 != null && paramList2.size() > 0) {
      l3 = paramList2.get(0).getDate();
      l4 = paramList2.get(paramList2.size() - 1).getDate();
      count = paramList2.size() + count;
    }
    long last = Math.max(l3, l1);
    // A zero oldest date means that list was empty or missing, so the other list's oldest date is
    // used alone.
    long first = l2 == 0L ? l4 : l4 == 0L ? l2 : Math.min(l2, l4);
    Log.d("CallLogEngine", "computeAverageCalllog", "first", first, "last", last);
    // The +1 makes a span shorter than one day count as one day; the check below still guards
    // against a result of 0.
    int days = (int) ((last - first) / 86400000L + 1L);
    if (days == 0) {
      days = 1;
    }
    this.mAverageCalllog = count / days;
    if (this.mAverageCalllog == 0.0F) {
      this.mAverageCalllog = 1.0F;
    }
    Log.d("activeli", "sys average mAverageCalllog ", paramList1.size(), days, this.mAverageCalllog);
  }

  public float getAverageCalllog()
  {
    return this.mAverageCalllog;
  }

  public int getDisplayCallLogCount()
  {
    return this.mDisplayCallLogs == null ? 0 : this.mDisplayCallLogs.size();
  }

  /**
   * Always triggers a data-change callback; the foreground message 2 is sent only when a check was
   * pending and the app is not in the background, and the pending flag is cleared in either case.
   */
  public void handleCheckActivity() {
    this.notifyDataChanged();
    this.mPendingCheckActivity = this.mPendingCheckActivity && !PhoneBookUtils.sIsBackground;
    if (this.mPendingCheckActivity) {
      Log.d("activeli", "handle MSGID_CALLLOG_CHECKACTIVITY: send  MSGID_CALLLOG_GOFROUNT");
      this.mPendingCheckActivity = false;
      this.mHandler.sendEmptyMessage(2);
    }
  }

  /**
   * Ignored while a reload is running or before the disk cache exists. When the caller passes no
   * list and a disk cache is present, the cached list becomes the previous list for the reload and
   * the display is marked dirty; a failed cache load leaves the list null. The reload uses -1,
   * which asks for a full load.
   */
  final void loadCallLogList(List<PbCallLogItem> paramList)
  {
    Log.v("init", "loadCallLogList start");
    if (!this.mIsLoading && this.mCallLogCache != null) {
      if (this.mCallLogCache.hasCache() && paramList == null) {
        try {
          synchronized (this.mLockB) {
            List<PbCallLogItem> cached = this.mCallLogCache.load();
            this.mCachedCallLogs = cached;
            this.mNeedRefreshDisplay = true;
            paramList = cached;
          }
        } catch (Exception e) {
          Log.w("activeli", "loadCallLogList cache exception: " + e.getMessage());
        }
      }
      reloadCallLogs(paramList, false, -1);
    }
    Log.v("init", "loadCallLogList end");
  }

  /**
   * While loading, postpones by replacing any pending message 7 with one due in five seconds;
   * otherwise runs FirstCallbackTask on the work thread.
   */
  public void notifyDataChanged()
  {
    if (true == this.mIsLoading) {
      this.mHandler.removeMessages(7);
      this.mHandler.sendEmptyMessageDelayed(7, 5000L);
    } else {
      this.mWorkHandler.post(new FirstCallbackTask(this));
    }
  }

  /**
   * Three outcomes: deferred by five seconds through message 3 while loading, a local display
   * check while the list is first-time empty, or a RefreshCallLogTask on the work thread.
   */
  final void asyncRefreshCallLog() {
    if (this.mIsLoading) {
      this.mHandler.removeMessages(3);
      this.mHandler.sendEmptyMessageDelayed(3, 5000L);
    } else if (this.mIsCallogFirstTimeEmpty) {
      Log.d("activeli", "asyncRefreshCallog mIsCallogFirstTimeEmpty");
      checkDisplayListChange();
    } else {
      Log.d("activeli", "asyncRefreshCallog");
      this.mWorkHandler.post(new RefreshCallLogTask(this));
    }
  }

  /**
   * Does nothing unless the data set reports a change; after notifying, the current display list
   * is written to the disk cache so the next cold start can show it.
   */
  protected void refreshCallLogOnDisplay() {
    if (this.mCallLogDataSet != null && this.mCallLogDataSet.isChanged()) {
      notifyChangeListeners();
      this.mNeedRefreshDisplay = false;
      this.mCallLogCache.save(this.mCallLogDataSet.getDisplayList());
    }
  }

  /**
   * Unlike asyncRefreshCallLog, this drops the request instead of postponing it when the data set
   * is missing or a reload is running.
   */
  public void asyncRefreshCallLogExtraInfo() {
    if (this.mCallLogDataSet != null && !this.mIsLoading) {
      if (this.mIsCallogFirstTimeEmpty) {
        Log.d("activeli", "asyncRefreshCallogExtraInfo mIsCallogFirstTimeEmpty");
        this.checkDisplayListChange();
      } else {
        Log.d("activeli", "asyncRefreshCallogExtraInfo");
        this.mWorkHandler.post(new RefreshExtraInfoTask(this));
      }
    } else {
      Log.d("activeli", "asyncRefreshCallogExtraInfo no operation");
    }
  }

  protected void refreshDisplayState() {
    this.notifyChangeListeners();
    this.mNeedRefreshDisplay = false;
  }

  /**
   * The HashSet already keeps one entry per listener, so the remove-then-add only re-inserts an
   * existing listener. The minor argument is not used.
   */
  public void addChangeListener(ChangeListener listener, boolean minor) {
    if (listener != null) {
      synchronized (this.mChangeListeners) {
        this.mChangeListeners.remove(listener);
        this.mChangeListeners.add(listener);
      }
    }
  }

  /**
   * Same deferral scheme as asyncRefreshCallLog, using message 10 and a RefreshTalkRoomTask.
   */
  final void asyncRefreshTalkRoomCallLog() {
    if (this.mIsLoading) {
      this.mHandler.removeMessages(10);
      this.mHandler.sendEmptyMessageDelayed(10, 5000L);
    } else if (this.mIsCallogFirstTimeEmpty) {
      Log.d("activeli", "asyncRefreshTalkRoomCallog mIsCallogFirstTimeEmpty");
      checkDisplayListChange();
    } else {
      Log.d("activeli", "asyncRefreshTalkRoomCallog");
      this.mWorkHandler.post(new RefreshTalkRoomTask(this));
    }
  }

  public void removeChangeListener(ChangeListener listener) {
    if (listener != null) {
      synchronized (this.mChangeListeners) {
        this.mChangeListeners.remove(listener);
      }
    }
  }

  /**
   * Runs synchronously on the caller's thread: merges the sources, clears the cloud group and
   * extra-info caches, rebuilds the data set from the new list and the previous list, and notifies
   * listeners. mIsLoading stays set throughout so that the async refresh methods postpone
   * themselves instead of overlapping. A paramInt of -1 marks a full load and queues
   * ReloadFinishedTask on the work thread.
   */
  public void reloadCallLogs(List<PbCallLogItem> list, boolean paramBoolean, int paramInt)
  {
    this.mIsLoading = true;
    this.mDisplayCallLogs = loadMergedCallLogs(paramInt);
    CloudGroupManager.getInstance().clear();
    ExtraInfoDao.reload();
    // The previous list, for example the disk-cache list from loadCallLogs, is passed alongside
    // the fresh one so the data set can build on both.
    this.mCallLogDataSet = new CallLogCache2(this.mDisplayCallLogs, list);

    //是否第一次登陆数据为空
    List<PbCallLogItem> callLogList = this.mDisplayCallLogs;
    // First-time empty means no rows, or neither the first nor the last row is a real call log;
    // for example [placeholder, real call] gives false because the last row is real.
    this.mIsCallogFirstTimeEmpty = callLogList == null || callLogList.size() <= 0
        || !callLogList.get(0).isRealCallLog() && !callLogList.get(callLogList.size() - 1).isRealCallLog();

    notifyChangeListeners();
    if (-1 == paramInt) {
      post(new ReloadFinishedTask(this));
    }
    if (paramBoolean) {
      notifyDbChange();
    }
    this.mHandler.sendEmptyMessage(1);
    this.mIsLoading = false;
    // A temporary item queued through message 9 before this point is dropped, since the reloaded
    // data set supersedes it.
    this.mHandler.removeMessages(9);
  }

  final void refreshDataSet() {
    notifyChangeListeners();
  }

  /**
   * Listeners run on the caller's thread while the set's lock is held; one that adds or removes
   * listeners from the same thread inside onCallLogChanged would change the HashSet during
   * iteration.
   */
  public void notifyChangeListeners() {
    synchronized (this.mChangeListeners) {
      for (ChangeListener listener : this.mChangeListeners) {
        listener.onCallLogChanged();
      }
    }
  }

  /**
   * Hiding the call log also tells MissedCallCleanActivity that it is no longer shown; showing it
   * changes only this flag.
   */
  public static void setShowing(boolean paramBoolean)
  {
    mIsShowing = paramBoolean;
    if (!mIsShowing) {
      MissedCallCleanActivity.setShowing(false);
    }
  }

  /**
   * Acts only when an unread missed call exists and no call is in progress. The system
   * notification is cancelled in that case; the activity reset and clearing of the unread flag
   * also need the log to be on screen and the VoIP engine ready and idle.
   */
  public void clearMissedCall()
  {
    Log.d("yhh", "clearMissedCall:mIsShowing:" + mIsShowing + ";getIsUnreadCallogExist:" + MissedCallManager.isUnreadCallLogExist());
    if (MissedCallManager.isUnreadCallLogExist() && !CallStateChecker.isCalling()) {
      cancelMissedCallNotification();
      if (mIsShowing && VoipMainEngine.getInstance().isReady() && VoipEngineHolder.isIdle()) {
        mIsShowing = false;
        resetMissedCallLogFlagByActivity(true);
        MissedCallManager.setUnreadCallLogExist(false);
      }
    }
  }

  /**
   * This config-backed counter is separate from the per-key counts held in mMarkedUnreadCounts.
   */
  public void clearMarkedUnreadCount() {
    Log.d("CallLogEngine", "clearMarkedUnreadCount()...");
    ConfigFactory.getInstance().getDialConfig().setInt("missed_call_for_marked", 0);
  }

  public int getMarkedUnreadCount() {
    return ConfigFactory.getInstance().getDialConfig().getInt("missed_call_for_marked", 0);
  }

  private boolean cancelMissedCallNotification() {
    return cancelMissedCallNotificationInternal();
  }

  /**
   * Asks the clearing activity to run in "clear" mode, passing isFinished as "start"; failures to
   * start it are logged and ignored.
   */
  public void resetMissedCallLogFlagByActivity(boolean isFinished)
  {
    Log.d("yhh", "resetMissedCallLogFlagByActivity this:isOnShow:" + isFinished);
    Intent localIntent = new Intent("com.tencent.pb.intent.CLEAR_SYS_MISSED_CALLS");
    localIntent.setFlags(276824064);
    localIntent.addCategory("android.intent.category.LAUNCHER");
    localIntent.putExtra("mode", "clear");
    localIntent.putExtra("start", isFinished);
    try {
      PhoneBookUtils.APPLICATION_CONTEXT.startActivity(localIntent);
    } catch (Exception e) {
      Log.w("yhh", e.toString());
    }
  }

  /**
   * Both keys are reset only when a saved number exists; the dial key becomes "" while the save
   * key becomes null.
   */
  public static void clearLastDialNumber()
  {
    if (!TextUtils.isEmpty(ConfigFactory.getInstance().getCommonConfig().getString(LAST_SAVE_NUMBER, null))) {
      ConfigFactory.getInstance().getCommonConfig().setString(LAST_DIAL_NUMBER, "");
      ConfigFactory.getInstance().getCommonConfig().setString(LAST_SAVE_NUMBER, null);
    }
  }

  /**
   * Sets the refresh-needed flag only when no state listeners are registered; otherwise it only
   * logs.
   */
  public void notifyDbChange()
  {
    synchronized (this.mCallLogStateListeners) {
      if (this.mCallLogStateListeners.size() > 0) {
        Log.d("activeli", "notifyDbChange|mCallLogStateListeners.size() > 0");
      } else {
        this.mNeedRefreshDb = true;
      }
    }
  }

  /**
   * The note is looked up by the formatted form of the number.
   */
  public String getCallLogNote(String paramString)
  {
    String phone = PhoneBookUtils.formatPhoneNumber(paramString);
    return PhoneExtraInfoEngine.getInstance().getNote(phone);
  }

  /**
   * The in-memory note changes only when storage reports at least one updated row. Listeners are
   * not called here; the dirty flag is flushed by the next checkDisplayListChange.
   */
  public void updateCallLogNote(String paramString1, String paramString2)
  {
    if (PhoneExtraInfoEngine.getInstance().setNote(paramString1, paramString2) > 0 && this.mCallLogDataSet != null) {
      this.mCallLogDataSet.updateNote(paramString1, paramString2);
      this.mNeedRefreshDisplay = true;
    }
  }

  /**
   * Storage receives "" while the in-memory note becomes null, so both read as "no note" to
   * getNameByPhone.
   */
  public void deleteCallLogNote(String paramString)
  {
    Log.d("activeli", "deleteCallLogNote phone: " + paramString);
    if (PhoneExtraInfoEngine.getInstance().setNote(paramString, "") > 0 && this.mCallLogDataSet != null) {
      this.mCallLogDataSet.updateNote(paramString, null);
      this.mNeedRefreshDisplay = true;
    }
  }

  /**
   * Updates the in-memory count and persists the same pair through MarkedUnreadDao.
   */
  public void setMarkedUnreadCount(int paramInt1, int paramInt2)
  {
    this.mMarkedUnreadCounts.put(paramInt1, paramInt2);
    MarkedUnreadDao.insertRingDuration(paramInt1, paramInt2);
  }

  /**
   * True only for counts 1 to 3 inclusive: 3 is unread, while 4, 0 and the missing value -1 are
   * not.
   */
  public boolean isMarkedUnread(int paramInt)
  {
    int count = this.mMarkedUnreadCounts.get(paramInt, -1);
    return count > 0 && count <= 3;
  }

  public int getMarkedUnreadCountByType(int paramInt) {
    return this.mMarkedUnreadCounts.get(paramInt, -1);
  }

  /**
   * The root route counts as success as soon as the request has been handed to the root plugin, so
   * the service-based cancel is only tried when root is unavailable or its plugin is disabled.
   */
  private boolean cancelMissedCallNotificationInternal() {
    return cancelMissedCallNotificationByRoot(new CancelMissedCallCallback(this)) ? true : cancelMissedCallNotifications();
  }

  /**
   * Needs the SDK check to pass, the device to be rooted and the root plugin to be enabled; the
   * outcome is then reported through the callback, not through the return value.
   */
  private boolean cancelMissedCallNotificationByRoot(ResultCallback2 callback)
  {
    boolean result = false;
    Log.d("yhh", "cancelMissCallNotifycationByRoot");
    if (PhoneBookUtils.isSDKVersionMoreOrEqual2_3() && RootShell.isRooted()) {
      RootInjectorEngine engine = RootInjectorEngine.getInstance();
      if (!engine.isRootPluginEnabled()) {
        Log.d("yhh", "cancelMissCallNotifycationByRoot fail:RootPluginNotEnable");
      } else {
        engine.cancelMissedCallNotification(callback);
        result = true;
      }
    } else {
      Log.d("yhh", "cancelMissCallNotifycationByRoot not root");
    }
    return result;
  }

  /**
   * Tries one route after another and stops at the first that runs without throwing: the telephony
   * helper, then the "phone", "phone2" and "phone_2" services, then the multi-SIM service for
   * slots 0 and 1. Exceptions from each route are swallowed so that the next route is still tried.
   */
  public static boolean cancelMissedCallNotifications() {
    boolean status = false;
    try {
      TelephonyServiceHelper.getInstance(PhoneBookUtils.APPLICATION_CONTEXT).cancelMissedCallsNotification();
      status = true;
    } catch (Throwable t) {
    }
    if (!status) {
      status = cancelTelephonyMissedCalls("phone");
    }
    if (!status) {
      status = cancelTelephonyMissedCalls("phone2");
    }
    if (!status) {
      status = cancelTelephonyMissedCalls("phone_2");
    }
    if (!status) {
      try {
        ITelephonyMSim telephonyMSim = ITelephonyMSim.Stub.asInterface(ServiceManager.getService("phone_msim"));
        if (telephonyMSim != null) {
          telephonyMSim.cancelMissedCallsNotification(0);
          telephonyMSim.cancelMissedCallsNotification(1);
          status = true;
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    return status;
  }

  /**
   * Success means the named service was found and the reflective call returned without throwing; a
   * missing service gives false.
   */
  private static boolean cancelTelephonyMissedCalls(String servicename)
  {
    boolean cancelled = false;
    try {
      ITelephony telephony = ITelephony.Stub.asInterface(ServiceManager.getService(servicename));
      if (telephony != null) {
        ReflecterHelper.invokeMethod(telephony, "cancelMissedCallsNotification");
        cancelled = true;
      }
    } catch (Throwable t) {
    }
    return cancelled;
  }

  /**
   * Sends the red-point event with its integer arguments in the order (1, -1, -1);
   * showRedPointWithCount and hideRedPoint send the same topic with different values.
   */
  public static void showRedPoint() {
    ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("calllog_red_point_show", 1, -1, -1, null);
  }

  /**
   * Clearing is delegated to MissedCallsNotifyService through an explicit intent.
   */
  protected void clearNoTraceMissedCalls()
  {
    Intent localIntent = new Intent("com.tencent.pb.intent.CLEAR_NO_TRACE_MISSED_CALLS");
    localIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MissedCallsNotifyService.class);
    PhoneBookUtils.APPLICATION_CONTEXT.startService(localIntent);
  }

  public static void showRedPointWithCount(int paramInt)
  {
    ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("calllog_red_point_show", 0, paramInt, 0, null);
  }

  public static void hideRedPoint()
  {
    ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("calllog_red_point_show", 0, 0, -1, null);
  }

  /**
   * Maps events to handler message codes, most of them delayed by 500 ms after any pending copy is
   * removed. Events not matched earlier fall into the branch that sends message 7 when paramInt1
   * is 4, or when a dual-SIM event carries paramInt1 2. Contact events 17 and 25 go to message 12,
   * and no-trace events 1537 and 1538 to messages 7 and 14. The theme and banner checks at the end
   * run after that chain for every event.
   */
  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object data)
  {
    if (paramString.compareTo("globalevent_missed_calls") == 0) {
      // Missed-call items are queued under the list's lock for MissedCallsTask, which is posted
      // even when no data came with the event.
      List<MissedCallItem> list = (List<MissedCallItem>) data;
      if (data != null) {
        synchronized (this.mMissedCallItems) {
          this.mMissedCallItems.addAll(list);
        }
      }
      this.mWorkHandler.post(new MissedCallsTask(this));
    } else if ("contact_event".equals(paramString) && paramInt1 == 0) {
      this.mHandler.removeMessages(3);
      this.mHandler.sendEmptyMessageDelayed(3, 500L);
      YellowPageEngine.getInstance().reload(3);
      // With high-rate contacts present, any pending message 13 is cancelled and the report runs
      // at once. Without them, message 13 is scheduled five minutes out (300000 ms) only if none
      // is pending, so repeated events do not push it back.
      if (ContactEngine2.getInstance().getHighRateContactCount() > 0) {
        Log.i("CallLogEngine", "run reportHighRateContacts");
        this.mHandler.removeMessages(13);
        CallFrequencyManager.getInstance().reportHighRateContacts();
      } else if (!this.mHandler.hasMessages(13)) {
        Log.i("CallLogEngine", "postDelayed reportHighRateContacts");
        this.mHandler.sendEmptyMessageDelayed(13, 300000L);
      }
    } else if ("yellow_page_reload".equals(paramString)) {
      EventCenter localEventCenter1 = (EventCenter) ServiceLocator.getService("EventCenter");
      if (localEventCenter1 != null) {
        localEventCenter1.sendEvent("topic_phone_extro_info_cache_prepared", -1, -1, -1, null);
      }
      this.mHandler.removeMessages(11);
      this.mHandler.sendEmptyMessageDelayed(11, 500L);
      notifyVoiceCallback();
    } else if ("self_extra_info_refresh".equals(paramString)) {
      this.mHandler.removeMessages(4);
      this.mHandler.sendEmptyMessageDelayed(4, 500L);
    } else if ("cloud_extra_info_got".equals(paramString)) {
      this.mHandler.removeMessages(4);
      this.mHandler.sendEmptyMessageDelayed(4, 500L);
    } else if ("calllog_cache_add_temp_item".equals(paramString)) {
      PbCallLogItem localPbCallLogItem1 = (PbCallLogItem) data;
      // The item travels in the message object; reloadCallLogs removes any message 9 still
      // pending.
      if (localPbCallLogItem1 != null) {
        this.mHandler.removeMessages(9);
        Message localMessage = new Message();
        localMessage.what = 9;
        localMessage.obj = localPbCallLogItem1;
        this.mHandler.sendMessageDelayed(localMessage, 0L);
      }
    } else if ("topic_wxacctount_account_success".equals(paramString)) {
      // A talk-room sync runs only when the account is logged in, but the message 7 refresh is
      // scheduled either way.
      if (WxAccountManager.isLoggedIn()) {
        TalkRoomManager.getInstance().syncTalkRooms();
      }
      this.mHandler.removeMessages(7);
      this.mHandler.sendEmptyMessageDelayed(7, 500L);
    } else if (paramInt1 != 4 && (paramInt1 != 2 || !"topic_dualsim_event".equals(paramString))) {
      if ("contact_event".equals(paramString) && (17 == paramInt1 || 25 == paramInt1)) {
        this.mHandler.removeMessages(12);
        this.mHandler.sendEmptyMessageDelayed(12, 500L);
      } else if ("event_voip_no_trace_contact".equals(paramString)) {
        if (1537 == paramInt1) {
          this.mHandler.removeMessages(7);
          this.mHandler.sendEmptyMessageDelayed(7, 500L);
        } else if (1538 == paramInt1) {
          this.mHandler.removeMessages(14);
          this.mHandler.sendEmptyMessageDelayed(14, 500L);
        }
      }
    } else {
      Log.d("CallLogEngine", "onTPFEvent", paramString, paramInt1);
      this.mHandler.removeMessages(7);
      this.mHandler.sendEmptyMessageDelayed(7, 500L);
    }

    if ("NEW_GOOD_THEME".equals(paramString)) {
      this.mHandler.sendEmptyMessage(1);
    } else if (TextUtils.equals(paramString, "banner_notification")) {
      this.mHandler.sendEmptyMessageDelayed(1, 300L);
    }
  }

  /**
   * Removes the given phones from memory and notifies at once, then deletes from the database on
   * the work thread. The database set adds every phone string stored on matching entries, which
   * may be formatted differently from the given one. Notes are cleared only for phones that have
   * entries in the data set.
   */
  public void deleteCallLogs(List<String> paramList)
  {
    HashSet<String> localHashSet = new HashSet<>();
    for (String phone : paramList) {
      localHashSet.add(phone);
      List<PbCallLogItem> items = getAllCallLogListByPhone(phone);
      if (items != null) {
        for (PbCallLogItem item : items) {
          localHashSet.add(item.getPhone());
        }
        String note = PhoneExtraInfoEngine.getInstance().getNote(phone);
        if (note != null && note.length() != 0) {
          deleteCallLogNote(phone);
        }
      }
    }
    this.mCallLogDataSet.deletePhones(paramList);
    Log.d("activeli", "cache delete");
    notifyChangeListeners();
    ArrayList<String> phones = new ArrayList<>(localHashSet);
    this.mWorkHandler.post(new DeleteCallLogsTask(this, phones));
  }

  /**
   * Indexes refer to positions in the filtered view for paramInt, taken at the time of the call,
   * and indexes past its end are skipped. Choosing the type 4661 placeholder expands to every
   * number in the intercepted view. Memory deletion uses the non-empty selected phones, and the
   * database task gets every phone string stored on their entries.
   */
  public void deleteCallLogsByIndex(List<Integer> paramList, int paramInt)
  {
    List<PbCallLogItem> callLogs = getCallLogListFiltered(paramInt);
    if (callLogs != null && paramList != null && !paramList.isEmpty() && !callLogs.isEmpty()) {
      List<String> phones = new ArrayList<>();
      HashMap<String, Integer> localHashMap = new HashMap<>();
      for (Integer index : paramList) {
        if (callLogs.size() > index.intValue()) {
          if (callLogs.get(index.intValue()).getType() == 4661) {
            // For example, if the intercepted view holds entries for two numbers, selecting the
            // placeholder queues both numbers and every stored variant of them.
            List<String> interceptedPhones = getMissedCallPhones();
            if (interceptedPhones != null && interceptedPhones.size() > 0) {
              phones.addAll(interceptedPhones);
            }
            for (String interceptedPhone : interceptedPhones) {
              List<PbCallLogItem> items = getAllCallLogListByPhone(interceptedPhone);
              if (items != null) {
                for (PbCallLogItem item : items) {
                  localHashMap.put(item.getPhone(), 1);
                }
              }
            }
            continue;
          }
          String phone = callLogs.get(index).getPhone();
          if (phone != null) {
            if (phone != null && phone.length() != 0) {
              phones.add(phone);
            }
            localHashMap.put(phone, 1);
            List<PbCallLogItem> items = getAllCallLogListByPhone(phone);
            if (items != null) {
              for (PbCallLogItem item : items) {
                localHashMap.put(item.getPhone(), 1);
              }
              String note = PhoneExtraInfoEngine.getInstance().getNote(phone);
              if (note != null && note.length() != 0) {
                deleteCallLogNote(phone);
              }
            }
          }
        }
      }
      this.mCallLogDataSet.deletePhones(phones);
      notifyChangeListeners();
      ArrayList<String> deletedPhones = new ArrayList<>(localHashMap.keySet());
      this.mWorkHandler.post(new DeleteCallLogsByIndexTask(this, deletedPhones));
    }
  }

  /**
   * Collects the phone of each entry in the intercepted view (mode 2) in list order, skipping null
   * phones; a number with several entries appears several times.
   */
  private List<String> getMissedCallPhones() {
    List<PbCallLogItem> interceptedLogs = getCallLogListFiltered(2);
    List<String> phones;
    if (interceptedLogs == null) {
      phones = null;
    } else {
      phones = new ArrayList<>();
      new HashMap<>();
      for (PbCallLogItem item : interceptedLogs) {
        String phone = item.getPhone();
        if (phone != null) {
          phones.add(phone);
        }
      }
    }
    return phones;
  }

  /**
   * Indexes refer to getCallDisplayList, which can fall back to the disk cache and can be null;
   * out-of-range indexes and empty phones are skipped.
   */
  public List<String> getCallLogPhones(List<Integer> paramList, int paramInt)
  {
    List<String> phones = new ArrayList<>();
    List<PbCallLogItem> callLogs = getCallDisplayList(paramInt);
    if (callLogs != null) {
      for (Integer index : paramList) {
        if (callLogs.size() >= 0 && callLogs.size() > index.intValue()) {
          String phone = callLogs.get(index).getPhone();
          if (phone != null && phone.length() != 0) {
            phones.add(phone);
          }
        }
      }
    }
    return phones;
  }

  public HashMap<String, List<PbCallLogItem>> getCallLogMap()
  {
    return this.mCallLogDataSet == null ? null : this.mCallLogDataSet.getCallLogMap();
  }

  /**
   * Passes both the number without its country code and the formatted number, so the name lookup
   * can match either form.
   */
  public static String getDisplayNameByPhone(String paramString)
  {
    String number = CallHelper.formatNumber(paramString);
    return PhoneExtraInfoEngine.getDisplayName(CallHelper.stripCountryCode(number), number);
  }

  //获取电话的显示名称，
  public String getNameByPhone(String paramString)
  {
    // A non-empty call-log note takes priority over the display name from the extra-info engine.
    String number = CallHelper.formatNumber(paramString);
    String phone = CallHelper.stripCountryCode(number);
    String note = getCallLogNote(phone);
    return note == null || note.length() <= 0 ? PhoneExtraInfoEngine.getDisplayName(phone, number) : note;
  }

  public void updateSimpleCallLogInfo(List<SimpleCallLogInfoItem> simpleCallLogList) {
    synchronized (mSimpleInfoLock) {
      if (mCallLogDataSet != null) {
        mCallLogDataSet.updateSimpleInfo(simpleCallLogList);
      }
    }
  }

  //按照规则将item更新内存
  public void updateCallLogItem(PbCallLogItem item) {
    if (this.mCallLogDataSet != null) {
      this.mCallLogDataSet.insert(item);
      notifyChangeListeners();
    }
  }

  /**
   * Passes ENone as the intercept type, so talk-room logs added this way are not marked as
   * intercepted.
   */
  public void addTalkRoomCallLogSimple(String groupId, int uuid, long callStartTime, int duration, int wifiDuration, int callType, String msgKey) {
    addTalkRoomCallLog(groupId, uuid, callStartTime, duration, wifiDuration, callType, msgKey, InterceptDefine.PbType.ENone.ordinal());
  }

  /**
   * Rejects an empty group id or a start time below 1, and skips rooms where the user is the only
   * member. The log is stored as phone "tr:" plus the real group id with no country code. Flag 1
   * is set when the room has a mail subject. The wifi duration, call type, pbType and msgKey take
   * the wifi, type, extra and voiceKey slots of addVoipCallLog.
   */
  public void addTalkRoomCallLog(String paramString1, int paramInt1, long paramLong, int paramInt2, int paramInt3, int paramInt4, String paramString2, int paramInt5) {
    if (!TextUtils.isEmpty(paramString1) && paramLong >= 1L) {
      String groupId = GroupIdUtils.getRealGroupId(paramString1);
      if (TalkRoomManager.getInstance().isOnlyMySelfInGroup(groupId)) {
        Log.w("CallLogEngine", "addTalkRoomCallLog isOnlyMySelfInGroup groupId: ", groupId);
      } else {
        String mailSubject = TalkRoomManager.getInstance().getMailSubject(groupId);
        Log.w("CallLogEngine", "addTalkRoomCallLog groupId: ", groupId, " uuid: ", paramInt1, " callStartTime: ", paramLong,
            " duration: ", paramInt2, "wifiDuration", paramInt3, " callType: ", paramInt4, " msgKey: ", paramString2, " pbType: ", paramInt5,
            " mailSubj: ", mailSubject);
        int flags = !TextUtils.isEmpty(mailSubject) ? PbCallLogItem.addFlag(0, 1) : 0;
        addVoipCallLog("", "tr:" + groupId, paramInt1, paramLong, paramInt2, paramInt3, paramInt4, paramInt5, paramString2, null, flags, mailSubject);
      }
    } else {
      Log.w("CallLogEngine", "addTalkRoomCallLog error groupId is: ", paramString1, " callStartTime is: ", paramLong);
    }
  }

  /**
   * The local pbType of 0 fills both the wifi-duration and the expand-flags slots, and the mail
   * subject is null.
   */
  public void addVoipCallLogSimple(String prefix, String phone, int uuid, long date, int duration, int type, int extra, String voiceKey, String voice) {
    int pbType = 0;
    addVoipCallLog(prefix, phone, uuid, date, duration, pbType, type, extra, voiceKey, voice, pbType, null);
  }

  /**
   * Inserts or updates one VoIP entry in memory, shows a missed-call notification when needed and
   * persists the entry on the work thread. Entries with a null phone or a date below 1 are
   * dropped. So is a voice message on a call of any type but 2 from a number that InterceptManager
   * classes as other than ENone.
   */
  public void addVoipCallLog(String countryCode, String phone, int uuid, long date, int duration, int durationSec /*wifi通的时长*/, int type, int extra, String voiceKey, String voice, int expand_flags, String mailSubj) {
    Log.d("CallLogEngine", "addVoipCallLog", countryCode, phone, uuid, date, duration, type, extra, voiceKey, voice, expand_flags, mailSubj);
    if (phone != null && date >= 1L) {
      if (!TextUtils.isEmpty(voice) && type != 2 && InterceptManager.checkCallType(phone) != InterceptDefine.PbType.ENone.ordinal()) {
        Log.d("CallLogEngine", "addVoipCallLog intercepted  ignore voice calllog");
      } else {
        PbCallLogItem entry = new PbCallLogItem();
        StringBuilder sb = new StringBuilder();
        // Type 2 calls never get a country prefix; for example "86" with "13800000000" on type 1
        // gives "+8613800000000".
        if (!StringUtils.isWhitespaceOnly(countryCode) && type != 2) {
          sb.append("+").append(countryCode);
        }
        entry.setPhone(sb.append(phone).toString());
        entry.setUuid(uuid);
        entry.setPbType(extra);
        entry.setDate(date);
        entry.setDuration(duration);
        entry.setType(type);
        entry.setWifiDuration(durationSec);
        entry.setExpandFlags(expand_flags);
        entry.setMailSubject(mailSubj);
        if (entry.getCallType() == ECallLogItemType.Missed) {
          entry.setUnread(1);
        }
        entry.setVoiceKey(voiceKey);
        entry.setVoicePath(voice);
        // A voice message on a call other than Dialed resets the duration to 0, so
        // playVoiceMsgByUrl later sees it as not yet played.
        if (!TextUtils.isEmpty(voice) && entry.getCallType() != ECallLogItemType.Dialed) {
          entry.setVoiceUnread(1);
          entry.setDuration(0);
          entry.setHasVoiceMessage(true);
        }
        boolean isUpdated = false;
        if (mCallLogDataSet != null) {
          isUpdated = this.mCallLogDataSet.update(entry);
          Log.d("CallLogEngine", "addVoipCallLog isUpdateT", isUpdated);
          // When an existing entry was updated, processing stops here with no notify, notification
          // or persistence, unless it is a talk room with a positive duration or a non-talk-room
          // entry that carries a voice path.
          if (isUpdated) {
            if (entry.isTalkRoom() ? entry.getDuration() <= 0 : TextUtils.isEmpty(entry.getVoicePath())) {
              return;
            }
          } else {
            this.mCallLogDataSet.insert(entry);
          }
          refreshDataSet();
        }
        // Without a data set, the notification and the persistence task still run even though
        // memory is untouched.
        showMissedCallNotify(entry);
        String key = CallHelper.stripCountryCode(CallHelper.formatNumber(entry.getPhone()));
        boolean hasVoiceMessage = NoTraceContactManager.getInstance().hasVoiceMessage(key, entry.getVoiceKey());
        this.mWorkHandler.post(new AddCallLogTask(this, isUpdated, hasVoiceMessage, entry, key, duration));
      }
    }
  }

  /**
   * Ignored for an empty path. The task is posted whether or not an entry in memory matched, and
   * isUpdateT tells it which case happened.
   */
  public void updateVoiceDuration(String key, String filePath, final int duration)
  {
    boolean isUpdateT = false;
    Log.d("CallLogEngine", "updateVoice  updateVoiceDuration ", "voiceKey: ", key, "voice: ", filePath, " duration: ", duration);
    if (!TextUtils.isEmpty(filePath)) {
      if (this.mCallLogDataSet != null) {
        isUpdateT = this.mCallLogDataSet.updateVoice(key, filePath, duration);
      }
      if (isUpdateT)
        refreshDataSet();
      this.mWorkHandler.post(new UpdateVoiceDurationTask(this, key, filePath, duration, isUpdateT));
    }
  }

  /**
   * Starts playback through VoiceMsgEngine. A successful start on an entry whose duration is still
   * 0 or below queues VoicePlayedTask; a failed start shows a toast and returns false.
   */
  public boolean playVoiceMsgByUrl(PbCallLogItem item, ResultCallback callback, VoiceCallback vcallback)
  {
    Log.d("yhh", "CallLogEngine", "playVoiceMsgByUrl", item.getVoicePath());
    boolean state = VoiceMsgEngine.getInstance().play(item.getVoicePath(), true, vcallback, new VoicePlayCallback(this, item, callback));
    if (state && item.getDuration() <= 0) {
      this.mWorkHandler.post(new VoicePlayedTask(this, item));
    }
    if (!state) {
      ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428475), 0);
    }
    Log.d("yhh", "CallLogEngine", "playVoiceMsgByUrl", item.getVoicePath(), "hasfile", state);
    return state;
  }

  /**
   * Acts only on entries that have a voice path and are still voice-unread; the flag is cleared in
   * memory before the work-thread task persists it.
   */
  public void markVoiceRead(PbCallLogItem paramPbCallLogItem)
  {
    Log.d("yhh", "CallLogEngine", "markVoiceRead", paramPbCallLogItem);
    if (paramPbCallLogItem != null && !TextUtils.isEmpty(paramPbCallLogItem.getVoicePath()) && paramPbCallLogItem.isVoiceUnread()) {
      if (this.mCallLogDataSet != null) {
        this.mCallLogDataSet.updateVoiceUnread(paramPbCallLogItem, 0);
      }
      refreshDataSet();
      this.mWorkHandler.post(new MarkVoiceReadTask(this, paramPbCallLogItem));
    }
  }

  /**
   * Only Missed entries are sent to MissedCallsNotifyService; the talk-room key is added only for
   * talk-room entries.
   */
  private void showMissedCallNotify(PbCallLogItem paramPbCallLogItem)
  {
    if (paramPbCallLogItem.getCallType() == ECallLogItemType.Missed) {
      Intent localIntent = new Intent("com.tencent.pb.intent.SHOW_MISSED_CALLS");
      localIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, MissedCallsNotifyService.class);
      if (paramPbCallLogItem.isTalkRoom()) {
        localIntent.putExtra("extra_talkroom_key", paramPbCallLogItem.getTalkRoomKey());
      }
      localIntent.putExtra("missed", paramPbCallLogItem.getPhone());
      localIntent.putExtra("extra_has_voice_message", !TextUtils.isEmpty(paramPbCallLogItem.getVoicePath()));
      localIntent.putExtra("extra_uuid", paramPbCallLogItem.getUuid());
      localIntent.putExtra("extra_voice_key", paramPbCallLogItem.getVoiceKey());
      PhoneBookUtils.APPLICATION_CONTEXT.startService(localIntent);
    }
  }

  /**
   * elapsedRealtime is monotonic, so the window in checkShowVoiceMsgTime is not affected by
   * wall-clock changes.
   */
  public void setLastSaveNumber(String saveNumber)
  {
    this.mLastSaveNumber = saveNumber;
    this.mLastSaveTime = SystemClock.elapsedRealtime();
  }

  public String getLastSaveNumber()
  {
    return this.mLastSaveNumber;
  }

  /**
   * True once, when between 15 and 180 seconds inclusive have passed since setLastSaveNumber; a
   * true result resets the time. At 20 s it returns true and later calls return false; at 5 s it
   * returns false and stays armed; past 180 s it returns false on every call.
   */
  public boolean checkShowVoiceMsgTime()
  {
    boolean shouldShow = false;
    if (this.mLastSaveTime != 0L) {
      long time = SystemClock.elapsedRealtime() - this.mLastSaveTime;
      Log.d("activeli", "openSelfMarkWindowExcute checkShowVoiceMsgTime time:", time);
      if (time >= 15000L && time <= 180000L) {
        this.mLastSaveTime = 0L;
        shouldShow = true;
      }
    }
    return shouldShow;
  }

  /**
   * The removal always runs because it is the first operand of ||; the new flag is cleared when an
   * entry was removed or when NoTraceContactManager holds the matching voice message.
   */
  public void removeCallLogIfNeeded(PbCallLogItem paramPbCallLogItem)
  {
    if (paramPbCallLogItem != null && mCallLogDataSet != null) {
      String phone = CallHelper.stripCountryCode(CallHelper.formatNumber(paramPbCallLogItem.getPhone()));
      boolean matched = NoTraceContactManager.getInstance().hasVoiceMessage(phone, paramPbCallLogItem.getVoiceKey());
      if (mCallLogDataSet.remove(paramPbCallLogItem) || matched) {
        CallLogStore.getInstance().clearNewFlag(paramPbCallLogItem.getPhone(), paramPbCallLogItem.getUuid());
      }
    }
  }

  /**
   * False for a null phone or before the first reload.
   */
  public boolean containsPhone(String paramString)
  {
    return paramString != null && this.mCallLogDataSet != null ? this.mCallLogDataSet.containsPhone(paramString) : false;
  }

  /**
   * Numbers shorter than nine characters are ignored and the callback is not stored; otherwise a
   * phone-info request is sent and the callback waits for notifyCancelCallback.
   */
  public void setCancelNotifyCallback(String paramString, ResultCallback paramResultCallback)
  {
    if (paramString != null && paramString.length() >= 9) {
      ContactEngine2.getInstance().requestPhoneInfo(paramString);
      this.mCancelNotifyCallback = paramResultCallback;
    }
  }

  /**
   * The stored callback runs through CancelNotifyCallbackTask on the main looper.
   */
  public void notifyCancelCallback() {
    if (this.mCancelNotifyCallback != null) {
      this.mHandler.post(new CancelNotifyCallbackTask(this));
    }
  }

  public void addPhoneNumToWhiteCalllog(String paramString) {
    if (this.addPhoneNumToWhiteCalllogInternal(paramString))
      this.notifyChangeListeners();
  }

  /**
   * The whitelist key comes from the formatted number, so differently formatted inputs of one
   * number map to the same key.
   */
  private boolean addPhoneNumToWhiteCalllogInternal(String paramString) {
    boolean added = false;
    if (!StringUtils.isWhitespaceOnly(paramString)) {
      String key = CallHelper.getWhiteListKey(CallHelper.formatNumber(paramString));
      Log.d("CallLogEngine", "addPhoneNumToWhiteCalllog", key);
      this.mWhiteListPrefs.setInt(key, 1);
      added = true;
    }
    return added;
  }

  /**
   * Returns true for any non-blank input, even one that was not whitelisted; 0 is written only
   * when the current state is 1.
   */
  public boolean removeFromWhiteCalllog(String paramString)
  {
    boolean k = false;
    if (!StringUtils.isWhitespaceOnly(paramString)) {
      if (1 == getWhiteCalllogState(paramString)) {
        String key = CallHelper.getWhiteListKey(CallHelper.formatNumber(paramString));
        Log.d("CallLogEngine", "removeFromWhiteCalllog", key);
        this.mWhiteListPrefs.setInt(key, 0);
      }
      k = true;
    }
    return k;
  }

  /**
   * Returns 0 for blank input or a number with no stored state; filterCallLogs treats only 1 as
   * whitelisted.
   */
  public int getWhiteCalllogState(String str) {
    int ret = 0;
    if (!StringUtils.isWhitespaceOnly(str)) {
      String key = CallHelper.getWhiteListKey(CallHelper.formatNumber(str));
      ret = this.mWhiteListPrefs.getInt(key, 0);
    }
    return ret;
  }

  /**
   * Needs at least seven characters after formatting. The yellow-page query runs on a temporary
   * item, and the callback fires through notifyVoiceCallback, which onTPFEvent calls on
   * yellow_page_reload.
   */
  public void setVoiceCallback(String paramString, ResultCallback paramResultCallback) {
    String number = CallHelper.formatNumber(paramString);
    if (number != null && number.length() >= 7) {
      PbCallLogItem localPbCallLogItem1 = new PbCallLogItem();
      localPbCallLogItem1.setPhone(number);
      YellowPageEngine.getInstance().query(localPbCallLogItem1, 1);
      this.mVoiceCallback = paramResultCallback;
    }
  }

  public void notifyVoiceCallback() {
    if (this.mVoiceCallback != null) {
      this.mHandler.post(new VoiceCallbackTask(this));
    }
  }

  /**
   * The member lookup narrows uuid to int; null when the room or member is unknown.
   */
  public String getTalkRoomDisplayName(String groupId, long uuid)
  {
    String displayName = null;
    TalkRoom localroom = TalkRoomManager.getInstance().getTalkRoom(groupId);
    if (localroom != null) {
      TalkRoomMember localRoomMember = localroom.getMember((int) uuid);
      if (localRoomMember != null) {
        displayName = localRoomMember.getDisplayName();
      }
    }
    return displayName;
  }

  /**
   * Cancels three fixed notification ids; any error is logged and not rethrown.
   */
  public void cancelMissedCallNotes()
  {
    NotificationManager localNotificationManager = (NotificationManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("notification");
    try {
      localNotificationManager.cancel(263);
      localNotificationManager.cancel(271);
      localNotificationManager.cancel(276);
    } catch (Throwable localThrowable) {
      Log.w("CallLogEngine", "cancel(CLEAR_MISSED_CALLS_NOTE)", localThrowable);
    }
  }
}
