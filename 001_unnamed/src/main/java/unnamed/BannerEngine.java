/*
 * Keeps the current push banner and two guide entries ready for display, and tracks which ones the
 * user dismissed or has read. A pushed entry is written to a single cache file. A reload task on a
 * background handler parses that file through loadData, swaps the result into the shared banners
 * list and notifies the registered listeners on the main thread. getNotificationItems filters that
 * list by image availability and time window, and the dismiss, unread and open methods all work on
 * its result. Image downloads and content observer changes both lead back to a reload or a
 * listener notification, so callers query again rather than receive data.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.pb.common.system.EmptyActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.SchemeJumpActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton created lazily in getInstance. The constructor migrates old cache data, loads
 * dismissed ids and queues the first reload.
 */
public class BannerEngine extends ChangeObserverBase {
    private static BannerEngine instance = null;
    /**
     * Shared with ReloadTask4, which replaces its contents on the background thread. Every access
     * synchronizes on this list itself, and readers copy it before working on it.
     */
    List<CsProto.ResourceEntry> banners = new ArrayList<CsProto.ResourceEntry>();
    private ConfigKeys prefs = ConfigFactory.getInstance().getThemeConfig();
    private Handler workHandler;

    /**
     * Static and keyed by image URL. Weak references let decoded bitmaps be collected, after which
     * loadImage decodes or fetches them again.
     */
    private static Map<String, WeakReference<BitmapDrawable>> bitmapCache = new HashMap<>();
    /**
     * Guarded by synchronizing on the set. notifyListeners takes a snapshot so callbacks run
     * outside the lock.
     */
    private HashSet<ThemeManager.ReloadListener> listeners = new HashSet<>();
    /**
     * Ids the user dismissed, persisted as a comma-separated preference string. The constructor
     * replaces this empty set with the stored one. Integer.MAX_VALUE and Integer.MAX_VALUE - 1 are
     * the ids given to the voip and game guide entries.
     */
    private Set<Integer> deletedIds = new HashSet<>();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread calls
     * notifyListeners.
     */
    private Handler mHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT
            .getMainLooper());

    /**
     * Built once by getPendingIntent and then reused for every push notification.
     */
    private static PendingIntent bannerPendingIntent = null;

    public static BannerEngine getInstance() {
        if (instance == null) {
            instance = new BannerEngine();
        }
        return instance;
    }
    /**
     * Order matters here. The old cache file is moved before anything reads it, and workHandler
     * must exist before scheduleReload posts to it. deletedIds is loaded first so the first
     * loadData already hides dismissed banners. The observer is registered last, and after that
     * every content change queues a reload through onChange.
     */
    private BannerEngine() {
        updateOldBannerData();
        mDataId = 10053;
        workHandler = new Handler(AppRuntime.getBackgroundLooper());
        deletedIds = loadDeletedIds();
        scheduleReload();
        registerContentObserver(this);
    }

    /**
     * Moves the banner cache from the path returned for false to the one returned for true. Any
     * failure is logged and the old file is left in place.
     */
    private void updateOldBannerData() {
        try {
            String oldCachePath = CacheFilePaths.getBannerCachePath(false);
            if (FileUtil.isFileExist(oldCachePath)) {
                FileUtil.moveFile(oldCachePath,
                        CacheFilePaths.getBannerCachePath(true));
                FileUtil.deleteFile(oldCachePath);
                Log.d("BannerEngine", "updateOldBannerData");
            }
        } catch (Exception e) {
            Log.d("BannerEngine", "updateOldData", e);
        }
    }

    /**
     * Parses the saved string. For example, "3,7," splits into "3" and "7" because split drops
     * trailing empty strings. Any parse error ends the loop and keeps the ids read so far.
     */
    private Set<Integer> loadDeletedIds() {
        Set<Integer> set = new HashSet<>();
        String deletedIdsStr = prefs.getString("DElETED_BANNERS");
        try {
            String[] idsStr = deletedIdsStr.split(",");
            for (String idStr : idsStr) {
                set.add(Integer.parseInt(idStr));
            }
        } catch (Throwable e) {
        }
        return set;
    }

    /**
     * Writes each id followed by a comma, the format loadDeletedIds reads back.
     */
    private void saveDeletedIds() {
        StringBuilder ids = new StringBuilder();
        for (Integer id : deletedIds) {
            ids.append(id).append(",");
        }
        prefs.setString("DElETED_BANNERS", ids.toString());
    }

    /**
     * Runs on the background handler via ReloadTask4 and yields at most one entry, because the
     * cache file holds a single serialized ResourceEntry. A dismissed id gives an empty list. Read
     * or parse failures are logged and return whatever was collected before them.
     */
    final List<CsProto.ResourceEntry> loadData() {
        List<CsProto.ResourceEntry> list = new ArrayList<CsProto.ResourceEntry>();
        try {
            byte[] data = FileUtil.readFile(CacheFilePaths
                    .getCurrentBannerCachePath());
            if (data == null || data.length < 1) {
                Log.w("BannerEngine", "loadData", "data is null");
                return list;
            }
            CsProto.ResourceEntry t = CsProto.ResourceEntry.parseFrom(data);
            if (t == null) {
                Log.w("BannerEngine", "loadData", "ShareMessage is null");
                return list;
            }
            if (!deletedIds.contains(t.id)) {
                // Image banner: the entry is added first, then its summary is rewritten in place
                // to the density-specific URL. Later loadImage calls in getNotificationItems use
                // that same URL, so they hit the cache or the download started here.
                if (!TextUtils.isEmpty(t.summary)) {
                    list.add(t);
                    t.summary = appendDensitySuffix(t.summary);
                    loadImage(t.summary);
                } else if (isPushTextualBanner(t)) {
                    list.add(t);
                    if (!TextUtils.isEmpty(t.title)) {
                        loadImage(t.title);
                    }
                }
            }
            Log.d("BannerEngine", "loadData", "data size", list.size());
            if (list.size() < 1) {
                return list;
            }
        } catch (Exception e) {
            Log.w("BannerEngine", "loadData", e);
        }
        return list;
    }

    /**
     * Sets the guide entry's id to Integer.MAX_VALUE so it can be dismissed through deletedIds
     * like a banner.
     */
    public List<CsProto.ResourceEntry> getNewGuideData() {
        List<CsProto.ResourceEntry> list = new ArrayList<>();
        CsProto.ResourceEntry entry = GuideDataManager.getInstance()
                .getVoipGuideMsg();
        if (entry != null && !deletedIds.contains(Integer.MAX_VALUE)) {
            entry.id = Integer.MAX_VALUE;
            list.add(entry);
        }
        Log.d("BannerEngine", "getNewGuideData", list.size());
        return list;
    }

    /**
     * Works like getNewGuideData, but uses Integer.MAX_VALUE - 1 as the game guide's id.
     */
    public List<CsProto.ResourceEntry> getGameNewGuideData() {
        List<CsProto.ResourceEntry> list = new ArrayList<>();
        CsProto.ResourceEntry entry = GuideDataManager.getInstance()
                .getGameGuideMsg();
        if (entry != null && !deletedIds.contains(Integer.MAX_VALUE - 1)) {
            entry.id = Integer.MAX_VALUE - 1;
            list.add(entry);
        }
        Log.d("BannerEngine", "getGameNewGuideData", list.size());
        return list;
    }

    private LoadListener imageListener = new ImageListener(this);

    /**
     * Returns the cached drawable if its weak reference still holds one. Otherwise it asks the
     * downloader for a local path without a listener and decodes that file. If no path comes back
     * or decoding fails, it asks again with imageListener and returns null. When that download
     * finishes, ImageListener calls notifyListeners, so callers query again and find the file.
     */
    public BitmapDrawable loadImage(String url) {
        WeakReference<BitmapDrawable> draw = bitmapCache.get(url);
        if (draw != null && draw.get() != null) {
            return draw.get();
        }
        String filePath = ThemeDownloader.getInstance().fetchThemeFile(url, null);
        Log.d("BannerEngine", "loadImage", filePath, url);
        if (!StringUtils.isNullOrEmpty(filePath)) {
            Bitmap image = BitmapFactory.decodeFile(filePath);
            if (image != null) {
                BitmapDrawable ret = new BitmapDrawable(image);
                bitmapCache.put(url, new WeakReference<BitmapDrawable>(ret));
                return ret;
            }
        }
        ThemeDownloader.getInstance().fetchThemeFile(url, imageListener);
        return null;
    }

    /**
     * Inserts a size tag before a three-letter extension, chosen from the smaller screen side.
     * Example: "a/b.jpg" on a 720x1280 screen gives min 720 and returns "a/b_720.jpg". "a/b",
     * which has no such extension, returns "a/b_1080.png" on a 1080-wide screen.
     */
    private static String appendDensitySuffix(String url) {

        if (url == null) {
            return null;
        }
        String suffix = ".png";
        if (url.length() > 4 && url.charAt(url.length() - 4) == '.') {
            suffix = url.substring(url.length() - 4);
            url = url.substring(0, url.length() - 4);
        }
        int screen = Math.min(PhoneBookUtils.getScreenHeight(),
                PhoneBookUtils.getScreenWidth());
        if (screen >= 1080) {
            return url + "_1080" + suffix;
        } else if (screen >= 720) {
            return url + "_720" + suffix;
        } else {
            return url + "_480" + suffix;
        }
    }
    /**
     * Loading runs off the main thread, and ReloadTask4 notifies listeners when it finishes.
     */
    private void scheduleReload() {
        workHandler.post(new ReloadTask4(this));
    }
    /**
     * Null is ignored. If an equal listener is already present, removing it first makes the stored
     * element the instance just passed.
     */
    public void addListener(ThemeManager.ReloadListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }
    /**
     * Copies the listeners under the lock, then posts each onReload to the main handler. With no
     * listeners it returns before sending the banner_notification event.
     */
    public void notifyListeners() {
        Log.d("BannerEngine", "notifyReload");
        ThemeManager.ReloadListener[] lsnls = new ThemeManager.ReloadListener[0];
        synchronized (listeners) {
            lsnls = listeners.toArray(lsnls);
        }
        if (lsnls == null || lsnls.length == 0) {
            return;
        }
        for (ThemeManager.ReloadListener l : lsnls) {
            mHandler.post(new NotifyTask3(this, l));
        }
        PhoneBookUtils.getEventCenter().sendEvent("banner_notification", 0,
                0, 0, null);
    }

    /**
     * Works on a copy of banners. An image banner is dropped while its image is not loaded yet;
     * loadImage starts the download, so the banner appears after a later notification. A textual
     * banner is dropped outside its time window, where width is the start and height the end in
     * seconds. With now 1000, width 900 and height 1100 keep it, while width 1200 drops it. Image
     * banners get no time check.
     */
    public List<CsProto.ResourceEntry> getNotificationItems() {
        List<CsProto.ResourceEntry> list = new ArrayList<>();
        synchronized (banners) {
            Log.d("BannerEngine", "getNotificationItems", "mBanners",
                    banners.size());
            list.addAll(banners);
        }
        for (int i = 0; i < list.size(); i++) {
            CsProto.ResourceEntry msg = list.get(i);
            long now = System.currentTimeMillis() / 1000L;
            boolean isTextBanner = isPushTextualBanner(msg);
            Log.v("BannerEngine", "getNotificationItems", isTextBanner, now,
                    msg.width, msg.height);
            if (!TextUtils.isEmpty(msg.summary) && loadImage(msg.summary) == null) {
                list.remove(i);
                // Steps back so the element shifted into slot i is not skipped.
                i--;
            } else if (isTextBanner && (msg.width > now || msg.height < now)) {
                list.remove(i);
                i--;
            }
        }
        Log.d("BannerEngine", "getNotificationItems", "ret", list.size());
        return list;
    }

    public void openNotification(CsProto.ResourceEntry entry) {
        Log.d("BannerEngine", "openNotification", entry);

        StatReporter.report(794, 6, 1);
        try {
            String[] jumpUrlList = new String[0];
            if (!TextUtils.isEmpty(entry.url)) {
                jumpUrlList = entry.url.split(";");
            } else if (!TextUtils.isEmpty(entry.category)) {
                jumpUrlList = new String[] { entry.category };
            }
            for (String url : jumpUrlList) {
                if (url != null && url.startsWith("http://")) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT,
                            EmptyActivity.class);
                    webIntent.putExtra("weburl", url);
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtra(
                            "intent_extra_key_action_id",
                            886);
                    PhoneBookUtils.APPLICATION_CONTEXT
                            .startActivity(webIntent);
                    return;
                } else if (!TextUtils.isEmpty(url)
                        && url.startsWith("qcsafehttp://")) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT,
                            EmptyActivity.class);
                    webIntent.putExtra("weburl",
                            PhoneBookUtils.getAuthorizedUrl(url));
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtra(
                            "intent_extra_key_action_id",
                            886);
                    PhoneBookUtils.APPLICATION_CONTEXT
                            .startActivity(webIntent);
                    return;
                } else if (url != null && SchemeJumpActivity.isValidScheme(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("intent_extra_key_action_id",
                            886);
                    PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
                    return;
                }
            }
        } catch (Exception e) {
            Log.w("BannerEngine", "openNotification", e);
        }
    }
    /**
     * Records the id of each entry getNotificationItems returns, plus the id of each guide that is
     * present, then removes those guides and clears banners before saving and notifying. A banner
     * filtered out of getNotificationItems at that moment, such as one whose image is still
     * loading, is not recorded, so a later reload of the cache file shows it again.
     */
    public void removeAllNotification() {

        Log.d("BannerEngine", "removeAllNotification");
        for (CsProto.ResourceEntry entry : getNotificationItems()) {
            deletedIds.add(entry.id);
        }
        if (getGameNewGuideData().size() > 0) {
            deletedIds.add(Integer.MAX_VALUE - 1);
            GuideDataManager.getInstance().removeGameGuide();
        }
        if (getNewGuideData().size() > 0) {
            deletedIds.add(Integer.MAX_VALUE);
            GuideDataManager.getInstance().removeVoipGuide();
        }
        synchronized (banners) {
            banners.clear();
        }
        saveDeletedIds();
        notifyListeners();
    }
    /**
     * Reads an entry as a textual banner: iconData and thumbData are decoded as the UTF-8 title
     * and description, and category is the jump URL. It qualifies only with a non-negative id and
     * all three strings non-empty. A null entry fails.
     */
    public static boolean isPushTextualBanner(CsProto.ResourceEntry entry) {
        if (entry == null) {
            Log.d("BannerEngine", "isPushTextualBanner",
                    "ShareMessage is invalid");
            return false;
        }
        int messageID = entry.id;
        String title = StringUtils.bytesToUtf8String(entry.iconData);
        String desp = StringUtils.bytesToUtf8String(entry.thumbData);
        long startTime = entry.width;
        long endTime = entry.height;
        String iconURL = entry.title;
        String jumpURL = entry.category;
        String bannerURL = entry.summary;
        Log.v("BannerEngine", "isPushTextualBanner", "messageID", messageID,
                "title", title, "description", desp, "startTime", startTime,
                "endTime", endTime, "iconURL", iconURL, "bannerUrl", bannerURL,
                "jumpURL", jumpURL, "newFlag", entry.priority);

        if (messageID < 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(desp)
                || TextUtils.isEmpty(jumpURL)) {
            Log.v("BannerEngine", "isPushTextualBanner", "invalid content");
            return false;
        }
        return true;
    }

    /**
     * Cancels notification 277, the id handleBannerPushNotification shows its notifications under.
     */
    private static void reportBannerShown() {
        NotificationHelper.cancelNotification(277);
    }

    /**
     * Built lazily once and cached in a static field. It opens PhoneBookActivity marked as started
     * by a notification, on tab index 1.
     */
    private static PendingIntent getPendingIntent() {
        if (bannerPendingIntent == null) {
            Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                    PhoneBookActivity.class);
            intent.putExtra("start_by_notify", true);
            intent.putExtra("start_tab_index",
                    1);
            bannerPendingIntent = PendingIntent.getActivity(
                    PhoneBookUtils.APPLICATION_CONTEXT,
                    277, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return bannerPendingIntent;
    }

    /**
     * Decodes the bytes as UTF-8 and, when the checks below allow, shows the text in notification
     * 277 with the launcher icon. A successful notification keeps the screen lit for 5000 ms. Null
     * bytes, empty bytes or text that decodes to empty show nothing.
     */
    public static boolean handleBannerPushNotification(byte[] pushWords) {
        if (pushWords == null || pushWords.length < 1) {
            Log.d("BannerEngine", "handleBannerPushNotification",
                    "pushWords is invalid");
            return false;
        }
        String pushWordText = StringUtils.bytesToUtf8String(pushWords);
        if (TextUtils.isEmpty(pushWordText)) {
            Log.d("BannerEngine", "handleBannerPushNotification",
                    "pushWordText is invalid");
            return false;

        }
        String topActivity = PhoneBookUtils.getTopActivityName();
        Log.d("BannerEngine", "handleBannerPushNotification", "topActivityName",
                topActivity, "shouldShowNotification",
                NotificationHelper.canNotify());
        // no notification while the app is in the foreground, unless it is forced
        if (TextUtils.isEmpty(topActivity)
                || NotificationHelper.canNotify()
                || !topActivity.startsWith("com.tencent.pb")) {
            BitmapDrawable drawable = (BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT
                    .getResources().getDrawable(R.drawable.ic_launcher_phonebook);
            boolean flag = NotificationHelper.showNotification(
                    277, drawable.getBitmap(), pushWordText,
                    PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.phone_book), pushWordText,
                    getPendingIntent(), false, true, true) != null;
            if (flag) {
                PhoneStateUtil.lightScreenOnFor(5000L);
            }
        }
        return false;
    }

    /**
     * Deleting the file and then reloading leaves banners empty and tells the listeners.
     */
    public void clearPushCache() {
        try {
            FileUtil.deleteFile(CacheFilePaths.getCurrentBannerCachePath());
            scheduleReload();
            Log.d("BannerEngine", "clearPushCache");
        } catch (Exception e) {
            Log.d("BannerEngine", "clearPushCache", e);
        }
    }

    /**
     * Writes envelope.header as the new cache file, replacing any earlier banner, before
     * scheduling the reload that reads it. A failed write is only logged. Only a textual or image
     * banner triggers the reload, the notification built from envelope.checksum and the
     * dismissPush call. An entry whose id is already in deletedIds is still written and may still
     * notify, but loadData filters it out.
     */
    public void handleBannerPush(CsProto.SignedEnvelope envelope) {
        if (envelope == null) {
            Log.d("BannerEngine", "handleBannerPush",
                    "MsgShowBanner is invalid");
            return;
        }

        CsProto.ResourceEntry msg = envelope.header;
        if (msg == null) {
            Log.d("BannerEngine", "handleBannerPush",
                    "ShareMessage is invalid");
            return;
        }
        MultiPlayEngine.getInstance().requestPlayDataList();
        Log.d("BannerEngine", "handleBannerPush");

        byte[] data = ProtoMessage.toByteArray(msg);
        try {
            FileUtil.writeFile(CacheFilePaths.getCurrentBannerCachePath(),
                    data);
        } catch (Exception e) {
            Log.w("BannerEngine", "handleBannerPush", "writeFile", e);
        }

        if (isPushTextualBanner(msg) || !TextUtils.isEmpty(msg.summary)) {
            scheduleReload();
            handleBannerPushNotification(envelope.checksum);
            try {
                // Errors from dismissPush are swallowed so they do not leave this method.
                ThemeManager.getInstance().dismissPush();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Prefixed with the account id, so each account keeps its own set of read banner ids.
     */
    private static final String getUnreadCacheFileName() {
        String path = String.valueOf(WxAccountManager.getAccountId())
                .concat("_").concat("UnreadBanner.dat");
        Log.d("BannerEngine", "getBannerUnreadCacheFileName", path);
        return path;
    }

    /**
     * The stored object is the set of banner ids already read. Returns true as soon as a
     * displayable banner is missing from that set. If nothing valid is stored or reading fails,
     * any displayable banner counts as unread. Guide entries are not considered.
     */
    public boolean hasUnreadBanner() {
        List<CsProto.ResourceEntry> list = getNotificationItems();
        boolean hasUnread = false;
        try {
            Log.v("BannerEngine", "hasUnreadBanner");
            Object obj = ObjectStore
                    .getObject(getUnreadCacheFileName());
            if (!(obj instanceof HashSet)) {
                Log.w("BannerEngine", "hasUnreadBanner", "invalid data",
                        list.size() > 0);
                return list.size() > 0;
            }
            HashSet<Integer> readSet = (HashSet<Integer>) obj;
            for (CsProto.ResourceEntry msg : list) {
                if (!readSet.contains(msg.id)) {
                    Log.v("BannerEngine", "hasUnreadBanner", "true");
                    return true;
                }
            }
        } catch (Exception e) {
            Log.w("BannerEngine", "hasUnreadBanner", e);
            hasUnread = list.size() > 0;
        }
        Log.v("BannerEngine", "hasUnreadBanner", "false");
        return hasUnread;
    }

    /**
     * Cancels the push notification first, even when nothing is unread. Adds the ids of all
     * displayable banners to the stored read set, creating the set if none exists, and sends
     * banner_notification so observers of that event refresh. If the stored object is of another
     * type, it is left alone and nothing is written.
     */
    public void markBannersRead() {
        reportBannerShown();
        if (!hasUnreadBanner()) {
            return;
        }
        List<CsProto.ResourceEntry> list = getNotificationItems();
        Object obj = null;
        try {
            obj = ObjectStore.getObject(getUnreadCacheFileName());
        } catch (Exception e) {
            Log.d("BannerEngine", "setBannerUnRead", e);
        }
        HashSet<Integer> readSet;
        if (obj == null) {
            readSet = new HashSet<>();
        } else if (obj instanceof HashSet) {
            readSet = (HashSet<Integer>) obj;
        } else {
            Log.w("BannerEngine", "setBannerUnRead", "invalid data");
            return;
        }
        for (CsProto.ResourceEntry msg : list) {
            readSet.add(msg.id);
        }
        ObjectStore.putObject(getUnreadCacheFileName(), readSet);
        PhoneBookUtils.getEventCenter().sendEvent("banner_notification", 0,
                0, 0, null);
        Log.d("BannerEngine", "setBannerRead");
    }
    /**
     * Only logs and sends a stat report; no state changes.
     */
    public static void reportNewGuide() {
        Log.d("BannerEngine", "reportNewGuide");
        StatReporter.report(
                879,
                3,
                1);
    }

    /**
     * Content observer callback; each change queues another reload.
     */
    @Override
    protected void onChange(boolean selfChange) {
        scheduleReload();
    }
}
