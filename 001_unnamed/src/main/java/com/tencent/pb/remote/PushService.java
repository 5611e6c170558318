/*
 * Holds the push process's long-lived state. onCreate wires it up in order: native libraries,
 * foreground mode, a screen receiver, a handler on the logic looper that gets message 64 at once,
 * the message manager, notifier objects, flags, the call monitor's log daemon, two delayed
 * main-looper tasks, the keep-alive alarm, the service binding, voice events and a contact setup
 * thread. Most collaborators sit in static fields reached through static getters, which return
 * null until onCreate has run. onStart maps intent actions to the call and mark windows or a log
 * upload. Static helpers share one counted SMS wake lock and switch the contact observer off
 * around local contact writes.
 */
package com.tencent.pb.remote;

import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;

import com.tencent.pb.common.system.RemoteScreenReceiver;
import com.tencent.pb.common.util.Log;

import unnamed.CacheManager;
import unnamed.CoreServiceBinder;
import com.tencent.pb.qqpimsecure.dao.ConfigDao;
import unnamed.ContactDbObserver;
import unnamed.ContactSyncHelper;
import unnamed.CustomCallWindow;
import unnamed.DbMigrationTask;
import unnamed.DelayedRetryTask;
import unnamed.FeatureFlags;
import unnamed.IncomingCallTracker;
import unnamed.ForegroundServiceHelper;
import unnamed.MsgBackStageManager;
import unnamed.NetTaskManager;
import unnamed.PeriodicSyncTask;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.PhoneExtraInfoEngine;
import unnamed.PushServiceHandler;
import unnamed.PushServiceStub;
import unnamed.RemoteBinderStub;
import unnamed.LocalHandlerClient;
import unnamed.OwnMsgPushHandler;
import unnamed.PhoneNumberMarkWindow;
import unnamed.SmsPackageEventHandler;
import unnamed.SystemIconManager;
import unnamed.TmsManager;
import unnamed.VoiceEngineImpl;
import unnamed.AppHolder;
import unnamed.LogUploader;

public class PushService extends Service
{
  /**
   * Set in onCreate to a PushServiceHandler on AppHolder's logic looper, so its messages run on
   * that looper rather than the main thread; getMainHandler returns null before then.
   */
  private static Handler mainHandler = null;
  private static FeatureFlags tmsFilter;
  private static TmsManager tmsManager;
  public static SmsPackageEventHandler contactSync;
  private static MsgBackStageManager pushManager;
  public static LocalHandlerClient notifier;
  /** The push process's second handle to the UI's LocalHandler (own messages, missed calls); set with notifier. */
  public static OwnMsgPushHandler ownMsgPushHandler;
  private static SystemIconManager callMonitor;
  private static Handler timerHandler;
  /**
   * Starts at 10 and becomes 11 only in tryStartTmsFilter2, when
   * TmsManager.isBelnoNorSecureInstalled() is true; nothing here sets it back. It reaches
   * TmsManager as the last argument of refreshTmsStatus.
   */
  private static int filterMode = 10;
  private final int msgInitial = 64;
  private final int msgSecond = 65;
  private final int msgThird = 66;
  private final int msgFourth = 67;
  private final int msgFifth = 68;
  /**
   * Filled lazily by getCacheInstance.
   */
  private static CacheManager cacheInstance = null;
  /**
   * One observer, built at class load with a null handler, so registerContactObserver and
   * unregisterContactObserver always act on the same instance whichever PushService object is
   * running.
   */
  private static ContactDbObserver contactObserver = new ContactDbObserver(null);
  private CustomCallWindow customCallWindow = null;
  private PhoneNumberMarkWindow selfMarkWindow = null;
  /**
   * Guards initContactsOnce; setContactInitStarted can clear it, so a later initContacts call
   * starts the setup thread again.
   */
  private boolean contactInitStarted = false;
  /**
   * Changed only through incrementChangeCounter and read only through getChangeCounter.
   */
  private int changeCounter = 0;
  /**
   * Null until the first initContactsOnce call, which is the only place it is created;
   * getContactLock hands it out.
   */
  private Object contactLock = null;
  /**
   * The same stub is returned for every bind.
   */
  private final RemoteBinderStub binder = new PushServiceStub(this);
  private CoreServiceBinder foreManager;

  /**
   * Posted once by startTimers, 10,800,000 ms (three hours) after onCreate; getHourlyTask exposes
   * it.
   */
  private Runnable hourlyTask = new PeriodicSyncTask(this);

  /**
   * Posted by scheduleFastTask, 120,000 ms (two minutes) after onCreate; getFastTask exposes it.
   */
  private Runnable fastTask = new DelayedRetryTask(this);

  /**
   * Runs DbMigrationTask on a new HandlerThread named initContact, which keeps the work off the
   * caller's thread. While contactInitStarted is true, repeat calls only make sure the lock
   * exists.
   */
  private void initContactsOnce()
  {
    // The lock is created before the flag check, so after any call getContactLock returns a
    // non-null object.
    if (this.contactLock == null)
      this.contactLock = new Object();
    if (!this.contactInitStarted)
    {
      this.contactInitStarted = true;
      HandlerThread localHandlerThread = new HandlerThread("initContact");
      localHandlerThread.start();
      new Handler(localHandlerThread.getLooper()).post(new DbMigrationTask(this));
    }
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    Log.d("PushService", "onCreate()");
    AppHolder.initLibs();
    ForegroundServiceHelper.setForeground(this, true);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.SCREEN_ON");
    localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
    localIntentFilter.addAction("android.intent.action.USER_PRESENT");
    RemoteScreenReceiver localRemoteScreenReceiver = new RemoteScreenReceiver();
    registerReceiver(localRemoteScreenReceiver, localIntentFilter);
    mainHandler = new PushServiceHandler(this, AppHolder.getLogicLooper());
    // The message is queued on the logic looper and handled there, not inside onCreate.
    mainHandler.sendEmptyMessage(64);
    pushManager = new MsgBackStageManager(this);
    pushManager.init();
    // notifier must exist before getCacheInstance first runs, because the cache receives its call
    // client only on that first call.
    notifier = new LocalHandlerClient();
    ownMsgPushHandler = new OwnMsgPushHandler();
    tmsFilter = new FeatureFlags();
    contactSync = new SmsPackageEventHandler(this);
    callMonitor = new SystemIconManager(this);
    callMonitor.startLogDaemon();
    // startTimers creates timerHandler, which scheduleFastTask below dereferences; calling them
    // the other way round would throw a NullPointerException.
    startTimers();
    // The keep-alive tick wakes the push process every few minutes.
    com.tencent.pb.common.util.Alarm.schedule(this);
    // The push process binds the main process's ForeService, which keeps that process up.
    foreManager = new CoreServiceBinder(this);
    foreManager.bindIfNeeded();
    VoiceEngineImpl.getInstance().registerEvents();
    initContactsOnce();
    scheduleFastTask();
  }

  @Override
  public void onStart(Intent paramIntent, int paramInt)
  {
    super.onStart(paramIntent, paramInt);
    // A null intent, a null action or any action not listed here is ignored.
    if (paramIntent != null)
    {
      String str = paramIntent.getAction();
      if (str != null)
      {
        if ("action_open_customcall_window".equals(str))
          openCustomCallWindow(paramIntent);
        else if ("action_close_customcall_window".equals(str))
          closeCustomCallWindow();
        else if ("action_upload_log".equals(str))
          LogUploader.uploadLog();
          else if ("action_open_self_mark_window".equals(str))
          {
            Log.d("markdev", "pushservice onStart ACTION_OPEN_SELFMARK_WINDOW");
            openSelfMarkWindow(paramIntent);
          }
          else if ("action_close_self_mark_window".equals(str))
          {
            Log.d("markdev", "pushservice onStart ACTION_CLOSE_SELFMARK_WINDOW");
            closeSelfMarkWindow(paramIntent);
          }
      }
    }
  }

  /**
   * Missing or empty numbers are ignored. The window is built once, with the mark type list read
   * at that moment; later opens reuse it and only change the number before show().
   */
  private void openSelfMarkWindow(Intent intent){
    String phone = intent.getStringExtra("incoming_number");
    if (phone != null && phone.length() > 0){
        Log.d("markdev", "openSelfMarkWindow : phone : "+phone);
        if (selfMarkWindow == null){
          selfMarkWindow = new PhoneNumberMarkWindow(this, PhoneExtraInfoEngine.getInstance().getUsefulMarkTypeList());
        }
        selfMarkWindow.setPhoneNumber(phone);
        selfMarkWindow.show();
    }
  }

  private void closeSelfMarkWindow(Intent intent){
    Log.d("markdev", "closeSelfMarkWindow ");
    // close() does nothing harmful when the window is not showing.
    if (selfMarkWindow != null){
      selfMarkWindow.close();
    }
  }

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    return this.binder;
  }

  /**
   * Mode 79 also means off. If enabled is false or the mode is 79, TmsManager gets mode 79 and
   * then the flags are disabled; otherwise the flags are enabled first and then the given mode is
   * applied. So (true, 79, …) and (false, 12, …) both end with mode 79. Before onCreate has
   * created tmsFilter the call does nothing.
   */
  public void refreshTmsStatus(boolean paramBoolean1, int paramInt1, int paramInt2, boolean paramBoolean2, boolean paramBoolean3, int paramInt3)
  {
    Log.d("PushService", "refreshTmsStatus|enabled = " + paramBoolean1);
    if (tmsFilter != null)
    {
      if (!paramBoolean1 || paramInt1 == 79)
      {
        TmsManager.getInstance().applyMode(79, paramInt2, paramBoolean2, paramBoolean3, paramInt3);
        tmsFilter.disable();
      }
      else
      {
        tmsFilter.enable();
        TmsManager.getInstance().applyMode(paramInt1, paramInt2, paramBoolean2, paramBoolean3, paramInt3);
      }
    }
  }

  /**
   * Only the first call passes notifier to the cache. A first call before onCreate therefore
   * leaves the cache with a null client for good.
   */
  public static CacheManager getCacheInstance()
  {
    if (cacheInstance == null)
    {
      cacheInstance = CacheManager.getInstance();
      cacheInstance.setCallClient(notifier);
    }
    return cacheInstance;
  }

  /**
   * filterMode must be settled before refreshTmsStatus, which receives it. Settings are upgraded
   * before they are read. The call-filter settings are the "SettingInfo" store (ConfigDao): on/off,
   * filter mode and hold-off mode.
   */
  public void tryStartTmsFilter2()
  {
    Log.d("PushService", "tryStartTmsFilter()");
    tmsManager = TmsManager.getInstance();
    tmsManager.initDefaultListeners();
    if (TmsManager.isBelnoNorSecureInstalled())
    {
      filterMode = 11;
      Log.d("PushService", "TmsManager.QQSECURE_PKG_ADDED");
    }
    ConfigDao localCallFilterSettings = ConfigDao.getInstance();
    TmsManager.upgradeSettings(localCallFilterSettings);
    boolean bool1 = localCallFilterSettings.getOpenStatus();
    int i = localCallFilterSettings.getFilterMode();
    int j = localCallFilterSettings.getHoldOffMode();
    // The fourth refreshTmsStatus argument is always false from here.
    boolean bool2 = false;
    boolean bool3 = MsgBackStageManager.isMsgNotifyDisabled();
    // filterMode is read after the install check above, so it is 11 whenever that check passed.
    int k = filterMode;
    refreshTmsStatus(bool1, i, j, bool2, bool3, k);
  }

  /**
   * Stores the outcome under CONTACT_DB_MIGRATEV2 either way, so a failed migration is recorded as
   * false rather than left unset.
   */
  private static boolean migrateSysContact()
  {
    ConfigKeys localKeyValueStore = ConfigFactory.getInstance().getContactConfig();
    Log.w("gray", "doMigrateSysContact");
    boolean bool2 = ContactSyncHelper.initLocalContactDb();
    localKeyValueStore.putBoolean("CONTACT_DB_MIGRATEV2", bool2);
    return bool2;
  }

  public static void registerContactObserver()
  {
    ContentResolver localContentResolver = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver();
    // Unregistering first means repeated calls leave exactly one registration. The observer
    // watches ContactsContract.Data.CONTENT_URI and its descendants.
    localContentResolver.unregisterContentObserver(contactObserver);
    localContentResolver.registerContentObserver(ContactsContract.Data.CONTENT_URI, true, contactObserver);
  }

  public static void unregisterContactObserver()
  {
    PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver().unregisterContentObserver(contactObserver);
  }

  private void startTimers()
  {
    // Called only so the singleton gets created; the result is discarded.
    NetTaskManager.getInstance();
    // Both timer tasks run on the main looper, unlike mainHandler's messages.
    timerHandler = new Handler(Looper.getMainLooper());
    timerHandler.postDelayed(this.hourlyTask, 10800000L);
  }

  private void scheduleFastTask()
  {
    timerHandler.postDelayed(this.fastTask, 120000L);
  }

  /**
   * Keeps the CPU awake while SMS work is pending in the push process: each addPendingTask (an
   * intent or a received message queued for later) holds the lock until its removePendingTask.
   * acquireWakeLock/releaseWakeLock bracket the handling of one queued intent the same way. The
   * lock is counted; it is released when the last holder lets go, and times out after a minute
   * whatever happens.
   */
  private static PowerManager.WakeLock smsWakeLock;
  /**
   * Number of current holders; the wake lock itself is not reference counted.
   */
  private static int pendingTasks = 0;

  /**
   * Each call adds one holder and re-arms the 60,000 ms timeout. Example: three addPendingTask
   * calls and two removePendingTask calls leave pendingTasks at 1. The lock then stays held until
   * the third removal, or until one minute after the last acquire.
   */
  private static synchronized void holdLock()
  {
    if (smsWakeLock == null)
    {
      PowerManager pm = (PowerManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(POWER_SERVICE);
      smsWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushService:sms");
      // Without reference counting, one release drops the lock however many times it was acquired,
      // so pendingTasks does the counting instead.
      smsWakeLock.setReferenceCounted(false);
    }
    pendingTasks++;
    smsWakeLock.acquire(60000L);
  }

  private static synchronized void letGoLock()
  {
    // Extra releases stop at zero, so they can't drive the count negative and block a later
    // release.
    if (pendingTasks > 0)
      pendingTasks--;
    // The isHeld check skips release when the timeout has already dropped the lock.
    if (pendingTasks == 0 && smsWakeLock != null && smsWakeLock.isHeld())
      smsWakeLock.release();
  }

  /**
   * addPendingTask/removePendingTask and acquireWakeLock/releaseWakeLock feed the same count, so
   * holders from both pairs keep the one lock together.
   */
  public static void addPendingTask()
  {
    holdLock();
  }

  public static void removePendingTask()
  {
    letGoLock();
  }

  public static void acquireWakeLock()
  {
    holdLock();
  }

  public static void releaseWakeLock()
  {
    letGoLock();
  }

  /** Local contact writes in progress: the contact observer is off so they don't echo back. */
  public static void beginLocalContactUpdate()
  {
    unregisterContactObserver();
  }

  public static void endLocalContactUpdate()
  {
    registerContactObserver();
  }

  private static IncomingCallTracker incomingCallTracker;

  /** Ring times of incoming calls (CallStateReceiverService reports ringing, missed, answered). */
  public static synchronized IncomingCallTracker getIncomingCallTracker()
  {
    if (incomingCallTracker == null)
      incomingCallTracker = new IncomingCallTracker();
    return incomingCallTracker;
  }

  public static Handler getMainHandler()
  {
    return mainHandler;
  }

  public static FeatureFlags getTmsFilter()
  {
    return tmsFilter;
  }

  public static MsgBackStageManager getPushManager()
  {
    return pushManager;
  }

  public static SystemIconManager getCallMonitor()
  {
    return callMonitor;
  }

  public static int getFilterMode()
  {
    return filterMode;
  }

  public static Handler getTimerHandler()
  {
    return timerHandler;
  }

  private void openCustomCallWindow(Intent paramIntent)
  {
    // Built on the application context rather than on this service. Heights default to 0 when the
    // extras are missing. While the window is showing, a second open changes neither the number
    // nor the heights.
    if (this.customCallWindow == null)
      this.customCallWindow = new CustomCallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
    if (!this.customCallWindow.isShow())
    {
      this.customCallWindow.setDefaultHeightPercent(paramIntent.getIntExtra("custom_call_window_height1", 0));
      this.customCallWindow.setHeightPercent(paramIntent.getIntExtra("custom_call_window_height2", 0));
      // Setting the number starts the visibility check that shows the window.
      this.customCallWindow.setPhone(paramIntent.getStringExtra("incoming_number"));
    }
  }

  private void closeCustomCallWindow()
  {
    // close runs only when the window exists and is showing.
    if ((this.customCallWindow != null) && (this.customCallWindow.isShow()))
      this.customCallWindow.close();
  }

  public static boolean checkMigrateSysContact()
  {
    return migrateSysContact();
  }

  public static void initContacts(PushService paramPushService)
  {
    paramPushService.initContactsOnce();
  }

  /**
   * Returns the value it was given, so the call can be used inline.
   */
  public static boolean setContactInitStarted(PushService paramPushService, boolean paramBoolean)
  {
    paramPushService.contactInitStarted = paramBoolean;
    return paramBoolean;
  }

  public static Object getContactLock(PushService paramPushService)
  {
    return paramPushService.contactLock;
  }

  public static Runnable getHourlyTask(PushService paramPushService)
  {
    return paramPushService.hourlyTask;
  }

  /**
   * Post-increment: returns the value before the bump. For example, 0 is returned and the counter
   * becomes 1.
   */
  public static int incrementChangeCounter(PushService paramPushService)
  {
    int i = paramPushService.changeCounter;
    paramPushService.changeCounter = (i + 1);
    return i;
  }

  public static int getChangeCounter(PushService paramPushService)
  {
    return paramPushService.changeCounter;
  }

  public static Runnable getFastTask(PushService paramPushService)
  {
    return paramPushService.fastTask;
  }
}
