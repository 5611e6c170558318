/*
 * Loads avatar bitmaps through ImageWorker for keys that are either plain URLs or JSON objects
 * with "local", "roam" and "http" entries. loadImageWithOptions picks an entry, resolveUrl and
 * buildImageUrl add a size segment, and loadImageInternal starts the load. loadBitmap decodes by
 * URL prefix and fetchBitmap downloads. Paths that fail to decode are recorded in failedPaths so
 * later loads skip them. Event callbacks preload up to ten avatars, and static helpers edit the
 * head JSON and launch photo screens.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadImageLoader extends ImageWorker implements EventListener2 {
    private static HeadImageLoader instance;
    private final String[] mEventTopics;
    /**
     * Local and file paths whose decode returned null. Entries are only ever added, so such a path
     * stays skipped for the life of the singleton.
     */
    private Set<String> failedPaths;
    /**
     * Parsed head JSON keyed by its raw text, up to 1024 entries. The same JSONObject goes to
     * every caller, so it must only be read.
     */
    private static android.util.LruCache<String, JSONObject> jsonCache = new android.util.LruCache<String, JSONObject>(1024);
    private static android.util.LruCache<Integer, Bitmap> bitmapCache = new android.util.LruCache<Integer, Bitmap>(1048576);

    private HeadImageLoader() {
        super(null);
        this.mEventTopics = new String[]{"contact_event", "msg_topic"};
        this.failedPaths = new HashSet<String>();
        ((EventCenter) ServiceLocator.getService("EventCenter")).subscribe(this, this.mEventTopics);
    }

    public static HeadImageLoader getInstance() {
        if (instance == null) {
            synchronized (HeadImageLoader.class) {
                if (instance == null) {
                    instance = new HeadImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * A parse failure throws before anything is cached, so bad text is parsed again on each call.
     */
    private static JSONObject parseJsonCached(String jsonStr) throws JSONException {
        JSONObject json = jsonCache.get(jsonStr);
        if (json == null) {
            json = new JSONObject(jsonStr);
            jsonCache.put(jsonStr, json);
        }
        return json;
    }

    public static String extractUrl(String type, String rawInput, boolean showOriginal) {
        if (showOriginal) {
            return rawInput;
        }
        if (rawInput == null) {
            return null;
        }
        String url = rawInput;
        if (rawInput.toLowerCase().startsWith("{")) {
            try {
                url = (String) parseJsonCached(rawInput).get(type);
            } catch (Throwable th) {
                url = null;
            }
        }
        return stripSizeSuffix(url);
    }

    public static String resolveUrl(String type, String json, boolean bigSize, boolean useOriginal) {
        String url = extractUrl(type, json, useOriginal);
        return (!useOriginal && url != null) ? buildImageUrl(url, bigSize, false) : url;
    }

    /**
     * isFavorList is read by index and must be at least as long as pathList. Each flag reaches
     * loadImageWithOptions as overrideSize, so a true flag loads the key as given, with no size
     * segment added.
     */
    public void preloadImages(ArrayList<String> pathList, ArrayList<Boolean> isFavorList) {
        ImageLoadCallback callback = new EmptyLoadCallback(this);
        int count = pathList.size();
        for (int i = 0; i < count; i++) {
            loadImage(pathList.get(i), false, isFavorList.get(i), callback);
        }
    }

    public File getLocalFile(String avatarUrl) {
        ImageCache cache = getImageCache();
        if (cache == null) {
            return null;
        }
        return cache.getCacheFile(avatarUrl);
    }

    public boolean hasCachedFile(String avatarUrl) {
        String resolvedUrl = avatarUrl;
        if (resolvedUrl == null) {
            return false;
        }
        return isCached(buildImageUrl(resolvedUrl, true, false));
    }

    /**
     * useOriginal becomes loadImageWithOptions's overrideSize, and that method's own useOriginal
     * is always false.
     */
    public BitmapDrawable loadImage(Object key, boolean bigSize, boolean useOriginal, ImageLoadCallback callback) {
        return loadImageWithOptions(key, bigSize, useOriginal, false, callback);
    }

    /**
     * A JSON key first tries its local entry, when that entry is a "/" or "local" path that has
     * not failed before; a FallbackLoadCallback handles a failed decode. Otherwise the key tries
     * roam, then http. A plain key gets a size segment unless overrideSize is set. A non-String
     * key throws ClassCastException.
     */
    public BitmapDrawable loadImageWithOptions(Object key, boolean bigSize, boolean overrideSize, boolean useOriginal, ImageLoadCallback callback) {
        if (key == null) {
            return null;
        }
        String keyStr = (String) key;
        if (keyStr.startsWith("{")) {
            String localUrl = resolveUrl("local", keyStr, bigSize, overrideSize);
            if (localUrl != null && !this.failedPaths.contains(localUrl) && (localUrl.startsWith("/") || localUrl.startsWith("local"))) {
                return loadImageInternal(localUrl, new FallbackLoadCallback(this, callback, keyStr, bigSize, overrideSize), !bigSize, !bigSize);
            }
            String roamUrl = resolveUrl("roam", keyStr, bigSize, overrideSize);
            if (roamUrl != null) {
                // The roam load carries the caller's callback. If it returns no drawable at once,
                // the http URL is also requested with no callback, and its immediate result is
                // returned.
                BitmapDrawable drawable = loadImageInternal(roamUrl, callback, !bigSize, !bigSize);
                if (drawable != null) {
                    return drawable;
                }
                String httpUrl = resolveUrl("http", keyStr, bigSize, overrideSize);
                return httpUrl != null ? loadImageInternal(httpUrl, null, !bigSize, !bigSize) : drawable;
            }
            // Reached only when there is no roam entry. With no http entry either, null is
            // returned and the callback is not called.
            String fallbackUrl = resolveUrl("http", keyStr, bigSize, overrideSize);
            if (fallbackUrl != null) {
                return loadImageInternal(fallbackUrl, callback, !bigSize, !bigSize);
            }
            return null;
        }
        return loadImageInternal(!overrideSize && keyStr != null ? buildImageUrl(keyStr, bigSize, useOriginal) : keyStr, callback, !bigSize, !bigSize);
    }

    // Appends the size suffix that matches the requested size or the screen density
    public static String buildImageUrl(String type, boolean isLocal, boolean bigSize) {
        String type2 = type;
        if (type2 != null) {
            type2 = stripSizeSuffix(type2);
        }
        // Bundled resource paths and .jpg or .png files get no size segment, whatever the flags.
        if (type2 != null && type2.toLowerCase().contains("/qcres/images/")) {
            return type2;
        }
        if (type2 != null && type2.toLowerCase().endsWith(".jpg")) {
            return type2;
        }
        if (type2 != null && type2.toLowerCase().endsWith(".png")) {
            return type2;
        }
        // A "local" URL can only gain "/0", and only when isLocal is set.
        if (type2 != null && type2.startsWith("local")) {
            return isLocal ? type2 + "/0" : type2;
        } else {
            StringBuilder builder = new StringBuilder();
            if (type2 != null) {
                builder.append(type2);
            }
            // With bigSize set, no slash is added, so a non-local URL comes back as stripped.
            if (type2 != null && !type2.endsWith("/") && !bigSize) {
                builder.append("/");
            }
            // Paths starting with "/" take 0 when isLocal is set and a fixed 132 otherwise, with
            // no density lookup; e.g. "/sdcard/h" with both flags false becomes "/sdcard/h/132".
            if (builder.toString().startsWith("/")) {
                if (isLocal) {
                    builder.append(0);
                } else {
                    builder.append(132);
                }
                return builder.toString();
            }
            if (isLocal) {
                if (bigSize) {
                    // stripSizeSuffix keeps "/160", so it is swapped for "/0" here.
                    if (builder.toString().endsWith("/160")) {
                        int start = builder.lastIndexOf("/160");
                        builder.replace(start, start + 4, "/0");
                    }
                } else {
                    builder.append(0);
                }
            } else if (!bigSize) {
                // Exact match: 0.75 gives 46, 1.0 gives 64, 1.5 gives 96, and any other density,
                // such as 2.0, gives 132. This table must match getSizeForDensity, which sizes the
                // copies saved by saveScaledBitmap.
                float size = PermActivityUtil.getDensity();
                // 0.75 and 1.5 are exact in float, so widening to double still matches them.
                if (((double) size) == 0.75d) {
                    builder.append(46);
                } else if (size == 1.0f) {
                    builder.append(64);
                } else if (((double) size) == 1.5d) {
                    builder.append(96);
                } else {
                    builder.append(132);
                }
            }
            return builder.toString();
        }
    }

    /**
     * True for the "/0" original-size segment; null gives false.
     */
    private boolean isOriginalSize(String path) {
        if (path == null) {
            return false;
        }
        return path.endsWith(new StringBuffer("/").append(0).toString());
    }

    private int getSizeForDensity() {
        float density = PermActivityUtil.getDensity();
        if (((double) density) == 0.75d) {
            return 46;
        }
        if (density == 1.0f) {
            return 64;
        }
        if (((double) density) == 1.5d) {
            return 96;
        }
        return 132;
    }

    /**
     * For original-size URLs, getHeadBitmap's second argument is true on SDK 14 and later. A null
     * bitmap adds the URL to failedPaths.
     */
    private Bitmap decodeLocalBitmap(String url, AtomicReference<Boolean> ref) {
        Log.v("gray", "processLocal:" + url);
        Bitmap bitmap = null;
        if (isOriginalSize(url)) {
            if (PhoneBookUtils.getSDKVersion() >= 14) {
                bitmap = ContactEngine.getHeadBitmap(url, true);
            } else {
                bitmap = ContactEngine.getHeadBitmap(url, false);
            }
        } else {
            bitmap = ContactEngine.getHeadBitmap(url, false);
        }
        if (bitmap == null) {
            this.failedPaths.add(url);
        }
        return bitmap;
    }

    private Bitmap decodeFileBitmap(String url, AtomicReference<Boolean> ref) {
        Bitmap bitmap;
        Log.v("gray", "processFile:" + url);
        // A true flag decodes through decodeScaledFile with 150f; a null reference or a false flag
        // decodes the file at full size.
        if (ref == null || !ref.get().booleanValue()) {
            bitmap = BitmapFactory.decodeFile(url);
        } else {
            bitmap = BitmapUtil.decodeScaledFile(url, 150.0f);
        }
        if (bitmap == null) {
            this.failedPaths.add(url);
        }
        return bitmap;
    }

    @Override
    protected Bitmap loadBitmap(Object key, AtomicReference<Boolean> enableBlur) {
        // Dispatches on the case-insensitive prefix: "http", then "local", then "/"; anything else
        // gives null. Any throwable is logged and gives null.
        try {
            String url = (String) key;
            if (url.toLowerCase().startsWith("http")) {
                return fetchHttpBitmap(url);
            }
            if (url.toLowerCase().startsWith("local")) {
                return decodeLocalBitmap(url, enableBlur);
            }
            if (url.toLowerCase().startsWith("/")) {
                return decodeFileBitmap(url, enableBlur);
            }
            return null;
        } catch (Throwable th) {
            Log.w("gray", "processBitmap" + th);
            return null;
        }
    }

    private void saveScaledBitmap(Bitmap bitmap, String fileKey) {
        ImageCache cache = getImageCache();
        if (cache == null) {
            return;
        }
        // Example: at density 1.5, a 96x96 copy is cached under fileKey. Nothing is stored when
        // there is no cache.
        int size = getSizeForDensity();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        if (scaledBitmap == null) {
            return;
        }
        BitmapDrawable drawable = SdkVersion.isHoneycombOrLater() ? new BitmapDrawable(mResources, scaledBitmap) : new CountingBitmapDrawable(mResources, scaledBitmap);
        cache.addBitmapToCache(fileKey, drawable, true, true, shouldCache(fileKey));
    }

    /**
     * Decodes only on HTTP 200. The pooled connection is released in finally on every path, and
     * any throwable yields null.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpUtil conn = null;
        try {
            conn = HttpUtilPool.getInstance().acquireHttpUtil(url);
            if (conn == null) {
                return null;
            }
            int requestType = getRequestType(url);
            conn.openConnection(null, null, getRequestFlag(url), requestType, true);
            if (200 == conn.getResposeCode()) {
                byte[] responseArr = conn.getResponse();
                if (responseArr != null) {
                    try {
                        // A body of exactly 5093 bytes also starts a HeadImageTask for this URL.
                        // Its exceptions are swallowed, so decoding still runs.
                        if (responseArr.length == 5093) {
                            new HeadImageTask(url).execute((TaskCallback) null);
                        }
                    } catch (Exception e) {
                    }
                    // With no target size configured, the target passed to the decoder is 480x480,
                    // and no decode cache is used.
                    if (this.mImageWidth == 0 || this.mImageHeight == 0) {
                        bitmap = decodeSampledBitmapFromBytes(responseArr, 480, 480, null);
                    } else {
                        bitmap = decodeSampledBitmapFromBytes(responseArr, this.mImageWidth, this.mImageHeight, getDecodeCache());
                    }
                }
            }
        } catch (Throwable e2) {
            Log.w("gyz", e2);
        } finally {
            HttpUtilPool.getInstance().releaseHttpUtil(conn);
        }
        return bitmap;
    }

    /**
     * A null drawable also reports true.
     */
    public boolean isDefaultDrawable(BitmapDrawable drawable) {
        if (drawable == null) {
            return true;
        }
        return drawable == this.defaultDrawable;
    }

    public static String stripSizeSuffix(String path) {
        if (path != null) {
            return path.replaceAll("(/0$)|(/46$)|(/64$)|(/96$)|(/132$)", "");
        }
        return path;
    }

    /**
     * key loses one trailing slash first. Any occurrence of key in the raw text counts as a match.
     * If there is none, each parsed value is compared exactly with its own trailing slash dropped;
     * this catches text that escapes "/" as "\/", e.g. {"http":"http:\/\/h\/a"}. Bad JSON gives
     * false.
     */
    public static boolean containsUrl(String key, String json) {
        if (key == null || json == null) {
            return false;
        }
        if (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        if (json.contains(key)) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            if (keys == null) {
                return false;
            }
            while (keys.hasNext()) {
                String value = jsonObject.getString(keys.next());
                if (value.endsWith("/")) {
                    value = value.substring(0, value.length() - 1);
                }
                if (value.equals(key)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * If json does not parse, it is returned unchanged.
     */
    public static String removeJsonKey(String key, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.remove(key);
            return jsonObject.toString();
        } catch (Exception e) {
            return json;
        }
    }

    public static String addToHeadJson(String type, String url, String json) {
        JSONObject jsonObject = null;
        if (json != null) {
            jsonObject = StringUtils.toJsonObject(type, json);
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            if (TextUtils.isEmpty(url)) {
                jsonObject.remove(type);
            } else {
                jsonObject.put(type, stripSizeSuffix(extractUrl(type, url, false)));
            }
            return jsonObject.length() > 0 ? jsonObject.toString() : null;
        } catch (Throwable e) {
            Log.w("headurl", "addToHeadJson", e.getMessage());
            return null;
        }
    }

    /**
     * A missing or non-string "local" value throws inside the try and gives false.
     */
    public static boolean hasLocalUrl(String json) {
        JSONObject jsonObject = StringUtils.toJsonObject("local", json);
        if (jsonObject == null) {
            return false;
        }
        try {
            if (jsonObject.length() > 0) {
                String header = (String) jsonObject.get("local");
                if (!TextUtils.isEmpty(header)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same check as hasLocalUrl, applied to the "http" entry.
     */
    public static boolean hasHttpUrl(String json) {
        JSONObject jsonObject = StringUtils.toJsonObject("http", json);
        if (jsonObject == null) {
            return false;
        }
        try {
            if (jsonObject.length() > 0) {
                String header = (String) jsonObject.get("http");
                if (!TextUtils.isEmpty(header)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNotEmptyUrl(String json) {
        return !StringUtils.isEmpty(json);
    }

    /**
     * Returns true once the permission request is handed to PermissionHelper, not when the
     * activity starts. A null intent, a SecurityException or an ActivityNotFoundException shows
     * the same toast and returns false.
     */
    public static boolean tryStartActivity(Activity activity, final TakePhotoUtil photoUtil) {
        if (photoUtil == null || activity == null) {
            return false;
        }
        try {
            Intent intent = photoUtil.createPickIntent();
            if (intent == null) {
                ToastUtil.showToast(2131625380);
                return false;
            }
            PermissionHelper.requestPermission(activity, new IntentLauncherForResult(activity, intent));
            return true;
        } catch (SecurityException e) {
            ToastUtil.showToast(2131625380);
            return false;
        } catch (ActivityNotFoundException e2) {
            ToastUtil.showToast(2131625380);
            return false;
        }
    }

    /**
     * Camera counterpart of tryStartActivity. It does nothing for a null photoUtil and reports no
     * result.
     */
    public static void startActivityOrToast(Activity activity, final TakePhotoUtil photoUtil) {
        if (photoUtil != null) {
            try {
                Intent intent = photoUtil.createCameraIntent();
                if (intent == null) {
                    ToastUtil.showToast(2131625380);
                    return;
                }
                PermissionHelper.requestPermission(activity, new IntentLauncherForResultAlt(activity, intent));
            } catch (SecurityException e) {
                ToastUtil.showToast(2131625380);
            } catch (ActivityNotFoundException e2) {
                ToastUtil.showToast(2131625380);
            }
        }
    }

    /**
     * Item indexes match ImageOptionsDialogListener. The third item exists only when onDelete is
     * non-null, and its label depends on alreadyHasPhoto.
     */
    public static void showImageOptionsDialog(Activity activity, TakePhotoUtil photoUtil, Runnable onDelete, boolean alreadyHasPhoto) {
        String[] items;
        if (onDelete != null) {
            items = new String[3];
            items[0] = activity.getString(2131624895);
            items[1] = activity.getString(2131624893);
            items[2] = !alreadyHasPhoto ? activity.getString(2131625236) : activity.getString(2131624238);
        } else {
            items = new String[]{activity.getString(2131624895), activity.getString(2131624893)};
        }
        DialogUtil.showListDialog(activity, activity.getString(2131624306), items, new ImageOptionsDialogListener(activity, photoUtil, onDelete));
    }

    /**
     * Each resource id is decoded once, then served from bitmapCache while the entry remains
     * there.
     */
    public static Bitmap getResourceBitmap(int resId) {
        Bitmap img = bitmapCache.get(Integer.valueOf(resId));
        if (img != null) {
            return img;
        }
        img = BitmapFactory.decodeResource(PhoneBookUtils.APPLICATION_CONTEXT.getResources(), resId);
        bitmapCache.put(Integer.valueOf(resId), img);
        return img;
    }

    @Override
    public void onTPFEvent(String topic, int eventType, int arg1, int arg2, Object data) {
        // The limit of ten counts entries examined, not URLs collected, so fewer loads can start.
        // Favourites are sorted first, and every favourite gets a false flag. Conversations keep
        // the order they are given in, and a conversation's flag is true when its status is 3.
        if (topic.equals("contact_event")) {
            if (eventType == 0) {
                ArrayList<String> pathList = new ArrayList<String>();
                ArrayList<Boolean> isFavorList = new ArrayList<Boolean>();
                ArrayList favorites = ContactEngine2.getInstance().getFavoriteContacts();
                Collections.sort(favorites);
                int length = favorites.size();
                for (int i = 0; i < 10 && i < length; i++) {
                    ContactAbstract slowInfo = (ContactAbstract) favorites.get(i);
                    if (slowInfo.getHeadUrl() != null) {
                        pathList.add(slowInfo.getHeadUrl());
                        isFavorList.add(Boolean.valueOf(false));
                    }
                }
                preloadImages(pathList, isFavorList);
            }
        } else if (topic.equals("msg_topic") && eventType == 256) {
            List<Conversation> convs = ConversationMsgEngine.getInstance().getAllConversations();
            ArrayList<String> filteredPathList = new ArrayList<String>();
            ArrayList<Boolean> filteredIsFavorList = new ArrayList<Boolean>();
            int lengthx = convs.size();
            for (int j = 0; j < 10 && j < lengthx; j++) {
                Conversation item = convs.get(j);
                if (item.getAvatar() != null) {
                    filteredPathList.add(item.getAvatar());
                    filteredIsFavorList.add(Boolean.valueOf(item.getStatus() == 3));
                }
            }
            preloadImages(filteredPathList, filteredIsFavorList);
        }
    }

    /**
     * Every caller here passes the same value for isSmall and hasIcon.
     */
    BitmapDrawable loadImageInternal(Object obj, ImageLoadCallback callback, boolean isSmall, boolean hasIcon) {
        return super.loadImage(obj, callback, isSmall, hasIcon, ThreadPool.IMAGE_EXECUTOR);
    }

    @Override
    protected boolean shouldRetry(Object obj) {
        if (obj == null) {
            return false;
        }
        String urlStr = String.valueOf(obj);
        if (urlStr == null || !urlStr.startsWith("http://")) {
            return false;
        }
        return true;
    }

    @Override
    protected Bitmap fetchBitmap(Object obj) {
        Bitmap bitmap = null;
        if (obj == null) {
            return null;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            return null;
        }
        String url = String.valueOf(obj);
        bitmap = downloadBitmap(url);
        if (bitmap != null) {
            try {
                if (isOriginalSize(url)) {
                    String preUrl = url.substring(0, url.lastIndexOf("/"));
                    saveScaledBitmap(bitmap, buildImageUrl(preUrl, false, false));
                }
            } catch (Exception e) {
                Log.w("gyz", e);
            }
        }
        return bitmap;
    }

    @Override
    protected Executor getLoadExecutor() {
        return ThreadPool.NETWORK_EXECUTOR;
    }

    @Override
    protected boolean shouldCache(Object obj) {
        if (obj == null) {
            return false;
        }
        String url = String.valueOf(obj);
        if (url == null) {
            return false;
        }
        // Every URL except those starting with "local" is cached.
        if (!url.startsWith("local")) {
            return true;
        }
        return false;
    }

    private Bitmap fetchHttpBitmap(String url) {
        return null;
    }

    private int getRequestType(String url) {
        return 0;
    }

    private int getRequestFlag(String url) {
        return 0;
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    // Other names the callers use for the members above.

    public BitmapDrawable loadDrawable(Object key, boolean bigSize, boolean useOriginal, ImageLoadCallback callback) {
        return loadImage(key, bigSize, useOriginal, callback);
    }

    public BitmapDrawable loadPhoto(Object key, boolean bigSize, boolean useOriginal, ImageLoadCallback callback) {
        return loadImage(key, bigSize, useOriginal, callback);
    }

    public BitmapDrawable loadPhotoDrawable(Object key, boolean bigSize, boolean useOriginal, ImageLoadCallback callback) {
        return loadImage(key, bigSize, useOriginal, callback);
    }

    public boolean isDefaultPhoto(BitmapDrawable drawable) {
        return isDefaultDrawable(drawable);
    }

    public static Bitmap loadResourceBitmap(int resId) {
        return getResourceBitmap(resId);
    }

    /**
     * The contact a screen was opened for is gone: the screen answers "canceled" with the uri it
     * was given.
     */
    public static void handleNotFound(android.app.Activity activity, android.content.Intent intent) {
        android.content.Intent result = new android.content.Intent();
        // A null intent still produces a canceled result, just without data.
        if (intent != null) {
            result.setData(intent.getData());
        }
        activity.setResult(android.app.Activity.RESULT_CANCELED, result);
    }

    /**
     * Whether the uri points into the system contacts store.
     */
    public static boolean isContactUri(android.net.Uri uri) {
        return uri != null && android.provider.ContactsContract.AUTHORITY.equals(uri.getAuthority());
    }
}
