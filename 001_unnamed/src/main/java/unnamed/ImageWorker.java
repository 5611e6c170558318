/*
 * Loads images for callers asynchronously through a memory and disk cache shared by every worker,
 * with subclasses supplying the actual loading and optional processing. loadImage returns a
 * memory-cached drawable at once; otherwise it starts a BitmapLoadTask that tries failed keys,
 * memory, disk and then loadBitmap, and reports through the listener. When that yields nothing and
 * shouldRetry allows, a BitmapFetchTask tries fetchBitmap on the load executor. Cache upkeep runs
 * as CacheOpTask commands, and closeCache can null the static cache, so every use reads it into a
 * local first.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.imgcache.AsyncTask;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ImageWorker {
    private final static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * Static, so one cache is shared by all workers; closeCache sets it to null and the next
     * constructed worker builds a new one.
     */
    private static ImageCache diskCache = null;
    /**
     * Static set of keys whose loadBitmap reported failure; created on the first failure and
     * checked before any cache lookup.
     */
    private static Set<String> failedKeys = null;
    /**
     * When true, finished tasks deliver null, and pending load tasks skip their disk and
     * loadBitmap steps.
     */
    private boolean mExitTasksEarly = false;
    protected boolean mPauseWork = false;// 是否暂停取数据
    private final Object mPauseWorkLock = new Object();
    /**
     * Held around each task's cache lookup, processing and storing, so those steps run one task at
     * a time for this worker.
     */
    private final Object mProcessLock = new Object();
    protected BitmapDrawable defaultDrawable = null;
    protected Resources mResources;
    // Size that network images are decoded down to; 0 leaves the callers' default bound.
    protected int mImageWidth;
    protected int mImageHeight;

    protected ImageWorker(ImageCache.CacheParams cacheParams) {
        mResources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        initDiskCache(cacheParams);
    }

    /**
     * Decodes the default picture once and reuses it; if decoding fails it returns null and tries
     * again on the next call.
     */
    private BitmapDrawable getDefaultDrawable() {
        if (defaultDrawable == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    PhoneBookUtils.APPLICATION_CONTEXT.getResources(), R.drawable.pb_contact_head_pic0);
            if (bitmap != null) {
                defaultDrawable = new BitmapDrawable(mResources, bitmap);
            }
        }

        return defaultDrawable;
    }

    /**
     * Subclass hook that produces the bitmap for info; returning null with isLoadingFailedRef set
     * to true marks the key as failed, so later loads get the default drawable.
     */
    protected abstract Bitmap loadBitmap(Object info, AtomicReference<Boolean> isLoadingFailedRef);

    /**
     * When true, a load that ends with no drawable is retried once through fetchBitmap on
     * getLoadExecutor.
     */
    protected boolean shouldRetry(Object info) {
        return false;
    }

    protected Bitmap fetchBitmap(Object info) {
        return null;
    }

    protected boolean shouldCache(Object info) {
        return true;
    }

    public boolean isCached(String dataString) {
        ImageCache cache = diskCache;
        if (cache != null) {
            return cache.isCached(dataString);
        }
        return false;
    }

    /**
     * Returns the memory-cached drawable right away when present. Otherwise, when there is a
     * listener, it starts a BitmapLoadTask and returns null, and the result arrives later through
     * onCallBack. Null data or a null executor returns null and starts nothing; isHighPriority
     * becomes the task's useMemoryCache flag.
     */
    public BitmapDrawable loadImage(Object data, ImageLoadCallback listener,
            boolean processBitmap, boolean isHighPriority, Executor executor) {
        if (data == null) {
            return null;
        }

        if (executor == null) {
            return null;
        }

        BitmapDrawable value = null;
        ImageCache cache = diskCache;
        if (cache != null) {
            value = cache.getBitmapFromMemCache(String.valueOf(data));
        }

        if (value != null) {
            return value;
        } else if (listener != null) {
            BitmapLoadTask task = new BitmapLoadTask(listener);
            task.processBitmap = processBitmap;
            task.useMemoryCache = isHighPriority;
            task.executeOnExecutor(executor, data);
        }
        return null;
    }
    
    protected Executor getLoadExecutor() {
    	return null;
    }

    public BitmapDrawable loadImage(Object data, ImageLoadCallback listener,
            boolean processBitmap, boolean isHighPriority) {
        return loadImage(data, listener, processBitmap, isHighPriority, ThreadPool.SERIAL_EXECUTOR);
    }

    /**
     * Only a worker created while no cache exists builds one, then queues CACHE_INITDISK so the
     * disk cache opens off the calling thread.
     */
    private void initDiskCache(ImageCache.CacheParams cacheParams) {
        if (diskCache == null) {
            diskCache = new ImageCache(createCacheParams());
            new CacheOpTask().execute(Integer.valueOf(CACHE_INITDISK));
        }
    }

    /**
     * Fixed settings: 100 MB of disk (104857600 bytes), 5 MB of memory (5242880 bytes), PNG
     * compression, and existing entries kept at start.
     */
    private static ImageCache.CacheParams createCacheParams() {
        ImageCache.CacheParams cacheParams = new ImageCache.CacheParams("contactphoto");
        cacheParams.useDiskCache = true;
        cacheParams.diskCacheSize = (1024 * 1024 * 100);
        cacheParams.memoryCacheSize = (1024 * 1024 * 5);
        cacheParams.compressFormat = compressFormat;
        cacheParams.clearOnStart = false;
        return cacheParams;
    }

    protected ImageCache getDiskCache() {
        return diskCache;
    }

    /**
     * An exception from open is logged and swallowed, so the initialising task still completes.
     */
    protected void openDiskCache() {
        ImageCache cache = diskCache;
        if (cache != null) {
            try {
                cache.open();
            } catch (Exception e) {
                Log.w("ImageWorker", "ImageWorker:initDiskCacheInternal:", e.getMessage());
            }
        }
    }

    public void removeFromCache(Object data) {
        ImageCache cache = diskCache;
        if (cache != null) {
            cache.remove(String.valueOf(data));
        }
    }

    public void clearCache() {
        ImageCache cache = diskCache;
        if (cache != null) {
            cache.clearCache();
        }
    }

    protected void trimMemoryCache() {
        ImageCache cache = diskCache;
        if (cache != null) {
            cache.trimMemoryCache();
        }
    }

    protected void flushCache() {
        ImageCache cache = diskCache;
        if (cache != null) {
            cache.flush();
        }
    }

    /**
     * Clearing the shared field makes every later cache call in any worker a no-op until a new
     * worker recreates the cache.
     */
    protected void closeCache() {
        ImageCache cache = diskCache;
        if (cache != null) {
            cache.close();
            diskCache = null;
        }
    }

    /**
     * Queues CACHE_CLEARAPPMEM, which calls trimMemoryCache on a background task.
     */
    public void clearMemoryCache() {
        new CacheOpTask().execute(Integer.valueOf(CACHE_CLEARAPPMEM));
    }

    public ImageCache getImageCache() {
        return diskCache;
    }

    protected abstract Bitmap processBitmap(Bitmap bitmap);

    /**
     * Command codes for CacheOpTask; the Integer passed to execute selects one.
     */
    private static final int CACHE_CLEAR = 0;
    private static final int CACHE_INITDISK = 1;
    private static final int CACHE_FLUSH = 2;
    private static final int CACHE_CLOSE = 3;
    private static final int CACHE_CLEARAPPMEM = 4;

    public class CacheOpTask extends AsyncTask {
        protected CacheOpTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            return runCommand(params);
        }

        /**
         * Dispatches on the Integer in params[0]; unknown codes do nothing, and every command
         * returns null.
         */
        protected Void runCommand(Object... params) {
            switch (((Integer) params[0]).intValue()) {
                case CACHE_CLEAR:
                    clearCache();
                    break;

                case CACHE_INITDISK:
                    openDiskCache();
                    break;

                case CACHE_FLUSH:
                    flushCache();
                    break;

                case CACHE_CLOSE:
                    closeCache();
                    break;

                case CACHE_CLEARAPPMEM:
                    trimMemoryCache();
                    break;

                default:
            }
            return null;
        }
    }

    /**
     * The actual {@link AsyncTask} that will asynchronously process the image.
     */
    class BitmapFetchTask extends AsyncTask {
        /**
         * Retry task started by BitmapLoadTask.deliverResult: it gets the bitmap from fetchBitmap,
         * processes and stores it, and reports to the same listener.
         */
        private final ImageLoadCallback listener;
        private Object data;
        public boolean processBitmap = false;
        public boolean useMemoryCache = true;

        public BitmapFetchTask(ImageLoadCallback callback) {
            this.listener = callback;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadInBackground(params);
        }
        
        @Override
        public void onPostExecute(Object result) {
        	deliverResult((BitmapDrawable) result);
        }
        
        @Override
        public void onCancelledResult(Object result) {
        	notifyCancelled((BitmapDrawable) result);
        }

        /**
         * Waits while work is paused, then calls fetchBitmap outside mProcessLock, so fetches are
         * not serialised; only processing and storing take the lock. Any Throwable is logged and
         * yields null.
         */
        protected BitmapDrawable loadInBackground(Object... params) {
            BitmapDrawable value = null;
            try {
                // Wait here if work is paused and the task is not cancelled
                synchronized (mPauseWorkLock) {
                    while (mPauseWork && !isCancelled()) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (Exception e) {
                            Log.w("ImageWorker", "doInBackground :", e.getMessage());
                        }
                    }
                }
                data = params[0];

                Bitmap bitmap = fetchBitmap(data);
                
                synchronized (mProcessLock) {
                	String s = String.valueOf(data);
                    if (bitmap != null && processBitmap) {
                        bitmap = processBitmap(bitmap);
                    }
                    if (bitmap != null) {
                        value = createDrawable(s, bitmap,
                        		shouldCache(s));
                    }
				}
            } catch (Throwable e) {
                Log.w("gyz", e);
            }
            return value;
        }

        private BitmapDrawable createDrawable(String key,
                Bitmap bitmap, boolean shouldCache) {
            BitmapDrawable value;
            if (bitmap != null) {
                if (SdkVersion
                        .isHoneycombOrLater()) {
                    value = new BitmapDrawable(mResources, bitmap);
                } else {
                    value = new CountingBitmapDrawable(mResources, bitmap);
                }
                if (diskCache != null) {
                    diskCache.store(key, value, useMemoryCache, false, shouldCache);
                }
            } else {
                value = null;
            }
            return value;
        }

        /**
         * A cancelled or exit-early task delivers null, with no further retry; the listener is
         * called even when data was never set.
         */
        protected void deliverResult(BitmapDrawable result) {
            Object valueObj= result;
            if (isCancelled() || mExitTasksEarly) {
                valueObj = null;
            }
            if (valueObj == null) {
                Log.v("gyz", "waring image onPostExecute callback key: " + data
                        + "   BitmapDrawable: " + valueObj);
            }
            if (listener != null) {
                listener.onCallBack(data, (BitmapDrawable) valueObj);
            }
        }

        /**
         * Wakes every task waiting on the pause lock, so cancelled tasks leave their wait loop
         * through the isCancelled check.
         */
        protected void notifyCancelled(BitmapDrawable result) {
        	super.onCancelledResult(result);
            synchronized (mPauseWorkLock) {
                try {
                    mPauseWorkLock.notifyAll();
				} catch (Exception e) {
					Log.w("ImageWorker", "onCancelled" + e.getMessage());
				}
            }
        }
    }

    /**
     * The actual {@link AsyncTask} that will asynchronously process the image.
     */
    class BitmapLoadTask extends AsyncTask {
        /**
         * First-stage task started by loadImage; data is set once the pause wait ends and is what
         * the listener and any retry receive.
         */
        private final ImageLoadCallback listener;
        private Object data;
        public boolean processBitmap = false;
        public boolean useMemoryCache = true;

        public BitmapLoadTask(ImageLoadCallback callback) {
            this.listener = callback;
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadInBackground(params);
        }
        
        @Override
        public void onPostExecute(Object result) {
            deliverResult((BitmapDrawable) result);
        }
        
        @Override
        public void onCancelledResult(Object result) {
            notifyCancelled((BitmapDrawable) result);
        }

        /**
         * Looks up in a fixed order under mProcessLock: failed keys get the default drawable, then
         * the memory cache, then the disk cache, then loadBitmap. The disk and load steps are
         * skipped when the task is cancelled or exiting early. Example: a key missing from memory
         * but present on disk returns at the disk step without calling loadBitmap. Any Throwable
         * is logged and null is returned.
         */
        protected BitmapDrawable loadInBackground(Object... params) {
            BitmapDrawable value = null;
            try {
                // Wait here if work is paused and the task is not cancelled
                synchronized (mPauseWorkLock) {
                    while (mPauseWork && !isCancelled()) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (Exception e) {
                            Log.w("ImageWorker", "doInBackground :", e.getMessage());
                        }
                    }
                }
                synchronized (mProcessLock) {
                    data = params[0];
                    String s = String.valueOf(data);
                    // Keys that failed to load before get the default drawable
                    if (failedKeys != null && failedKeys.contains(s)) {
                        return getDefaultDrawable();
                    }

                    if (diskCache != null) {
                        value = diskCache.getBitmapFromMemCache(s);
                        if (value != null) {
                            return value;
                        }
                    }

                    Bitmap bitmap = null;
                    if (diskCache != null && !isCancelled() && !mExitTasksEarly) {
                        bitmap = diskCache.getBitmapFromDiskCache(s);
                        if (bitmap != null && processBitmap) {
                            bitmap = processBitmap(bitmap);
                        }
                        if (bitmap != null) {
                            try {
								// On API 14 and later, a disk bitmap of exactly 120*120*2 (28800)
								// bytes starts a ProfileUpdater for the key; any error there is
								// ignored, so the disk hit is still returned.
								if (PhoneBookUtils.isSDKVersionMoreOrEqual4_0()) {
									Log.v("UpdateProfile", "file load", bitmap.getByteCount(), s);
									if (bitmap.getByteCount() == 120 * 120 * 2) {
										new ProfileUpdater(s).update((UpdateCallback) null);
									}
								}
							} catch (Throwable e) {
							}
                            // shouldCache is false here because the bitmap was just read from the
                            // disk cache.
                            return createDrawable(s, bitmap, false);
                        }
                    }

                    if (bitmap == null && !isCancelled() && !mExitTasksEarly) {
                        AtomicReference<Boolean> isLoadFailed = new AtomicReference<Boolean>(false);
                        bitmap = loadBitmap(params[0], isLoadFailed);
                        // A null bitmap with the flag set records the key in failedKeys and
                        // returns the default drawable, so later loads of that key skip
                        // loadBitmap; a null bitmap without the flag falls through and returns
                        // null.
                        if (bitmap == null && isLoadFailed.get()) {
                            Log.v("ImageWorker", "load Image Fail, use Default: " + s);
                            if (failedKeys == null) {
                                failedKeys = new HashSet<String>(4);
                            }
                            if (!failedKeys.contains(s)) {
                                failedKeys.add(s);
                            }
                            return getDefaultDrawable();
                        }
                        if (bitmap != null && processBitmap) {
                            bitmap = processBitmap(bitmap);
                        }
                    }

                    if (bitmap != null) {
                        value = createDrawable(s, bitmap, shouldCache(s));
                    }

                    return value;
                }
            } catch (Throwable e) {
                Log.w("gyz", e);
            }
            return null;
        }

        /**
         * Before Honeycomb the drawable is a CountingBitmapDrawable. Either way, when a cache
         * exists it is stored under key with the task's useMemoryCache and the given shouldCache
         * flag.
         */
        private BitmapDrawable createDrawable(String key, Bitmap bitmap, boolean shouldCache) {
            BitmapDrawable value;
            if (bitmap != null) {
                if (SdkVersion.isHoneycombOrLater()) {
                    value = new BitmapDrawable(mResources, bitmap);
                } else {
                    value = new CountingBitmapDrawable(mResources, bitmap);
                }
                if (diskCache != null) {
                    diskCache.store(key, value, useMemoryCache, false, shouldCache);
                }
            } else {
                value = null;
            }
            return value;
        }

        /**
         * A null result, or a cancelled or exiting task, is handed to a BitmapFetchTask when
         * shouldRetry and a load executor allow, and that task then calls the listener. Otherwise
         * the listener gets null, and no call is made when data was never set.
         */
        protected void deliverResult(BitmapDrawable result) {
            Object valueObj = result;
            if (isCancelled() || mExitTasksEarly) {
                valueObj = null;
            }
            ImageLoadCallback listener = this.listener;
            if (valueObj == null) {
                if (shouldRetry(this.data) && getLoadExecutor() != null) {
                    BitmapFetchTask task = new BitmapFetchTask(this.listener);
                    task.processBitmap = processBitmap;
                    task.useMemoryCache = useMemoryCache;
                    task.executeOnExecutor(getLoadExecutor(), this.data);
                    return;
                }
                Log.v("gyz",
                        "waring image onPostExecute callback key: " + this.data
                                + "   BitmapDrawable: " + valueObj);
            }
            if (listener != null && data != null) {
                listener.onCallBack(data, (BitmapDrawable) valueObj);
            }
        }

        protected void notifyCancelled(BitmapDrawable result) {
            super.onCancelledResult(result);
            synchronized (mPauseWorkLock) {
                try {
                    mPauseWorkLock.notifyAll();
                } catch (Exception e) {
                    Log.w("ImageWorker", "onCancelled" + e.getMessage());
                }
            }
        }
    }

    /**
     * Options for decoding downloaded images: 16-bit colour, which halves their memory.
     */
    protected BitmapFactory.Options getDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * As written, returns a fresh RGB_565 options object on each call.
     */
    protected BitmapFactory.Options getDecodeCache() {
        return getDecodeOptions();
    }

    /**
     * Decodes data scaled down by a power of two until it is no larger than reqWidth by
     * reqHeight; base supplies further options and may be null.
     */
    protected Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight, BitmapFactory.Options base) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = base != null ? base : new BitmapFactory.Options();
        // The first pass with inJustDecodeBounds only fills outWidth and outHeight; options passed
        // as base are changed in place.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles sample while halving once more still meets either bound. Example: 1000x800 with
        // 200x200 requested: 500 and 400 pass, 250 and 200 pass, 125 and 100 fail, giving sample 4
        // and a 250x200 bitmap. Non-positive bounds keep sample 1.
        while (reqWidth > 0 && reqHeight > 0
                && (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * An overridable name for the same decode as decodeSampledBitmap.
     */
    protected Bitmap decodeSampledBitmapFromBytes(byte[] data, int reqWidth, int reqHeight, BitmapFactory.Options base) {
        return decodeSampledBitmap(data, reqWidth, reqHeight, base);
    }
}
