/*
 * Builds a lazily created, process-wide map from a download's title, with ".apk" removed, to its
 * DownloadProvider row id, and reads it once when the instance is created. loadCache first queries
 * _id, title and notificationpackage, and keeps rows whose title ends in ".apk" and whose
 * notification package equals a fixed package string. If that query throws, the partly filled map
 * is cleared and a second query compares the description column with a tag string from resources
 * instead. That second query logs its own errors rather than throwing them. After construction,
 * put and getCachedId read and write the same map directly.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadIdCache {
    private static final String LOG_TAG = "multi:ApkDownloadManager";
    /**
     * Resolved when the class is initialized, so PhoneBookUtils.APPLICATION_CONTEXT must already
     * be set before DownloadIdCache is first touched.
     */
    private static final String appTitleTag = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.app_title_tag);
    /**
     * Keys are titles without ".apk", and values are provider _id values; a later row with the
     * same key overwrites an earlier one.
     */
    private Map<String, Long> cacheById;
    private Context mContext;

    /** Singleton instance */
    private static DownloadIdCache instance = null;

    private DownloadIdCache() {
        mContext = PhoneBookUtils.APPLICATION_CONTEXT;
        cacheById = new HashMap<String, Long>();
        loadCache();
    }

    /**
     * The first call builds the instance, which runs loadCache and therefore a provider query on
     * the calling thread.
     */
    public static DownloadIdCache getInstance() {
        if (instance == null) {
            synchronized (DownloadIdCache.class) {
                if (instance == null) {
                    instance = new DownloadIdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites any id already stored for the title; unlike loaded rows, the title is stored
     * exactly as passed, without stripping a suffix.
     */
    public void put(String title, long refid) {
        getCachedId(title);
        cacheById.put(title, refid);
    }

    /**
     * Returns null for a title that was neither loaded nor put.
     */
    public Long getCachedId(String title) {
        return cacheById.get(title);
    }

    /**
     * runQuery wraps every failure in a RuntimeException, so the catch always sees it; clear()
     * drops rows added before the failure so the fallback starts from an empty map.
     */
    private void loadCache() {
        Log.d(LOG_TAG, "loadCache");

        try {
            runQuery();
        } catch (Throwable e) {
            Log.w(LOG_TAG, "runQueryFailsafe: ", e);
            cacheById.clear();
            runQueryFailsafe();
        }

        Log.d(LOG_TAG, "did loadCache, size: ", cacheById.size());
    }

    private void runQuery() {
        Cursor c = null;

        try {
            ContentResolver resolver = mContext.getContentResolver();
            String[] queryColumns = new String[] { "_id", "title", "notificationpackage" };

            c = resolver.query(DownloadProvider.CONTENT_URI, queryColumns, null, null, null);
            // A null cursor or an empty result leaves the map empty; the finally block still
            // closes any non-null cursor.
            if (c == null || !c.moveToFirst()) {
                return;
            }

            final int refidIndex =  c.getColumnIndex("_id");
            final int titleIndex = c.getColumnIndex("title");
            final int packageIndex = c.getColumnIndex("notificationpackage");

            // do/while because moveToFirst has already placed the cursor on the first row.
            do {
                final long id = c.getLong(refidIndex);
                final String title = c.getString(titleIndex);
                final String packageName = c.getString(packageIndex);
                Log.d(LOG_TAG, "id: ", id, " title: ", title, " pkg: ", packageName);

                // The fixed package string goes in as packageName and the row's notification
                // package as description, so a row is kept only when the two are equal.
                if (shouldFilter(title, "com.tencent.pb", packageName)) {
                    Log.d(LOG_TAG, "filter id: ", id);
                    continue;
                }

                String k = stripApkSuffix(title);
                Log.i(LOG_TAG, "K: ", k, " V: ", id);
                cacheById.put(k, id);
            } while (c.moveToNext());

            Log.i(LOG_TAG, "did runQuery");
        } catch (Throwable cause) {
            Log.w("ApkDownloadManager", "Throwable", cause);
            // Rethrown so that loadCache switches to runQueryFailsafe.
            throw new RuntimeException(cause);
        } finally {
            if (c != null) c.close();
        }
    }

    private void runQueryFailsafe() {
        Cursor c = null;

        try {
            ContentResolver resolver = mContext.getContentResolver();
            String[] queryColumns = new String[] { "_id", "title", "description" };

            c = resolver.query(DownloadProvider.CONTENT_URI, queryColumns, null, null, null);
            if (c != null && c.moveToFirst()) {
                final int refidIndex =  c.getColumnIndex("_id");
                final int titleIndex = c.getColumnIndex("title");
                final int descriptionIndex = c.getColumnIndex("description");

                do {
                    final long id = c.getLong(refidIndex);
                    final String title = c.getString(titleIndex);
                    final String description = c.getString(descriptionIndex);
                    Log.d(LOG_TAG, "id: ", id, " title: ", title, " desc: ", description);

                    // Here a row is kept only when its description equals appTitleTag.
                    if (shouldFilter(title, appTitleTag, description)) {
                        Log.d(LOG_TAG, "filter id: ", id);
                        continue;
                    }

                    String k = stripApkSuffix(title);
                    Log.i(LOG_TAG, "K: ", k, " V: ", id);
                    cacheById.put(k, Long.valueOf(id));
                } while (c.moveToNext());
            }

            Log.i(LOG_TAG, "did runQueryFailsafe");
        } catch (Throwable cause) {
            // Errors are logged, not thrown; the map keeps whatever rows were added before the
            // failure.
            Log.w(LOG_TAG, "runQueryFailsafe err: ", cause);
        } finally {
            if (c != null) c.close();
        }
    }

    /** Returns true for entries that are not .apk files or whose tag does not match the expected one. */
    static boolean shouldFilter(String title, String packageName, String description) {

        // A null or empty title, or one not ending in ".apk", is dropped before the comparison is
        // made.
        if (TextUtils.isEmpty(title) || !title.endsWith(".apk")) {
            return true;
        }

        // Example: "game.apk" with packageName equal to description returns false, so the row is
        // kept.
        return !packageName.equals(description);
    }

    /**
     * Callers reach this only after shouldFilter returned false, so the title ends in ".apk";
     * "game.apk" has length 8, 8 minus 4 gives 4, and the result is "game".
     */
    static String stripApkSuffix(String title) {
        int len = title.length() - ".apk".length();
        return title.substring(0, len);
    }
}
