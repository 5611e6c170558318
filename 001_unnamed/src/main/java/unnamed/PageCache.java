/*
 * Singleton engine for yellow-page data in the main process: the category list, city and search
 * history in a stored YellowInfoCache, keyword browse and search sessions, and phone-number match
 * results. Requests go out through NetSceneQueue with this object registered as the callback.
 * onResult routes each finished command by type to a handler that updates the maps and notifies
 * listeners. Listener calls are posted to the main-looper handler, while disk loads, saves and
 * batched phone matching run on the background work handler, which is created only when the
 * constructor runs in the main process.
 */
package unnamed;

import unnamed.CsProtos.Batch2;
import unnamed.CsProtos.EventInfo;
import unnamed.CsProtos.Group;
import unnamed.CsProtos.StackFrame;
import unnamed.CsProtos.StackTrace;
import unnamed.CsProtos.ViewConfig;
import unnamed.CsProtos.ViewItem;
import unnamed.YellowProtos.YellowCategory;
import unnamed.YellowProtos.YellowInfoCache;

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

public class PageCache implements ResultCallback {
    static String TAG = "YellowPageEngine";
    /**
     * Modes double as the first onReload argument; MODE_CURRENT_CITY is folded into
     * MODE_SEARCH_DEFAULT for session keys, and MODE_LOCATION notifications carry LOCATION_GPS or
     * LOCATION_CITY as the second argument.
     */
    public static int MODE_BROWSE = 1;
    public static int MODE_CLOUD_SEARCH = 3;
    public static int MODE_CURRENT_CITY = 5;
    public static int MODE_IDLE = 0;
    public static int MODE_LOCATION = 2;
    public static int MODE_SEARCH_DEFAULT = 4;
    public static int LOCATION_GPS = 1;
    public static int LOCATION_CITY = 2;
    private static PageCache instance = null;
    /**
     * Main-looper handler: listener notifications, the reload broadcast and the location timeout
     * fallback run on it.
     */
    private Handler mHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    /**
     * Persisted record: categories with their sync data, the chosen city (keyword), the current
     * city (province), coordinates and the eight-slot search history. It is replaced by the stored
     * copy in the constructor and also serves as the lock for history edits and saves.
     */
    YellowInfoCache catagoryData = new YellowInfoCache();
    /**
     * One flag per load stage; startCloudRequest waits until all five are true, and slot 0 also
     * gates cloudMatchCallLogs.
     */
    private boolean[] loadedFlags = new boolean[5];
    /**
     * Browse and search commands keyed by buildSessionKey; the entry is the current session for
     * that keyword and mode, and responses from any other command object are dropped.
     */
    HashMap<String, Keyword2YellowCmd> sessionsByKey = new HashMap<>();
    /**
     * Valid entries accumulated per session command, appended on each response and removed
     * together with the session.
     */
    HashMap<Keyword2YellowCmd, List<ViewConfig>> resultsBySession = new HashMap<>();
    /**
     * Asset map loaded lazily by getCloudSearchList and dropped by clearCache; null means not
     * loaded yet.
     */
    HashMap<String, List<ViewConfig>> cloudCache = null;
    /**
     * Call-log entries waiting for batch matching, keyed by phone so that a number queued twice is
     * sent once; guarded by its own monitor.
     */
    HashMap<String, CallLogItem> pendingMatches = new HashMap<>();
    /**
     * Server match results keyed by phone, guarded by its own monitor; filled from storage and
     * from type 702 responses.
     */
    HashMap<String, EventInfo> matchResults = new HashMap<>();
    /**
     * Asset entries keyed by title, consulted by getMatchedRecord when there is no valid server
     * match.
     */
    HashMap<String, ViewConfig> cloudMatchResults = new HashMap<>();
    Runnable cloudMatchRunnable = new CloudMatchTask(this);
    /**
     * Matches waiting to be written; SaveMatchTask drains it under its lock.
     */
    List<EventInfo> pendingSaveList = new ArrayList<>();
    private Runnable saveMatchRunnable = new SaveMatchTask(this);
    private Runnable saveCatagoryRunnable = new SaveCatagoryTask(this);
    private HashSet<ReloadListener> listeners = new HashSet<>();
    private Runnable reloadRunnable = new EventReloadTask(this);
    /**
     * Starts as an empty weak reference so clear() in setCurrentContext always has an object to
     * act on.
     */
    WeakReference<Context> contextRef = new WeakReference<>(null);
    /**
     * Background-looper handler; it stays null when the instance is created outside the main
     * process.
     */
    Handler workHandler;
    /**
     * Set by setCity and cleared by the location timeout fallback right after it sets the default
     * city.
     */
    boolean cityRequested = false;
    private Runnable locationTimeoutRunnable = new CityDefaultTask(this);

    /**
     * Creates the single instance lazily and checks again under the class lock, so two threads
     * racing here create one instance.
     */
    public static PageCache getInstance() {
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache();
                }
            }
        }
        return instance;
    }

    private PageCache() {
        // Outside the main process the constructor stops here: no work handler, no stored data,
        // only the default empty record.
        if (!PhoneBookApp.mainProcess) {
            Log.w(TAG, "YellowPageEngine in push????");
            return;
        }

        workHandler = new Handler(AppRuntime.getBackgroundLooper());
        YellowInfoCache cat = YellowPageCache.load();
        if (cat != null) {
            this.catagoryData = cat;
        }
        // Tag 1 marks this caller to GetSortListCmd; getCatagories passes 2 and setCity passes 3.
        updateCatagory(1);
        // Stored matches and assets are read on the background looper, so construction does not
        // block on disk.
        workHandler.post(new CacheLoadTask(this));
    }

    /**
     * Marks one load slot done and retries the sync request; out-of-range types such as -1 or 5
     * are ignored without side effects.
     */
    public void setLoaded(int type) {
        Log.d(TAG, "setLoaded", Integer.valueOf(type));
        if (type < 0 || type >= loadedFlags.length) {
            return;
        }

        loadedFlags[type] = true;
        startCloudRequest();
    }

    /**
     * True only when every slot is set; the loop stops at the first false flag.
     */
    public boolean isLoaded() {
        boolean allLoaded = true;
        for (boolean b : loadedFlags) {
            allLoaded = allLoaded && b;
            if (!allLoaded) {
                break;
            }
        }
        return allLoaded;
    }

    private void startCloudRequest() {
        Log.d(TAG, "startCloudReq", isLoaded());
        if (!isLoaded()) {
            return;
        }

        ThreadPool.EXECUTOR.execute(new CloudRequestTask(this));
    }

    /**
     * Returns the stored categories sorted ascending by pos and skips null slots. As a side effect
     * it sends another category update request with tag 2, so every call goes to the network.
     */
    public List<YellowCategoryEntry> getCatagories() {
        List<YellowCategoryEntry> list = new ArrayList<>();
        if (this.catagoryData != null && this.catagoryData.categories != null) {
            for (YellowCategory cat : this.catagoryData.categories) {
                if (cat != null) {
                    list.add((YellowCategoryEntry) cat);
                }
            }
        }
        Collections.sort(list, new PosComparator(this));
        updateCatagory(2);
        return list;
    }

    /**
     * Sends the sync data saved from the last category response, or an empty array when the record
     * is null; setCity empties it before calling. The reply is handled in handleCatagoryResult.
     */
    private void updateCatagory(int from) {
        byte[] data = new byte[0];
        if (this.catagoryData != null) {
            data = this.catagoryData.data;
        }

        Log.d(TAG, "updateCatagory", data);
        GetSortListCmd cmd = new GetSortListCmd(data, from);
        NetSceneQueue.getInstance().registerCallback(cmd.getType(), this);
        NetSceneQueue.getInstance().doScene(cmd);
    }

    /**
     * Example: keyword "pizza" with mode 1 gives "pizza+1". cloudCache uses the same form, so
     * clearSession removes both the session and a cloud entry under one key.
     */
    static String buildSessionKey(String keyword, int searchType) {
        return keyword + "+" + searchType;
    }

    /**
     * Does nothing when no session exists for the key, so a cloud cache entry without a session
     * stays in place.
     */
    public void clearSession(String keyword, int searchType) {
        Log.d(TAG, "clearCache", keyword, searchType);
        String key = buildSessionKey(keyword, searchType);
        Keyword2YellowCmd cmd = this.sessionsByKey.get(key);
        if (cmd == null) {
            return;
        }

        this.sessionsByKey.remove(key);
        this.resultsBySession.remove(cmd);
        if (this.cloudCache != null) {
            this.cloudCache.remove(key);
        }
    }

    public void browseOrSearch(String keyword, int searchType) {
        Log.d(TAG, "browseOrSearch", keyword, searchType);
        int st = searchType;
        // Current-city searches share the default-search session key, but the request built below
        // still uses the province as its city.
        if (st == MODE_CURRENT_CITY) {
            st = MODE_SEARCH_DEFAULT;
        }

        // A blank keyword or no network is reported at once with result code -1, and no request is
        // queued.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim()) || !NetworkUtil.isNetworkConnected()) {
            notifyListeners(st, 0, -1);
            return;
        }

        String key = buildSessionKey(keyword, st);
        Keyword2YellowCmd cmd = this.sessionsByKey.get(key);
        Keyword2YellowCmd cmd2 = null;
        // New session: the request uses the province in current-city mode and the chosen city
        // otherwise; only browse keywords are added to the history.
        if (cmd == null) {
            Log.d(TAG, "beginBrowse new session");
            cmd2 = new Keyword2YellowCmd(keyword, searchType == MODE_CURRENT_CITY ? getCurrentCity() : getCityName(), this.catagoryData.latitude, this.catagoryData.longitude, st);
            this.sessionsByKey.put(key, cmd2);
            if (st == MODE_BROWSE) {
                addSearchHistory(keyword);
            }
        } else if (cmd.hasNoResult()) {
            Log.d(TAG, "browseOrSearch completed session");
        } else if (cmd.isFromCache()) {
            Log.d(TAG, "browseOrSearch working session");
        } else {
            cmd2 = cmd;
        }

        if (cmd2 != null) {
            NetSceneQueue.getInstance().registerCallback(cmd2.getType(), this);
            NetSceneQueue.getInstance().doScene(cmd2);
            // Marked as in flight after sending; handleBrowseResult clears the mark, and that lets
            // a later call resend the same command.
            cmd2.setFromCache(true);
        }
    }

    /**
     * Loads the asset map on first use and looks up keyword+3. It returns a new empty list when
     * there is no entry, and otherwise the cached list itself, so a caller's changes reach the
     * cache.
     */
    public List<ViewConfig> getCloudSearchList(String keyword) {
        if (this.cloudCache == null) {
            this.cloudCache = YellowPageCache.loadYellowPagesFromAssets();
        }
        List<ViewConfig> cloudList = this.cloudCache.get(buildSessionKey(keyword, MODE_CLOUD_SEARCH));
        return cloudList == null ? new ArrayList<>() : cloudList;
    }

    /**
     * Returns a copy of the session's accumulated entries, which is empty when there is no session
     * or no response yet.
     */
    public List<ViewConfig> getSessionResults(String keyword, int searchType) {
        List<ViewConfig> result = new ArrayList<>();
        Keyword2YellowCmd cmd = this.sessionsByKey.get(buildSessionKey(keyword, searchType));
        if (cmd != null) {
            List<ViewConfig> list = this.resultsBySession.get(cmd);
            if (list != null) {
                result.addAll(list);
            }
        }
        return result;
    }

    public boolean hasPendingSession(String keyword, int searchType) {
        Keyword2YellowCmd cmd = this.sessionsByKey.get(buildSessionKey(keyword, searchType));
        return cmd != null && !cmd.hasNoResult();
    }

    /**
     * Keeps items with a non-empty label, in their order; a null config or no items yields an
     * empty list.
     */
    public static List<ViewItem> getValidPhones(ViewConfig result) {
        List<ViewItem> phones = new ArrayList<>();
        if (result == null || result.items == null || result.items.length <= 0) {
            return phones;
        }

        for (ViewItem p : result.items) {
            if (!TextUtils.isEmpty(p.label)) {
                phones.add(p);
            }
        }

        return phones;
    }

    public void addSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        synchronized (this.catagoryData) {
            if (this.catagoryData.keywords == null) {
                this.catagoryData.keywords = new String[8];
            } else if (this.catagoryData.keywords.length == 8) {
                int foundIdx = this.catagoryData.keywords.length - 1;
                for (int i = 0; i < this.catagoryData.keywords.length; i++) {
                    if (this.catagoryData.keywords[i] == null || this.catagoryData.keywords[i].equals(keyword)) {
                        foundIdx = i;
                        break;
                    }
                }

                // Shifts slots 0..idx-1 one step right, over the found slot. Example:
                // ["a","b","c",null,...] plus "b" gives foundIdx 1 and then ["b","a","c",...];
                // plus "d" gives foundIdx 3 and then ["d","a","b","c",...].
                int idx = foundIdx;
                while (idx > 0) {
                    this.catagoryData.keywords[idx] = this.catagoryData.keywords[idx - 1];
                    idx--;
                }
            } else {
                // Any other array length is rebuilt as eight slots: earlier entries move to slots
                // 1..7 without the keyword itself, and copying stops at the first empty entry.
                String[] newKeywords = new String[8];
                int worker = 1;
                for (int i2 = 0; i2 < this.catagoryData.keywords.length; i2++) {
                    if (worker >= newKeywords.length || TextUtils.isEmpty(this.catagoryData.keywords[i2])) {
                        break;
                    }

                    if (!this.catagoryData.keywords[i2].equals(keyword)) {
                        newKeywords[worker] = this.catagoryData.keywords[i2];
                        worker++;
                    }
                }

                this.catagoryData.keywords = newKeywords;
            }

            // In every branch the newest keyword ends up in slot 0.
            this.catagoryData.keywords[0] = keyword;
        }
        scheduleSave();
    }

    /**
     * Stops at the first null or empty slot, so entries after a gap are not returned.
     */
    public List<String> getSearchHistory() {
        List<String> result = new ArrayList<>();
        synchronized (this.catagoryData) {
            if (this.catagoryData.keywords == null) {
                return result;
            }

            for (String k : this.catagoryData.keywords) {
                if (TextUtils.isEmpty(k)) {
                    break;
                }
                result.add(k);
            }

            return result;
        }
    }

    /**
     * Replaces the history with eight null slots and then debounces a save.
     */
    public void clearHistory() {
        synchronized (this.catagoryData) {
            this.catagoryData.keywords = new String[8];
        }

        scheduleSave();
    }

    public void cloudMatchCallLogs(List<SimpleCallLogInfoItem> logs) {
        int size = 0;
        if (logs != null) {
            size = logs.size();
        }

        Log.d(TAG, "cloudMatch2", size, this.loadedFlags);
        // Input is ignored until CacheLoadTask has set slot 0, and also when it is null or empty.
        if (!this.loadedFlags[0] || logs == null || logs.size() <= 0) {
            return;
        }

        // Removing the pending run and posting it again after the loop restarts the three-second
        // wait, so calls in quick succession coalesce into one batch.
        this.workHandler.removeCallbacks(this.cloudMatchRunnable);
        synchronized (this.pendingMatches) {
            for (SimpleCallLogInfoItem log : logs) {
                // Numbers for which isNegativeCode is true are not queued.
                if (CallNumberHelper.isNegativeCode(log.mPhone)) {
                    continue;
                }

                CallLogItem item = new CallLogItem();
                item.setPhone(log.mPhone);
                item.setType(log.mType);
                item.setDate(log.mDate);
                // Keyed by phone: a later log for the same number replaces the earlier one in the
                // queue.
                this.pendingMatches.put(item.getPhone(), item);
            }
        }

        this.workHandler.postDelayed(this.cloudMatchRunnable, 3000);
    }

    /**
     * Sends one log at once, without the queue or the slot 0 check; sourceType is passed to the
     * request, while batch sends pass 0.
     */
    public void cloudMatchItem(CallLogItem log, int sourceType) {
        Log.d(TAG, "cloudMatch", sourceType, this.loadedFlags);
        if (log == null) {
            return;
        }
        List<CallLogItem> list = new ArrayList<>();
        list.add(log);
        Phone2YellowCmd cmd = new Phone2YellowCmd(list, this.catagoryData.latitude, this.catagoryData.longitude, getCurrentCity(), sourceType);
        NetSceneQueue.getInstance().registerCallback(cmd.getType(), this);
        NetSceneQueue.getInstance().doScene(cmd);
    }

    /**
     * Returns null unless the stored match has a header with both title and subtitle.
     */
    public EventInfo getMatchInfo(String phone) {
        EventInfo info;
        synchronized (this.matchResults) {
            info = this.matchResults.get(phone);
        }

        return isMatchValid(info) ? info : null;
    }

    /**
     * Prefers the header of a valid server match; otherwise falls back to the asset entry under
     * the same phone string, which may be null.
     */
    public ViewConfig getMatchedRecord(String phone) {
        EventInfo info;
        synchronized (this.matchResults) {
            info = this.matchResults.get(phone);
        }

        return isMatchValid(info) ? info.header : this.cloudMatchResults.get(phone);
    }

    /**
     * NetSceneQueue calls this for each registered command type; the type code selects the handler
     * and the cast to the matching command class, and any other type is ignored.
     */
    @Override
    public void onResult(int priority, int errCode, String errMsg, NetSceneRequest cmd) {
        Log.d(TAG, "onNetSceneEnd", Integer.valueOf(priority), Integer.valueOf(errCode), errMsg);
        if (cmd == null) {
            return;
        }

        Log.d(TAG, "onNetSceneEnd", Integer.valueOf(cmd.getType()));
        switch (cmd.getType()) {
            case 700:
                handleCatagoryResult((GetSortListCmd) cmd, errCode);
                break;
            case 701:
                handleBrowseResult((Keyword2YellowCmd) cmd, errCode);
                break;
            case 702:
                handleCloudMatchResult((Phone2YellowCmd) cmd, errCode);
                break;
        }
    }

    private void handleCloudMatchResult(Phone2YellowCmd cmd, int errCode) {
        Group result = (Group) cmd.getResponse();
        if (result == null) {
            Log.d(TAG, "handleCloudMatchResult null");
            return;
        } else if (result.groups == null || result.groups.length <= 0) {
            return;
        }

        List<EventInfo> successList = new ArrayList<>(2);
        synchronized (this.matchResults) {
            for (EventInfo c : result.groups) {
                if (c != null) {
                    if (!TextUtils.isEmpty(c.title)) {
                        // Detailed logging only for single-entry responses, such as those from
                        // cloudMatchItem.
                        if (result.groups.length == 1) {
                            if (c.location != null) {
                                Log.d(TAG, "handleCloudMatchResult", c.title, c.infoType, c.location.countryIso);
                            }
                            if (c.header != null) {
                                Log.d(TAG, "handleCloudMatchResult", c.title, c.infoType, c.header.subtitle);
                            }
                        }
                        successList.add(c);
                        // An entry's title is its key, the same string that getMatchInfo and
                        // getMatchedRecord look up by phone; a newer result replaces an older one.
                        this.matchResults.put(c.title, c);
                    }
                }
            }
        }

        // Debounced reload broadcast, so that observers reread the matches.
        scheduleMatchSave();

        Log.d(TAG, "handleCloudMatchResult", successList.size(), matchResults.size());
        synchronized (this.pendingSaveList) {
            this.pendingSaveList.addAll(successList);
        }
        // Below 100 pending entries each response pushes the save three seconds further. At 100 or
        // more an already posted save is kept, so a steady stream of responses cannot keep
        // postponing the write.
        if (this.pendingSaveList.size() < 100) {
            this.workHandler.removeCallbacks(this.saveMatchRunnable);
        }
        this.workHandler.postDelayed(this.saveMatchRunnable, 3000);
    }

    public static boolean isMatchValid(EventInfo c) {
        return c != null && isInfoValid(c.header);
    }

    public static boolean isInfoValid(ViewConfig c) {
        return c != null && !TextUtils.isEmpty(c.title) && !TextUtils.isEmpty(c.subtitle);
    }

    public static boolean isMatchWithInfo(EventInfo c) {
        return c != null && hasDetails(c.header);
    }

    /**
     * Beyond a valid title and subtitle, this needs a timestamp, a url, a labelled phone item or a
     * positive rank.
     */
    public static boolean hasDetails(ViewConfig c) {
        return isInfoValid(c) && (!TextUtils.isEmpty(c.timestamp) || !TextUtils.isEmpty(c.url) || getValidPhones(c).size() > 0 || c.rank > 0);
    }

    private void handleBrowseResult(Keyword2YellowCmd service, int errCode) {
        Log.d(TAG, "handleBrowseOrSearchResult", service.getKey());
        // The in-flight mark is cleared before any return, so even a dropped response lets
        // browseOrSearch resend that command.
        service.setFromCache(false);
        if (TextUtils.isEmpty(service.getKey())) {
            Log.d(TAG, "handleBrowseOrSearchResult invalid");
            return;
        } else if (this.sessionsByKey.get(service.getKey()) != service) {
            Log.d(TAG, "handleBrowseOrSearchResult not match");
            return;
        }

        // Results accumulate across the responses of one session.
        List<ViewConfig> list = this.resultsBySession.get(service);
        if (list == null) {
            list = new ArrayList<>();
            this.resultsBySession.put(service, list);
        }

        Batch2 ca = (Batch2) service.getResponse();
        if (ca != null && ca.entries != null) {
            Log.d(TAG, "handleBrowseOrSearchResult", ca.entries.length);
            for (ViewConfig c : ca.entries) {
                if (isInfoValid(c)) {
                    list.add(c);
                }
            }
        }

        if (ca != null) {
            service.setData(ca.payload);
        }

        // A session left with no valid entries is forgotten, so the next browseOrSearch for that
        // key starts a new request.
        if (list.size() <= 0) {
            this.resultsBySession.remove(service);
            this.sessionsByKey.remove(service.getKey());
        }
        // Listeners get the folded mode stored in the command and the network error code as the
        // third argument.
        notifyListeners(service.getSearchType(), 0, errCode);
    }

    private void handleCatagoryResult(GetSortListCmd cmd, int errCode) {
        StackTrace ca = (StackTrace) cmd.getResponse();
        Log.d(TAG, "handleUpdateCatagorys");
        // A null or empty response leaves the stored categories and sync data untouched, so a
        // failed update keeps the old list.
        if (ca == null) {
            return;
        } else if (ca.frames == null || ca.frames.length <= 0) {
            return;
        }

        List<YellowCategoryEntry> list = new ArrayList<>();
        if (ca.frames != null) {
            Log.d(TAG, "handleUpdateCatagorys", ca.frames.length);
            for (StackFrame c : ca.frames) {
                if (c != null) {
                    // Each frame is wrapped as a YellowCategoryEntry; getCatagories casts the
                    // stored elements back to that type.
                    YellowCategoryEntry e = new YellowCategoryEntry();
                    e.info = c;
                    list.add(e);
                }
            }
        }

        // Sync data and the list are replaced together under the record's lock, so a concurrent
        // save writes a matching pair.
        synchronized (this.catagoryData) {
            this.catagoryData.data = ca.payload;
            this.catagoryData.categories = (YellowCategory[]) list.toArray(new YellowCategory[0]);
        }

        // Listeners are notified with MODE_IDLE and zeros, then a save is debounced.
        notifyListeners(MODE_IDLE, 0, 0);
        scheduleSave();
    }

    /**
     * Each call pushes the write one second later, so a burst of changes leads to one save.
     */
    private void scheduleSave() {
        this.workHandler.removeCallbacks(this.saveCatagoryRunnable);
        this.workHandler.postDelayed(this.saveCatagoryRunnable, 1000);
    }

    /**
     * Removing before adding replaces an equal listener object with this instance.
     */
    public void addListener(ReloadListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this.listeners) {
            this.listeners.remove(listener);
            this.listeners.add(listener);
        }
    }

    public void removeListener(ReloadListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Copies the set under its lock and then posts one task per listener to the main looper, so
     * listeners run on the UI thread and may add or remove listeners without affecting this round.
     */
    final void notifyListeners(int type, int arg1, int data) {
        Log.d(TAG, "notifyReload", Integer.valueOf(type), Integer.valueOf(arg1), Integer.valueOf(data));
        Object[] array = new ReloadListener[0];
        synchronized (this.listeners) {
            array = this.listeners.toArray((Object[]) array);
        }

        if (array == null || array.length == 0) {
            return;
        }

        for (Object c : array) {
            this.mHandler.post(new ReloadNotifyTask(this, (ReloadListener) c, type, arg1, data));
        }
    }

    /**
     * Debounces the yellow_page_reload broadcast (EventReloadTask) by one second on the main
     * handler; several calls within that second send one event.
     */
    final void scheduleMatchSave() {
        this.mHandler.removeCallbacks(this.reloadRunnable);
        this.mHandler.postDelayed(this.reloadRunnable, 1000);
    }

    /**
     * Whether the GPS or network location provider is enabled; true if the check fails.
     */
    public static final boolean isGpsOpen() {
        try {
            LocationManager manager = (LocationManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("location");
            boolean gpsOpen = manager.isProviderEnabled("gps");
            boolean networkOpen = manager.isProviderEnabled("network");
            return gpsOpen || networkOpen;
        } catch (Throwable e) {
            Log.d(TAG, "isGpsOpen", e);
            // A failed check counts as enabled, so startLocation goes on to request a location
            // instead of reporting GPS as off.
            return true;
        }
    }

    /**
     * Whether the device has a GPS location provider.
     */
    public static boolean hasGpsDevice() {
        try {
            LocationManager locationManager = (LocationManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("location");
            // A missing service, a missing provider list or any exception all count as no GPS
            // device.
            if (locationManager == null) {
                return false;
            }

            final List<String> providers = locationManager.getAllProviders();
            if (providers == null) {
                return false;
            }

            return providers.contains("gps");
        } catch (Exception e) {
            Log.d(TAG, "hasGPSDevice", e);
        }

        return false;
    }

    public void startLocation(boolean isCityChanged) {
        Log.d(TAG, "startLocation", isCityChanged);
        // With a city change and no city yet, this arms the three-second fallback that sets the
        // default city; setCity cancels it.
        if (isCityChanged && TextUtils.isEmpty(this.catagoryData.keyword)) {
            this.mHandler.postDelayed(locationTimeoutRunnable, 3000);
        }
        // GPS is reported as closed, with result -1, only on a device with GPS hardware and both
        // providers off; in every other case a location request starts.
        if (hasGpsDevice() && !isGpsOpen()) {
            Log.d(TAG, "startLocation gps not open");
            notifyListeners(MODE_LOCATION, LOCATION_GPS, -1);
            return;
        }
        LocationService.requestLocation(new CityLocateCallback(this, isCityChanged));
    }

    public void stopLocation() {
        Log.d(TAG, "stopLocation");
        LocationService.stopLocation();
        // setCity does not schedule a save itself, so the city chosen during locating is written
        // here.
        scheduleSave();
    }

    /**
     * Falls back to the no-city string resource when no keyword is set.
     */
    public String getCityName() {
        return TextUtils.isEmpty(this.catagoryData.keyword) ? PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.NoCityFoundTiptitle) : this.catagoryData.keyword;
    }

    /**
     * Reads province, which is separate from the chosen city held in keyword.
     */
    public String getCurrentCity() {
        return this.catagoryData.province;
    }

    public void setCity(String city) {
        this.cityRequested = true;
        this.mHandler.removeCallbacks(locationTimeoutRunnable);
        // Compares display names, so a change from no city to the fallback string's own text
        // counts as no change.
        String oldCity = getCityName();
        Log.d(TAG, "setCity", city, oldCity);
        this.catagoryData.keyword = city;
        if (!StringUtils.isStringsEqual(oldCity, getCityName())) {
            // A real change drops sessions and the cloud cache, empties the category sync data and
            // refetches categories with tag 3.
            clearCache();
            this.catagoryData.data = new byte[0];
            updateCatagory(3);
        }

        // Listeners are notified in every case, with LOCATION_CITY and result 0.
        notifyListeners(MODE_LOCATION, LOCATION_CITY, 0);
    }

    /**
     * The context is held only weakly; the old reference is cleared before it is replaced.
     */
    public void setCurrentContext(Context context) {
        this.contextRef.clear();
        this.contextRef = new WeakReference<>(context);
        Log.d(TAG, "setCurrent", context == null ? null : context.getClass().getSimpleName());
    }

    /**
     * Drops all sessions and results; the asset map is set to null so that getCloudSearchList
     * loads it again.
     */
    public void clearCache() {
        this.sessionsByKey.clear();
        this.resultsBySession.clear();
        if (this.cloudCache != null) {
            this.cloudCache.clear();
            this.cloudCache = null;
        }

        Log.d(TAG, "clearCache");
    }

    /**
     * Compares the chosen city, or the fallback string, with the province.
     */
    public boolean isCityUnchanged() {
        return StringUtils.equals(getCityName(), getCurrentCity());
    }

    /**
     * Receives the notifyListeners arguments (mode, sub-argument, result code), always on the main
     * looper.
     */
    public interface ReloadListener {
        void onReload(int i, int i2, int i3);
    }
}
