/*
 * Keeps the yellow-page state: cloud matches for phone numbers, browse and search sessions, the
 * category list, the city and the keyword history. Requests go through NetSceneQueue with the
 * engine as end listener. onNetSceneEnd routes each finished request by type to a handler, which
 * updates the maps and calls notifyReload; notifyReload then posts each listener's callback on the
 * main handler. Storage work and batched call-log uploads run on workHandler, often debounced by
 * removing and reposting one runnable. The five ready flags hold back the stranger info sync until
 * all are set.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class YellowPageEngine
  implements ResultCallback
{
  /**
   * Reason codes passed as the second notifyReload value for TYPE_LOCATION notifications. Their
   * values are assigned in the static block.
   */
  public static int REASON_SET_CITY;
  public static int REASON_START;
  /**
   * Key types used as the first notifyReload value and as part of session keys. Values are
   * assigned in the static block; for example, TYPE_SEARCH is 4.
   */
  public static int TYPE_BROWSE;
  public static int TYPE_CATAGORY;
  public static int TYPE_DEFAULT;
  /** The entries of one group (a chain's branches), opened from an entry's detail. */
  public static int TYPE_GROUP;
  public static int TYPE_LOCATION;
  public static int TYPE_MATCH;
  public static int TYPE_SEARCH;
  static String TAG = "YellowPageEngine";
  private static YellowPageEngine instance;
  /**
   * Asset yellow-page lists keyed by buildCacheKey strings. They are loaded on the first
   * getMatchesByPhone call and dropped by clearCache.
   */
  HashMap<String, List<CloudContactInfo2>> cloudCache = null;
  /**
   * A single shared instance, so removeCallbacks can cancel a pending batch before it is
   * rescheduled.
   */
  Runnable cloudMatchRunnable = new CloudMatchRunnable(this);
  /**
   * Persisted state: city, location, history, categories and sync key. It is replaced by the
   * stored copy at construction and locked for history and category changes.
   */
  YellowCacheData data = new YellowCacheData();
  private Runnable defaultCityRunnable = new DefaultCityRunnable(this);
  /**
   * Main-looper handler for listener callbacks, reload events and the fallback city task.
   */
  private Handler mHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
  private Runnable reloadRunnable = new EventReloadRunnable(this);
  /**
   * One flag per load stage, set through setLoaded; isLoaded requires all five.
   */
  private boolean[] ready = new boolean[5];
  /**
   * Held weakly, so keeping a screen's context here does not stop it from being collected.
   */
  WeakReference<Context> refContext = new WeakReference<>(null);
  private Runnable reloadResultSaveTask = new SaveMatchResultRunnable(this);
  private Runnable setCatagoriesRunnable = new SaveCatagoriesRunnable(this);
  /**
   * Browse and search sessions keyed by buildCacheKey(keyword, type). sessionResults holds the
   * contacts each session has collected.
   */
  HashMap<String, YellowKeywordRequest> strKey2Session = new HashMap<>();
  /**
   * A set, so each registered listener gets each notification once.
   */
  private HashSet<ReloadListener> updateTasks = new HashSet<>();
  HashMap<YellowKeywordRequest, List<CloudContactInfo2>> sessionResults = new HashMap<>();
  /**
   * Asset contacts by phone, which getMatchData falls back to when no valid cloud match exists.
   */
  HashMap<String, CloudContactInfo2> valueMap = new HashMap<>();
  /**
   * Call-log entries awaiting upload, keyed by phone, so a repeated number keeps only its latest
   * entry.
   */
  HashMap<String, PbCallLogItem> pendingMatchMap = new HashMap<>();
  /**
   * Cloud match results by phone. LoadCacheRunnable and handleCloudMatchResult both write it,
   * always under its own lock.
   */
  HashMap<String, CloudMatchItem> matchResults = new HashMap<>();
  /**
   * Match results not yet written to storage; SaveMatchResultRunnable drains it.
   */
  List<CloudMatchItem> pendingResults = new ArrayList<>();
  boolean cityManuallySet = false;
  /**
   * Stays null outside the main process, where the constructor does no setup.
   */
  Handler workHandler;
  
  static
  {
    REASON_START = 1;
    REASON_SET_CITY = 2;
    TYPE_BROWSE = 1;
    TYPE_CATAGORY = 0;
    TYPE_LOCATION = 2;
    TYPE_MATCH = 3;
    TYPE_SEARCH = 4;
    TYPE_DEFAULT = 5;
    TYPE_GROUP = 6;
  }
  
  /**
   * Only the main process sets up here. It creates workHandler, swaps in the stored cache if one
   * exists, requests categories with the stored sync key, and queues LoadCacheRunnable. In any
   * other process it only logs, so methods that use workHandler need the main process.
   */
  private YellowPageEngine()
  {
    if (!PhoneBookApp.mainProcess) {
      Log.w(TAG, "YellowPageEngine in push????");
    } else {
      this.workHandler = new Handler(PhoneBookAppHelper.getLooper());
      YellowCacheData localYellowCacheData = PhoneYellowManager.loadCache();
      if (localYellowCacheData != null) {
        this.data = localYellowCacheData;
      }
      updateCatagory(1);
      this.workHandler.post(new LoadCacheRunnable(this));
    }
  }
  
  /**
   * Double-checked lazy creation. The unlocked test skips locking once the instance exists, and
   * the locked test stops two first callers from both constructing it.
   */
  public static YellowPageEngine getInstance()
  {
    if (instance == null)
    {
      synchronized (YellowPageEngine.class)
      {
        if (instance == null) {
          instance = new YellowPageEngine();
        }
      }
    }
    return instance;
  }
  
  /**
   * True only if the location service lists a "gps" provider. A missing service, a null provider
   * list or any exception gives false.
   */
  public static boolean hasGpsDevice()
  {
    boolean bool;
    try
    {
      LocationManager localLocationManager = (LocationManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("location");
      if (localLocationManager == null)
      {
        bool = false;
      }
      else
      {
        List<String> localList = localLocationManager.getAllProviders();
        bool = localList == null ? false : localList.contains("gps");
      }
    }
    catch (Exception localException)
    {
      Log.d(TAG, "hasGPSDevice", localException);
      bool = false;
    }
    return bool;
  }
  
  /**
   * True if either the gps or the network provider is enabled. Any failure, including a null
   * service, returns true, so startLocation goes ahead with locating.
   */
  public static final boolean isGpsOpen()
  {
    boolean bool3;
    try
    {
      LocationManager localLocationManager = (LocationManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("location");
      boolean bool1 = localLocationManager.isProviderEnabled("gps");
      boolean bool2 = localLocationManager.isProviderEnabled("network");
      bool3 = bool1 || bool2;
    }
    catch (Throwable localThrowable)
    {
      Log.d(TAG, "isGpsOpen", localThrowable);
      bool3 = true;
    }
    return bool3;
  }
  
  /**
   * Requires a non-null contact with a non-empty phone and name. Everything stored or returned as
   * a match is filtered through this check.
   */
  public static boolean isValidContact(CloudContactInfo2 paramCloudContactInfo2)
  {
    return paramCloudContactInfo2 != null && !TextUtils.isEmpty(paramCloudContactInfo2.phone) && !TextUtils.isEmpty(paramCloudContactInfo2.name);
  }
  
  public static boolean isValidMatch(CloudMatchItem paramCloudMatchItem)
  {
    return paramCloudMatchItem != null && isValidContact(paramCloudMatchItem.contact);
  }
  
  public static boolean hasMatchDetail(CloudMatchItem paramCloudMatchItem)
  {
    return paramCloudMatchItem != null && hasContactDetail(paramCloudMatchItem.contact);
  }
  
  /**
   * A valid contact counts as detailed if it has an address, a description, at least one non-empty
   * number, or a positive rating.
   */
  public static boolean hasContactDetail(CloudContactInfo2 paramCloudContactInfo2)
  {
    return isValidContact(paramCloudContactInfo2) && (!TextUtils.isEmpty(paramCloudContactInfo2.address) || !TextUtils.isEmpty(paramCloudContactInfo2.description) || getValidPhones(paramCloudContactInfo2).size() > 0 || paramCloudContactInfo2.rating > 0);
  }
  
  /**
   * Returns a new list of the entries that have a non-empty number; an absent contact or number
   * array gives an empty list. Elements of numberInfos must be non-null.
   */
  public static List<NumberInfo> getValidPhones(CloudContactInfo2 paramCloudContactInfo2)
  {
    List<NumberInfo> localList = new ArrayList<>();
    if (paramCloudContactInfo2 != null && paramCloudContactInfo2.numberInfos != null && paramCloudContactInfo2.numberInfos.length > 0)
    {
      for (NumberInfo localNumberInfo : paramCloudContactInfo2.numberInfos) {
        if (!TextUtils.isEmpty(localNumberInfo.number)) {
          localList.add(localNumberInfo);
        }
      }
    }
    return localList;
  }
  
  /**
   * Joins the keyword and type; for example, ("pizza", 4) gives "pizza+4". Session, search and
   * asset lookups all use this key.
   */
  static String buildCacheKey(String paramString, int paramInt)
  {
    return paramString + "+" + paramInt;
  }
  
  /**
   * Debounces reload events. Each call cancels the pending post and restarts the 1-second delay,
   * so a burst of updates fires a single event 1 second after the last one.
   */
  final void scheduleReload()
  {
    this.mHandler.removeCallbacks(this.reloadRunnable);
    this.mHandler.postDelayed(this.reloadRunnable, 1000L);
  }
  
  /**
   * The same debounce, used for saving data on the work handler.
   */
  private void saveCatagoriesLater()
  {
    this.workHandler.removeCallbacks(this.setCatagoriesRunnable);
    this.workHandler.postDelayed(this.setCatagoriesRunnable, 1000L);
  }
  
  /**
   * Requests the category list with the stored sync key, or an empty key if data is null. paramInt
   * is passed through: 1 at startup, 2 from getCatagories, 3 after a city change. The response is
   * handled by handleCatagoryResult.
   */
  private void updateCatagory(int paramInt)
  {
    byte[] localObject = new byte[0];
    if (this.data != null) {
      localObject = this.data.syncKey;
    }
    Log.d(TAG, "updateCatagory", localObject);
    NetSceneRequest localSortListRequest = new SortListRequest(localObject, paramInt);
    NetSceneQueue.getInstance().addSceneEndListener(localSortListRequest.getType(), this);
    NetSceneQueue.getInstance().doScene(localSortListRequest);
  }
  
  // Keeps the most recent keywords first, at most eight of them.
  public void addHistory(String paramString)
  {
    // Empty keywords are ignored. The data lock covers only the array update, and the save is
    // scheduled after the lock is released.
    int i = 0;
    if (!TextUtils.isEmpty(paramString))
    {
      synchronized (this.data)
      {
        if (this.data.history == null)
        {
          // A new array leaves slots 1 to 7 null, and the keyword goes into slot 0 below.
          this.data.history = new String[8];
        }
        else if (this.data.history.length == 8)
        {
          // Shift the entries before the first empty or equal slot down by one.
          int last = this.data.history.length - 1;
          while (true)
          {
            if (i >= this.data.history.length)
            {
              // With no empty or equal slot, shifting starts from the last slot, so the oldest
              // keyword is dropped. For example, [a..h] with x becomes [x,a,..,g]; adding an
              // existing c shifts only a and b, giving [c,a,b,d,..].
              i = last;
              break;
            }
            if (this.data.history[i] == null || this.data.history[i].equals(paramString)) {
              break;
            }
            i++;
          }
          for (; i > 0; i--) {
            this.data.history[i] = this.data.history[i - 1];
          }
        }
        else
        {
          // Arrays of any other length are rebuilt with 8 slots. Slot 0 is kept free, and earlier
          // entries follow in order without copies of the keyword. Copying stops at the first
          // empty entry or after 7 entries.
          String[] arrayOfString = new String[8];
          int j = 1;
          for (int k = 0; k < this.data.history.length && j < arrayOfString.length && !TextUtils.isEmpty(this.data.history[k]); k++)
          {
            if (!this.data.history[k].equals(paramString))
            {
              arrayOfString[j] = this.data.history[k];
              j++;
            }
          }
          this.data.history = arrayOfString;
        }
        // Done last in every branch, after shifting or rebuilding has freed slot 0.
        this.data.history[0] = paramString;
      }
      saveCatagoriesLater();
    }
  }
  
  /**
   * Returns keywords in order up to the first empty slot; a null history gives an empty list.
   */
  public List<String> getHistory()
  {
    List<String> localList = new ArrayList<>();
    synchronized (this.data)
    {
      if (this.data.history != null)
      {
        for (String str : this.data.history)
        {
          if (TextUtils.isEmpty(str)) {
            return localList;
          }
          localList.add(str);
        }
        return localList;
      }
      return localList;
    }
  }
  
  /**
   * Removing before adding replaces an equal registered listener with this instance, since
   * HashSet.add alone would keep the old one. A null listener is ignored.
   */
  public void addReloadListener(ReloadListener paramReloadListener)
  {
    if (paramReloadListener != null)
    {
      synchronized (this.updateTasks)
      {
        this.updateTasks.remove(paramReloadListener);
        this.updateTasks.add(paramReloadListener);
      }
    }
  }
  
  /**
   * TYPE_DEFAULT is sent as TYPE_SEARCH but uses the located city code instead of the chosen city.
   * A blank keyword or no network notifies listeners at once with -1 as the third value. An
   * existing session is resent only when both hasNoResults and isInProgress are false; otherwise
   * nothing is sent.
   */
  public void browseOrSearch(String paramString, int paramInt)
  {
    YellowKeywordRequest localYellowKeywordRequest = null;
    Log.d(TAG, "browseOrSearch", paramString, paramInt);
    int i;
    if (paramInt == TYPE_DEFAULT) {
      i = TYPE_SEARCH;
    } else {
      i = paramInt;
    }
    if (!TextUtils.isEmpty(paramString) && !TextUtils.isEmpty(paramString.trim()) && NetworkUtil.isNetworkConnected())
    {
      // The key uses the mapped type, so ("pizza", TYPE_DEFAULT) shares the session "pizza+4" with
      // TYPE_SEARCH.
      String str = buildCacheKey(paramString, i);
      YellowKeywordRequest localSession = this.strKey2Session.get(str);
      if (localSession == null)
      {
        Log.d(TAG, "beginBrowse new session");
        localYellowKeywordRequest = new YellowKeywordRequest(paramString, paramInt == TYPE_DEFAULT ? getCityCode() : getCurrentCity(), this.data.latitude, this.data.longitude, i);
        this.strKey2Session.put(str, localYellowKeywordRequest);
        // Only browse keywords go into the history.
        if (i == TYPE_BROWSE) {
          addHistory(paramString);
        }
      }
      else if (localSession.hasNoResults())
      {
        Log.d(TAG, "browseOrSearch completed session");
      }
      else if (localSession.isInProgress())
      {
        Log.d(TAG, "browseOrSearch working session");
      }
      else
      {
        localYellowKeywordRequest = localSession;
      }
      if (localYellowKeywordRequest != null)
      {
        NetSceneQueue.getInstance().addSceneEndListener(localYellowKeywordRequest.getType(), this);
        NetSceneQueue.getInstance().doScene(localYellowKeywordRequest);
        // handleBrowseResult clears this flag when the response arrives.
        localYellowKeywordRequest.setInProgress(true);
      }
    }
    else
    {
      notifyReload(i, 0, -1);
    }
  }
  
  /**
   * Drops all sessions, their results and the asset cache; the next getMatchesByPhone call reloads
   * the assets.
   */
  public void clearCache()
  {
    this.strKey2Session.clear();
    this.sessionResults.clear();
    if (this.cloudCache != null)
    {
      this.cloudCache.clear();
      this.cloudCache = null;
    }
    Log.d(TAG, "clearCache");
  }
  
  public void clearHistory()
  {
    synchronized (this.data)
    {
      this.data.history = new String[8];
    }
    saveCatagoriesLater();
  }
  
  /**
   * Uploads one entry right away, outside batching. paramInt goes to the request, where the batch
   * path always passes 0. A null item sends nothing.
   */
  public void cloudMatch(PbCallLogItem paramPbCallLogItem, int paramInt)
  {
    Log.d(TAG, "cloudMatch", paramInt, this.ready);
    if (paramPbCallLogItem != null)
    {
      List<PbCallLogItem> localArrayList = new ArrayList<>();
      localArrayList.add(paramPbCallLogItem);
      YellowPhoneUploadRequest localYellowPhoneUploadRequest = new YellowPhoneUploadRequest(localArrayList, this.data.latitude, this.data.longitude, getCityCode(), paramInt);
      NetSceneQueue.getInstance().addSceneEndListener(localYellowPhoneUploadRequest.getType(), this);
      NetSceneQueue.getInstance().doScene(localYellowPhoneUploadRequest);
    }
  }
  
  /**
   * Queues numbers only once ready slot 0 is set. Each call cancels the pending batch and restarts
   * the 3-second delay, so rapid calls merge into one upload. Numbers flagged by isNegativeCode
   * are skipped.
   */
  public void cloudMatchCallLogs(List<SimpleCallLogInfoItem> paramList)
  {
    Log.d(TAG, "cloudMatch2", paramList == null ? 0 : paramList.size(), this.ready);
    if (this.ready[0] && paramList != null && paramList.size() > 0)
    {
      this.workHandler.removeCallbacks(this.cloudMatchRunnable);
      synchronized (this.pendingMatchMap)
      {
        for (SimpleCallLogInfoItem localSimpleCallLogInfoItem : paramList)
        {
          if (!CallNumberHelper.isNegativeCode(localSimpleCallLogInfoItem.mPhone))
          {
            PbCallLogItem localPbCallLogItem = new PbCallLogItem();
            localPbCallLogItem.setPhone(localSimpleCallLogInfoItem.mPhone);
            localPbCallLogItem.setType(localSimpleCallLogInfoItem.mType);
            localPbCallLogItem.setDate(localSimpleCallLogInfoItem.mDate);
            this.pendingMatchMap.put(localPbCallLogItem.getPhone(), localPbCallLogItem);
          }
        }
      }
      this.workHandler.postDelayed(this.cloudMatchRunnable, 3000L);
    }
  }
  
  /**
   * This is the located city, which can differ from the chosen city returned by getCurrentCity.
   */
  public String getCityCode()
  {
    return this.data.locatedCity;
  }
  
  /**
   * Returns the cached categories sorted by position, casting each non-null entry to CatagoryItem.
   * Every call also requests a refresh, which arrives later through handleCatagoryResult as a
   * TYPE_CATAGORY notification.
   */
  public List<CatagoryItem> getCatagories()
  {
    List<CatagoryItem> localList = new ArrayList<>();
    if (this.data != null && this.data.catagories != null)
    {
      for (CatagoryBase localCatagoryBase : this.data.catagories) {
        if (localCatagoryBase != null) {
          localList.add((CatagoryItem)localCatagoryBase);
        }
      }
    }
    Collections.sort(localList, new PositionComparator(this));
    updateCatagory(2);
    return localList;
  }
  
  /**
   * Falls back to the same string resource that DefaultCityRunnable stores when no city is set.
   */
  public String getCurrentCity()
  {
    if (!TextUtils.isEmpty(this.data.city)) {
      return this.data.city;
    }
    return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428508);
  }
  
  /**
   * A valid cloud match wins; otherwise the asset contact for the number is returned, or null.
   */
  public CloudContactInfo2 getMatchData(String paramString)
  {
    CloudMatchItem localCloudMatchItem;
    synchronized (this.matchResults)
    {
      localCloudMatchItem = this.matchResults.get(paramString);
    }
    return isValidMatch(localCloudMatchItem) ? localCloudMatchItem.contact : this.valueMap.get(paramString);
  }
  
  /**
   * Looks up asset lists under the key phone+TYPE_MATCH, for example "123+3". Returns a new empty
   * list when nothing is found.
   */
  public List<CloudContactInfo2> getMatchesByPhone(String paramString)
  {
    if (this.cloudCache == null) {
      this.cloudCache = PhoneYellowManager.loadYpFromAssets();
    }
    List<CloudContactInfo2> localList = this.cloudCache.get(buildCacheKey(paramString, TYPE_MATCH));
    return localList == null ? new ArrayList<>() : localList;
  }
  
  /**
   * Returns a copy of the session's contacts, so callers cannot change the stored list. An unknown
   * key gives an empty list.
   */
  public List<CloudContactInfo2> getSearchData(String paramString, int paramInt)
  {
    List<CloudContactInfo2> localArrayList = new ArrayList<>();
    YellowKeywordRequest localYellowKeywordRequest = this.strKey2Session.get(buildCacheKey(paramString, paramInt));
    if (localYellowKeywordRequest != null)
    {
      List<CloudContactInfo2> localList = this.sessionResults.get(localYellowKeywordRequest);
      if (localList != null) {
        localArrayList.addAll(localList);
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns the stored match only when its contact passes isValidContact; otherwise returns null.
   */
  public CloudMatchItem getValidCloudBean(String paramString)
  {
    CloudMatchItem localCloudMatchItem;
    synchronized (this.matchResults)
    {
      localCloudMatchItem = this.matchResults.get(paramString);
    }
    return !isValidMatch(localCloudMatchItem) ? null : localCloudMatchItem;
  }
  
  public boolean isBrowsing(String paramString, int paramInt)
  {
    YellowKeywordRequest localYellowKeywordRequest = this.strKey2Session.get(buildCacheKey(paramString, paramInt));
    return localYellowKeywordRequest != null && !localYellowKeywordRequest.hasNoResults();
  }
  
  public boolean isCityConsistent()
  {
    return StringUtils.equals(getCurrentCity(), getCityCode());
  }
  
  /**
   * True only when all five ready flags are set; the loop stops at the first false.
   */
  public boolean isLoaded()
  {
    boolean[] arrayOfBoolean = this.ready;
    boolean bool = true;
    for (boolean item : arrayOfBoolean)
    {
      bool = bool && item;
      if (!bool) {
        break;
      }
    }
    return bool;
  }
  
  /**
   * Copies the listeners under the lock and posts to them outside it, so a listener can add or
   * remove itself inside its callback. Each callback runs later on the main looper.
   */
  final void notifyReload(int paramInt1, int paramInt2, int paramInt3)
  {
    Log.d(TAG, "notifyReload", paramInt1, paramInt2, paramInt3);
    ReloadListener[] arrayOfReloadListener = new ReloadListener[0];
    ReloadListener[] listeners;
    synchronized (this.updateTasks)
    {
      listeners = this.updateTasks.toArray(arrayOfReloadListener);
    }
    if (listeners != null && listeners.length != 0)
    {
      for (ReloadListener localReloadListener : listeners) {
        this.mHandler.post(new NotifyReloadRunnable(this, localReloadListener, paramInt1, paramInt2, paramInt3));
      }
    }
  }
  
  /**
   * Routes each finished request by its type code to a handler, passing paramInt2 as the result
   * code. A null request or an unknown type is only logged.
   */
  @Override
  public void onNetSceneEnd(int paramInt1, int paramInt2, String paramString, NetSceneRequest paramNetSceneRequest)
  {
    Log.d(TAG, "onNetSceneEnd", paramInt1, paramInt2, paramString);
    if (paramNetSceneRequest != null)
    {
      Log.d(TAG, "onNetSceneEnd", paramNetSceneRequest.getType());
      switch (paramNetSceneRequest.getType())
      {
      case 700: 
        handleCatagoryResult((SortListRequest)paramNetSceneRequest, paramInt2);
        break;
      case 701: 
        handleBrowseResult((YellowKeywordRequest)paramNetSceneRequest, paramInt2);
        break;
      case 702: 
        handleCloudMatchResult((YellowPhoneUploadRequest)paramNetSceneRequest, paramInt2);
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * Stores each record that has a non-empty phone, replacing any earlier result for that phone,
   * then schedules a reload event and a save. A null or empty response changes nothing.
   */
  private void handleCloudMatchResult(YellowPhoneUploadRequest paramRequest, int paramInt)
  {
    EntityList localResponse = (EntityList)paramRequest.getResponse();
    if (localResponse == null)
    {
      Log.d(TAG, "handleCloudMatchResult null");
    }
    else if (localResponse.records != null && localResponse.records.length > 0)
    {
      List<CloudMatchItem> localList = new ArrayList<>(2);
      synchronized (this.matchResults)
      {
        for (CloudMatchItem localCloudMatchItem : localResponse.records)
        {
          if (localCloudMatchItem != null && !TextUtils.isEmpty(localCloudMatchItem.phone))
          {
            if (localResponse.records.length == 1)
            {
              if (localCloudMatchItem.markInfo != null) {
                Log.d(TAG, "handleCloudMatchResult", localCloudMatchItem.phone, localCloudMatchItem.infoType, localCloudMatchItem.markInfo.markName);
              }
              if (localCloudMatchItem.contact != null) {
                Log.d(TAG, "handleCloudMatchResult", localCloudMatchItem.phone, localCloudMatchItem.infoType, localCloudMatchItem.contact.name);
              }
            }
            localList.add(localCloudMatchItem);
            this.matchResults.put(localCloudMatchItem.phone, localCloudMatchItem);
          }
        }
      }
      scheduleReload();
      Log.d(TAG, "handleCloudMatchResult", localList.size(), this.matchResults.size());
      synchronized (this.pendingResults)
      {
        this.pendingResults.addAll(localList);
      }
      // Postpone the save while few results are pending.
      if (this.pendingResults.size() < 100) {
        // From 100 pending results on, the earlier save is left queued so a steady stream cannot
        // postpone it forever. The post below then queues a second save.
        this.workHandler.removeCallbacks(this.reloadResultSaveTask);
      }
      this.workHandler.postDelayed(this.reloadResultSaveTask, 3000L);
    }
  }
  
  /**
   * Adds valid contacts only if this request is still the session stored under its key. A request
   * dropped by clearCache or removeSession is ignored. Listeners receive the key type and the
   * result code.
   */
  private void handleBrowseResult(YellowKeywordRequest paramRequest, int paramInt)
  {
    Log.d(TAG, "handleBrowseOrSearchResult", paramRequest.getKey());
    // Cleared first, so even a dropped or keyless response ends the in-progress state.
    paramRequest.setInProgress(false);
    if (TextUtils.isEmpty(paramRequest.getKey()))
    {
      Log.d(TAG, "handleBrowseOrSearchResult invalid");
    }
    else if (this.strKey2Session.get(paramRequest.getKey()) != paramRequest)
    {
      Log.d(TAG, "handleBrowseOrSearchResult not match");
    }
    else
    {
      List<CloudContactInfo2> localList = this.sessionResults.get(paramRequest);
      if (localList == null)
      {
        localList = new ArrayList<>();
        this.sessionResults.put(paramRequest, localList);
      }
      BrowseResponse localResponse = (BrowseResponse)paramRequest.getResponse();
      if (localResponse != null && localResponse.contacts != null)
      {
        Log.d(TAG, "handleBrowseOrSearchResult", localResponse.contacts.length);
        for (CloudContactInfo2 localCloudContactInfo2 : localResponse.contacts) {
          if (isValidContact(localCloudContactInfo2)) {
            localList.add(localCloudContactInfo2);
          }
        }
      }
      if (localResponse != null) {
        // The cookie stays on the request, which remains the session that the next browseOrSearch
        // call resends.
        paramRequest.updateData(localResponse.cookie);
      }
      // A session that still has no contacts is forgotten, so the next browseOrSearch for this key
      // builds a new request.
      if (localList.size() <= 0)
      {
        this.sessionResults.remove(paramRequest);
        this.strKey2Session.remove(paramRequest.getKey());
      }
      notifyReload(paramRequest.getKeyType(), 0, paramInt);
    }
  }
  
  private void handleCatagoryResult(SortListRequest paramRequest, int paramInt)
  {
    CatagoryResponse localResponse = (CatagoryResponse)paramRequest.getResponse();
    Log.d(TAG, "handleUpdateCatagorys");
    // Only a response with at least one entry replaces the list and sync key; an empty response
    // leaves both unchanged.
    if (localResponse != null && localResponse.sortInfos != null && localResponse.sortInfos.length > 0)
    {
      List<CatagoryBase> localList = new ArrayList<>();
      if (localResponse.sortInfos != null)
      {
        Log.d(TAG, "handleUpdateCatagorys", localResponse.sortInfos.length);
        for (SortInfo localSortInfo : localResponse.sortInfos)
        {
          if (localSortInfo != null)
          {
            CatagoryItem localCatagoryItem = new CatagoryItem();
            localCatagoryItem.sortInfo = localSortInfo;
            localList.add(localCatagoryItem);
          }
        }
      }
      // The key and the list change together under the data lock, so a concurrent save writes a
      // matching pair.
      synchronized (this.data)
      {
        this.data.syncKey = localResponse.syncKey;
        this.data.catagories = localList.toArray(new CatagoryBase[localList.size()]);
      }
      notifyReload(TYPE_CATAGORY, 0, 0);
      saveCatagoriesLater();
    }
  }
  
  /**
   * Forgets the session along with its results and the asset cache entry under the same key.
   * Nothing happens if no session exists.
   */
  public void removeSession(String paramString, int paramInt)
  {
    Log.d(TAG, "clearCache", paramString, paramInt);
    String str = buildCacheKey(paramString, paramInt);
    YellowKeywordRequest localYellowKeywordRequest = this.strKey2Session.get(str);
    if (localYellowKeywordRequest != null)
    {
      this.strKey2Session.remove(str);
      this.sessionResults.remove(localYellowKeywordRequest);
      if (this.cloudCache != null) {
        this.cloudCache.remove(str);
      }
    }
  }
  
  /**
   * Unregisters a listener; callbacks that were already posted still run.
   */
  public void removeUpdateTask(ReloadListener paramReloadListener)
  {
    if (paramReloadListener != null)
    {
      synchronized (this.updateTasks)
      {
        this.updateTasks.remove(paramReloadListener);
      }
    }
  }
  
  /**
   * Cancels the pending fallback city, then stores the new city. Only when the effective city
   * changes does it clear sessions, reset the sync key to empty and refetch categories. Listeners
   * are notified either way.
   */
  public void setCity(String paramString)
  {
    this.cityManuallySet = true;
    this.mHandler.removeCallbacks(this.defaultCityRunnable);
    String str = getCurrentCity();
    Log.d(TAG, "setCity", paramString, str);
    this.data.city = paramString;
    if (!StringUtils.isStringsEqual(str, getCurrentCity()))
    {
      clearCache();
      this.data.syncKey = new byte[0];
      updateCatagory(3);
    }
    notifyReload(TYPE_LOCATION, REASON_SET_CITY, 0);
  }
  
  public void setContext(Context paramContext)
  {
    this.refContext.clear();
    this.refContext = new WeakReference<>(paramContext);
    Log.d(TAG, "setCurrent", paramContext == null ? null : paramContext.getClass().getSimpleName());
  }
  
  /**
   * Indexes outside 0 to 4 are ignored. Every accepted call rechecks isLoaded, so once all flags
   * are set, each further call starts the sync again.
   */
  public void setLoaded(int paramInt)
  {
    Log.d(TAG, "setLoaded", paramInt);
    if (paramInt >= 0 && paramInt < this.ready.length)
    {
      this.ready[paramInt] = true;
      startCloudRequest();
    }
  }
  
  private void startCloudRequest()
  {
    Log.d(TAG, "startCloudReq", isLoaded());
    if (isLoaded()) {
      ThreadPool.UI_TASK_POOL.execute(new CloudRequestRunnable(this));
    }
  }
  
  /**
   * With paramBoolean and no city set, schedules the fallback city after 3 seconds; setCity
   * cancels it. If the device has GPS but both providers are off, listeners get TYPE_LOCATION,
   * REASON_START and -1 instead of a location attempt.
   */
  public void startLocation(boolean paramBoolean)
  {
    Log.d(TAG, "startLocation", paramBoolean);
    if (paramBoolean && TextUtils.isEmpty(this.data.city)) {
      this.mHandler.postDelayed(this.defaultCityRunnable, 3000L);
    }
    if (hasGpsDevice() && !isGpsOpen())
    {
      Log.d(TAG, "startLocation gps not open");
      notifyReload(TYPE_LOCATION, REASON_START, -1);
    }
    else
    {
      LocationUtil.startLocation(new LocateCallback(this, paramBoolean));
    }
  }
  
  public void stopLocation()
  {
    Log.d(TAG, "stopLocation");
    LocationUtil.stopLocation();
    // Stopping also schedules a save of data.
    saveCatagoriesLater();
  }
}
