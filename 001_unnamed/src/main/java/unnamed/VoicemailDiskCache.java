package unnamed;

import android.annotation.TargetApi;
import android.os.StatFs;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds the disk cache for voicemail files.
 */
public class VoicemailDiskCache {

    private static final String TAG = "VoicemailCache";

    /**
     * Guards the disk cache and its startup state.
     */
    private final Object lock = new Object();
    /**
     * Starts true and is cleared only at the end of initDiskCache; while it is true,
     * getFilePathFromDiskCache returns null without waiting.
     */
    private boolean diskCacheStarting = true;
    private DiskLruStore diskLruCache;

    private CacheParams cacheParams;

    /**
     * Creates a new cache using the specified parameters.
     *
     * @param cacheParams The cache parameters to use to initialize the cache
     */
    public VoicemailDiskCache(CacheParams cacheParams) {
        setCacheParams(cacheParams);
    }

    /**
     * Stores the parameters and initializes the disk cache right away if requested.
     *
     * @param cacheParams The cache parameters to use to initialize the cache
     */
    private void setCacheParams(CacheParams cacheParams) {
        this.cacheParams = cacheParams;
        if (this.cacheParams.initOnCreate) {
            initDiskCache();
        }
    }

    /**
     * Initializes the disk cache. Note that this includes disk access so this should not be
     * executed on the main/UI thread.
     */
    public void initDiskCache() {
        // Set up disk cache
        synchronized (lock) {
            // An open store is kept as is; the flag below is still cleared, so repeated calls are
            // harmless.
            if (diskLruCache == null || diskLruCache.isClosed()) {
                File diskCacheDir = cacheParams.diskCacheDir;
                if (cacheParams.diskCacheEnabled && diskCacheDir != null) {
                    if (!diskCacheDir.exists()) {
                        diskCacheDir.mkdirs();
                    }
                    try {
                        long sdcardUsableSpace = StorageUtils.getSdcardAvailableSize();
                        long usableSpace = getUsableSpace(diskCacheDir);
                        Log.d(TAG, "usableSpace: ", usableSpace, " mCacheParams.diskCacheSize: ",
                                cacheParams.diskCacheSize, "  sdcardUsableSpace: ", sdcardUsableSpace,
                                " diskCacheDir: ", diskCacheDir);
                        // The configured size is used only if the directory has more free space
                        // than that; otherwise half the free space is used. Example: 6 MB free
                        // with 10 MB configured gives a 3 MB cache.
                        if (usableSpace > cacheParams.diskCacheSize) {
                            Log.d(TAG, "Disk cache initialize");
                            diskLruCache = DiskLruStore.open(diskCacheDir, 1, 1, cacheParams.diskCacheSize);
                        } else if (usableSpace / 2 > 0) {
                            diskLruCache = DiskLruStore.open(diskCacheDir, 1, 1, usableSpace / 2);
                        } else {
                            Log.w(TAG, "Disk cache init failed: usableSpace=" + usableSpace
                                    + " sdcardUsableSpace=" + sdcardUsableSpace
                                    + " cacheDir=" + cacheParams.diskCacheSize);
                            // Reported only when the cache directory shows no space while external
                            // storage still shows some.
                            if (usableSpace == 0 && sdcardUsableSpace > 0) {
                                StatReporter.report(313, 3, 1);
                            }
                        }
                    } catch (Exception e) {
                        // Clearing the directory also disables the direct file lookup in
                        // getFilePathFromDiskCache and any later open attempt.
                        cacheParams.diskCacheDir = null;
                        Log.w(TAG, "initDiskCache - " + e);
                    }
                }
            }
            // Cleared and waiters woken on every path, including disabled, failed or already open,
            // so waiting readers never block for good.
            diskCacheStarting = false;
            lock.notifyAll();
        }
    }

    /**
     * Adds data to the disk cache.
     * @param data Unique identifier for the data to store
     * @param value The data to store
     * @param recreateIfExist Whether an existing entry is replaced
     * @return the path of the cached file, or null
     */
    public String addBitmapToCache(String data, byte[] value, boolean recreateIfExist) {
        // A null key or value returns null without touching the store.
        if (data == null || value == null) {
            return null;
        }

        // Add to disk cache
        String diskKey = hashKeyForDisk(data);
        OutputStream out = null;
        synchronized (lock) {
            if (diskLruCache == null) {
                return null;
            }
            DiskLruStore.Snapshot snapshot = null;
            try {
                snapshot = diskLruCache.get(diskKey);
                // An existing entry is kept unless recreateIfExist is set; in that case nothing is
                // written and null is returned, not the existing path.
                boolean recreateFile = (snapshot == null || recreateIfExist);
                if (recreateFile) {
                    if (snapshot != null) {
                        diskLruCache.remove(diskKey);
                    }
                    // A null editor means nothing is written and null is returned.
                    DiskLruStore.Editor editor = diskLruCache.edit(diskKey);
                    if (editor != null) {
                        out = editor.newOutputStream(0);
                        out.write(value);
                        editor.commit();
                        // Index 0 is the only value, since the store is opened with one value per
                        // entry.
                        String path = editor.getEntry().getCleanFile(0).getPath();
                        Log.v(TAG, "addBitmapToCache  data:", data, " path: ", path);
                        return path;
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "addBitmapToCache - " + e);
            } catch (Exception e) {
                Log.w(TAG, "addBitmapToCache - " + e);
            } finally {
                // The stream is closed after commit, and the snapshot on every path, including the
                // early returns.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                if (snapshot != null) {
                    snapshot.close();
                }
            }
        }
        return null;
    }

    /**
     * Get the cached file path from disk cache.
     *
     * @param data The unique identifier for the data
     */
    public String getFilePathFromDiskCache(String data) {
        String diskKey = hashKeyForDisk(data);
        String result = null;
        // Unlocked check: callers get null at once instead of blocking while the cache is still
        // opening.
        if (diskCacheStarting) {
            Log.w(TAG, "getFilePathFromDiskCache mDiskCacheStarting", data);
            return result;
        }
        synchronized (lock) {
            // Waits for the notifyAll in initDiskCache if a reset started after the check above.
            while (diskCacheStarting) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (diskLruCache != null) {
                DiskLruStore.Snapshot snapshot = null;
                try {
                    snapshot = diskLruCache.get(diskKey);
                    if (snapshot == null) {
                        if (cacheParams.diskCacheDir != null) {
                            // Falls back to the file "<key>.0" in the cache directory, so a file
                            // already on disk is found even when the store has no entry for it.
                            StringBuffer filenameBuffer = new StringBuffer(diskKey)
                                    .append(".").append(0);
                            File file = new File(cacheParams.diskCacheDir.getPath(),
                                    filenameBuffer.toString());
                            if (file.exists()) {
                                result = file.getPath();
                            }
                            Log.v(TAG, "getFilePathFromDiskCache file: ", file.getPath(),
                                    "   file.exists(): ", file.exists());
                        }
                    } else {
                        // The snapshot is closed here only on this path; the path stays valid
                        // after closing.
                        result = snapshot.getFile(0).getPath();
                        snapshot.close();
                        Log.v(TAG, "getFilePathFromDiskCache snapshot is not null");
                    }
                } catch (final Exception e) {
                    Log.w(TAG, "getFilePathFromDiskCache - ", e);
                }
            }
            return result;
        }
    }

    /**
     * Clears the disk cache associated with this object. Note that
     * this includes disk access so this should not be executed on the main/UI thread.
     */
    public void clearCache() {
        Log.d(TAG, "clear image cache");
        synchronized (lock) {
            // Set so unlocked readers return null during the reset; initDiskCache below clears it
            // again.
            diskCacheStarting = true;
            if (diskLruCache != null && !diskLruCache.isClosed()) {
                try {
                    diskLruCache.delete();
                } catch (Exception e) {
                    Log.w(TAG, "clearCache - " + e);
                }
                diskLruCache = null;
            }
            // Called with the lock held; Java monitors are reentrant, so this does not
            // deadlock.
            initDiskCache();
        }
    }

    /**
     * Flushes the disk cache associated with this object. Note that this includes
     * disk access so this should not be executed on the main/UI thread.
     */
    public void flush() {
        synchronized (lock) {
            if (diskLruCache != null) {
                try {
                    diskLruCache.flush();
                    Log.d(TAG, "Disk cache flushed");
                } catch (IOException e) {
                    Log.w(TAG, "flush - " + e);
                }
            }
        }
    }

    /**
     * Closes the disk cache associated with this object. Note that this includes
     * disk access so this should not be executed on the main/UI thread.
     */
    public void close() {
        synchronized (lock) {
            if (diskLruCache != null) {
                try {
                    if (!diskLruCache.isClosed()) {
                        diskLruCache.close();
                        // The reference is dropped only if close succeeded.
                        diskLruCache = null;
                        Log.d(TAG, "Disk cache closed");
                    }
                } catch (IOException e) {
                    Log.w(TAG, "close - " + e);
                }
            }
        }
    }

    /**
     * A holder class that contains cache parameters.
     */
    public static class CacheParams {
        /**
         * Sets the disk cache size.
         */
        public int diskCacheSize = 1024 * 1024 * 10;

        /**
         * File containing disk cache.
         */
        public File diskCacheDir;

        /**
         * Sets whether disk cache is enabled.
         */
        public boolean diskCacheEnabled = true;

        /**
         * Disk cache initialization on creation.
         */
        public boolean initOnCreate = false;

        public CacheParams() {
        }

        public CacheParams(String diskCacheDirectoryName) {
            this.diskCacheDir = VoicemailDiskCache.getCacheFile(diskCacheDirectoryName);
            Log.d("diskCacheDirectoryName", diskCacheDir);
        }
    }

    /**
     * Returns the file with the given name under the "filecache" root subdirectory.
     */
    public static File getCacheFile(String filename) {
        // The name is appended with no separator; the result lies inside the root only if that
        // path ends with one.
        StringBuffer filenameBuffer = new StringBuffer(FileUtil.getRootSubDirPath("filecache"))
                .append(filename);
        return new File(filenameBuffer.toString());
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable for using as a
     * disk filename.
     *
     * @param key The key used to store the file
     */
    public static String hashKeyForDisk(String key) {
        // A null key throws here, so callers must pass non-null data.
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset; the same key always maps to the same 32 hex
            // characters.
            digest.update(key.getBytes());
            cacheKey = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback is the decimal hashCode, which may be negative, for example "-12345".
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // The 0xFF mask stops sign extension: byte -1 gives "ff", not "ffffffff".
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single digits so every byte yields two characters: 0x0a gives "0a".
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Get usable disk space at {@code diskCacheDir}.
     *
     * @param diskCacheDir the directory to check
     * @return disk space, in bytes
     */
    @TargetApi(9)
    public static long getUsableSpace(File diskCacheDir) {
        if (DeviceApi.isApi9OrLater()) {
            return diskCacheDir.getUsableSpace();
        }

        final StatFs stats = new StatFs(diskCacheDir.getPath());
        // Both values are widened before multiplying: 4096 * 1,000,000 blocks = 4,096,000,000,
        // which would overflow an int.
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

}
