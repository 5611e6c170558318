/*
 * Downloads and caches images for customizable resources listed in stored config. On construction
 * it parses an option list, maps each option's kind to a URL, and queues one background task per
 * entry that loads the image through the ImageWorker base class. loadResDrawable later looks up an
 * id and loads the same URL. The overrides supply the base class's hooks: network fetch with one
 * retry, retries only for http URLs, caching only for URLs not starting with "local", full-size
 * decoding, and no post-processing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class CustomedResEngine extends ImageWorker {

    public class ResItem {
        public int mId;

        public String mUrl;
    }

    public final static String CUSTOM_RES_DIR = FileUtil
            .getRootSubDirPath("rescustommed");

    private static CustomedResEngine sInstance = null;

    private String TAG = "CustomedResEngine";

    /**
     * Keyed by resource id, so a later entry with the same id replaces the earlier one; stays null
     * until the first item is added.
     */
    public HashMap<Integer, ResItem> mResItems = null;

    /**
     * loadResItems runs here, so the instance from getInstance already holds its items and has
     * their preloads queued.
     */
    public CustomedResEngine() {
        super(null);
        loadResItems();
    }

    public static CustomedResEngine getInstance() {
        if (sInstance == null) {
            synchronized (CustomedResEngine.class) {
                if (sInstance == null) {
                    sInstance = new CustomedResEngine();
                }
            }
        }
        return sInstance;
    }

    public void loadResItems() {
        byte[] temp = ConfigFactory.getInstance().getDataConfig()
                .getConfigBytes(ConfigKeys.Keys.CUSTOM_RES_LIST);
        if (temp == null)
            return;
        try {
            Protos.OptionList list = Protos.OptionList.parseFrom(temp);
            // An empty or unparsable list leaves mResItems null; a failure partway through keeps
            // the items that were already added.
            if (list != null && list.entries.length > 0) {
                for (Protos.Option item : list.entries) {
                    ResItem resItem = new ResItem();
                    resItem.mId = item.kind;
                    resItem.mUrl = item.name;
                    addResItem(resItem);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "initCustomedResItems, parse err", e);
        }
    }

    public BitmapDrawable loadResDrawable(int id, ImageLoadCallback callback) {
        // Unknown ids return null without touching the network.
        if (!containsResItem(id))
            return null;
        Log.d(TAG, "loadCustommedRes url :", mResItems.get(id).mUrl);
        return this.loadDrawable(mResItems.get(id).mUrl, true, true, callback);
    }

    private void addResItem(final ResItem resItem) {
        if (mResItems == null) {
            mResItems = new HashMap<Integer, ResItem>();
        }
        mResItems.put(resItem.mId, resItem);
        // Each added item immediately queues a preload on the download executor, ahead of any
        // loadResDrawable call.
        ThreadPool.downloadExecutor.execute(new ResItemTask(this, resItem));
    }

    final void loadUrlDrawable(String url, int id, ImageLoadCallback callback) {
        this.loadDrawable(url, true, true, callback);
    }

    public boolean containsResItem(int id) {
        if (mResItems == null)
            return false;
        return mResItems.containsKey(id);
    }

    /**
     * maxWidth and maxHeight are ignored, and the full image is decoded.
     */
    protected Bitmap decodeBitmap(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public BitmapDrawable loadDrawable(Object url, boolean force,
            boolean manualLoadImage, ImageLoadCallback callback) {
        if (url == null) {
            return null;
        }

        // force is inverted and passed as both the manual-load and force flags of the base loader,
        // e.g. force true gives false and false.
        return loadDrawableWithExecutor((String) url, callback, !force,
                !force);
    }

    private BitmapDrawable loadDrawableWithExecutor(Object url, ImageLoadCallback callback,
        boolean manualLoadImage, boolean force) {
        return super.loadImage(url, callback, manualLoadImage, force,
                ThreadPool.defaultExecutor);
    }    

    public Bitmap downloadPhoto(String urlString) {
        HttpUtil connection = null;
        Bitmap bitMap = null;
        try {
            // The pooled connection is released in finally, on early returns and exceptions alike.
            connection = HttpUtilPool.getInstance().acquireHttpUtil(urlString);
            if (connection == null) {
                return null;
            }
            connection.openConnection(null, null, 0, 0, true);
            // On HTTP 200, an x-errno header holding anything other than the two tolerated codes
            // is reported and ends with null; a tolerated code or no header lets the body be
            // decoded.
            if (200 == connection.getResposeCode()) {
                String errLog = connection.getHeaderField("x-errno");
                if (!StringUtils.isTrimmedEmpty(errLog)) {
                    Log.w("downloadPhoto", "errLog:", errLog, ",url", urlString);
                    if (!errLog.equals("-5062")
                            && !errLog.equals("-6101")) {
                        StatReporter.report(719, 3, 1);
                        return null;
                    }
                }
                byte[] img = connection.getResponse();
                if (img != null) {
                    try {
                        // A body of exactly 5093 bytes is the server's default picture (the resource
                        // itself is missing): reported, and still decoded and shown.
                        if (img.length == 5093) {
                            Log.w("downloadPhoto", "default picture for ", urlString);
                            StatReporter.report(719, 3, 2);
                        }
                    } catch (Exception e) {
                    }
                    bitMap = decodeBitmap(img, 0, 0);
                }
            } else {
                // A non-200 response is only reported, and the result stays null.
                String errLog = connection.getHeaderField("x-errno");
                if (!StringUtils.isTrimmedEmpty(errLog)) {
                    Log.w("downloadPhoto", "errLog:", errLog, ",url", urlString);
                    if (!errLog.equals("-5062")
                            && !errLog.equals("-6101")) {
                        StatReporter.report(719, 3, 1);
                    }
                }
            }
            return bitMap;
        } catch (Throwable e) {
            // Any throwable, including a decode failure, is logged and yields null.
            Log.w("dev", e);
        } finally {
            HttpUtilPool.getInstance().releaseHttpUtil(connection);
        }
        return null;
    }

    @Override
    protected boolean shouldRetry(Object owner) {
        if (owner == null) {
            return false;
        }
        String url = String.valueOf(owner);
        return url != null && url.startsWith("http://");
    }

    @Override
    protected Bitmap fetchBitmap(Object owner) {
        if (owner == null) {
            return null;
        }
        // Without a network connection, null is returned without any attempt.
        if (!NetworkUtil.isNetworkConnected()) {
            return null;
        }
        final String url = String.valueOf(owner);
        Bitmap bitmap = downloadPhoto(url);
        // A null first result triggers exactly one more attempt, whose result is returned even if
        // it is also null.
        if (bitmap == null) {
            try {
                bitmap = downloadPhoto(url);
            } catch (Exception e) {
                Log.w("dev", e);
            }
        }
        return bitmap;
    }

    @Override
    protected Executor getLoadExecutor() {
        return ThreadPool.loadExecutor;
    }

    @Override
    protected boolean shouldCache(Object owner) {
        if (owner == null) {
            return false;
        }
        
        String url = String.valueOf(owner);
        if(url == null) {
            return false;
        } else {
            // URLs starting with "local" are not cached; everything else is.
            return !url.startsWith("local");
        }
    }

    @Override
    protected Bitmap loadBitmap(Object owner, AtomicReference<Boolean> defaultPortrait){
        return null;
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
