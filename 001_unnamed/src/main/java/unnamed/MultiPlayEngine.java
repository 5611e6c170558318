/*
 * Keeps a process-wide cache of play items, parsed from a downloaded data file or, if that fails,
 * from a default file copied out of the assets. Construction registers the event listener and the
 * broadcast receivers, copies the default file and loads the cache; a data-list response event
 * later reloads it. Each successful load rebuilds three views: sorted lists per type, raw items
 * keyed by id per type, and an id lookup per type. Lookups for type 3 go to TvGroupEngine instead
 * of these maps. A stored data version, held in a static field, is sent with each list request and
 * decides whether incoming data counts as newer.
 */
package unnamed;

import android.content.IntentFilter;
import android.util.SparseArray;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.model.PackageChangedReceiver;
import com.tencent.pb.multi.util.DownCompleteReceiver;
import com.tencent.pb.multi.util.MultiActivityListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads and holds the multi-play data cache.
 */
public class MultiPlayEngine implements EventListener2 {

  /**
   * Index 0 is the data-list response topic, and indexes 1 and 2 each trigger a fresh list request
   * in onTPFEvent.
   */
  private static final String[] TOPICS = { "TOPIC_MULTI_PLAY",
      "topic_wxacctount_account_success", "topic_bind_mobile_success" };
  private static MultiPlayEngine instance = null;
  /**
   * Null until the first read; getCurrDataVersion fills it from config and forces it to 0 whenever
   * the cache file is missing.
   */
  private static Integer cachedDataVersion = null;
  /**
   * Maps type (1 games, 2 TV) to its sorted item list and is replaced as a whole on each load.
   */
  private SparseArray<List<PlayItem>> itemsByType = new SparseArray<List<PlayItem>>();
  /**
   * Maps type to raw items keyed by id; parseIndex swaps it in so that getRawPlayItemBytes can
   * serialize an item again.
   */
  private SparseArray<SparseArray<RawPlayItem>> rawItemsByType = new SparseArray<SparseArray<RawPlayItem>>();
  /**
   * Maps type to items keyed by id for getPlayItem; updateCacheMap rebuilds each type's map and
   * cachePlayItem adds to it.
   */
  private SparseArray<SparseArray<PlayItem>> itemCache = new SparseArray<SparseArray<PlayItem>>();

  private EventCenter mEventCenter;

  private DownCompleteReceiver downCompleteReceiver;

  /**
   * Lazy creation under the instance lock, so every caller gets the same receiver, the one
   * registered in registerEventListener.
   */
  public synchronized DownCompleteReceiver getDownCompleteReceiver() {
    if (downCompleteReceiver == null) {
      downCompleteReceiver = new DownCompleteReceiver();
    }
    return downCompleteReceiver;
  }

  /**
   * Returns the singleton instance of the {@link MultiPlayEngine}.
   *
   * @return return instance.
   */
  public static MultiPlayEngine getInstance() {
    // The first check skips locking once the engine exists. The second check, under the class
    // lock, stops two threads from both constructing it, which would register listeners and
    // receivers twice.
    if (null == instance) {
      synchronized (MultiPlayEngine.class) {
        if (null == instance) {
          instance = new MultiPlayEngine();
        }
      }
    }

    return instance;
  }

  /**
   * Returns a copy of the list of {@link PlayItem} with the specific type.
   *
   * @param type input type
   * @return copy of the list of {@link PlayItem}. {@code null} will be returned when there is no
   * list for the type.
   */
  public List<PlayItem> getItemsByType(int type) {
    List<PlayItem> array = itemsByType.get(type);
    // The list is copied, so callers can sort or filter it without touching the shared one; the
    // items inside are still shared.
    return array != null ? new ArrayList<PlayItem>(array) : null;
  }

  /**
   * Returns the bytes of {@link RawPlayItem} with the specific id and type.
   *
   * @param id input id
   * @param type input type
   * @return return byte array of {@link RawPlayItem}. {@code null} will be returned when there is
   * no such item.
   */
  public byte[] getRawPlayItemBytes(int id, int type) {
    RawPlayItem item = getRawPlayItemInfo(id, type);
    return item == null ? null : RawPlayItem.toBytes(item);
  }

  public RawPlayItem getRawPlayItemInfo(int id, int type) {
    try {
      // Type 3 items live in TvGroupEngine, not in rawItemsByType; any exception is logged and
      // turned into null.
      if (type == 3) {
        return TvGroupEngine.getInstance().getBannerById(id);
      } else {
        SparseArray<RawPlayItem> array = rawItemsByType.get(type);
        return array == null ? null : array.get(id);
      }
    } catch (Throwable t) {
      Log.w("multi:MultiPlayEngine", "getRawPlayItemInfo err: ", t);
      return null;
    }
  }

  public PlayItem getPlayItem(int id, int type) {
    try {
      if (type == 3) {
        return TvGroupEngine.getInstance().getTvOrBanner(id);
      } else {
        SparseArray<PlayItem> array = itemCache.get(type);
        return array == null ? null : array.get(id);
      }
    } catch (Throwable t) {
      Log.w("multi:MultiPlayEngine", "getPlayItem err: ", t);
      return null;
    }
  }

  public void cachePlayItem(PlayItem item) {
    try {
      // Items are cached only for types that already have a map. A null item throws and is only
      // logged.
      SparseArray<PlayItem> array = itemCache.get(item.getType());
      if (null != array) {
        // An id not yet known also triggers requestPlayDataList before the item is stored.
        if (null == array.get(item.getId())) {
          requestPlayDataList();
        }
        array.put(item.getId(), item);
      }
    } catch (Throwable t) {
      Log.w("multi:MultiPlayEngine", "getPlayItem err: ", t);
    }
  }

  /**
   * Parse byte array to {@link PlayItem} and return the result.
   *
   * @param data serialized play data list.
   * @return array of {@link PlayItem} or {@code null} when has error.
   */
  public SparseArray<List<PlayItem>> parseIndex(byte[] data) {
    // Declared outside the try so the catch can log which index failed; if it is null, the failure
    // came before the loop.
    Integer i = null;// use to log error index item.
    try {
      PlayDataResponse resp = PlayDataResponse.parse(data);
      RawPlayItem[] origItems = resp.items;
      // Returns null for missing or empty items. tryLoadCacheFile still counts that as loaded, and
      // loadCache then replaces the null map with empty lists.
      if (origItems == null || origItems.length == 0) {
        Log.w("multi:MultiPlayEngine", "parse empty data");
        return null;
      }
      SparseArray<List<PlayItem>> result = createEmptyItemMap();
      List<PlayItem> games = result.get(1);
      List<PlayItem> tvs = result.get(2);

      SparseArray<RawPlayItem> games1 = new SparseArray<RawPlayItem>();
      SparseArray<RawPlayItem> tvs1 = new SparseArray<RawPlayItem>();

      PlayItem item;
      int count = origItems.length;
      // Items that fail to parse are skipped. Type 3 items parse but fall into the default case
      // below and are dropped from both maps.
      for (i = 0; i != count; ++i) {
        item = parseItem(i, origItems[i]);

        if (item != null) {
          switch (item.getType()) {
            case 1: {
              games.add(item);
              // Raw entries are keyed by parsed id, so with duplicate ids the raw map keeps the
              // last entry while the list keeps both items.
              games1.put(item.getId(), origItems[i]);
              break;
            }
            case 2: {
              tvs.add(item);
              tvs1.put(item.getId(), origItems[i]);
              break;
            }
            default: {
              Log.w("multi:MultiPlayEngine", "parse: unkown type");
              break;
            }
          }
        }
      }
      sortBySeqc(games);
      // TV items are ordered by StartTimeComparator, which is given the TvGroupEngine instance.
      sortList(tvs, (Comparator) new StartTimeComparator(TvGroupEngine.getInstance()));

      SparseArray<SparseArray<RawPlayItem>> originArray = new SparseArray<SparseArray<RawPlayItem>>();
      originArray.put(1, games1);
      originArray.put(2, tvs1);

      // The raw maps are swapped in as one new object only after the whole loop succeeds; an
      // exception leaves the previous raw maps in place.
      rawItemsByType = originArray;
      return result;
    } catch (Throwable t) {
      Log.e("multi:MultiPlayEngine", "parse index ", i, " error, abort: ", t);
      return null;
    }
  }

  /**
   * sort with seqc.
   */
  static List<PlayItem> sortBySeqc(List<PlayItem> list) {
    // Sorts in place and returns the same list; a null or empty list comes back untouched.
    return list == null || list.isEmpty() ? list : sortList(list, new SeqcComparator());
  }

  static List<PlayItem> sortList(List<PlayItem> list, Comparator<PlayItem> compare) {
    if (list != null && !list.isEmpty()) {
      Collections.sort(list, compare);
    }

    return list;
  }

  private SparseArray<List<PlayItem>> createEmptyItemMap() {
    SparseArray<List<PlayItem>> array = new SparseArray<List<PlayItem>>();
    array.put(1, new ArrayList<PlayItem>());
    array.put(2, new ArrayList<PlayItem>());
    return array;
  }

  /**
   * Index 0 only labels log lines; the item is parsed the same way as in parseIndex.
   */
  public static PlayItem parseRawItem(RawPlayItem raw) {
    return parseItem(0, raw);
  }

  /**
   * parse item, and print log.
   */
  static PlayItem parseItem(int index, RawPlayItem raw) {
    PlayItem item = null;

    if (null == raw) {
      Log.w("multi:MultiPlayEngine", "parseItem null index: ", index);
    } else if (1 == raw.type) {
      item = parseGameItem(raw);
    } else if (2 == raw.type || 3 == raw.type) {
      item = parseTvItem(raw.type, raw);
    } else {
      Log.w("multi:MultiPlayEngine", "unkown type index: ", index);
    }

    return item;
  }

  static PlayItem parseGameItem(RawPlayItem raw) {
    GameItem item = null;

    if (null == raw || null == raw.data) {
      Log.w("multi:MultiPlayEngine", "parseGameItem null");
    } else {
      try {
        GameData data = GameData.parse(raw.data);
        // Any parse or build exception yields null, so one bad entry is dropped instead of
        // aborting the whole index.
        item = MultiActivityListUtil.createGameItem(raw, data, data.extraInfo);
        Log.d("multi:MultiPlayEngine", "did parseGameItem: ", item);
      } catch (Exception e) {
        Log.w("multi:MultiPlayEngine", "parseGameItem err: ", e);
        item = null;
      }
    }

    return item;
  }

  static PlayItem parseTvItem(int pf, RawPlayItem raw) {
    CallRecordItem item = null;

    if (null == raw || null == raw.data) {
      Log.w("multi:MultiPlayEngine", "parseTvItem null");
    } else {
      try {
        TvData tv = TvData.parse(raw.data);
        item = MultiActivityListUtil.createTvItem(raw, tv);
        // Sets the item type from the raw type, so a type 3 entry reports 3.
        item.setType(pf);
        Log.d("multi:MultiPlayEngine", "did parseTvItem: ", item);
      } catch (Exception e) {
        Log.w("multi:MultiPlayEngine", "parseTvItem err: ", e);
        item = null;
      }
    }

    return item;
  }

  public static boolean shouldUpdateData(int index) {
    boolean is = false;

    int curr = getCurrDataVersion();
    // Only a strictly higher version counts as new: with the current version at 5, index 5 gives
    // false and index 6 gives true.
    if (curr < index) {
      is = true;
    }

    Log.d("multi:MultiPlayEngine", "shouldUpdateData: ", is, " version: ", curr, " -> ", index);
    return is;
  }

  /**
   * Returns last save data version.
   *
   * @return return version now. {@code 0} when the cache file does not exist.
   */
  public static int getCurrDataVersion() {
    // A missing cache file forces version 0 on every call, even over a value already read, so any
    // positive version then counts as newer.
    boolean isCacheNotExist = !FileUtil.isFileExist(CacheFilePaths.getMultiplayPath());
    if (isCacheNotExist) {
      Log.d("multi:MultiPlayEngine", "getCurrDataVersion: cacheNotExist");
      cachedDataVersion = 0;
    }

    // Read from config once, then served from the static field.
    if (null == cachedDataVersion) {
      cachedDataVersion = ConfigFactory.getInstance().getCommonConfig().getInt("multi_play_data_version", 0);
    }

    Log.d("multi:MultiPlayEngine", "getCurrDataVersion: ", cachedDataVersion);
    return cachedDataVersion;
  }

  public static void setCurrDataVersion(int version) {
    saveDataVersion(version, false);
  }

  /**
   * set the data version.
   *
   * @param version local data version
   * @param force should force save data version.
   */
  static void saveDataVersion(int version, boolean force) {
    int curr = getCurrDataVersion();
    Log.d("multi:MultiPlayEngine", "setCurrDataVersion orig: ", curr, " new: ", version, " force: ", force);

    // Without force, a lower version is ignored; a version of 0 or less is never stored, even with
    // force. Example: current 7 and version 5 is ignored, and a forced 0 writes nothing.
    if (!force && version < curr) {
      Log.d("multi:MultiPlayEngine", "setCurrDataVersion lower version, ignored");
    } else if (version > 0) {
      cachedDataVersion = version;
      ConfigFactory.getInstance().getCommonConfig().setInt("multi_play_data_version", version);
    }
  }

  /**
   * Sends request to request the data list resource.
   */
  public void requestPlayDataList() {
    // Request 203 carries the current version; if sending fails, the failure is only logged and
    // the request is not retried.
    int version = getCurrDataVersion();

    boolean success = ForeStageProxy.sendRequest(203,
        version, null, null);
    if (success) {
      Log.i("multi:MultiPlayEngine", "did doGetPlayDataListReq curr version: ", version);
    } else {
      Log.d("multi:MultiPlayEngine", "doGetPlayDataListReq failed");
    }
  }

  /**
   * Constructor of {@link MultiPlayEngine}. in the inner of the {@link MultiPlayEngine} will init
   * the event listener which intrested to some message.
   */
  private MultiPlayEngine() {
    // Listeners are registered first, then the default asset is copied so that loadCache has a
    // fallback file; passing true posts the first notification later instead of dispatching it
    // inside the constructor.
    registerEventListener();
    copyDefaultCache();
    loadCache(true);
  }

  private void registerEventListener() {
    Log.d("multi:MultiPlayEngine", "registerEventListener");

    // The EventCenter is kept for notifyDataSetChanged; both receivers are registered on the
    // application context.
    mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    mEventCenter.addListener(this, TOPICS);
    PhoneBookUtils.APPLICATION_CONTEXT.registerReceiver(new PackageChangedReceiver(),
        PackageChangedReceiver.createIntentFilter());

    PhoneBookUtils.APPLICATION_CONTEXT.registerReceiver(getDownCompleteReceiver(),
        new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
  }

  @Override
  public void onTPFEvent(String type, int subType, int result, int retCode, Object extra) {
    // A response with subType 1000 and a non-zero result reloads the cache from disk and notifies
    // at once; a zero result does nothing.
    if (TOPICS[0].equals(type)) {
      if (1000 == subType) {
        Log.d("multi:MultiPlayEngine", "onTPFEvent: ON_GET_PLAY_DATA_LIST_RESP, result: ", result);
        if (result != 0) {
          loadCache(false);
          Log.i("multi:MultiPlayEngine", "did ON_GET_PLAY_DATA_LIST_RESP");
        }
      }
    } else if (TOPICS[1].equals(type) || TOPICS[2].equals(type)) {
      Log.d("multi:MultiPlayEngine", "onTPFEvent: account actived");
      requestPlayDataList();
    }
  }

  private void copyDefaultCache() {
    String path = CacheFilePaths.getMultiplay0Path();
    // Copies the bundled default file to the fallback path; the result is only logged.
    String default1 = FileUtil.copyAssetsFileTo(path, "multiplay0.dat", false);
    Log.d("multi:MultiPlayEngine", "initDefaultCache resultOk: ", default1 != null);
  }

  /**
   * load data from cache file and set the data.
   */
  private synchronized void loadCache(boolean delayNotify) {
    Log.d("multi:MultiPlayEngine", "loadCache");
    boolean hasError = false;

    // Fallback order: the downloaded file first, then the default copy, which also calls
    // saveDataVersion(0, true).
    if (!tryLoadCacheFile(CacheFilePaths.getMultiplayPath())) {
      if (tryLoadCacheFile(CacheFilePaths.getMultiplay0Path())) {
        Log.i("multi:MultiPlayEngine", "loadCache default reset");
        saveDataVersion(0, true);
      } else {
        hasError = true;
        Log.w("multi:MultiPlayEngine", "loadCache fail");
      }
    }

    // Makes sure types 1 and 2 have lists after any load, including one where parseIndex returned
    // null.
    if (null == itemsByType) {
      itemsByType = createEmptyItemMap();
    }

    // If both files fail, no maps are rebuilt and no event is sent.
    if (!hasError) {
      Log.d("multi:MultiPlayEngine", "loadCache succ and notifyDataSetChanged");
      updateCacheMap();
      if (delayNotify) {
        // Posted to the thread pool after 50 ms, so the event is not dispatched from inside the
        // constructor.
        ThreadPool.postDelayed(new EngineNotifyTask(this), 50L);
      } else {
        notifyDataSetChanged(2000);
      }
    }
  }

  private boolean tryLoadCacheFile(String path) {
    try {
      byte[] data = FileUtil.readFile(path);
      // A missing or empty file counts as a failure, so loadCache tries the next path.
      if (data == null || data.length <= 0) {
        return false;
      }

      // Assigned even when parseIndex returns null; loadCache then fills in empty lists.
      itemsByType = parseIndex(data);
      Log.d("multi:MultiPlayEngine", "did loadCache");
      return true;
    } catch (Throwable t) {
      Log.w("multi:MultiPlayEngine", "loadCache err: ", t);
      return false;
    }
  }

  private void updateCacheMap() {
    try {
      // Works on a local reference, so a reload that replaces itemsByType does not change the map
      // in the middle of the loop.
      SparseArray<List<PlayItem>> inner = itemsByType;

      final int size = inner.size();
      int index = 0;
      int type;
      List<PlayItem> items;
      SparseArray<PlayItem> array;
      for (; index != size; ++index) {
        type = inner.keyAt(index);
        items = inner.valueAt(index);

        array = new SparseArray<PlayItem>();
        for (PlayItem item : items) {
          try {
            // A null item throws here and only that item is skipped; the rest of the type is still
            // cached.
            array.put(item.getId(), item);
          } catch (Exception e) {
            Log.d("multi:MultiPlayEngine", "updateCacheMap type: ", type, " item: ", item, " err: ", e);
          }
        }

        // Replaces the whole map for the type, dropping items that cachePlayItem added to it.
        itemCache.put(type, array);
      }
    } catch (Throwable t) {
      Log.w("multi:MultiPlayEngine", "updateCacheMap err: ", t);
    }
  }

  /**
   * Notifiy the data set has changed.
   *
   * @param code event code.
   */
  final void notifyDataSetChanged(int code) {
    // Fetches the EventCenter if the field is still unset.
    if (null == mEventCenter) {
      mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    }

    // Codes used in this class are 2000 after a cache load and 2001 after updateGameApp.
    mEventCenter.dispatchEvent("TOPIC_MULTI_PALY_DATA_SET", code, 0, 0, null);
  }

  /**
   * update game info.
   */
  public void updateGameApp() {
    try {
      // A missing games list throws and is caught below; the notification is still sent.
      final List<PlayItem> items = itemsByType.get(1);
      for (PlayItem item : items) {
        try {
          GameItem game = (GameItem) item;

          String name = MultiActivityListUtil.getLauncherActivityName(game.getPackageName());
          // Stores the launcher activity name as the launch uri, which also clears the item's
          // intent; a failure skips only that item.
          game.setLaunchUri(name);
        } catch (Exception ignored) {
        }
      }
    } catch (Throwable t) {
      Log.w("multi:MultiPlayEngine", "updateGameApp");
    }
    notifyDataSetChanged(2001);
  }

  /**
   * app priority.
   */
  public int getItemPriority(int id, int type) {
    // Returns 6 for types other than games and for games not found in the id cache; otherwise
    // returns the game's own priority.
    int priority = 6;
    if (type == 1) {
      PlayItem item = MultiPlayEngine.getInstance().getPlayItem(id, 1);

      if ((item != null) && (item instanceof GameItem)) {
        priority = ((GameItem) item).getPriority();
      }
    }
    return priority;
  }
}
