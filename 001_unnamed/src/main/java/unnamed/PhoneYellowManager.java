/*
 * Stores yellow-page data in three places: a serialized YellowCacheData file, two database tables
 * of CloudMatchItem blobs keyed by phone number, and a bundled asset of keyword-to-contact lists.
 * saveCache and loadCache share one file path, saveYellowInfos writes only the newer table, and
 * getAllYellowInfos merges both tables into one map. Errors are caught, so callers get null, an
 * empty or partial map, or no write instead of an exception.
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

public class PhoneYellowManager {

	private static String cachePath = FileUtil.getDataDirPath() + "ylc.dat";

	public static void saveCache(YellowCacheData cache) {
		if (cache == null)
			return;
		byte[] data = null;
		// If serialization throws, data stays null and the file on disk is left unchanged.
		try {
			data = ProtoMessage.toByteArray(cache);
		} catch (Throwable e) {

		}
		if (data != null)
			FileUtil.writeFile(cachePath, data);
	}

	/**
	 * Returns null when the file cannot be read or its bytes do not parse.
	 */
	public static YellowCacheData loadCache() {
		byte[] data = null;

		data = FileUtil.readFile(cachePath);

		YellowCacheData cache = null;
		if (data != null) {
			try {
				cache = YellowCacheData.parseFrom(data);
			} catch (Exception e) {

			}
		}
		return cache;

	}

	/**
	 * Each item is stored by its number with replace, so an existing row for the same number is
	 * overwritten; a null or empty list writes nothing.
	 */
	public static void saveYellowInfos(List<CloudMatchItem> list) {
		if (list == null || list.size() < 1)
			return;
		try {
			DbHelperBase helper = CallDatabase.getInstance();
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				if (db == null)
					return;
			} catch (Exception e) {

			}
			try {
				DbHelperBase.beginTransaction(db);
				ContentValues cv = new ContentValues();
				for (CloudMatchItem item : list) {
					cv.clear();
					cv.put("number", item.phone);
					cv.put("data", CloudMatchItem.toByteArray(item));
					db.replace("phone_yellow_info2", null, cv);
				}
				// Reached only if every replace succeeded; an exception skips it, and
				// endTransaction then rolls the whole batch back.
				db.setTransactionSuccessful();
			} catch (Exception e) {

			} finally {
				try {
					db.endTransaction();
				} catch (Exception e) {

				}
			}
		} catch (Exception e) {
			Log.w("yhh", "replace PhoneInfoItem", e);
		}
	}

	public static HashMap<String, CloudMatchItem> getAllYellowInfos() {
		HashMap<String, CloudMatchItem> map = new HashMap<String, CloudMatchItem>();
		SafeCursor cursor = null;
		try {
			// The older table holds the number in column 1 and the blob in column 2, while the
			// newer table below uses columns 0 and 1.
			cursor = CallDatabase.getInstance().query("phone_yellow_info", null,
					null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					map.put(cursor.getString(1),
							CloudMatchItem.parseFrom(cursor.getBlob(2)));
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			Log.w("yhh", "getAll PhoneInfoItems", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Entries from phone_yellow_info2 replace those with the same number
		try {
			cursor = CallDatabase.getInstance().query("phone_yellow_info2", null,
					null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					map.put(cursor.getString(0),
							CloudMatchItem.parseFrom(cursor.getBlob(1)));
				} while (cursor.moveToNext());

			}
		} catch (Throwable e) {
			Log.w("yhh", "getAll PhoneInfoItems", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return map;
	}

	/**
	 * A repeated keyword keeps the last entry, and a parse failure returns whatever entries were
	 * added before it.
	 */
	public static HashMap<String, List<CloudContactInfo2>> loadYpFromAssets() {
		HashMap<String, List<CloudContactInfo2>> map = new HashMap<String, List<CloudContactInfo2>>();

		byte[] ypbytes = null;

		ypbytes = FileUtil.readAssetFile(PhoneBookUtils.APPLICATION_CONTEXT,
				"ypypyp");

		try {
			YellowPackParser pack = YellowPackParser.parseFrom(ypbytes);
			for (BrowseResponse browseResponse : pack.entries) {
				List<CloudContactInfo2> results = Arrays
						.asList(browseResponse.contacts);
				map.put(browseResponse.keyword, results);
				Log.d("yhh", "getYPFromAssets", browseResponse.keyword,
						results.size());
			}

		} catch (Throwable e) {
			Log.w("yhh", "getYPFromAssets", e);
		}
		return map;
	}

}
