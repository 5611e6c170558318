/*
 * Stores yellow-page data in a serialized YellowInfoCache file under the data directory and as
 * per-number EventInfo blobs in the call database, and reads a bundled asset. save and load share
 * the file path set in the static initializer and ignore serialization and parse errors.
 * replacePhoneInfos writes only phone_yellow_info2, while loadAllPhoneInfos merges both phone
 * tables into one map keyed by number.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.CsProtos.Batch2;
import unnamed.CsProtos.EventInfo;
import unnamed.CsProtos.ViewConfig;
import unnamed.YellowProtos.YellowAssetList;
import unnamed.YellowProtos.YellowInfoCache;

public class YellowPageCache {

    /**
     * Set once in the static initializer to the data directory path plus ylc.dat; save and load
     * both use it.
     */
    private static String cacheFilePath;

    public static void save(YellowInfoCache cache) {
        if (cache == null) {
            return;
        }
        byte[] data = null;
        try {
            data = ProtoMessage.toByteArray(cache);
        } catch (Throwable t) {
            //ignore
        }
        // Nothing is written when serialization failed, so an existing file keeps its earlier
        // contents.
        if (data != null) {
            FileUtil.writeFile(cacheFilePath, data);
        }
    }

    /**
     * Returns null when the file cannot be read or its bytes do not parse, so callers must handle
     * null.
     */
    public static YellowInfoCache load() {
        YellowInfoCache cache = null;
        byte[] data = FileUtil.readFile(cacheFilePath);
        if (data != null) {
            try {
                cache = YellowInfoCache.parseFrom(data);
            } catch (Exception e) {
                //ignore
            }
        }

        return cache;
    }

    public static void replacePhoneInfos(List<EventInfo> cache) {
        // A null or empty list returns before the database is opened.
        if (cache == null || (cache.size() < 1)) {
            return;
        }
        DbHelperBase helper;
        try {
            helper = CallDatabase.getInstance();
        } catch (Exception e) {
            Log.w("yhh", "replace PhoneInfoItem", e);
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            if (db == null) {
                return;
            }
        } catch (Exception e) {
            // ignore
        }
        try {
            // All rows go in one transaction: setTransactionSuccessful is reached only if every
            // replace succeeded, so endTransaction commits every row or none.
            DbHelperBase.beginTransaction(db);
            ContentValues values = new ContentValues();
            for (EventInfo item : cache) {
                // One ContentValues is reused, and clearing it keeps the previous row's values out
                // of the next row.
                values.clear();
                values.put("number", item.title);
                values.put("data", EventInfo.toByteArray(item));
                db.replace("phone_yellow_info2", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static HashMap<String, EventInfo> loadAllPhoneInfos() {
        HashMap<String, EventInfo> cache = new HashMap<String, EventInfo>();
        SafeCursor cursor = null;
        try {
            // The older table keeps the number in column 1 and the blob in column 2. A bad blob
            // ends this loop but keeps the rows already added.
            cursor = CallDatabase.getInstance().query("phone_yellow_info", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        EventInfo info = EventInfo.parseFrom(cursor.getBlob(2));
                        cache.put(cursor.getString(1), info);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable e) {
            Log.w("yhh", "getAll PhoneInfoItems", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This table is read second, so for a number found in both tables its entry overwrites the
        // older one. Its own try block means a failure in the first pass does not skip it.
        try {
            cursor = CallDatabase.getInstance().query("phone_yellow_info2", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        EventInfo info = EventInfo.parseFrom(cursor.getBlob(1));
                        cache.put(cursor.getString(0), info);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable e) {
            Log.w("yhh", "getAll PhoneInfoItems", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cache;
    }

    public static HashMap<String, List<ViewConfig>> loadYellowPagesFromAssets() {
        HashMap<String, List<ViewConfig>> cache = new HashMap<String, List<ViewConfig>>();
        byte[] data = FileUtil.readAssetFile(PhoneBookUtils.APPLICATION_CONTEXT, "ypypyp");
        try {
            YellowAssetList list = YellowAssetList.parseFrom(data);
            for (Batch2 item : list.items) {
                // Arrays.asList returns a fixed-size list backed by the entries array, so callers
                // cannot add or remove elements.
                List<ViewConfig> rs = Arrays.asList(item.entries);
                // Keyed by textC, so a later item with the same textC replaces an earlier one.
                cache.put(item.textC, rs);
                Log.d("yhh", "getYPFromAssets", item.textC, rs.size());
            }
        } catch (Throwable e) {
            Log.w("yhh", "getYPFromAssets", e);
        }
        return cache;
    }

    static {
        YellowPageCache.cacheFilePath = FileUtil.getDataDirPath() + "ylc.dat";
    }

}
