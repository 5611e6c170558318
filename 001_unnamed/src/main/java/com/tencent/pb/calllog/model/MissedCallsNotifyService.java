/*
 * Turns missed-call events into status-bar notifications and clears them again. A
 * SHOW_MISSED_CALLS intent goes through MissedCallCache.addMissedCall, which resolves a display
 * name and photo and merges the call into a per-number entry. processMissedCalls then reads that
 * entry and the other entries of the same kind, builds the ticker, title and summary, picks a
 * bitmap, and calls showNotification. The delete intent of each notification sends
 * CLEAR_MISSED_CALLS back to this service, which resets the "new" flag in the providers, empties
 * the cache and cancels the notifications. State is shared through the static notificationId
 * counter, the cache singleton and the MISSED_CALL_CLEARED flag kept in the dial config.
 */
package com.tencent.pb.calllog.model;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.provider.Telephony;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CallRecordItem;
import unnamed.NotificationHelper;
import unnamed.CallLogEngine;
import unnamed.CallLogHandler;
import unnamed.CallNumberHelper;
import unnamed.ConfigFactory;
import unnamed.BlackListManager;
import unnamed.ContactEngine2;
import unnamed.AppRuntime;
import unnamed.WxAccountManager;
import unnamed.BitmapUtil;
import unnamed.DualSimManager;
import unnamed.CloudGroupManager;
import unnamed.HeadImageLoader;
import unnamed.InterceptManager;
import unnamed.MissedCallPhotoCallback;
import unnamed.MissedCallsRefreshTask;
import unnamed.NoTraceContactManager;
import unnamed.PhoneExtraInfoEngine;
import unnamed.SoundVibrator;
import unnamed.TalkRoomManager;
import unnamed.TalkRoomMember;
import unnamed.ThreadPool;
import unnamed.MultiPlayEngine;
import unnamed.PlayItem;
import unnamed.UserPresentReceiver;
import unnamed.VoipEngineHolder;
import unnamed.VoiceMsgEngine;
import unnamed.InterceptChecker;

public class MissedCallsNotifyService extends IntentService
{
  /**
   * Incremented once for each notification that processMissedCalls builds, and handed to
   * MissedCallPhotoCallback as currentId. It is not the id passed to notify, which is always 263,
   * 271 or 276.
   */
  private static int notificationId;
  /**
   * Bound to the main looper, so MissedCallsRefreshTask runs on the UI thread and not on the
   * IntentService worker thread.
   */
  public static Handler mHandler = new CallLogHandler(Looper.getMainLooper());

  /**
   * Static entry point that lets code outside this class post through the private showNotification
   * of a given service instance.
   */
  public static void showNotificationFor(MissedCallsNotifyService service, String title, String content, String tickerText, Bitmap bitmap, int notifyId, boolean isNoTrace)
  {
    service.showNotification(title, content, tickerText, bitmap, notifyId, isNoTrace);
  }

  public static int getNotificationId()
  {
    return notificationId;
  }

  public MissedCallsNotifyService()
  {
    super("MissedCallsNotifyService");
  }

  /**
   * IntentService runs this on its single worker thread, one intent at a time, so the provider
   * updates and cache changes for successive intents never overlap here.
   */
  @Override
  protected void onHandleIntent(Intent intent)
  {
    if (intent == null) {
      return;
    }
    // An intent with no action, like any unknown action below, only forces the cache to exist. On
    // first use that loads recent missed calls from the call log.
    if (intent.getAction() == null)
    {
      MissedCallCache.getInstance();
      return;
    }
    Log.w("yhh", "MissedCallsNotifyService:onHandleIntent", intent.getAction(), MissedCallCache.getMissedCallCount());
    if ("com.tencent.pb.intent.CLEAR_MISSED_CALLS".equals(intent.getAction()))
    {
      ContentValues values = new ContentValues();
      values.put("new", Integer.valueOf(0));
      StringBuilder callLogSelection = new StringBuilder();
      // Call-log rows that are still new and of type 3 (missed) get new = 0. The type value comes
      // in as the selection argument.
      callLogSelection.append("new").append(" = 1 AND ").append("type").append(" = ?");
      StringBuilder selection = new StringBuilder();
      // For the SMS update, each no-trace phone is excluded with a leading clause. For example,
      // with phones A and B the selection becomes "number != 'A' AND number != 'B' AND new = 1 AND
      // type = ?". sqlEscapeString quotes each value.
      HashSet<String> noTracePhones = NoTraceContactManager.getInstance().getMatchedPhones();
      if (noTracePhones.size() >= 1)
      {
        for (String phone : noTracePhones)
        {
          selection.append("number").append(" != ").append(DatabaseUtils.sqlEscapeString(phone)).append(" AND ");
        }
      }
      selection.append("new").append(" = 1 AND ").append("type").append(" = ?");
      try
      {
        // Both updates share one try block, so if the call-log update throws, the SMS update is
        // skipped and only a warning is logged.
        getContentResolver().update(CallLog.Calls.CONTENT_URI, values, callLogSelection.toString(), new String[] { Integer.toString(3) });
        getContentResolver().update(Telephony.Sms.CONTENT_URI, values, selection.toString(), new String[] { Integer.toString(3) });
      }
      catch (Throwable e)
      {
        Log.w("yhh", "ACTION_CLEAR_MISSED_CALLS", e);
      }
      // clearEntries keeps the "notrace" entry, so no-trace calls survive a regular clear.
      MissedCallCache.getInstance().clearEntries();
      NotificationManager notificationManager = (NotificationManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("notification");
      try
      {
        // Both regular ids are always cancelled. 276 is cancelled only when the extra is set, and
        // showNotification sets that extra to isNoTrace on its delete intent.
        notificationManager.cancel(263);
        notificationManager.cancel(271);
        if (intent.getBooleanExtra("delete_intent_sys_with_notrace", false)) {
          notificationManager.cancel(276);
        }
      }
      catch (Throwable e)
      {
        Log.w("yhh", "cancel(CLEAR_MISSED_CALLS_NOTE)", e);
      }
      mHandler.post(new MissedCallsRefreshTask(this));
    }
    else if ("com.tencent.pb.intent.CLEAR_NO_TRACE_MISSED_CALLS".equals(intent.getAction()))
    {
      ContentValues values = new ContentValues();
      values.put("new", Integer.valueOf(0));
      StringBuilder selection = new StringBuilder();
      HashSet<String> noTracePhones = NoTraceContactManager.getInstance().getMatchedPhones();
      if (noTracePhones.size() >= 1)
      {
        selection.append("number").append(" in (");
        for (String phone : noTracePhones) {
          selection.append(DatabaseUtils.sqlEscapeString(phone) + ",");
        }
        int length = selection.length();
        selection.delete(length - 1, length);
        selection.append(") AND ");
      }
      selection.append("new").append(" = 1 AND ").append("type").append(" = ?");
      try
      {
        getContentResolver().update(Telephony.Sms.CONTENT_URI, values, selection.toString(), new String[] { Integer.toString(3) });
      }
      catch (Throwable e)
      {
        Log.w("yhh", "ACTION_CLEAR_MISSED_CALLS", e);
      }
      MissedCallCache.getInstance().removeNoTraceEntry();
      NotificationManager notificationManager = (NotificationManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("notification");
      try
      {
        notificationManager.cancel(276);
      }
      catch (Throwable e)
      {
        Log.w("yhh", "cancel(CLEAR_MISSED_NO_TRACE)", e);
      }
    }
    else if ("com.tencent.pb.intent.SHOW_MISSED_CALLS".equals(intent.getAction()))
    {
      // A uuid of -1 is the default when the extra is absent. Because no-trace needs uuid > 0,
      // such calls are never treated as no-trace.
      String number = intent.getStringExtra("missed");
      boolean hasVoiceMessage = intent.getBooleanExtra("extra_has_voice_message", false);
      String voiceKey = intent.getStringExtra("extra_voice_key");
      String talkRoomKey = intent.getStringExtra("extra_talkroom_key");
      long uuid = intent.getLongExtra("extra_uuid", -1L);
      Log.w("yhh", "MissedCallsNotifyService:onHandleIntent:numbre:", number, hasVoiceMessage, voiceKey);
      if (TextUtils.isEmpty(number)) {
        return;
      }
      // addMissedCall returns false for calls it rejects, such as an unknown talk room, a missing
      // member, a blocked phone or an intercepted number. Those calls get no notification.
      if (!MissedCallCache.getInstance().addMissedCall(number, voiceKey, talkRoomKey, uuid)) {
        return;
      }
      processMissedCalls(number, hasVoiceMessage, uuid);
    }
    else
    {
      MissedCallCache.getInstance();
    }
  }

  private void processMissedCalls(String number, boolean hasVoiceMessage, long uuid)
  {
    Log.d("yhh", "MissedCallsNotifyService:processMissedCalls:mMissedCallCount:" + MissedCallCache.getMissedCallCount());
    // The no-trace test matches addMissedCall exactly, so the lookup key here, "notrace" or the
    // raw number, is the one the entry was stored under.
    String normalized = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(number));
    boolean isNoTrace;
    if (NoTraceContactManager.getInstance().containsContact(normalized) && uuid > 0L) {
      isNoTrace = true;
    } else {
      isNoTrace = false;
    }
    MissedCallCache.MissedCallEntry entry = MissedCallCache.getEntry(isNoTrace ? "notrace" : number);
    if (entry == null) {
      return;
    }
    // Entries are split by whether they carry call info (a PlayItem). Only entries of the same
    // kind as the current one are counted and named together.
    List<MissedCallCache.MissedCallEntry> entries = MissedCallCache.getInstance().getEntries(entry.callInfo != null);
    if (entries != null && entries.size() > 0)
    {
      // countMissed adds mCount across the same-kind entries but skips "notrace". For example,
      // number A missed twice and number B once gives 3.
      int missedCount = MissedCallCache.getInstance().countMissed(entry.callInfo != null);
      Log.d("yhh", "MissedCallsNotifyService:processMissedCalls:mMissedCallCount:" + missedCount);
      notificationId++;
      Bitmap bitmap;
      if (isNoTrace)
      {
        // Clearing photoUrl keeps the single-entry branch below from loading a real head picture
        // for a no-trace caller.
        entry.photoUrl = null;
        bitmap = BitmapFactory.decodeResource(getResources(), 2131165873);
      }
      else
      {
        bitmap = null;
      }
      String tickerText = isNoTrace ? String.format(getString(2131625158), Integer.valueOf(entry.mCount)) : buildMessageText(entry, missedCount, hasVoiceMessage, number);
      String title;
      if (isNoTrace) {
        title = getString(2131625159);
      } else {
        title = buildContentText(entry, missedCount, hasVoiceMessage, entries, number);
      }
      String summary;
      if (isNoTrace) {
        summary = String.format(getString(2131625157), Integer.valueOf(entry.mCount));
      } else {
        summary = buildSummaryText(entry, missedCount, hasVoiceMessage);
      }
      boolean fromSystemLookup = entries.get(0).fromSystemLookup;
      int currentId = notificationId;
      // With exactly one same-kind entry, that entry must be the current one, otherwise nothing is
      // shown. With several entries, no head picture is loaded and the bitmap stays null unless
      // the talk-room rule below applies.
      if (entries.size() == 1)
      {
        if (entries.get(0) != entry) {
          return;
        }
        if (!TextUtils.isEmpty(entry.photoUrl))
        {
          // The callback receives title, summary, currentId and the entry. A drawable returned at
          // once is used directly, and a null result falls through to the default head below.
          BitmapDrawable drawable = HeadImageLoader.getInstance().loadImage(entries.get(0).photoUrl, false, fromSystemLookup, new MissedCallPhotoCallback(this, title, entry, isNoTrace, currentId, summary));
          if (drawable != null)
          {
            bitmap = drawable.getBitmap();
            Log.d("yhh", "MissedCallsNotifyService:processMissedCalls:gotHead for:" + title);
          }
        }
        else if (!isNoTrace)
        {
          bitmap = BitmapFactory.decodeResource(getResources(), 2131166266);
        }
        if (bitmap == null && !isNoTrace)
        {
          bitmap = BitmapFactory.decodeResource(getResources(), 2131166266);
          Log.d("yhh", "MissedCallsNotifyService:processMissedCalls:gotDefaultHead for:" + title);
        }
      }
      // Any talk-room entry that is not no-trace gets the group picture. This replaces whatever
      // head was chosen above, whatever the entry count.
      if (!TextUtils.isEmpty(entry.talkRoomKey) && !isNoTrace)
      {
        bitmap = BitmapFactory.decodeResource(getResources(), 2131166385);
        Log.d("yhh", "MissedCallsNotifyService:processMissedCalls:gotGroupHead for:" + title);
      }
      // Entries without call info share id 263 and those with call info share 271. No-trace always
      // uses 276. Each new notification of a kind replaces the previous one with the same id.
      int notifyId = entry.callInfo == null ? 263 : 271;
      int finalNotifyId = isNoTrace ? 276 : notifyId;
      showNotification(title, summary, tickerText.toString(), bitmap, finalNotifyId, isNoTrace);
      Log.w("yhh", "MissedCallsNotifyService:processMissedCalls:ShowNotiy:");
    }
  }

  /**
   * Builds the notification title. A lone entry gets a phrase chosen by call type, missed count
   * and mail-room status. Several entries without call info get their display names joined.
   */
  private String buildContentText(MissedCallCache.MissedCallEntry entry, int missedCount, boolean hasVoiceMessage, List<MissedCallCache.MissedCallEntry> entries, String number)
  {
    int size = entries.size();
    int nameCount = 0;
    // With a single CallRecordItem entry, a missedCount above 1 falls back to the message text.
    // The self-uuid mail-room case uses a format with only the contact names.
    if (size == 1)
    {
      if (entry.callInfo instanceof CallRecordItem)
      {
        CallRecordItem item = (CallRecordItem)entry.callInfo;
        if (entry.callInfo.getType() == 3)
        {
          if (missedCount > 1) {
            return buildMessageText(entry, missedCount, hasVoiceMessage, "");
          }
          if (entry.mUuid == WxAccountManager.getSelfUuid() && TalkRoomManager.getInstance().isMailRoomKey(entry.talkRoomKey)) {
            return getString(2131625116, item.getContactNames());
          }
          return getString(2131625115, entry.displayName, item.getContactNames());
        }
        if (missedCount > 1) {
          return buildMessageText(entry, missedCount, hasVoiceMessage, "");
        }
        if (TalkRoomManager.getInstance().isMailRoomKey(entry.talkRoomKey)) {
          return getString(2131625125, item.getContactNames());
        }
        return getString(2131625126, entry.displayName, "");
      }
      if (!TextUtils.isEmpty(entry.talkRoomKey)) {
        return buildMessageText(entry, missedCount, hasVoiceMessage, "");
      }
      return entry.displayName;
    }
    StringBuilder builder = new StringBuilder();
    // Names are joined with commas, skipping "notrace". The first flag stays true past a skipped
    // entry, so no leading comma appears. For A, notrace, B the result is "A,B" plus the plural
    // suffix. HashMap order decides the order of the names.
    if (entry.callInfo == null)
    {
      boolean first = true;
      nameCount = 0;
      for (MissedCallCache.MissedCallEntry other : entries)
      {
        if (other.key.equals("notrace")) {
          continue;
        }
        if (!first) {
          builder.append(",");
        }
        builder.append(other.displayName);
        nameCount++;
        // When the current entry is a talk-room call, a prefix is inserted before the first name
        // and the loop stops. nameCount is then 1 and no plural suffix is added.
        if (!TextUtils.isEmpty(entry.talkRoomKey))
        {
          builder.insert(0, getString(entry.isVoip ? 2131625114 : 2131625124));
          break;
        }
        first = false;
      }
    }
    else
    {
      builder.append(buildMessageText(entry, missedCount, hasVoiceMessage, ""));
    }
    if (nameCount > 1) {
      builder.append(getString(2131625591));
    }
    return builder.toString();
  }

  /**
   * Builds the notification body. CallRecordItem entries get a count phrase or fixed text. All
   * other entries, including those without call info, get the missed count followed by a fixed
   * string.
   */
  private String buildSummaryText(MissedCallCache.MissedCallEntry entry, int missedCount, boolean hasVoiceMessage)
  {
    StringBuilder builder = new StringBuilder();
    if (entry.callInfo instanceof CallRecordItem)
    {
      CallRecordItem item = (CallRecordItem)entry.callInfo;
      if (item.getType() == 3)
      {
        // For example, missedCount 3 gives "3" followed by the count string, and a single call
        // gives the fixed string alone.
        if (missedCount > 1)
        {
          builder.append(missedCount);
          builder.append(getString(2131625121));
        }
        else
        {
          builder.append(getString(2131625113));
        }
      }
      else if (missedCount > 1)
      {
        builder.append(missedCount);
        builder.append(getString(2131625121));
      }
      else if (TalkRoomManager.getInstance().isMailRoomKey(entry.talkRoomKey))
      {
        builder.append(getString(2131625113));
      }
      else
      {
        builder.append(item.getContactNames());
      }
    }
    else
    {
      builder.append(missedCount);
      builder.append(getString(2131625119));
      if (!hasVoiceMessage)
      {
        List<String> numbers = MissedCallCache.getInstance().getNumbers();
        if (numbers != null)
        {
          for (String missedNumber : numbers)
          {
            // When there is no voice message, this flag is reused: it becomes true if any cached
            // key is a number with an unread voice message in the call log. Keys include "notrace"
            // as well as phone numbers.
            hasVoiceMessage = CallLogEngine.getInstance().hasUnreadVoiceMissed(missedNumber);
            if (hasVoiceMessage) {
              break;
            }
          }
        }
      }
      // The voice suffix is appended when the intent reported a voice message, or when the scan
      // above found one for any cached key.
      if (hasVoiceMessage) {
        builder.append(getString(2131625118));
      }
    }
    return builder.toString();
  }

  /**
   * Builds the ticker text, which is also used as the title in some cases. For CallRecordItem
   * entries the format depends on type 3, isEnded and mail-room status. Other play items use their
   * title. Entries without call info become a prefix plus the display name.
   */
  private String buildMessageText(MissedCallCache.MissedCallEntry entry, int missedCount, boolean hasVoiceMessage, String number)
  {
    if (entry.callInfo != null)
    {
      if (entry.callInfo instanceof CallRecordItem)
      {
        CallRecordItem item = (CallRecordItem)entry.callInfo;
        if (item.getType() == 3)
        {
          if (entry.mUuid == WxAccountManager.getSelfUuid() && TalkRoomManager.getInstance().isMailRoomKey(entry.talkRoomKey)) {
            return getString(2131625116, item.getContactNames());
          }
          return getString(2131625115, entry.displayName, item.getContactNames());
        }
        if (item.isEnded()) {
          return getString(2131625126, entry.displayName, "");
        }
        if (TalkRoomManager.getInstance().isMailRoomKey(entry.talkRoomKey)) {
          return getString(2131625125, item.getContactNames());
        }
        return getString(2131625126, entry.displayName, item.getContactNames());
      }
      return getString(2131625117, entry.displayName, entry.callInfo.getTitle());
    }
    // A talk-room entry without call info gets the VoIP prefix when isVoip (the room was a mail
    // room) and the other prefix otherwise.
    if (!TextUtils.isEmpty(entry.talkRoomKey)) {
      return new StringBuilder(getString(entry.isVoip ? 2131625114 : 2131625124)).append(entry.displayName).toString();
    }
    String displayName = entry.displayName;
    StringBuilder builder = new StringBuilder(getString(2131625120));
    builder.append(displayName);
    if (hasVoiceMessage) {
      builder.append(getString(2131625118));
    }
    return builder.toString();
  }

  private void showNotification(String title, String content, String tickerText, Bitmap bitmap, int notifyId, boolean isNoTrace)
  {
    // The bitmap is converted to a large icon only when present. Otherwise null is passed and the
    // notification has no large icon.
    Bitmap largeIcon = bitmap != null ? BitmapUtil.toLargeIcon(bitmap) : bitmap;
    // This launch intent opens the call-log tab (index 1). The no-trace intent below carries only
    // the no-trace and started-by-notify extras.
    Intent calllogIntent = new Intent("android.intent.action.PBTOFRONT");
    calllogIntent.setComponent(new ComponentName("com.tencent.pb", "com.tencent.pb.launch.PhoneBookActivity"));
    calllogIntent.addFlags(335560704);
    calllogIntent.setAction("android.intent.action.MAIN");
    calllogIntent.addCategory("android.intent.category.LAUNCHER");
    calllogIntent.putExtra("PHONEBOOK_ACTION_KEY", "com.tencent.pb.action.calllog");
    calllogIntent.putExtra("start_tab_index", 1);
    calllogIntent.putExtra("is_notrace_voip", isNoTrace);
    calllogIntent.putExtra("start_by_notify", true);
    Intent noTraceIntent = new Intent("android.intent.action.PBTOFRONT");
    noTraceIntent.setComponent(new ComponentName("com.tencent.pb", "com.tencent.pb.launch.PhoneBookActivity"));
    noTraceIntent.addFlags(335560704);
    noTraceIntent.setAction("android.intent.action.MAIN");
    noTraceIntent.addCategory("android.intent.category.LAUNCHER");
    noTraceIntent.putExtra("is_notrace_voip", isNoTrace);
    noTraceIntent.putExtra("start_by_notify", true);
    Intent clearIntent = new Intent("com.tencent.pb.intent.CLEAR_MISSED_CALLS");
    clearIntent.setClass(this, MissedCallsNotifyService.class);
    clearIntent.putExtra("delete_intent_sys_with_notrace", isNoTrace);
    // The content PendingIntent uses notifyId as its request code, so the three notification kinds
    // keep separate pending intents. Dismissing the notification starts this service with
    // CLEAR_MISSED_CALLS.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setLargeIcon(largeIcon).setContentTitle(title).setContentText(content).setSmallIcon(2131166267).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, notifyId, isNoTrace ? noTraceIntent : calllogIntent, 0)).setPriority(NotificationHelper.getNotificationPriority(notifyId)).setDeleteIntent(PendingIntent.getService(this, 0, clearIntent, 0));
    NotificationManager notificationManager = (NotificationManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("notification");
    Notification notification = builder.build();
    // On these old SDK versions the small icon is also written directly to the notification's icon
    // field.
    if (PhoneBookUtils.isSDKVersionLessOrEqual2_3()) {
      notification.icon = 2131166267;
    }
    if (!TextUtils.isEmpty(tickerText)) {
      notification.tickerText = tickerText;
    }
    // Sets the customizedIcon property by reflection on these ROMs. If that fails, the stack trace
    // is printed and the notification is still posted.
    if (IssueSettings.xiaomiSdkFlag || IssueSettings.isMiuiV5) {
      try
      {
        ReflecterHelper.setProperty(notification, "customizedIcon", true);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    notification.defaults |= 0x4;
    try
    {
      // The vibration runs only after notify succeeds. Any exception from either call is logged
      // and not rethrown.
      notificationManager.notify(notifyId, notification);
      if (shouldVibrate()) {
        SoundVibrator.getInstance().vibrate(100L);
      }
    }
    catch (Exception e)
    {
      Log.w("MsgEngineImpl", e);
    }
  }

  /**
   * True while a VoIP call is in progress, a voice message is active in either engine, or the
   * dual-SIM manager is not idle. Only then does showNotification add a 100 ms vibration.
   */
  public boolean shouldVibrate()
  {
    return VoipEngineHolder.getVoipEngine().isInCall() || VoipEngineHolder.getAudioManager().isVoiceMsgActive() || !DualSimManager.getInstance().isIdle() || VoiceMsgEngine.getInstance().isVoiceMsgActive();
  }

  /**
   * Process-wide singleton holding one MissedCallEntry per key: the raw number, or "notrace" for
   * all no-trace calls. It observes content changes on a background-looper handler and listens for
   * USER_PRESENT. pendingCount is tracked apart from the sum of entry counts.
   */
  public static class MissedCallCache
    extends ContentObserver
  {
    private static MissedCallCache instance;
    /**
     * Set only after the first load finishes. Until then, isReady gates getMissedCallCount and
     * getEntry.
     */
    private static boolean initialized;
    public static boolean needRefresh;
    /**
     * Filled once by resolveCallLogActivity and reused by the intent and process helpers.
     */
    private static String callLogPackage;
    private static String callLogClassName;
    /**
     * Cached copy of the dial-config flag MISSED_CALL_CLEARED. Null means it has not been read
     * from the config yet.
     */
    private static Boolean missedCallCleared;
    /**
     * Guarded by synchronizing on the map itself. removeNoTraceEntry is the only method that
     * changes it outside that lock.
     */
    private HashMap<String, MissedCallEntry> entries = new HashMap<>();
    /**
     * Raised by one for each addMissedCall and lowered again for rejected calls, no-trace calls
     * and repeated voice keys. clearEntries resets it to zero.
     */
    private int pendingCount = 0;
    private BroadcastReceiver mUserPresentReceiver = new UserPresentReceiver(this);

    private MissedCallCache(Handler handler)
    {
      super(handler);
      IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
      // The receiver is registered with the highest priority for USER_PRESENT on the application
      // context. It stays registered for the life of the singleton.
      filter.setPriority(Integer.MAX_VALUE);
      filter.addCategory("android.intent.category.DEFAULT");
      PhoneBookUtils.APPLICATION_CONTEXT.registerReceiver(mUserPresentReceiver, filter);
    }

    /**
     * instance is assigned before loadRecentMissedCalls runs. The reentrant getInstance calls
     * inside addMissedCall therefore return this same object instead of building a second one.
     * initialized becomes true only after the load.
     */
    private static synchronized MissedCallCache getInstance()
    {
      if (instance == null)
      {
        Handler handler = new Handler(AppRuntime.getBackgroundLooper());
        instance = new MissedCallCache(handler);
        instance.loadRecentMissedCalls();
        initialized = true;
      }
      return instance;
    }

    private void removeNoTraceEntry()
    {
      entries.remove("notrace");
    }

    // Drops all entries except the no-trace one and resets the missed count
    private void clearEntries()
    {
      synchronized (entries)
      {
        MissedCallEntry noTraceEntry = entries.get("notrace");
        entries.clear();
        pendingCount = 0;
        if (noTraceEntry != null) {
          entries.put(noTraceEntry.key, noTraceEntry);
        }
      }
    }

    /**
     * Returns true when the call was merged into an entry. On rejection it returns false and
     * undoes its own pendingCount increment.
     */
    private boolean addMissedCall(String number, String voiceKey, String talkRoomKey, long uuid)
    {
      pendingCount++;
      // A plain call, with neither a voice key nor a talk-room key, sets and persists the cleared
      // flag to true.
      if (TextUtils.isEmpty(voiceKey) && TextUtils.isEmpty(talkRoomKey)) {
        setMissedCallCleared(true);
      }
      MissedCallEntry entry = new MissedCallEntry();
      String normalized = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(number));
      boolean isNoTrace;
      if (NoTraceContactManager.getInstance().containsContact(normalized) && uuid > 0L) {
        isNoTrace = true;
      } else {
        isNoTrace = false;
      }
      entry.key = !isNoTrace ? number : "notrace";
      // The uuid is narrowed to int, so -1 stays -1. For talk-room calls it is replaced below by
      // the peer's uuid.
      entry.mUuid = (int)uuid;
      if (!TextUtils.isEmpty(talkRoomKey))
      {
        TalkRoom room = TalkRoomManager.getInstance().getRoomByKey(talkRoomKey);
        if (room == null)
        {
          pendingCount--;
          return false;
        }
        entry.isVoip = room.isMailRoom();
        // The peer is found through the self member's peerInfo.memberKey. If the self member, its
        // peerInfo or the peer is missing, the call is rejected.
        TalkRoomMember selfMember = room.getMember(WxAccountManager.getSelfUuid());
        if (selfMember == null || selfMember.getPeerInfo() == null)
        {
          pendingCount--;
          return false;
        }
        TalkRoomMember peerMember = room.getMember(selfMember.getPeerInfo().memberKey);
        if (peerMember == null)
        {
          pendingCount--;
          return false;
        }
        entry.photoUrl = peerMember.getPhotoUrl();
        entry.displayName = peerMember.getDisplayName();
        entry.fromSystemLookup = false;
        entry.talkRoomKey = talkRoomKey;
        entry.mUuid = peerMember.getUuid();
        WecallContactInfo info = ContactEngine2.getInstance().getWecallInfoById(entry.mUuid);
        if (info != null)
        {
          String phone = info.getPhone();
          // A talk-room peer whose WeCall phone is on the block list is rejected.
          if (BlackListManager.getBlockedPhones().contains(phone))
          {
            getInstance();
            pendingCount--;
            return false;
          }
        }
        try
        {
          // If the play item lookup throws, callInfo stays null and the entry is grouped with the
          // entries that have no call info.
          entry.callInfo = MultiPlayEngine.getInstance().getPlayItem(room.getPlayItemInfo().itemId, room.getPlayItemInfo().itemType);
        }
        catch (Throwable e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        // Any intercept classification other than ENone rejects the call.
        if (InterceptManager.checkCallType(number) != InterceptDefine.PbType.ENone.ordinal())
        {
          getInstance();
          pendingCount--;
          return false;
        }
        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(number);
        // Name lookup order: first contact, then cloud-group member name, then phone extra info
        // (the only source that sets fromSystemLookup to true), then a fixed string for negative
        // codes. The number itself is the fallback. No-trace calls skip all of this, so their
        // displayName stays null.
        if (contacts != null && contacts.size() > 0 && !isNoTrace)
        {
          entry.photoUrl = contacts.get(0).getPhotoUrl();
          entry.displayName = contacts.get(0).getDisplayName();
          entry.fromSystemLookup = false;
        }
        else if (!isNoTrace)
        {
          entry.displayName = number;
          String groupMemberName = CloudGroupManager.getInstance().getGrpMemNameByPhone(number);
          if (groupMemberName != null && groupMemberName.length() > 0)
          {
            entry.displayName = groupMemberName;
            entry.fromSystemLookup = false;
          }
          else
          {
            PhoneExtraInfoDataItem header = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(number);
            if (header != null && !TextUtils.isEmpty(header.getName()))
            {
              entry.photoUrl = header.getYellowPageHead();
              entry.displayName = header.getName();
              entry.fromSystemLookup = true;
            }
            else if (CallNumberHelper.isNegativeCode(number))
            {
              entry.displayName = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625605);
            }
          }
        }
        // A head picture of the number's yellow-page entry overwrites photoUrl, including any
        // contact photo set above.
        String head = InterceptChecker.getPhoneHeadUrl(number);
        if (!TextUtils.isEmpty(head)) {
          entry.photoUrl = head;
        }
      }
      synchronized (entries)
      {
        // The new entry replaces the stored one, taking the latest name and photo. It inherits
        // only the count and the shared voiceKeys map from the previous entry.
        MissedCallEntry previous = entries.get(entry.key);
        int count;
        if (previous != null)
        {
          count = previous.mCount;
          // The same voice message was already counted
          if (!TextUtils.isEmpty(voiceKey) && previous.voiceKeys.containsKey(voiceKey))
          {
            // A repeated voice key cancels its own increment. For example, previous mCount 2
            // becomes count 1 and then mCount 2 again. pendingCount is lowered only while it is
            // above 1.
            if (pendingCount > 1) {
              pendingCount--;
            }
            if (count > 0) {
              count--;
            }
          }
          entry.voiceKeys = previous.voiceKeys;
        }
        else
        {
          count = 0;
        }
        // A null voice key is also stored, since HashMap allows a null key. Only a non-empty key
        // is ever checked for duplicates.
        entry.voiceKeys.put(voiceKey, 1);
        entry.mCount = count + 1;
        entries.put(entry.key, entry);
      }
      // No-trace calls are stored but never add to pendingCount, so getMissedCallCount leaves them
      // out.
      if (isNoTrace) {
        pendingCount--;
      }
      // For a number whose extra-info type is 2 or 3, the persisted counter missed_call_for_marked
      // goes up by one, unless its contact already has a mark count.
      if (isMarkedNumber(number))
      {
        ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", number);
        if (contact != null && contact.getMarkCount() > 0) {
          return true;
        }
        int markedCount = ConfigFactory.getInstance().getDialConfig().getInt("missed_call_for_marked", 0) + 1;
        ConfigFactory.getInstance().getDialConfig().setInt("missed_call_for_marked", markedCount);
      }
      return true;
    }

    private boolean isMarkedNumber(String number)
    {
      PhoneExtraInfoDataItem item = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(number);
      if (item != null)
      {
        int type = item.getType();
        if (type == 2 || type == 3) {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns 0 while the cache is not ready, so early callers do not start the load. When
     * ThreadPool is unavailable, it builds and loads the cache on the calling thread.
     */
    public static int getMissedCallCount()
    {
      if (isReady()) {
        return getInstance().pendingCount;
      }
      return 0;
    }

    /**
     * Copies the values under the lock, so callers can filter and iterate without holding it.
     */
    private List<MissedCallEntry> snapshotEntries()
    {
      synchronized (entries)
      {
        return new ArrayList<>(entries.values());
      }
    }

    /**
     * Keeps the entries whose callInfo presence matches withCallInfo and skips null values.
     */
    private List<MissedCallEntry> getEntries(boolean withCallInfo)
    {
      List<MissedCallEntry> snapshot = snapshotEntries();
      List<MissedCallEntry> result = new ArrayList<>();
      for (MissedCallEntry entry : snapshot)
      {
        if (entry == null || (entry.callInfo != null) != withCallInfo) {
          continue;
        }
        result.add(entry);
      }
      return result;
    }

    private int countMissed(boolean withCallInfo)
    {
      int count = 0;
      for (MissedCallEntry entry : getEntries(withCallInfo))
      {
        if (entry.key.equals("notrace")) {
          continue;
        }
        count += entry.mCount;
      }
      return count;
    }

    /**
     * Copies the keys under the lock, then drops null and empty ones.
     */
    private List<String> getNumbers()
    {
      Set<String> keys;
      synchronized (entries)
      {
        keys = new HashSet<>(entries.keySet());
      }
      List<String> numbers = new ArrayList<>();
      for (String key : keys)
      {
        if (key != null && key.length() > 0) {
          numbers.add(key);
        }
      }
      return numbers;
    }

    /**
     * Returns null while the cache is not ready. processMissedCalls then shows nothing, although
     * onHandleIntent has already created the cache through addMissedCall.
     */
    public static MissedCallEntry getEntry(String key)
    {
      if (isReady()) {
        return getInstance().findEntry(key);
      }
      return null;
    }

    private MissedCallEntry findEntry(String key)
    {
      synchronized (entries)
      {
        return entries.get(key);
      }
    }

    /**
     * The package is the resolved call-log app. If resolution failed, setPackage gets null and the
     * intent is not limited to one package.
     */
    public static Intent createViewCallLogIntent()
    {
      resolveCallLogActivity();
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setType("vnd.android.cursor.dir/calls");
      intent.setPackage(callLogPackage);
      return intent;
    }

    /**
     * Builds a badge update that sets the count to 0 for the resolved call-log activity.
     */
    public static Intent createBadgeIntent()
    {
      resolveCallLogActivity();
      Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
      intent.putExtra("badge_count", 0);
      intent.putExtra("badge_count_package_name", callLogPackage);
      intent.putExtra("badge_count_class_name", callLogClassName);
      return intent;
    }

    /**
     * Matches callLogPackage against the package list of every running process. If the package was
     * never resolved, equals(null) fails and the method returns false.
     */
    public static boolean isDialerRunning()
    {
      resolveCallLogActivity();
      List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("activity")).getRunningAppProcesses();
      if (processes != null)
      {
        for (ActivityManager.RunningAppProcessInfo process : processes)
        {
          String[] pkgList = process.pkgList;
          for (String pkg : pkgList)
          {
            if (pkg.equals(callLogPackage))
            {
              Log.d("yhh", callLogPackage + " is running");
              return true;
            }
          }
        }
      }
      return false;
    }

    // Finds the activity that shows the call log, preferring a system app
    private static void resolveCallLogActivity()
    {
      Log.d("MissedCallCleanActivity:checkSysLogActivity1");
      // Resolution happens once. After both fields are set, later calls return at once. On failure
      // they stay empty and the next call retries.
      if (!TextUtils.isEmpty(callLogPackage) && !TextUtils.isEmpty(callLogClassName)) {
        return;
      }
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setType("vnd.android.cursor.dir/calls");
      List<ResolveInfo> resolveInfos;
      try
      {
        resolveInfos = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager().queryIntentActivities(intent, 64);
      }
      catch (Throwable e)
      {
        Log.w("yhh", "checkSysLogActivity", e);
        resolveInfos = null;
      }
      if (resolveInfos == null) {
        return;
      }
      ResolveInfo info = null;
      boolean foundSystemApp = false;
      for (int i = 0; i < resolveInfos.size(); i++)
      {
        info = resolveInfos.get(i);
        // 1 is the system application flag
        if ((info.activityInfo.applicationInfo.flags & 1) != 0)
        {
          foundSystemApp = true;
          break;
        }
      }
      // The loop leaves info at the last result when no system app is found, so it is reset to the
      // first result. An empty list leaves info null and nothing is stored.
      if (!foundSystemApp && resolveInfos.size() > 0) {
        info = resolveInfos.get(0);
      }
      if (info == null) {
        return;
      }
      callLogPackage = info.activityInfo.packageName;
      callLogClassName = info.activityInfo.name;
      Log.d("yhh", callLogPackage + ":" + callLogClassName);
    }

    // Reads the latest new missed calls from the system call log
    private void loadRecentMissedCalls()
    {
      // Clears the entries and resets the flag first, so the plain calls added below are what turn
      // it back to true.
      clearEntries();
      setMissedCallCleared(false);
      SafeCursor cursor = null;
      try
      {
        // Reads the 50 newest call-log rows by date. The do-while stops at the first row that is
        // not a new missed call. Only the unbroken run at the top is added: for missed-new,
        // missed-new, incoming, two calls.
        cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(CallLog.Calls.CONTENT_URI, new String[] { "number", "type", "new" }, null, null, "date DESC limit 50");
        if (cursor != null && cursor.moveToFirst())
        {
          do
          {
            if (cursor.getInt(1) != 3 || cursor.getInt(2) != 1) {
              break;
            }
            // These calls have uuid -1, so they are never no-trace. Each one also sets the cleared
            // flag through addMissedCall.
            addMissedCall(cursor.getString(0), null, null, -1L);
          } while (cursor.moveToNext());
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (cursor != null) {
          cursor.close();
        }
      }
      if (!isMissedCallCleared()) {
        // Runs only when no call was added. The return value is ignored, and the call is made for
        // its effect on the cleared flag.
        hasUnreadMissedCalls();
      }
    }

    /**
     * Checks the newest new type-3 call-log row. A no-trace number with pb_uuid above 0 sets the
     * flag to false and returns false. Any other number sets it to true and returns true.
     */
    private boolean hasUnreadMissedCalls()
    {
      StringBuilder selection = new StringBuilder();
      selection.append("new").append("=1 AND ").append("type").append("=").append(3);
      SafeCursor cursor = null;
      try
      {
        cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(CallLog.Calls.CONTENT_URI, new String[] { "_id", "number", "pb_uuid" }, selection.toString(), null, "date DESC limit 1");
        if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst())
        {
          String number = CallNumberHelper.getNormalizedNumber(cursor.getString(1));
          if (NoTraceContactManager.getInstance().containsContact(number) && cursor.getLong(2) > 0L)
          {
            setMissedCallCleared(false);
            return false;
          }
          setMissedCallCleared(true);
          return true;
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (cursor != null) {
          cursor.close();
        }
      }
      try
      {
        // Reached only when the call log has no such row or the first query threw. It reports
        // whether the SMS provider has a row for the same selection, without touching the flag.
        cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(Telephony.Sms.CONTENT_URI, new String[] { "_id" }, selection.toString(), null, "date DESC limit 1");
        if (cursor == null || cursor.getCount() < 1) {
          return false;
        }
        return true;
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return false;
      }
      finally
      {
        if (cursor != null) {
          cursor.close();
        }
      }
    }

    private static boolean isReady()
    {
      // The cache counts as ready once loaded. It also counts as ready when ThreadPool is
      // unavailable, in which case callers load it themselves.
      return initialized || !ThreadPool.isAvailable();
    }

    public static boolean isMissedCallCleared()
    {
      // The dial config is read only on first access. Later calls use the cached value.
      if (missedCallCleared == null) {
        missedCallCleared = ConfigFactory.getInstance().getDialConfig().getBoolean("MISSED_CALL_CLEARED", false);
      }
      Boolean cleared = missedCallCleared;
      return cleared != null ? cleared.booleanValue() : false;
    }

    public static void setMissedCallCleared(boolean cleared)
    {
      Boolean current = missedCallCleared;
      // Writes to the dial config only on the first set or when the value actually changes.
      if (current == null || current.booleanValue() != cleared)
      {
        missedCallCleared = cleared;
        ConfigFactory.getInstance().getDialConfig().setBoolean("MISSED_CALL_CLEARED", cleared);
      }
    }

    /**
     * An inner class, so each entry is tied to the cache instance that created it in
     * addMissedCall.
     */
    public class MissedCallEntry
    {
      public String key;
      public String talkRoomKey;
      public String displayName;
      public String photoUrl;
      public boolean fromSystemLookup;
      public boolean isVoip;
      public PlayItem callInfo;
      /**
       * Missed calls merged under this key. A repeated voice key does not raise it.
       */
      public int mCount;
      public int mUuid;
      /**
       * Voice keys already counted for this key, each mapped to 1. The map is passed on to each
       * replacing entry.
       */
      public HashMap<String, Integer> voiceKeys = new HashMap<>();
    }
  }
}
