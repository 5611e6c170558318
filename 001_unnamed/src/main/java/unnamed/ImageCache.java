package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Two-level bitmap cache for the image loaders: a memory cache bounded by bytes and, when the
 * params ask for it, one file per key in a folder of the app's cache directory.
 */
public class ImageCache {

    /**
     * How a cache is set up; uniqueName names its folder.
     */
    public static class CacheParams {
        public String uniqueName;
        public boolean useDiskCache = true;
        public int diskCacheSize = 10 * 1024 * 1024;
        public int memoryCacheSize = 2 * 1024 * 1024;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        public int compressQuality = 100;
        public boolean clearOnStart = false;

        public CacheParams(String uniqueName) {
            this.uniqueName = uniqueName;
        }
    }

    private final CacheParams mParams;
    private final LruCache<String, BitmapDrawable> mMemoryCache;
    private File mDiskDir;

    public ImageCache(CacheParams params) {
        mParams = params != null ? params : new CacheParams("images");
        mMemoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, mParams.memoryCacheSize)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount());
            }
        };
    }

    /**
     * Creates the folder, emptied first when the params say clearOnStart.
     */
    public synchronized void open() {
        if (!mParams.useDiskCache || PhoneBookUtils.APPLICATION_CONTEXT == null) {
            return;
        }
        mDiskDir = new File(PhoneBookUtils.APPLICATION_CONTEXT.getCacheDir(), mParams.uniqueName);
        if (mParams.clearOnStart) {
            deleteFiles();
        }
        if (!mDiskDir.exists() && !mDiskDir.mkdirs()) {
            Log.w("ImageCache", "cannot create", mDiskDir);
            mDiskDir = null;
        }
    }

    private synchronized File diskDir() {
        if (mDiskDir == null) {
            open();
        }
        return mDiskDir;
    }

    /**
     * The file that holds the key on disk, whether or not it exists yet; null without a disk
     * cache.
     */
    public File getCacheFile(String key) {
        File dir = diskDir();
        return dir == null || key == null ? null : new File(dir, hashKey(key));
    }

    public File getFile(String key) {
        return getCacheFile(key);
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        File file = getCacheFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    public boolean isCached(String key) {
        if (getBitmapFromMemCache(key) != null) {
            return true;
        }
        File file = getCacheFile(key);
        return file != null && file.exists();
    }

    /**
     * Keeps the drawable in memory when toMemory is set and writes its bitmap to disk when toDisk
     * is set and the disk cache is used. overwrite replaces a file that already exists.
     */
    public void store(String key, BitmapDrawable value, boolean toMemory, boolean overwrite, boolean toDisk) {
        if (key == null || value == null) {
            return;
        }
        if (toMemory) {
            mMemoryCache.put(key, value);
        }
        if (toDisk && mParams.useDiskCache) {
            File file = getCacheFile(key);
            if (file != null && (overwrite || !file.exists()) && value.getBitmap() != null) {
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    value.getBitmap().compress(mParams.compressFormat, mParams.compressQuality, out);
                } catch (Exception e) {
                    Log.w("ImageCache", "store", key, e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        Log.w("ImageCache", e);
                    }
                }
            }
        }
    }

    public void addBitmapToCache(String key, BitmapDrawable value, boolean toMemory, boolean overwrite, boolean toDisk) {
        store(key, value, toMemory, overwrite, toDisk);
    }

    public void put(String key, BitmapDrawable value, boolean toMemory, boolean overwrite, boolean toDisk) {
        store(key, value, toMemory, overwrite, toDisk);
    }

    public void put(String key, BitmapDrawable value) {
        store(key, value, true, false, false);
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        mMemoryCache.remove(key);
        File file = getCacheFile(key);
        if (file != null && file.exists() && !file.delete()) {
            Log.w("ImageCache", "cannot delete", file);
        }
    }

    public void clearCache() {
        mMemoryCache.evictAll();
        deleteFiles();
    }

    public void trimMemoryCache() {
        mMemoryCache.trimToSize(mMemoryCache.maxSize() / 2);
    }

    /**
     * Files are written as they are stored, so there is nothing to flush.
     */
    public void flush() {
    }

    public synchronized void close() {
        mMemoryCache.evictAll();
        mDiskDir = null;
    }

    private synchronized void deleteFiles() {
        File dir = mDiskDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.delete()) {
                    Log.w("ImageCache", "cannot delete", f);
                }
            }
        }
    }

    private static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * The folder of a disk cache (made when missing), under the app's cache folder.
     */
    public static File getDir(String uniqueName) {
        File dir = new File(PhoneBookUtils.APPLICATION_CONTEXT.getCacheDir(), uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
