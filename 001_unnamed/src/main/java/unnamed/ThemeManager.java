/*
 * Keeps the list of call themes shown during calls and decides which theme applies to which phone
 * number. The list is built lazily from built-in asset entries, a stored server theme list and
 * pushed themes held in memory, and is cached until it is rebuilt. Theme files are fetched through
 * ThemeDownloader, and downloads are tracked per theme id together with the UI holders waiting on
 * them. Incoming theme shares are settled by comparing timestamps stored per number, then by uuid.
 * Loading, refreshing and saving run on a background looper, while notifications and listener
 * callbacks are posted to the main looper.
 */
package unnamed;

import android.util.SparseArray;
import static com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.theme.controller.BackgroundUseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.CsProto.DeviceRecord;
import unnamed.CsProto.Item3;
import unnamed.CsProto.ItemList8;
import unnamed.CsProto.Summary3;
import unnamed.ThemeProtos.ThemeItem;

public class ThemeManager implements EventListener2 {

  /**
   * Comma-separated theme ids the user has not seen yet, each followed by a comma, for example
   * "12,15,".
   */
  private static final String SP_KEY_HAS_NEW_THEMES_STRING = "HAS_NEW_THEMES_STRING";
  /**
   * Comma-separated ids of every theme seen so far; loadAllThemes compares new server ids against
   * it.
   */
  private static final String SP_KEY_OLD_THEMES = "OLD_THEMES";

  /**
   * Holds the debug volume in the common config rather than the theme config.
   */
  private static final String SP_KEY_VOIP_DEBUG_THEME_VOL = "VOIP_DEBUG_THEME_VOL";
  
  //for debug
  static Float debugVolume = null;

  public static String picFileName = "pic";
  public static String musicFileName = "music.amr";
  public static String thumbFileName = "thumb";
  public static String stampPrefix = "stamp";

  private static ThemeManager instance;
  /**
   * Pushed themes keyed by DeviceRecord.type; getAllThemes and handleThemePush also use it as a
   * lock object.
   */
  SparseArray<ThemeItem> pushThemes = new SparseArray<ThemeItem>();

  private List<Theme> builtinThemes = null;
  private List<Theme> allThemes = null;
  /**
   * Lazily filled from SP_KEY_OLD_THEMES; only the keys matter, and every value is 0.
   */
  private SparseArray<Byte> oldThemeIds = null;
  private ChangeObserverBase themeChangeObserver = new ThemeChangeObserver(this);
  private ChangeObserverBase pushObserver = new ThemeChangeObserverPrimary(this);

  /**
   * -1 means no theme is set; setOnCallTheme treats any value of 0 or less as unset when it
   * decides whether to report.
   */
  private static int onCallThemeId = -1;

  /**
   * Two slots: getCallThemeById returns the theme in slot 1 only when slot 0 equals the id it is
   * asked about.
   */
  public static final int[] pendingThemeIds = { 
      -1, -1 };

  public static ThemeManager getInstance() {
    if (instance == null) {
      instance = new ThemeManager();
    }
    return instance;
  }

  private ConfigKeys prefs = ConfigFactory.getInstance().getThemeConfig();

  private boolean reloading = false;

  /**
   * Holders waiting on each theme id; the presence of a key is what isDownloading reports.
   */
  Map<Integer, HashSet<BackgroundItemHolder>> downloadCallbacks = new HashMap<Integer, HashSet<BackgroundItemHolder>>();
  SparseArray<ThemeDownloadListener> downloadTasks = new SparseArray<ThemeDownloadListener>();
  private Runnable networkRetryTask = new NetworkChangeTask(this);

  /**
   * Holds a share whose theme was not in the list yet (uuid, payload); loadAllThemes replays it
   * after new themes appear.
   */
  private Pair<Integer, Summary3> pendingShare = null;

  private Handler mHandler = new Handler(APPLICATION_CONTEXT.getMainLooper());
  private Handler worker = new Handler(AppRuntime.getBackgroundLooper());

  private HashSet<ReloadListener> reloadListeners = new HashSet<ReloadListener>();

  /**
   * Starts as the Wi-Fi state when the manager is created.
   */
  boolean networkAvailable = NetworkUtil.isWifiConnected();

  private ThemeManager() {
    // Theme loading is posted to the worker before the observers and the network listener are
    // registered, so the first load can run while they are being set up.
    initData();

    // The data ids are set before registration so that each observer is registered with its own
    // id.
    themeChangeObserver.mDataId = 97;
    pushObserver.mDataId = 10054;
    ChangeObserverBase.registerContentObserver(themeChangeObserver);
    ChangeObserverBase.registerContentObserver(pushObserver);
    EventCenter eventCenter = (EventCenter) ServiceLocator
        .getService("EventCenter");
    eventCenter.registerListener(this, new String[] { "GLOBAL_TOPIC_NETWORK_CHANGE" });

  }

  private void initData() {
    worker.post(new ThemeLoader(this));

  }

  /**
   * Queues a ThemeRefresher on the worker looper, so the refresh runs after any work already
   * posted there.
   */
  final void scheduleReload() {
    worker.post(new ThemeRefresher(this));
  }



  public void downloadTheme(int id, String url, ThemeDownloadListener callback) {
    ThemeDownloader.getInstance().downloadTheme(id, url, callback);
  }

  /**
   * 清除所有本地（下载、推送）的theme
   */
  public static void removeAllLocalThemes() {
    // Deletes the whole download directory, so isDownloaded turns false for every theme that is
    // not built in until it is downloaded again.
    Log.d("ThemeManager", "removeAllLocalThemes",
        FileUtil.delDir(new File(ThemeDownloader.themeDirPath)));
  }

  /**
   * The first call builds the cache under the pushThemes lock. Each later call sorts the cached
   * list in place and returns a copy, so callers may change the returned list without touching the
   * cache.
   */
  public List<Theme> getAllThemes() {
    if (allThemes == null) {
      synchronized (pushThemes) {
        loadAllThemes();
      }
    }

    Collections.sort(allThemes, new ThemeOrderComparator(this));
    return new ArrayList<Theme>(allThemes);
  }

  /**
   * Merges built-in themes, the server list stored as ItemList8 bytes and the pushed themes into
   * one sorted list, and stores it as allThemes. Along the way it works out which server ids are
   * new. When any are new it persists the new and old id lists, starts downloads and replays a
   * pending share.
   */
  final List<Theme> loadAllThemes() {
    Log.d("ThemeManager", "loadAllThemes");
    List<Theme> all = new ArrayList<Theme>();

    // Built-in themes are read only once; each entry of the resource array has the form
    // "id|name|type".
    if (builtinThemes == null) {
      builtinThemes = new ArrayList<Theme>();
      TypedArray defaultThemelist = APPLICATION_CONTEXT.getResources()
          .obtainTypedArray(R.array.default_theme_list);

      for (int i = 0, len = defaultThemelist.length(); i < len; i++) {
        builtinThemes.add(Theme.fromAssetName(defaultThemelist.getString(i)));
      }

      defaultThemelist.recycle();
    }

    all.addAll(builtinThemes);

    if (oldThemeIds == null) {
      oldThemeIds = new SparseArray<Byte>();
      String oldIds = prefs
          .getString(ThemeManager.SP_KEY_OLD_THEMES);

      // If the stored string is null or holds a non-numeric entry, the Throwable catch stops the
      // loop and keeps the ids parsed before it.
      try {
        for (String id : oldIds.split(",")) {
          oldThemeIds.put(Integer.parseInt(id), ( byte ) 0);
        }
      } catch (Throwable e) {

      }

    }

    // newIds collects server themes not seen before; newKeys collects every server theme id, so
    // pushed records with the same id are not added twice.
    SparseArray<Integer> newIds = new SparseArray<Integer>();
    SparseArray<Integer> newKeys = new SparseArray<Integer>();
    byte[] val = ConfigFactory.getInstance().getDataConfig().getThemeListBytes();
    boolean bNeedSave = false;
    if (val != null) {
      try {
        ItemList8 itemList8 = ItemList8.parseFrom(val);
        bNeedSave = parseThemeList(itemList8, newIds, newKeys, all);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      // A pushed record is listed only when the server list lacks its id and it has a download URL
      // in note; it is then marked as seen.
      for (int i = 0; i < pushThemes.size(); ++i) {
        DeviceRecord record = pushThemes.valueAt(i).themeInfo;
        if (newKeys.get(record.type) == null && !TextUtils.isEmpty(record.note)) {
          Theme theme = Theme.fromPushData(record);
          // Calling this early decodes the thumbnail into the weak cache before the list is shown.
          theme.getThumbnailBitmap();

          all.add(theme);

          newIds.remove(record.type);
          this.oldThemeIds.put(record.type, ( byte ) 0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Collections.sort(all, new ThemeOrderComparatorCopy(this));
    allThemes = all;

    // True when parseThemeList dropped pushed entries that the server list now enables, so the
    // reduced push set is saved on the worker.
    if (bNeedSave) {
      save();
    }

    // The old-id list is written back only in this branch, so ids marked seen in this pass stay
    // unsaved when nothing new arrived.
    if (newIds.size() > 0) {

      StringBuilder newBuilder = new StringBuilder();
      for (int i = 0; i < newIds.size(); ++i) {
        newBuilder.append(newIds.keyAt(i));
        newBuilder.append(",");
      }
      // Written with a trailing comma, for example new ids 12 and 15 give "12,15,".
      prefs.setString(ThemeManager.SP_KEY_HAS_NEW_THEMES_STRING, newBuilder.toString());

      newBuilder = new StringBuilder();
      for (int i = 0; i < oldThemeIds.size(); ++i) {
        newBuilder.append(oldThemeIds.keyAt(i));
        newBuilder.append(",");
      }
      prefs.setString(ThemeManager.SP_KEY_OLD_THEMES, newBuilder.toString());

      // With wifiOnly false, every theme that is not downloaded is fetched, whatever the network.
      downloadAllThemes(false);

      // The pending share is cleared before the call, because handleThemeShare may store a new one
      // when the theme is still missing.
      if (pendingShare != null) {
        Summary3 share = pendingShare.second;
        int uuidShare = pendingShare.first.intValue();
        pendingShare = null;

        handleThemeShare(share, uuidShare);
      }
    }

    Log.d("ThemeManager", "loadAllThemes end", bNeedSave, newIds.size());
    return all;
  }

  /**
   * Turns server items into themes in the all list and returns whether the pushed themes changed.
   * Items without a URL in owner are skipped. Only items with enabled false are listed, while an
   * enabled item evicts a pushed theme with the same id. Every kept item is marked as seen and
   * recorded in newKeys.
   */
  private boolean parseThemeList(ItemList8 itemList8, SparseArray<Integer> newIds, SparseArray<Integer> newKeys,
      List<Theme> all) {
    boolean bNeedSave = false;
    if (itemList8 == null) {
      return bNeedSave;
    }
    Item3[] items = itemList8.items;

    for (Item3 item : items) {
      if (TextUtils.isEmpty(item.owner)) {
        continue;
      }
      if (item.enabled == false) {
        Theme theme = Theme.fromServerInfo(item);
        theme.getThumbnailBitmap();

        all.add(theme);
        // The check runs before the put at the end of the loop, so an id counts as new only the
        // first time it is seen.
        if (this.oldThemeIds.get(item.kind) == null) {
          newIds.put(item.kind, item.kind);
        }
      }
      // purge it
      if (item.enabled == true && this.pushThemes.get(item.kind) != null) {
        this.pushThemes.remove(item.kind);
        bNeedSave = true;
      }

      oldThemeIds.put(item.kind, ( byte ) 0);
      newKeys.put(item.kind, 0);
    }
    return bNeedSave;
  }

  /**
   * Builds a grouping key from the id minus a per-group offset. With big = 10000 and themeId 5: id
   * 0 gives -30000, type 2 gives 5 - 20001 = -19996, built-in or downloaded type 1 gives -19995,
   * other built-in or downloaded gives -9995, and anything else keeps 5. The groups stay apart
   * only while themeIds are below 10000.
   */
  static int sortKey(Theme theme) {
    int big = 10000;
    int offset = theme.themeId;
    if (theme.themeId == 0) {
      offset -= big * 3;
    } else if (theme.type == 2) {
      offset -= big * 2 + 1;
    } else if (theme.builtIn || theme.isDownloaded()) {
      if (theme.type == 1) {
        offset -= big * 2;
      } else {
        offset -= big;
      }
    }
    return offset;
  }

  /**
   * Needs both a positive value under data config key "104" and a non-empty new-theme list.
   */
  public boolean hasNewThemes() {
    int status = ConfigFactory.getInstance().getDataConfig()
        .getInt(String.valueOf(104));
    return status > 0
        && !TextUtils.isEmpty(prefs
            .getString(ThemeManager.SP_KEY_HAS_NEW_THEMES_STRING));
  }

  public void clearNewThemes() {
    prefs.setString(ThemeManager.SP_KEY_HAS_NEW_THEMES_STRING, "");
  }

  /**
   * Linear search over a fresh sorted copy; returns null when no theme has the id.
   */
  public Theme getThemeById(int id) {

    List<Theme> all = getAllThemes();
    Theme founder = null;
    for (Theme theme : all) {
      if (theme.themeId == id) {
        founder = theme;
        break;
      }
    }

    return founder;
  }

  /**
   * Stamps are stored per number as stampPrefix plus the number with non-dial characters and the
   * country code removed, and default to 0. Two numbers that differ only in country code share one
   * stamp.
   */
  public long getStamp(String phoneNum) {
    String stripphone = CallNumberHelper.keepDialChars(phoneNum);
    stripphone = CallNumberHelper.stripCountryCode(stripphone);
    long stamp = prefs.getLong(stampPrefix + stripphone,
        0);

    Log.d("ThemeManager", "stamp for phoneNum", stripphone, stamp);

    return stamp;
  }

  public void setStamp(String phoneNum, long stamp) {

    Log.d("ThemeManager", "stamp for phoneNum", phoneNum, stamp);
    String stripphone = CallNumberHelper.keepDialChars(phoneNum);
    stripphone = CallNumberHelper.stripCountryCode(stripphone);

    prefs.setLong(stampPrefix + stripphone, stamp);
  }

  /**
   * Theme ids are stored under the stripped number itself, with no prefix. A number with no entry
   * falls back to id 0, so it returns the theme whose themeId is 0 if one is loaded.
   */
  public Theme getThemeByPhone(String phoneId) {
    String stripphone = CallNumberHelper.keepDialChars(phoneId);
    stripphone = CallNumberHelper.stripCountryCode(stripphone);
    int id = prefs.getInt(stripphone, 0);
    Log.d("ThemeManager", "get theme of ", stripphone, "result", id);
    return getThemeById(id);
  }

  public static Theme getOnCallTheme() {
    return getInstance().getThemeById(onCallThemeId);
  }

  public static Theme getCallThemeById(int id) {
    // Any id other than the one in slot 0 resolves to -1, which normally finds no theme and
    // returns null.
    int theId = pendingThemeIds[0] == id ? pendingThemeIds[1] : -1;
    // The reset task runs one second later on ThreadPool, after the lookup has returned.
    ThreadPool.postDelayed(new ThemeFlagResetRunnable(),
        1000);

    return getInstance().getThemeById(theId);
  }

  public static int getOnCallThemeId() {
    return onCallThemeId;
  }

  public static void setOnCallTheme(int id) {

    Log.d("ThemeManager", "setOnCallTheme ", onCallThemeId, id);
    // Reports only on a change from an unset id (0 or less) to a set one, not when one theme
    // replaces another.
    if (onCallThemeId <= 0 && id > 0) {
      StatReporter.report(751, 3,
          1);
    }

    if (id > 700) {
      StatReporter.report(805, 3,
          1);
    }
    onCallThemeId = id;
    // Also schedules a ThemeFlagResetTask one second after each change.
    ThreadPool.postDelayed(new ThemeFlagResetTask(),
        1000);
  }

  public Theme getThemeByNumber(String number) {
    String strippedNum = CallNumberHelper.keepDialChars(number);
    strippedNum = CallNumberHelper.stripCountryCode(strippedNum);
    // Unlike getThemeByPhone, a missing entry reads as -1 and returns null without searching the
    // list.
    int id = prefs.getInt(strippedNum,
        -1);

    if (id == -1) {
      Log.d("ThemeManager", "theme Id ", id);
      return null;
    }

    Log.d("ThemeManager", "get theme of ", strippedNum, "result", id);
    return getThemeById(id);
  }

  public void setThemeByPhone(String number, int themeId) {
    String strippedNum = CallNumberHelper.keepDialChars(number);
    strippedNum = CallNumberHelper.stripCountryCode(strippedNum);
    Log.d("ThemeManager", "setThemeByPhoneNumber", strippedNum, themeId);
    prefs.setInt(strippedNum, themeId);
  }

  /**
   * Builds this user's own number as "+" plus country code plus mobile number, sends it with the
   * scene, theme id and stamp, then applies the theme locally.
   */
  public void applyTheme(int scene, int themeId, long stamp) {
    ForeStageProxy.sendRequest(5, 3, null, null);

    String country = WxAccountManager.getCountryCode();
    String mobile = WxAccountManager.getPhoneNumber();
    String peerNumber = "+" + country + mobile;

    QcMsgEngine.getInstance().sendShareThemeMsg(scene, peerNumber, themeId, stamp);

    setOnCallTheme(themeId);
  }

  /**
   * 获取时间，取不到时使用本地时间
   */
  public static long getCurrentTime() {
    long time = ForeStageProxy.getSize();

    // A value of 0 or below from ForeStageProxy.getSize() falls back to the local clock.
    if (time <= 0) {
      time = System.currentTimeMillis();
    }

    return time;
  }

  /**
   * Registers the holder under the theme id and records the listener in downloadTasks before
   * starting, so callbacks for the theme can find both. A second call for the same id adds its
   * holder to the existing set and replaces the stored listener.
   */
  public void startDownload(int themeId, String url, BackgroundItemHolder callback,
      boolean isShow) {
    ThemeDownloadListener downloadCallback = new ThemeDownloadCallback2(this, themeId);
    downloadCallback.themeId = themeId;
    downloadCallback.url = url;

    HashSet<BackgroundItemHolder> list = downloadCallbacks.get(themeId);
    if (list == null) {
      list = new HashSet<BackgroundItemHolder>();
    }

    list.add(callback);
    downloadCallbacks.put(themeId, list);
    downloadTasks.put(themeId, downloadCallback);

    downloadTheme(themeId, url, downloadCallback);
  }

  /**
   * Stays true after cancelCallback empties a holder set, because only cancelDownload removes the
   * key.
   */
  public boolean isDownloading(int themeId) {
    return downloadCallbacks.containsKey(themeId);
  }

  public void cancelDownload(BackgroundItemHolder callback) {
    Log.d("ThemeManager", "cancelDownloading");
    // Drops every holder waiting on that theme, not just the one passed in.
    downloadCallbacks.remove(callback.backgroundItem.themeId);
    ThemeDownloader.getInstance().cancelDownload(callback.backgroundItem.themeId,
        callback.backgroundItem.url);
  }

  public void cancelCallback(BackgroundItemHolder callback) {
    Log.d("ThemeManager", "cancelCallback");
    if (callback != null && callback.backgroundItem != null) {

      int theId = callback.backgroundItem.themeId;
      HashSet<BackgroundItemHolder> list = downloadCallbacks.get(theId);
      if (list != null) {
        list.remove(callback);
      }
    }
  }

  /**
   * Attaches a holder to a download that may already be running without starting a new one.
   */
  public void addCallback(BackgroundItemHolder callback) {
    Theme theme = callback.backgroundItem;

    HashSet<BackgroundItemHolder> list = downloadCallbacks.get(theme.themeId);
    if (list == null) {
      list = new HashSet<BackgroundItemHolder>();
    }

    list.add(callback);
    downloadCallbacks.put(theme.themeId, list);
  }

  public void downloadAllThemes(boolean wifiOnly) {
    Log.d("ThemeManager", "downloadAllThemes");
    List<Theme> allThemes = getAllThemes();
    if (allThemes != null) {
      for (Theme theme : allThemes) {
        if (!theme.isDownloaded()
            && ( NetworkUtil.isWifiConnected() == wifiOnly || !wifiOnly )) {
          theme.download(new WifiAutoDownloadCallback(this));
        }
      }
    }
  }

  public boolean isReloading() {
    return this.reloading;
  }

  public void setReloading(boolean reloading) {
    this.reloading = reloading;
  }

  /**
   * Returns the contact image for a number, or the default drawable. fillContactName fills the
   * image path and returns -1 when there is none. A -1 result, a null drawable or any exception
   * all end in the default bitmap, which the finally block fills in when currBitmap is still null.
   */
  static Bitmap loadThemeBitmap(String host) {
    Bitmap currBitmap = null;
    try {
      StringBuffer fileSavePath = new StringBuffer();
      int userFileType = CallMarkHelper.fillContactName(host, fileSavePath);

      if (userFileType == -1) {
        currBitmap = null;
      } else {
        BitmapDrawable draw = HeadImageLoader.getInstance().loadImage(
            fileSavePath.toString(), false, false, null);
        if (draw != null) {
          currBitmap = draw.getBitmap();
        } else {
          currBitmap = ( ( BitmapDrawable ) APPLICATION_CONTEXT.getResources().getDrawable(
              R.drawable.theme_support_cmd_default) ).getBitmap();
        }
      }

      if (currBitmap != null) {
        return currBitmap;
      }

    } catch (Exception e) {

    } finally {
      if (currBitmap == null) {
        currBitmap = ( ( BitmapDrawable ) APPLICATION_CONTEXT.getResources().getDrawable(
            R.drawable.theme_support_cmd_default) ).getBitmap();
      }
    }

    return currBitmap;
  }

  /**
   * Settles a theme shared by a peer. If the theme is unknown it keeps the share and returns
   * false. Otherwise the share loses to a newer local stamp, or to an equal stamp with a smaller
   * uuid; for example local stamp 100 against 90 is skipped, and 100 against 100 with uuid 3
   * against own uuid 7 is skipped. A share that wins stores its stamp, starts the download if
   * needed and returns true.
   */
  public boolean handleThemeShare(Summary3 share, int uuid) {

    ForeStageProxy.sendRequest(5, 3, null, null);

    pendingShare = null;
    // An unknown id is kept in pendingShare, and loadAllThemes calls this again once new server
    // themes appear.
    Theme theme = getThemeById(share.kind);

    if (theme == null) {
      pendingShare = new Pair<Integer, Summary3>(uuid, share);
      return false;
    }

    String phoneNum = share.host;
    int id = share.kind;
    long timestamp = share.timestamp;

    long stampmine = getStamp(phoneNum);
    Log.d("ThemeManager", "handleThemeShare", phoneNum, id, stampmine, timestamp);
    if (stampmine > timestamp) {
      Log.d("ThemeManager", "handleThemeShare skipthemehandle");
      return false;
    }

    // On equal stamps a share whose uuid is below WxAccountManager.getUuid() loses, so both sides
    // settle on the same theme.
    if (stampmine == timestamp
        && uuid < WxAccountManager.getUuid()) {
      Log.d("ThemeManager", "handleThemeShare skipthemehandle uuid less");
      return false;
    }

    // The stamp is stored before the download finishes, so a later share with the same stamp and a
    // lower uuid is already rejected.
    setStamp(phoneNum, timestamp);

    if (!theme.isDownloaded()) {

      ThemeDownloadListener callback = new ThemeShareDownloadCallback(this, uuid,
          phoneNum, id, theme);
      downloadTheme(id, theme.url, callback);
    }

    // isDownloaded is checked again after the download request, so these branches run only if the
    // theme directory exists at this point.
    if (theme.isDownloaded() && uuid == VoipEngineHolder.getVoipEngine().getRemoteStatus()
        && VoipMainEngine.getInstance().isSpeakerOn()) {

      String topActivity = PhoneBookUtils.getTopActivityName();

      // The notification is skipped when the call screen is already the top activity.
      if (topActivity == null
          || !topActivity.equals(VoipMainActivity.class.getName())) {

        Intent goIntent = new Intent(APPLICATION_CONTEXT, VoipMainActivity.class);
        PendingIntent p = PendingIntent.getActivity(APPLICATION_CONTEXT, 65538,
            goIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.showNotification(65538,
            loadThemeBitmap(phoneNum),
            APPLICATION_CONTEXT.getString(R.string.notify_content_share_theme,
                theme.name),
            APPLICATION_CONTEXT.getString(R.string.app_name),
            APPLICATION_CONTEXT.getString(R.string.notify_content_share_theme,
                theme.name),
            p, false, true, false);
      }
    }

    // The theme becomes the on-call theme only when no call is active (state 0) or the share comes
    // from the current peer.
    if (theme.isDownloaded()
        && (VoipEngineHolder.getVoipEngine().getCallState() == 0 || uuid == VoipEngineHolder
            .getVoipEngine().getRemoteStatus())) {
      setOnCallTheme(id);
    } else {
      Log.d("ThemeManager", "handleThemeShare skipthemehandle not same caller");
    }

    EventCenter eventCenter = (EventCenter) ServiceLocator
        .getService("EventCenter");
    // Posted for every share that passed the stamp checks, even when the theme was not applied.
    eventCenter.postEvent("EVENT_VOIP_CHANGE_THEME",
        0, id, uuid, phoneNum);

    return true;
  }

  /**
   * One theme from assets, the server list or a push. Built-in themes read files under assets
   * theme/<id>/, and others under ThemeDownloader.themeDirPath/<id>/. Decoded bitmaps are held
   * weakly per themeId in static caches that all instances share.
   */
  public static class Theme {
    public String url;
    public String localPath;
    public String name;
    public int themeId;
    public int type;
    public boolean builtIn = false;
    public DeviceRecord pushInfo;

    /**
     * Both defaults are decoded once when the class loads; defaultBitmap is scaled to the screen
     * size.
     */
    private static Bitmap defaultPreview = BitmapFactory.decodeResource(
        APPLICATION_CONTEXT.getResources(), R.drawable.theme_preview_cmd_default);

    private static Bitmap defaultBitmap = BitmapUtil
        .decodeResource(R.drawable.theme_image_cmd_default,
            PhoneBookUtils.getScreenWidth(),
            PhoneBookUtils.getScreenHeight());

    private static SparseArray<WeakReference<Bitmap>> bitmapCache = new SparseArray<WeakReference<Bitmap>>();
    private static SparseArray<WeakReference<Bitmap>> thumbCache = new SparseArray<WeakReference<Bitmap>>();
    private static SparseArray<WeakReference<Bitmap>> previewCache = new SparseArray<WeakReference<Bitmap>>();

    /**
     * Returns the cached thumbnail while the weak reference still holds it, otherwise decodes it
     * from the asset or from the path ThemeDownloader gives for localPath. Only successful decodes
     * are cached, so a failure falls back to defaultPreview and is retried on the next call.
     */
    public Bitmap getThumbnailBitmap() {
      Log.v("algerthumb", "getThumbnailFor", this.themeId);
      WeakReference<Bitmap> ref = thumbCache.get(this.themeId);

      if (ref != null && ref.get() != null) {
        return ref.get();
      }

      
      InputStream inputStream = null;

      try {
        Bitmap bitmap = null;
        if (builtIn) {
          Log.v("algerthumb", "defaultTheme");
          inputStream = APPLICATION_CONTEXT.getResources()
              .getAssets().open("theme/" + themeId + "/" + thumbFileName);
        } else {
          // Downloaded thumbnails are read from localPath through ThemeDownloader, while
          // getBitmap reads themeDir/<id>/pic.
          String localFilePath = ThemeDownloader.getInstance()
              .fetchThemeFile(localPath, null);
          Log.v("algerthumb", "themeDownloadedLocal", localFilePath, themeId);
          File file = new File(localFilePath);
          inputStream = new FileInputStream(file);
        }

        bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap != null) {
          thumbCache.put(this.themeId, new WeakReference<Bitmap>(bitmap));
          return bitmap;
        }
      } catch (Throwable e) {
        Log.d("algerthumb", "defaultTheme and decode err ", e.getMessage());
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      Log.d("algerthumb", "get Most Default");
      return defaultPreview;
    }

    /**
     * Same cache and fallback pattern as getThumbnailBitmap, but reads the full picture file and
     * falls back to defaultBitmap.
     */
    public Bitmap getBitmap() {

      WeakReference<Bitmap> ref = bitmapCache.get(this.themeId);

      if (ref != null && ref.get() != null) {
        return ref.get();
      }

      InputStream inputStream = null;

      try {
        Bitmap bitmap = null;
        if (builtIn) {
          inputStream = APPLICATION_CONTEXT.getResources()
              .getAssets().open("theme/" + themeId + "/" + picFileName);
        } else {
          inputStream = new FileInputStream(new File(
              ThemeDownloader.themeDirPath).getAbsolutePath()
              + "/" + themeId + "/" + picFileName);
        }
        bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap != null) {
          bitmapCache.put(this.themeId, new WeakReference<Bitmap>(bitmap));
          return bitmap;
        }
      } catch (Throwable e) {
        Log.e("ThemeManager", "getBitmapOfTheme", this.themeId, e.getMessage());
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      return defaultBitmap;
    }

    public String getSoundPath() {
      if (builtIn) {
        return "assets://theme/" + themeId + "/" + musicFileName;
      } else {
        return new File(ThemeDownloader.themeDirPath)
            .getAbsolutePath()
            + "/" + themeId + "/" + musicFileName;
      }
    }

    /**
     * Built-in themes always count as downloaded; others count as downloaded when the directory
     * named after their id exists.
     */
    public boolean isDownloaded() {
      boolean downloaded = builtIn || ThemeDownloader.dirExists(
          new File(ThemeDownloader.themeDirPath)
              .getAbsolutePath() + "/" + themeId);

      if (!downloaded) {
        Log.d("ThemeManager", "downloaded", themeId, downloaded, builtIn);
      }
      return downloaded;
    }

    public void download(ThemeDownloadListener callback) {
      ThemeManager.getInstance().downloadTheme(this.themeId, this.url, callback);
    }

    /**
     * The name is decoded from the hash bytes as UTF-8, and stays null if decoding fails.
     */
    public static Theme fromServerInfo(Item3 item) {
      Theme theme = new Theme();
      theme.themeId = item.kind;
      theme.url = item.owner;
      theme.localPath = item.path;
      theme.type = item.type;

      try {
        theme.name = new String(item.hash, "UTF-8");
      } catch (Throwable e) {
        e.printStackTrace();
      }

      return theme;
    }

    /**
     * Pushed themes keep type 0 and builtIn false, and keep the record itself in pushInfo.
     */
    public static Theme fromPushData(DeviceRecord data) {
      Theme theme = new Theme();
      theme.themeId = data.type;
      theme.url = data.note;
      theme.localPath = data.label;
      theme.pushInfo = data;

      try {
        theme.name = new String(data.blob, "UTF-8");
      } catch (Throwable e) {
        e.printStackTrace();
      }

      return theme;
    }

    
    /**
     * Expects exactly three "|"-separated parts, id, name and type, for example "3|Ocean|1"; other
     * input returns null. A non-numeric id or type throws NumberFormatException, which is not
     * caught here.
     */
    public static Theme fromAssetName(String info) {
      if (StringUtils.isNullOrEmpty(info)
          || info.split("\\|").length != 3) {
        return null;
      }

      String[] infoArray = info.split("\\|");
      Theme theme = new Theme();
      theme.builtIn = true;
      theme.name = infoArray[1];
      theme.themeId = Integer.parseInt(infoArray[0]);
      theme.type = Integer.parseInt(infoArray[2]);
      return theme;
    }
  }

  /**
   * Stores a pushed theme and shows it once. The id leaves the new-theme list, the record goes
   * into pushThemes and is saved, and then the theme is either shown at once or downloaded first.
   * A record already marked as shown (isDefault) is ignored after the list update.
   */
  public void handleThemePush(DeviceRecord record) {
    if (record == null) {
      return;
    }

    if (TextUtils.isEmpty(record.note)) {
      return;
    }

    // remove from news
    String value = prefs.getString(ThemeManager.SP_KEY_HAS_NEW_THEMES_STRING);
    Log.d("ThemeManager", "handleThemePush ", record.blob, record.description, value);

    if (!TextUtils.isEmpty(value)) {
      try {
        // Rebuilds the list without this id; for example "12,15," with type 12 becomes "15,".
        String[] vals = value.split(",");
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < vals.length; ++i) {
          if (!TextUtils.isEmpty(vals[i])
              && !StringUtils.equals(String.valueOf(record.type),
                  vals[i])) {
            builder.append(vals[i]);
            builder.append(",");
          }
        }

        prefs.setString(ThemeManager.SP_KEY_HAS_NEW_THEMES_STRING, builder.toString());
      } catch (Throwable e) {
      }
    }

    ConfigFactory.getInstance().getThemeConfig().setInt("CURRENT_PUSH",
        record.type);
    ThemeItem item = this.pushThemes.get(record.type);

    if (item != null && item.isDefault) {
      Log.d("ThemeManager", "handleThemePush notifyed ");
      return;
    } else if (item == null) {
      item = new ThemeItem();
    }

    item.themeInfo = record;

    // Written under the same lock that getAllThemes holds while it loads the list.
    synchronized (pushThemes) {
      this.pushThemes.put(record.type, item);
    }

    save();

    BannerEngine.getInstance().clearPushCache();

    // This reads the cached list, which holds a newly pushed record only after loadAllThemes runs
    // again, so a new push usually takes the download path.
    Theme theme = getThemeById(record.type);

    if (theme != null && theme.isDownloaded()) {
      Log.d("ThemeManager", "handleThemePush downloaded ");
      showPushTheme(record);
      return;
    } else {
      ThemeDownloadListener downloadCallback = new ThemePushDownloadCallback(this,
          record);
      downloadCallback.themeId = record.type;
      downloadTheme(record.type, record.note, downloadCallback);

      scheduleReload();
    }

    // Reached only on the download path, because the downloaded branch returns first.
    ForeStageProxy.sendRequest(5, 3, null, null);
  }

  /**
   * Marks the push as the current unread one and posts its notification on the main looper.
   * Setting isDefault and saving make later pushes of the same id return early in handleThemePush.
   */
  private void showPushTheme(DeviceRecord record) {

    prefs.setInt("CURRENT_PUSH_CALLOG", record.type);
    prefs.setInt("CURRENT_PUSH_READ", 0);
    mHandler.post(new ThemeGoodNotifyRunnable(
        this, record));
    ThemeItem item = this.pushThemes.get(record.type);

    if (item != null) {
      item.isDefault = true;
      save();
    }
  }

  /**
   * Holds at most one record, the current push, and is empty when that id is -1 or no longer in
   * pushThemes.
   */
  public List<DeviceRecord> getPushList() {
    int id = prefs.getInt("CURRENT_PUSH_CALLOG", -1);
    List<DeviceRecord> list = new ArrayList<DeviceRecord>();

    ThemeItem item = this.pushThemes.get(id);
    if (item != null && item.themeInfo != null) {
      list.add(item.themeInfo);
    }

    return list;
  }

  public void openPushTheme() {

    Intent i = BackgroundUseActivity.createIntent(prefs.getInt(
        "CURRENT_PUSH_CALLOG", -1));
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    APPLICATION_CONTEXT.startActivity(i);
  }

  public void dismissPush() {
    prefs.setInt("CURRENT_PUSH_CALLOG", -1);

    markPushRead();
    StatReporter.report(
        895, 3, 1);
  }

  public void markPushRead() {
    prefs.setInt("CURRENT_PUSH_READ", 1);
    NotificationHelper.cancelNotification(274);
  }

  /**
   * CURRENT_PUSH_READ defaults to 1 (read), so the method returns 1 only after showPushTheme has
   * stored 0.
   */
  public int getPushUnread() {
    ConfigKeys prefs = ConfigFactory.getInstance().getThemeConfig();
    int isRead = prefs.getInt("CURRENT_PUSH_READ", 1);

    return isRead > 0 ? 0 : 1;
  }

  private void save() {
    worker.post(new ThemeListNotifyRunnable(this));
  }

  @Override
  public void onTPFEvent(String sceneFrom, int uType, int err, int subErr, Object hint) {
    if (sceneFrom.equals("GLOBAL_TOPIC_NETWORK_CHANGE")) {
      // Only event type 21 counts; removing the task first means a burst of changes leads to a
      // single retry, 5 seconds after the last one.
      if (uType == 21) {
        mHandler.removeCallbacks(networkRetryTask);
        mHandler.postDelayed(networkRetryTask, 5000);
      }
    }
  }

  public void addReloadListener(ReloadListener listener) {
    if (listener == null) {
      return;
    }

    synchronized (reloadListeners) {
      // Removing first makes the new instance replace an equal one, since HashSet.add keeps the
      // element already present.
      reloadListeners.remove(listener);
      reloadListeners.add(listener);
    }
  }

  public void removeReloadListener(ReloadListener listener) {
    if (listener == null) {
      return;
    }

    synchronized (reloadListeners) {
      reloadListeners.remove(listener);
    }
  }

  /**
   * Copies the listeners under the lock and posts each call to the main looper, so listeners added
   * or removed during dispatch do not change this round.
   */
  final void notifyReload() {
    Log.d("ThemeManager", "notifyReload");

    ReloadListener[] listeners = new ReloadListener[0];
    synchronized (this.reloadListeners) {
      listeners = this.reloadListeners.toArray(listeners);
    }

    if (listeners == null || listeners.length == 0) {
      return;
    }

    for (ReloadListener listener : listeners) {
      mHandler.post(new ThemeCallbackRunnable(this, listener));
    }
  }

  public static interface ReloadListener {
    public void onReload();
  }

  public static void setDebugVolume(float volume) {
    debugVolume = volume;
    ConfigFactory.getInstance().getCommonConfig().setFloat(SP_KEY_VOIP_DEBUG_THEME_VOL, volume);
  }
  
  /**
   * Reads the stored value only once; -1.0 stands for no debug volume.
   */
  public static float loadDebugVolume() {
      if (debugVolume == null) {
          debugVolume = ConfigFactory.getInstance().getCommonConfig().getFloat(SP_KEY_VOIP_DEBUG_THEME_VOL, -1.0f);
      }
      return debugVolume;
  }
  /**
   * A debug volume of 0 or more overrides the configured one; for example setDebugVolume(0.5f)
   * makes this return 0.5. Otherwise the data config THEME_VOLUME is used, with 0.2 as the
   * default.
   */
  public static float getVolume() {
      if (debugVolume == null) {
          debugVolume = loadDebugVolume();
      }
    
      if (debugVolume >= 0) {
          return debugVolume;
      }
      
      float mVolume = ConfigFactory.getInstance().getDataConfig()
        .getFloat(
                ConfigKeys.Keys.THEME_VOLUME, 0.2F);

    Log.d("ThemeManager", "getVolumn", false, mVolume);
    return mVolume;
  }
}
