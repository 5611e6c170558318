/*
 * Loads contact head photos through the ImageWorker base and provides static helpers for head JSON
 * strings. A head value is either a plain URL or a JSON object whose local, roam and http keys
 * hold URLs; these are resolved, stripped of any old size suffix and given a new one chosen by the
 * original flag and screen density, then passed to loadImage. loadBitmap turns a source into a
 * bitmap by its prefix, and fetchBitmap downloads a source and, for original-size URLs, stores a
 * scaled copy in the disk cache. The single instance listens for contact and message events and
 * preloads up to ten avatars on certain event types.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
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

public class PhotoLoader extends ImageWorker implements EventListener2 {
    /**
     * Created lazily by getInstance; the constructor registers it for the event topics below.
     */
    private static PhotoLoader sInstance = null;
    private final String[] mEventTopics = new String[]{
            "contact_event",
            "msg_topic"
    };
    /**
     * Parsed head JSON keyed by its text; with no sizeOf override each entry counts as one, so the
     * limit is 1024 strings.
     */
    private static LruCache<String, JSONObject> jsonCache = new LruCache(1024);
    private static LruCache<Integer, Bitmap> bitmapCache = new LruCache(1048576);
    /**
     * Local paths whose decode returned null; loadDrawableWithOptions skips a local URL listed
     * here and moves on to the roam or http URL. Nothing in this class removes entries.
     */
    private Set<String> failedPaths = new HashSet();

    private PhotoLoader() {
        super(null);
        // Registering for both topics is what routes those events to onTPFEvent.
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.register(this, this.mEventTopics);
    }

    public static PhotoLoader getInstance() {
        if (sInstance == null) {
            synchronized (PhotoLoader.class) {
                if (sInstance == null) {
                    sInstance = new PhotoLoader();
                }
            }
        }

        return sInstance;
    }

    private static JSONObject parseJsonCached(String json) throws JSONException {
        // The same JSONObject is returned for repeated text; its one caller, extractUrl, only
        // reads from it.
        JSONObject object = (JSONObject) jsonCache.get(json);
        if (object == null) {
            object = new JSONObject(json);
            jsonCache.put(json, object);
        }

        return object;
    }

    public static String extractUrl(String key, String value, boolean raw) {
        String result = value;
        String url = null;
        if (!raw) {
            if (value == null) {
                return null;
            }

            if (value.toLowerCase().startsWith("{")) {
                try {
                    JSONObject object = parseJsonCached(value);
                    url = (String) object.get(key);
                } catch (Throwable e) {
                    ;
                }
            } else {
                url = value;
            }

            result = stripSizeSuffix(url);
        }

        return result;
    }

    public static String resolveUrl(String key, String value, boolean original, boolean raw) {
        String url = extractUrl(key, value, raw);
        if (!raw && url != null) {
            url = buildUrl(url, original, false);
        }

        return url;
    }

    /**
     * urls and flags are read in parallel and must have the same length; each flag is passed as
     * raw, so true loads the URL without a size suffix added. Every load is non-original and its
     * result is dropped by an EmptyCallBack.
     */
    public void loadAvatars(ArrayList<String> urls, ArrayList<Boolean> flags) {
        EmptyCallBack callBack = new EmptyCallBack(this);
        int size = urls.size();

        for (int i = 0; i < size; ++i) {
            String url = (String) urls.get(i);
            Boolean flag = (Boolean) flags.get(i);
            this.loadDrawable(url, false, flag.booleanValue(), callBack);
        }

    }

    public File getCacheFile(String key) {
        ImageCache cache = super.getDiskCache();
        return cache == null ? null : cache.getFile(key);
    }

    public boolean isCached(String url) {
        return url != null ? super.isCached(buildUrl(url, true, false)) : false;
    }

    public BitmapDrawable loadDrawable(Object source, boolean original, boolean raw, ImageLoadCallback callback) {
        return this.loadDrawableWithOptions(source, original, raw, false, callback);
    }

    /**
     * Returns whatever loadImage returns for the chosen URL. A JSON head is tried in order: the
     * local URL, when it is a file path or local-prefixed and not in failedPaths, wrapped in a
     * FallbackCallBack; otherwise the roam URL, followed by the http URL if roam gives no drawable
     * right away; otherwise the http URL alone. Any other string gets a size suffix unless raw and
     * is loaded directly.
     */
    public BitmapDrawable loadDrawableWithOptions(Object source, boolean original, boolean raw, boolean hasSize, ImageLoadCallback callback) {
        BitmapDrawable drawable;
        if (source == null) {
            drawable = null;
        } else {
            String value = (String) source;
            if (value.startsWith("{")) {
                // Head JSON: try the local photo first, then the roaming one, then the http one.
                String localUrl = resolveUrl("local", value, original, raw);
                if (localUrl != null && !this.failedPaths.contains(localUrl) && (localUrl.startsWith("/") || localUrl.startsWith("local"))) {
                    FallbackCallBack fallback = new FallbackCallBack(this, callback, value, original, raw);
                    boolean notOriginal = !original;
                    boolean notOriginal2 = !original;
                    drawable = this.loadDrawableWithDefaults(localUrl, fallback, notOriginal, notOriginal2);
                } else {
                    String url = resolveUrl("roam", value, original, raw);
                    if (url != null) {
                        drawable = this.loadDrawableWithDefaults(url, callback, !original, !original);
                        if (drawable == null) {
                            url = resolveUrl("http", value, original, raw);
                            if (url != null) {
                                // This second attempt passes no callback, so the caller's callback
                                // is tied only to the roam request.
                                drawable = this.loadDrawableWithDefaults(url, (ImageLoadCallback) null, !original, !original);
                            }
                        }
                    } else {
                        url = resolveUrl("http", value, original, raw);
                        if (url != null) {
                            drawable = this.loadDrawableWithDefaults(url, callback, !original, !original);
                        } else {
                            drawable = null;
                        }
                    }
                }
            } else {
                if (!raw && value != null) {
                    value = buildUrl(value, original, hasSize);
                }

                drawable = this.loadDrawableWithDefaults(value, callback, !original, !original);
            }
        }

        return drawable;
    }

    // Appends the size suffix: 0 for the original, otherwise a size chosen by screen density.
    private static String buildUrl(String url, boolean original, boolean hasSize) {
        // Any existing size suffix is removed first, so repeated calls do not stack suffixes.
        String result = null;
        if (url != null) {
            result = stripSizeSuffix(url);
        } else {
            result = url;
        }

        // URLs containing /qcres/images/ or ending in .jpg or .png, compared case-insensitively,
        // are returned without a suffix.
        if ((result == null || !result.toLowerCase().contains("/qcres/images/")) && (result == null || !result.toLowerCase().endsWith(".jpg")) && (result == null || !result.toLowerCase().endsWith(".png"))) {
            // Local-prefixed sources get /0 only for the original; a non-original local source is
            // returned stripped.
            if (result != null && result.startsWith("local")) {
                if (original) {
                    result = result + "/" + 0;
                }
            } else {
                StringBuilder builder = new StringBuilder();
                if (result != null) {
                    builder.append(result);
                }

                // With hasSize the URL already ends in a size, so no separator is added.
                if (result != null && !result.endsWith("/") && !hasSize) {
                    builder.append("/");
                }

                // File paths get 0 or 132 whatever the density, e.g. /sdcard/h becomes
                // /sdcard/h/132 when not original.
                if (builder.toString().startsWith("/")) {
                    if (original) {
                        builder.append(0);
                    } else {
                        builder.append(132);
                    }

                    result = builder.toString();
                } else {
                    if (original) {
                        if (hasSize) {
                            if (builder.toString().endsWith("/" + 160)) {
                                int index = builder.lastIndexOf("/" + 160);
                                builder.replace(index, index + ("/" + 160).length(), "/" + 0);
                            }
                        } else {
                            builder.append(0);
                        }
                    } else if (!hasSize) {
                        float density = DensityUtil.getDensity();
                        if ((double) density == 0.75D) {
                            builder.append(46);
                        } else if (density == 1.0F) {
                            builder.append(64);
                        } else if ((double) density == 1.5D) {
                            builder.append(96);
                        } else {
                            builder.append(132);
                        }
                    }

                    result = builder.toString();
                }
            }
        }

        return result;
    }

    /**
     * True for URLs ending in /0, the suffix buildUrl gives original-size requests.
     */
    private boolean isZeroSize(String url) {
        return url != null ? url.endsWith((new StringBuffer("/")).append(0).toString()) : false;
    }

    /**
     * Same density table as buildUrl, giving the side length of the scaled copy stored by
     * saveScaled.
     */
    private int getDefaultSize() {
        float density = DensityUtil.getDensity();
        int size = 132;
        if ((double) density == 0.75D) {
            size = 46;
        } else if (density == 1.0F) {
            size = 64;
        } else if ((double) density == 1.5D) {
            size = 96;
        }

        return size;
    }

    private Bitmap processHttp(String url) {
        Bitmap bitmap = null;
        return bitmap;
    }

    /**
     * Handles local-prefixed sources through ContactEngine.getHeadBitmap; an original-size path
     * passes true on SDK 14 and above and false below, other paths pass false. A null bitmap puts
     * the path in failedPaths so later JSON loads move on to roam or http.
     */
    private Bitmap decodeLocal(String path, AtomicReference<Boolean> scaled) {
        Log.v("gray", "processLocal:" + path);
        Bitmap bitmap = null;
        if (this.isZeroSize(path)) {
            if (PhoneBookUtils.getSDKVersion() >= 14) {
                bitmap = ContactEngine.getHeadBitmap(path, true);
            } else {
                bitmap = ContactEngine.getHeadBitmap(path, false);
            }
        } else {
            bitmap = ContactEngine.getHeadBitmap(path, false);
        }

        if (bitmap == null) {
            this.failedPaths.add(path);
        }

        return bitmap;
    }

    private Bitmap decodeFile(String path, AtomicReference<Boolean> scaled) {
        Log.v("gray", "processFile:" + path);
        Bitmap bitmap = null;
        // When the scaled flag is set, decoding goes through ImageUtils.getBitmap2 with 150 as its
        // second argument instead of a full decode.
        if (scaled != null && ((Boolean) scaled.get()).booleanValue()) {
            bitmap = ImageUtils.getBitmap2(path, 150.0F);
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }

        if (bitmap == null) {
            this.failedPaths.add(path);
        }

        return bitmap;
    }

    /**
     * Chooses a decoder by the case-insensitive prefix of the source string: http, local, or / for
     * a file path. Any other prefix gives null, and so does any exception, including a cast
     * failure for a non-String source; exceptions are also logged.
     */
    @Override
    protected Bitmap loadBitmap(Object source, AtomicReference<Boolean> scaled) {
        try {
            String url = (String) source;
            if (url.toLowerCase().startsWith("http")) {
                return this.processHttp(url);
            }

            if (url.toLowerCase().startsWith("local")) {
                return this.decodeLocal(url, scaled);
            }

            if (url.toLowerCase().startsWith("/")) {
                return this.decodeFile(url, scaled);
            }
        } catch (Throwable e) {
            Log.w("gray", "processBitmap" + e);
        }

        return null;
    }

    /**
     * Stores a square copy, scaled to the density size, in the disk cache under key, wrapped in
     * the drawable class DrawableSupport selects. Does nothing when there is no disk cache.
     */
    private void saveScaled(Bitmap bitmap, String key) {
        ImageCache cache = super.getDiskCache();
        if (cache != null) {
            int size = this.getDefaultSize();
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
            if (scaled != null) {
                Object drawable;
                if (DrawableSupport.useDefaultDrawable()) {
                    drawable = new BitmapDrawable(super.mResources, scaled);
                } else {
                    drawable = new CustomBitmapDrawable(super.mResources, scaled);
                }

                cache.put(key, (BitmapDrawable) drawable, true, true, this.shouldCache(key));
            }
        }

    }

    /**
     * Downloads through a pooled HttpRequest and decodes only a 200 response with a body, sampling
     * to mImageWidth by mImageHeight when both are set and to 480 by 480 otherwise. Errors are
     * logged and give null, and the finally block hands the request back to the pool.
     */
    public Bitmap downloadBitmap(String url) {
        HttpRequest request = null;
        Bitmap bitmap = null;

        try {
            request = HttpRequestPool.getInstance().obtain(url);
            if (request != null) {
                int connectTimeout = this.getConnectTimeout(url);
                int readTimeout = this.getReadTimeout(url);
                request.execute(null, null, readTimeout, connectTimeout, true);
                if (200 == request.getResposeCode()) {
                    byte[] response = request.getResponse();
                    if (response != null) {
                        try {
                            // A body of exactly this length also sends a NetSceneUpdateProfileHead
                            // for the URL; any exception there is ignored so decoding still runs.
                            if (response.length == 5093) {
                                NetSceneUpdateProfileHead scene = new NetSceneUpdateProfileHead(url);
                                scene.send((ResultCallback) null);
                            }
                        } catch (Exception e) {
                            ;
                        }

                        if (mImageWidth != 0 && mImageHeight != 0) {
                            bitmap = super.decodeSampledBitmap(response, mImageWidth, mImageHeight, super.getDecodeOptions());
                        } else {
                            bitmap = super.decodeSampledBitmap(response, 480, 480, null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("gyz", e);
        } finally {
            HttpRequestPool.getInstance().recycle(request);
        }

        return bitmap;
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Treats both a missing drawable and the base class's default drawable as empty.
     */
    public boolean isEmptyDrawable(BitmapDrawable drawable) {
        return drawable == null || drawable == defaultDrawable;
    }

    public static String stripSizeSuffix(String url) {
        return url != null ? url.replaceAll("(/0$)|(/46$)|(/64$)|(/96$)|(/132$)", "") : url;
    }

    /**
     * Matches after dropping one trailing slash from url. A plain substring hit in the JSON text
     * is enough; otherwise each value is parsed out and compared exactly, with its own trailing
     * slash removed, which also finds values whose JSON text is escaped. A null argument or
     * invalid JSON gives false.
     */
    public static boolean containsUrl(String url, String headJson) {
        if (url != null && headJson != null) {
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }

            if (headJson.contains(url)) {
                return true;
            }

            try {
                JSONObject object = new JSONObject(headJson);
                Iterator keys = object.keys();
                if (keys == null) {
                    return false;
                }

                while (keys.hasNext()) {
                    String value = (String) object.getString((String) keys.next());
                    if (value.endsWith("/")) {
                        value = value.substring(0, value.length() - 1);
                    }

                    if (value.equals(url)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                ;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the JSON with key removed, or the input unchanged if it cannot be parsed.
     */
    public static String removeJsonKey(String key, String json) {
        try {
            JSONObject object = new JSONObject(json);
            object.remove(key);
            json = object.toString();
        } catch (Exception e) {
            ;
        }

        return json;
    }

    public static String putHeadUrl(String key, String url, String headJson) {
        JSONObject object = null;
        String result = null;
        if (headJson != null) {
            object = StringUtils.parseJsonOrWrap(key, headJson);
        }

        if (object == null) {
            object = new JSONObject();
        }

        try {
            if (TextUtils.isEmpty(url)) {
                object.remove(key);
            } else {
                String value = extractUrl(key, url, false);
                value = stripSizeSuffix(value);
                object.put(key, value);
            }

            if (((JSONObject) object).length() > 0) {
                result = ((JSONObject) object).toString();
            }
        } catch (Throwable e) {
            Log.w("headurl", "addToHeadJson", e.getMessage());
        }

        return result;
    }

    /**
     * True only when the parsed object has a non-empty local entry; a missing key makes get throw,
     * which is caught and leaves false.
     */
    public static boolean hasLocalUrl(String headJson) {
        boolean result = false;
        JSONObject object = StringUtils.parseJsonOrWrap("local", headJson);
        if (object != null) {
            try {
                if (object.length() <= 0 || TextUtils.isEmpty((String) object.get("local"))) {
                    return false;
                }

                result = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static boolean hasHttpUrl(String headJson) {
        boolean result = false;
        JSONObject object = StringUtils.parseJsonOrWrap("http", headJson);
        if (object != null) {
            try {
                if (object.length() <= 0 || TextUtils.isEmpty((String) object.get("http"))) {
                    return false;
                }

                result = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static boolean isValidUrl(String url) {
        return !StringUtils.isNullOrEmpty(url);
    }

    /**
     * Returns true only when the pick intent was started; a null helper or activity gives false,
     * and a null intent, SecurityException or ActivityNotFoundException shows a toast and gives
     * false. The request code 6020 is what the activity result will carry.
     */
    public static boolean startPickActivity(Activity activity, TakePhotoHelper helper) {
        boolean started = false;
        if (helper == null) {
            return false;
        } else if (activity == null) {
            return false;
        } else {
            try {
                Intent intent = helper.getPickIntent();
                if (intent == null) {
                    ToastUtil.show(2131427889);
                } else {
                    activity.startActivityForResult(intent, 6020);
                    started = true;
                }
            } catch (SecurityException e) {
                ToastUtil.show(2131427889);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(2131427889);
            }

            return started;
        }
    }

    /**
     * Same flow as startPickActivity for the capture intent, with request code 6023 and no return
     * value; a null helper returns early.
     */
    public static void startCaptureActivity(Activity activity, TakePhotoHelper helper) {
        if (helper == null) {
            return;
        }
        try {
            Intent intent = helper.getCaptureIntent();
            if (intent == null) {
                ToastUtil.show(2131427889);
            } else {
                activity.startActivityForResult(intent, 6023);
            }
        } catch (SecurityException ignored) {
            ToastUtil.show(2131427889);
        } catch (ActivityNotFoundException ignored) {
            ToastUtil.show(2131427889);
        }
    }

    /**
     * Lists capture and pick, plus a third entry when extraAction is given, its label chosen by
     * flag; the item order must stay in step with the indices handled by
     * ContactActionClickListener.
     */
    public static void showActionDialog(Activity activity, TakePhotoHelper helper, Runnable extraAction, boolean flag) {
        String[] items;
        if (extraAction != null) {
            items = new String[]{activity.getString(2131427947), activity.getString(2131427946), (!flag) ? activity.getString(2131427879) : activity.getString(2131427913)};
        } else {
            items = new String[]{activity.getString(2131427947), activity.getString(2131427946)};
        }
        DialogUtil.showListDialog(activity, activity.getString(2131427911), items, new ContactActionClickListener(activity, helper, extraAction));
    }

    /**
     * Decodes each resource id once and serves later calls from bitmapCache.
     */
    public static Bitmap getResourceBitmap(int resId) {
        Bitmap bitmap = (Bitmap) bitmapCache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(PhoneBookUtils.APPLICATION_CONTEXT.getResources(), resId);
            bitmapCache.put(resId, bitmap);
        }

        return bitmap;
    }

    /**
     * A contact_event of type 0 preloads photos of the first ten starred contacts after sorting,
     * and a msg_topic event of type 256 those of the first ten conversations. The limit counts
     * list positions, so entries without a photo URL leave fewer than ten loads. Contact photos
     * load with raw false, and conversation photos are raw only for conversation type 3.
     */
    @Override
    public void onTPFEvent(String topic, int eventType, int arg1, int arg2, Object data) {
        if (topic.equals("contact_event")) {
            if (eventType == 0) {
                ArrayList<String> urls = new ArrayList();
                ArrayList<Boolean> flags = new ArrayList();
                ArrayList contacts = ContactEngine2.getInstance().getStarredContacts();
                Collections.sort(contacts);
                int size = contacts.size();

                for (int i = 0; i < 10 && i < size; ++i) {
                    ContactAbstract contact = (ContactAbstract) contacts.get(i);
                    if (contact.getPhotoUrl() != null) {
                        urls.add(contact.getPhotoUrl());
                        flags.add(false);
                    }
                }

                this.loadAvatars(urls, flags);
            }
        } else if (topic.equals("msg_topic")) {
            if (eventType == 256) {
                List<Conversation> conversations = MsgEngineImpl.getInstance().getConvList();
                ArrayList<String> urls = new ArrayList();
                ArrayList<Boolean> flags = new ArrayList();
                int size = conversations.size();

                for (int i = 0; i < 10 && i < size; ++i) {
                    Conversation conversation = conversations.get(i);
                    if (conversation.getPhotoUrl() != null) {
                        urls.add(conversation.getPhotoUrl());
                        flags.add(conversation.getType() == 3);
                    }
                }

                this.loadAvatars(urls, flags);
            }
        }

    }

    @Override
    protected boolean shouldRetry(Object source) {
        boolean result = false;
        if (source != null) {
            String url = String.valueOf(source);
            if (url != null && url.startsWith("http://")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns null without a network connection.
     */
    @Override
    protected Bitmap fetchBitmap(Object source) {
        if (source != null && NetworkUtil.isNetworkConnected()) {
            String url = String.valueOf(source);
            Bitmap bitmap = this.downloadBitmap(url);
            if (bitmap != null) {
                try {
                    if (this.isZeroSize(url)) {
                        url = url.substring(0, url.lastIndexOf("/"));
                        this.saveScaled(bitmap, buildUrl(url, false, false));
                    }
                } catch (Exception e) {
                    Log.w("gyz", e);
                }
            }

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Every non-null source is cached except those with the local prefix.
     */
    @Override
    protected boolean shouldCache(Object source) {
        boolean result = false;
        if (source != null) {
            String url = String.valueOf(source);
            if (url != null && !url.startsWith("local")) {
                result = true;
            }
        }

        return result;
    }

    private int getConnectTimeout(String url) {
        return 0;
    }

    private int getReadTimeout(String url) {
        return 0;
    }

    @Override
    protected Executor getLoadExecutor() {
        return ThreadPool.FETCH_EXECUTOR;
    }

    /**
     * Starts a load on ThreadPool.LOAD_EXECUTOR through the base loadImage; callers in this class
     * and FallbackCallBack pass !original for both flags.
     */
    BitmapDrawable loadDrawableWithDefaults(Object source, ImageLoadCallback callback, boolean first, boolean second) {
        return super.loadImage(source, callback, first, second, ThreadPool.LOAD_EXECUTOR);
    }

}
