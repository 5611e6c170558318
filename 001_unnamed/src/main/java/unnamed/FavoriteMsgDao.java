/*
 * Static reads and writes on the tb_favoritemsg table through the MsgDBHelper singleton, plus the
 * two halves of a sync exchange. Each local write sets sync_op_type (1 insert, 2 update, 3 marked
 * deleted), takes a fresh sequence from RegisterHelper and then calls ForeStageProxy.sendRequest.
 * Reads skip rows whose op type is 3. querySyncItemsAfter exports rows changed after a given
 * sequence as AppStatus items, and saveSyncList applies incoming items in one transaction.
 * md5snippt holds the MD5 of phone plus content, which queryByMd5AndTime uses to find a row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMsgDao {
	/**
	 * Returns null only when the query gives no cursor. If reading fails partway, the rows read so
	 * far are still returned. Rows come newest-modified first.
	 */
	public static List<FavoriteMsg> queryAll() {
		SafeCursor cursor = null;
		cursor = MsgDBHelper.getInstance().query("tb_favoritemsg", new String[] { "rowid", "name", "phone", "content", "date", "guid", "sync_seq", "modifydate" }, "sync_op_type != ?",
				new String[] { String.valueOf(3) }, null, null, "modifydate desc");
		if (cursor == null)
			return null;

		List<FavoriteMsg> msglist = null;
		try {
			msglist = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					FavoriteMsg msg = new FavoriteMsg();
					msg.rowId = cursor.getLong(0);
					msg.name = cursor.getString(1);
					msg.phone = cursor.getString(2);
					msg.content = cursor.getString(3);
					msg.date = cursor.getLong(4);
					msg.guid = cursor.getLong(5);
					msglist.add(msg);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.w("FavoriteMsgDao", "e:", e);
		} finally {
			cursor.close();
		}
		return msglist;
	}

	/**
	 * Counts by running the full row query and reading its size, so it matches what queryAll would
	 * return. Any failure or missing cursor yields 0.
	 */
	public static int queryCount() {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		SafeCursor cursor = null;
		int countResult = 0;
		try {
			cursor = helper.query("tb_favoritemsg", new String[] { "rowid", "name", "phone", "content", "date", "guid", "sync_seq", "modifydate" }, "sync_op_type != ?",
					new String[] { String.valueOf(3) }, null, null, "modifydate desc");
			if (cursor != null) {
				countResult = cursor.getCount();
			} else {
				countResult = 0;
			}
		} catch (Exception e) {
			Log.w("FavoriteMsgDao", "e:", e);
			countResult = 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		Log.d("FavoriteMsgDao", "queryCount msgCount=" + countResult);
		return countResult;
	}

	/**
	 * The LIMIT clause is appended to the order-by argument, so at most the single most recently
	 * modified live row is read. Returns null when there is none.
	 */
	public static FavoriteMsg queryLast() {
		SafeCursor cursor = null;
		MsgDBHelper helper = MsgDBHelper.getInstance();
		cursor = helper.query("tb_favoritemsg", new String[] { "rowid", "name", "phone", "content", "date", "guid", "sync_seq", "modifydate" }, "sync_op_type != ?",
				new String[] { String.valueOf(3) }, null, null, "modifydate DESC LIMIT 1");
		if (cursor == null) {
			return null;
		}
		FavoriteMsg result = null;
		try {
			if ((cursor != null) && (cursor.moveToFirst())) {
				result = new FavoriteMsg();
				result.rowId = cursor.getLong(0);
				result.name = cursor.getString(1);
				result.phone = cursor.getString(2);
				result.content = cursor.getString(3);
				result.date = cursor.getLong(4);
				result.guid = cursor.getLong(5);

			} else {
				result = null;
			}
		} catch (Exception e) {
			Log.w("FavoriteMsgDao", "e:", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Candidates share the hash and are scanned newest date first. The first one whose date
	 * matches the given time at second precision is returned, otherwise null. Example: time
	 * 1234567 and a stored date of 1234999 both become 1234000 and match.
	 */
	public static FavoriteMsg queryByMd5AndTime(String md5Str, long time) {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		SafeCursor cursor = null;
		cursor = helper.query("tb_favoritemsg", new String[] { "rowid", "name", "phone", "content", "date", "guid", "sync_seq", "modifydate" }, "md5snippt = ? and sync_op_type != "
				+ String.valueOf(3), new String[] { String.valueOf(md5Str) }, null, null, "date desc");

		FavoriteMsg result = null;

		// compare at second precision
		long time1 = time / 1000 * 1000;
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						long innertime = cursor.getLong(4);
						innertime = innertime / 1000 * 1000;

						if (innertime == time1) {
							result = new FavoriteMsg();
							result.rowId = cursor.getLong(0);
							result.name = cursor.getString(1);
							result.phone = cursor.getString(2);
							result.content = cursor.getString(3);
							// The returned date is the truncated value, not the stored
							// milliseconds.
							result.date = innertime;
							result.guid = cursor.getLong(5);
							break;
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.w("FavoriteMsgDao", "e:", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (result != null) {
			Log.d("FavoriteMsgDao", "queryMsgCountByMD5 favoriteMsg phoneNumber=" + result.phone);
		} else
			Log.d("FavoriteMsgDao", "queryMsgCountByMD5 favoriteMsg is null");
		return result;
	}

	/**
	 * A msgDate of 0 is replaced with the current time. The row is stored with op type 1 and a new
	 * sync sequence so the next sync picks it up. The hash uses Java string concatenation, so a
	 * null address or content is hashed as the text "null". Returns 0 if insert throws.
	 */
	public static long insertMsg(String name, String content, String address, long originalId, long msgDate) {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("content", content);
		values.put("phone", address);
		values.put("local_id", Long.valueOf(originalId));
		long currentTime = System.currentTimeMillis();
		long date;
		if (msgDate != 0L)
			date = msgDate;
		else {
			date = currentTime;
		}

		values.put("date", String.valueOf(date));
		values.put("sync_op_type", Integer.valueOf(1));
		long lSeq = RegisterHelper.getSyncSeq();
		values.put("sync_seq", Long.valueOf(lSeq));

		String md5str = address + content;
		md5str = CryptoUtil.md5Hex(md5str);
		values.put("md5snippt", md5str);

		values.put("modifydate", String.valueOf(currentTime));

		long newId = 0L;
		try {
			newId = helper.insert("tb_favoritemsg", null, values);
		} catch (Throwable e) {
			Log.w("FavoriteMsgDao", "e:", e);
		}

		// The request is sent whether or not the insert succeeded.
		ForeStageProxy.sendRequest(5, 2, null, null);

		return newId;
	}

	/**
	 * A null string or a non-positive number leaves that column unchanged. The row is then flagged
	 * as updated (op type 2) with a new sequence and modify time. Returns the number of rows
	 * changed, or 0 on failure.
	 */
	public static int updateMsg(long msgId, String name, String content, String address, long date, long msgGUId) {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		ContentValues values = new ContentValues();
		if (name != null)
			values.put("name", name);
		if (content != null)
			values.put("content", content);
		if (address != null)
			values.put("phone", address);
		if (msgGUId > 0L)
			values.put("guid", Long.valueOf(msgGUId));
		if (date > 0L) {
			values.put("date", Long.valueOf(date));
		}

		values.put("sync_op_type", Integer.valueOf(2));
		values.put("sync_seq", Long.valueOf(RegisterHelper.getSyncSeq()));

		// A column left unchanged is hashed with its stored value, as insertMsg hashed it.
		if (address == null || content == null) {
			SafeCursor cursor = helper.query("tb_favoritemsg", new String[] { "phone", "content" }, "rowid = ?",
					new String[] { String.valueOf(msgId) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				address = address != null ? address : cursor.getString(0);
				content = content != null ? content : cursor.getString(1);
			}
			if (cursor != null)
				cursor.close();
		}
		String md5str = address + content;
		md5str = CryptoUtil.md5Hex(md5str);
		values.put("md5snippt", md5str);

		values.put("modifydate", String.valueOf(System.currentTimeMillis()));
		int result = 0;
		try {
			// Where clause is built by concatenating the numeric id, so it matches exactly one
			// rowid.
			result = helper.update("tb_favoritemsg", values, "rowid" + "=" + msgId, null);
		} catch (Throwable e) {
			Log.w("FavoriteMsgDao", "e:", e);
		}

		ForeStageProxy.sendRequest(5, 2, null, null);

		return result;
	}

	/**
	 * Rows already known to the server (guid not 0) are only marked deleted so the deletion can be
	 * synced. Rows never synced are removed outright. The second call overwrites the count, so the
	 * result is the number of rows physically removed.
	 */
	public static int markAllDeleted() {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put("sync_op_type", Integer.valueOf(3));
		values.put("sync_seq", Long.valueOf(RegisterHelper.getSyncSeq()));
		values.put("modifydate", String.valueOf(System.currentTimeMillis()));
		int deletenum = 0;
		try {
			deletenum = helper.update("tb_favoritemsg", values, "guid != 0", null);
			deletenum = helper.delete("tb_favoritemsg", "guid = 0", null);
		} catch (Throwable e) {
			Log.w("FavoriteMsgDao", "e:", e);
		}

		ForeStageProxy.sendRequest(5, 2, null, null);
		return deletenum;
	}

	/**
	 * Physical delete of every row with no sync marking or notification, so the deletions are
	 * never reported to the server.
	 */
	public static int deleteAll() {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		int deletenum = 0;
		try {
			deletenum = helper.delete("tb_favoritemsg", null, null);
		} catch (Throwable e) {
			Log.w("FavoriteMsgDao", "e:", e);
		}
		return deletenum;
	}

	/**
	 * Clears every server id and sets sync_seq to 1, which makes each affected row look unsynced,
	 * so any later export after sequence 0 includes it again. Returns true when at least one row
	 * changed.
	 */
	public static boolean clearGuid() {
		int result = 0;
		ContentValues cv = new ContentValues();
		cv.put("guid", Integer.valueOf(0));
		cv.put("sync_seq", Long.valueOf(1L));

		MsgDBHelper helper = MsgDBHelper.getInstance();
		try {
			result = helper.update("tb_favoritemsg", cv, "guid != '0'", null);
		} catch (Exception e) {
			Log.w("FavoriteMsgDao", "e:", e);
		}
		Log.d("FavoriteMsgDao", "clearGuid:" + result);
		if (result > 0) {
			return true;
		}
		return false;
	}

	/**
	 * A row that has a server id is only marked deleted so the deletion can sync. When that update
	 * touches nothing (no guid, or no such row), the row is deleted outright. Returns the count
	 * from whichever step ran.
	 */
	public static int markDeleted(long msgrowid) {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put("sync_op_type", Integer.valueOf(3));
		values.put("sync_seq", Long.valueOf(RegisterHelper.getSyncSeq()));
		values.put("modifydate", String.valueOf(System.currentTimeMillis()));
		int result = 0;
		try {
			result = helper.update("tb_favoritemsg", values, "rowid = ? and guid != 0", new String[] { String.valueOf(msgrowid) });
			if (result == 0)
				result = helper.delete("tb_favoritemsg", "rowid = ?", new String[] { String.valueOf(msgrowid) });
		} catch (Throwable e) {
			Log.w("FavoriteMsgDao", "e:", e);
		}

		ForeStageProxy.sendRequest(5, 2, null, null);
		return result;
	}

	/**
	 * Returns -1 when the list or cursor is null. Otherwise it appends one item per row with
	 * sync_seq above the given value, in ascending sequence order, and returns the last row's
	 * sequence. That is the largest one, or 0 when no row matched. Columns map as guid to
	 * timestamp, op type to status, name to appVersion, phone to appName, content to detail, date
	 * to time and modifydate to level.
	 */
	public static long querySyncItemsAfter(long syncSeq, ArrayList<SyncProto.AppStatus> newMsgStatus) {
		if (newMsgStatus == null) {
			return -1L;
		}
		SafeCursor cursor = MsgDBHelper.getInstance().query("tb_favoritemsg", new String[] { "guid", "sync_op_type", "name", "phone", "content", "date", "sync_seq", "modifydate",
				"local_id" }, "sync_seq > ? and local_id != ?", new String[] { String.valueOf(syncSeq), String.valueOf(2147483647L) }, null, null, "sync_seq");

		if (cursor == null) {
			return -1L;
		}
		long max_seq = 0L;
		try {
			if (cursor.moveToFirst())
				do {
					SyncProto.AppStatus appstatus = new SyncProto.AppStatus();
					if (cursor.getLong(0) > 0L) {
						appstatus.timestamp = cursor.getLong(0);
					}
					appstatus.status = cursor.getInt(1);
					String name = cursor.getString(2);
					if (name != null) {
						appstatus.appVersion = name;
					}
					name = cursor.getString(3);
					if (name != null) {
						appstatus.appName = name;
					}
					String content = cursor.getString(4);
					if (content != null) {
						appstatus.detail = content;
					}
					// Milliseconds are cut to whole seconds to fit the int field. For example,
					// 5000 ms becomes 5.
					long date = cursor.getLong(5) / 1000L;
					if (date > 0L) {
						appstatus.time = ((int) date);
					}
					long modifydate = cursor.getLong(7) / 1000L;
					if (modifydate > 0L) {
						appstatus.level = ((int) modifydate);
					}

					newMsgStatus.add(appstatus);
					max_seq = cursor.getLong(6);
				} while (cursor.moveToNext());
		} catch (Exception e) {
			Log.w("FavoriteMsgDao", "e:", e);
		} finally {
			cursor.close();
		}
		return max_seq;
	}

	/**
	 * Applies incoming items in one transaction. Status 1 or 2 updates the row with the same guid,
	 * inserting a new row when none matched. Status 3 deletes by guid. Each written row gets
	 * sync_seq 0 so it is not exported again by querySyncItemsAfter. An empty or null list returns
	 * false without opening the database.
	 */
	public static boolean saveSyncList(List<SyncProto.AppStatus> newfavoritelist) {
		if ((newfavoritelist == null) || (newfavoritelist.size() == 0)) {
			return false;
		}
		MsgDBHelper helper = MsgDBHelper.getInstance();
		SQLiteDatabase db = null;
		boolean result = true;
		try {
			db = helper.getWritableDatabase();
			if (db == null) {
				return false;
			}
			db.beginTransaction();
			result = true;
		} catch (Exception e) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			for (SyncProto.AppStatus item : newfavoritelist) {
				values.clear();
				values.put("sync_seq", Integer.valueOf(0));
				values.put("sync_op_type", Integer.valueOf(item.status));
				if ((item.status == 1) || (item.status == 2)) {
					if (item.detail != null) {
						values.put("content", item.detail);
					}

					if (item.time > 0) {
						// Incoming seconds are turned back into milliseconds, so time 5 is stored
						// as 5000.
						values.put("date", Long.valueOf(item.time * 1000L));
					}
					if (item.timestamp > 0L) {
						values.put("guid", Long.valueOf(item.timestamp));
					}

					if (item.appVersion != null) {
						values.put("name", item.appVersion);
					}

					if (item.appName != null) {
						values.put("phone", item.appName);
					}

					if ((item.detail != null) && (item.appName != null)) {
						String md5str = item.appName + item.detail;
						md5str = CryptoUtil.md5Hex(md5str);
						values.put("md5snippt", md5str);
					}

					if (item.level > 0) {
						values.put("modifydate", Long.valueOf(item.level * 1000L));
					}

					long rowId = db.update("tb_favoritemsg", values, "guid=?", new String[] { String.valueOf(item.timestamp) });

					if (rowId <= 0L) {
						rowId = db.insert("tb_favoritemsg", null, values);
						// A failed insert does not stop the loop, but the false result skips
						// setTransactionSuccessful, so the whole batch is rolled back.
						if (rowId < 0L) {
							result = false;
						}
					}
				} else if (item.status == 3) {
					db.delete("tb_favoritemsg", "guid=?", new String[] { String.valueOf(item.timestamp) });
				}
			}
		} catch (Exception e) {
			result = false;
			Log.w("FavoriteMsgDao", "e:" + e + e.getStackTrace()[1].getClassName() + " " + e.getStackTrace()[1].getMethodName());
		} finally {
			if (true == result)
				db.setTransactionSuccessful();
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Removes rows never assigned a server id whose sequence is at or below the given one. Rows
	 * with local_id 2147483647 are kept, the same rows that querySyncItemsAfter leaves out.
	 */
	public static void deleteExpiredData(long syncseq) {
		MsgDBHelper helper = MsgDBHelper.getInstance();
		long ret = 0L;
		try {
			ret = helper.delete("tb_favoritemsg", "sync_seq <= ? and guid = 0 and local_id != ?", new String[] { String.valueOf(syncseq), String.valueOf(2147483647L) });
			Log.d("FavoriteMsgDao", "deleteOutOfTimeData-> ret:" + ret);
		} catch (Exception e) {
			Log.w("FavoriteMsgDao", "e:" + e + e.getStackTrace()[1].getClassName() + " " + e.getStackTrace()[1].getMethodName());
		}
	}
}
