/*
 * Reads, deletes and updates rows of the system call log through a content resolver wrapper,
 * turning query rows into PbCallLogItem objects. getCallLogItems runs queryCallLogItems, which
 * takes its projection from static arrays that the constructor adjusts for a dual-SIM added
 * column. When the newest row is a missed call, getCallLogItems then posts a delayed statistic
 * message to a main-looper handler. countByNumber, countByNumberSince and countByNumbers delete
 * matching rows and return how many were removed, and resetMissedCallFlag clears the unread flag
 * on missed calls. Static fields keep a probed column index, the last reported missed-call id and
 * a query-failure flag across instances.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.List;

public class CallLogDao {
	private final static String TAG = "activeli";

	/**
	 * Positions in both PROJECTION_BASE and PROJECTION. The two arrays start with the same columns
	 * in this order, so these indexes hold for either projection.
	 */
	private static final int COLUMN_INDEX_ID = 0;
	private static final int COLUMN_INDEX_NUMBER = 1;
	private static final int COLUMN_INDEX_DATE = 2;
	private static final int COLUMN_INDEX_DURATION = 3;
	private static final int COLUMN_INDEX_TYPE = 4;
	private static final int COLUMN_INDEX_NEW = 5;

	/**
	 * Second provider URI that deleteCallLog also deletes from when
	 * IssueSettings.deleteFromLogsCallUri is set and the SDK is above 4.0.
	 */
	public static final Uri CALL_LOG_URI = Uri.parse("content://logs/call");

	public static String[] PROJECTION_BASE = new String[] {
			Calls._ID, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE, Calls.NEW, Calls.CACHED_NAME,
			Calls.CACHED_NUMBER_TYPE, Calls.CACHED_NUMBER_LABEL };

	/**
	 * Slot 9 starts null and is filled by the constructor or initColumns with the dual-SIM added
	 * column name. Because the array is static, that change is seen by every instance.
	 */
	public static String[] PROJECTION = new String[] {
			Calls._ID, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE, Calls.NEW, Calls.CACHED_NAME,
			Calls.CACHED_NUMBER_TYPE, Calls.CACHED_NUMBER_LABEL, null };

	/**
	 * Set when a query returns no cursor or no rows, so that the next successful query reports the
	 * recovery once and clears it.
	 */
	private static boolean callLogQueryFailed = false;
	/**
	 * Id of the newest missed call last posted by sendMissedCallMessage; -1 until the first one is
	 * posted.
	 */
	private static int lastMissedCallId = -1;
	/**
	 * -2 means the logtype column has not been probed yet. After a probe that returns a row it
	 * holds that column's index, or -1 if the column is absent.
	 */
	private static int logTypeColumnIndex = -2;

	/**
	 * Handler bound to the application's main looper, so delayed statistic messages run on the
	 * main thread whichever thread queried.
	 */
	Handler mHandler = new CallLogHandler3(this, PhoneBookAppHelper.getApplication().getMainLooper());

	/**
	 * True while the read-column probe is still pending. hasReadColumnInCallLog clears it on its
	 * first run above SDK 4.0 and afterwards returns the cached hasReadColumn.
	 */
	private boolean readColumnChecked = true;
	private boolean hasReadColumn = false;

	protected Context mContext = PhoneBookUtils.APPLICATION_CONTEXT;

	/**
	 * Adjusts the shared static projection. With the added field ignored, PROJECTION becomes the
	 * 9-column base array; otherwise slot 9 receives the added field name.
	 */
	public CallLogDao() {
		if (IssueSettings.ignoreCallDbAddedField) {
			PROJECTION = PROJECTION_BASE;
		} else {
			PROJECTION[9] = DualSimManager.getInstance().getCallDbAddedField();
		}
	}

	/**
	 * The extra column is requested only when the added field is not ignored, with more than one
	 * SIM slot and a non-empty added field name. Otherwise the 9-column base projection is returned
	 * and no formatted phone is read.
	 */
	private String[] initColumns() {
		if ((this instanceof CallLogDao) && (!IssueSettings.ignoreCallDbAddedField)
				&& (DualSimManager.getInstance().getSimSlotNum() > 1)
				&& (!TextUtils.isEmpty(DualSimManager.getInstance().getCallDbAddedField()))) {
			String str = DualSimManager.getInstance().getCallDbAddedField();
			Log.d(TAG, new StringBuilder("initColumns calllog added field: ").append(str == null ? "null" : str)
					.toString());

			PROJECTION[9] = str;
			return PROJECTION;
		}

		return PROJECTION_BASE;
	}

	/**
	 * Reads the tenth column, which holds the added field. Any exception yields the empty string
	 * instead of aborting the caller's row loop.
	 */
	private String getExtraField(SafeCursor cursor) {
		String str = "";
		try {
			str = cursor.getString(9);
		} catch (Exception e) {
		}

		return str;
	}

	public List<PbCallLogItem> queryCallLogItems(int limit) {
		List<PbCallLogItem> callLogs = null;
		SafeCursor cursor = null;

		// Non-positive limits fall back to 2000 rows, e.g. getCallLogItems(0) queries the newest
		// 2000.
		if (limit <= 0) {
			limit = 2000; // 默认2000条
		}

		String[] projection = initColumns();
		// Probes the logtype column once per process by querying a single row with all columns. If
		// the query throws or returns no row, the index stays -2 and the probe is repeated on the
		// next call.
		if (logTypeColumnIndex == -2) {
			try {
				// 先探测一条，尝试查找 logtype 字段的index
				cursor = queryCallLog(null, null, null, Calls.DEFAULT_SORT_ORDER + " limit 0,1");
				if ((cursor != null) && (cursor.moveToFirst())) {
					logTypeColumnIndex = cursor.getColumnIndex("logtype");
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		}

		String selection = null;
		// Only a positive index enables the logtype filter. With -1 the selection stays null and
		// all rows are returned.
		if (logTypeColumnIndex > 0) {
			selection = "logtype != 200 AND logtype != 300";
		}
		String model = PhoneBookUtils.getModel();
		// On models whose name contains LG-D85, this type exclusion replaces any logtype filter
		// instead of being combined with it.
		if ((model != null) && (model.indexOf("LG-D85") >= 0)) {
			selection = " type not in ('813', '814', '819', '820', '815', '821', '816', '817', '818', '822', '811', '812', '622', '623', '1220', '1222', '1221', '1223', '823') ";
		}

		// The row limit travels inside the sort order string. For example, a limit of 50 appends "
		// limit 0,50" to the default newest-first order, which returns the 50 newest rows.
		try {
			// 查询前面最新的 limit 条记录
			cursor = queryCallLog(projection, selection, null, Calls.DEFAULT_SORT_ORDER + " limit 0," + String.valueOf(limit));
			// A null cursor and an empty cursor both set the failure flag, report an event and
			// return null. Callers therefore get null, not an empty list, when there is no data.
			if (cursor == null) {
				callLogQueryFailed = true;
				StatReporter.reportEvent(10004, 3, String.valueOf(-3001));

				Log.d(TAG, new StringBuilder("getCallLogItems cursor null").toString());
				return callLogs;
			}

			if (cursor.getCount() < 1) {
				callLogQueryFailed = true;
				StatReporter.reportEvent(10004, 3, String.valueOf(-3003));

				Log.d(TAG, new StringBuilder("getCallLogItems cursor empty").toString());
				return callLogs;
			}

			// The first success after a failure reports the recovery event once and resets the
			// flag.
			if (true == callLogQueryFailed) {
				callLogQueryFailed = false;
				StatReporter.reportEvent(10009, 3, "1");
			}

			if (cursor.moveToFirst()) {
				callLogs = new ArrayList<PbCallLogItem>(200);
				do {
					// Type 10 rows are dropped only when IssueSettings.filterType10CallLog is set.
					// A continue in this do-while still evaluates moveToNext, so the loop
					// advances. Types above 100 are only logged and are still added.
					int type = cursor.getInt(COLUMN_INDEX_TYPE);
					// 过滤掉不需要显示的通话记录
					if ((type == 0xA) && (IssueSettings.filterType10CallLog)) {
						Log.d(TAG, "getCallLogRawList filter invalid type callLogs : " + type);
						continue;
					}
					if (type > 100) {
						Log.d(TAG, "getCallLogRawList filter invalid type callLogs > 100 : " + type);
					}

					PbCallLogItem item = new PbCallLogItem();
					item.setId(cursor.getInt(COLUMN_INDEX_ID));
					item.setPhone(cursor.getString(COLUMN_INDEX_NUMBER));
					item.setDate(cursor.getLong(COLUMN_INDEX_DATE));
					item.setDuration(cursor.getInt(COLUMN_INDEX_DURATION));
					item.setType(type);
					item.setNewCount(cursor.getInt(COLUMN_INDEX_NEW));

					// A projection longer than 9 means initColumns requested the added column, so
					// column 9 exists. Otherwise the formatted phone is set to the empty string.
					if (projection.length > 9) {
						item.setFormattedPhone(getExtraField(cursor));
					} else {
						item.setFormattedPhone("");
					}
					callLogs.add(item);
				} while (cursor.moveToNext());
			}

		} catch (Throwable e) {
			// Any Throwable, including one thrown midway through the row loop, is reported and
			// swallowed. The method then returns whatever list was built so far, which may be
			// partial or null.
			StatReporter.reportEvent(10004, 3, String.valueOf(-3002));
			Log.w(TAG, "getCallLogRawList exception" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return callLogs;
	}

	public List<PbCallLogItem> getCallLogItems(int limit) {
		long startTime = System.currentTimeMillis();
		Log.d(TAG, new StringBuilder("getCallLogRawList start").toString());

		List<PbCallLogItem> list = queryCallLogItems(limit);
		// The missed-call statistic is posted only for a non-empty result.
		if ((list != null) && (list.size() != 0)) {
			Log.d(TAG, "getCallLogRawList end, Duratime :" + (System.currentTimeMillis() - startTime) + " count: "
					+ list.size());

			sendMissedCallMessage(list);
		}

		return list;
	}

	/**
	 * The first item is the newest because of the date-descending default sort. If it is a missed
	 * call, a report is posted 6 seconds later: arg1 is FAI while the call is still marked new,
	 * and SUC otherwise.
	 */
	private void sendMissedCallMessage(List<PbCallLogItem> items) {
		if ((items != null) && (items.size() > 0)) {
			PbCallLogItem item = items.get(0); // 查询到最新的通话记录
			if (item.getCallType() == ECallLogItemType.Missed) { // 是未接电话
				Message message = new Message();

				message.what = CallLogHandler3.MSG_MISSCALL_STATISTIC_REPORT;
				if (item.hasNew()) {
					message.arg1 = CallLogHandler3.MSG_MISSCALL_STATISTIC_FAI;
				} else {
					message.arg1 = CallLogHandler3.MSG_MISSCALL_STATISTIC_SUC;
				}

				// When the same missed call shows up again before its report has run, pending
				// reports are removed so that one report is sent with the latest state.
				// removeMessages drops every pending report of this kind, not only the one for
				// this id.
				if (lastMissedCallId == item.getId()) {
					// 同一个未接电话多次上报，先移除旧的上报消息
					mHandler.removeMessages(CallLogHandler3.MSG_MISSCALL_STATISTIC_REPORT);
				}
				mHandler.sendMessageDelayed(message, 6000);
				lastMissedCallId = item.getId();
			}
		}
	}

	/**
	 * Deletes every call log row whose number equals the argument exactly and returns the number
	 * of rows deleted. A null number deletes nothing and returns 0.
	 */
	public int countByNumber(String number) {
		if (number == null) {
			return 0;
		}

		String where = Calls.NUMBER + " =?";
		int count = deleteCallLog(where, new String[] { number });
		return count;
	}

	/**
	 * Deletes rows dated at or after date whose number matches, and returns the deleted count. A
	 * negative code matches every number beginning with '-'; any other number is a substring
	 * match. For example, "123" with date 1000 builds "number like ? and date >= 1000" with the
	 * argument %123%.
	 */
	public int countByNumberSince(String number, long date) {
		if (number == null) {
			return 0;
		}

		StringBuilder selection = new StringBuilder();
		String[] selectionArgs = null;
		if (CallHelper.isNegativeCode(number)) {
			selection.append(Calls.NUMBER);
			selection.append(" like '-%'"); // 特殊号码：负数
		} else {
			selection.append(Calls.NUMBER);
			selection.append(" like ?");
			selectionArgs = new String[] { "%" + number + "%" };
		}
		selection.append(" and ");
		selection.append(Calls.DATE);
		selection.append(" >= ");
		selection.append(date);

		String where = selection.toString();
		int count = deleteCallLog(where, selectionArgs);
		return count;
	}

	/**
	 * 删除多个号码的通话记录
	 */
	public int countByNumbers(List<String> list) {
		int records = 0;
		if ((list == null) || (list.size() <= 0)) {
			return records;
		}

		int count = list.size();
		// A single number reuses the exact-match delete. Several numbers are inlined as escaped
		// SQL literals in one IN clause, e.g. ["1","2"] gives number in ('1','2'). A null element
		// becomes the literal 'null' through String.valueOf.
		if (count == 1) {
			records = countByNumber(list.get(0));
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(Calls.NUMBER);
			sb.append(" in (");

			boolean first = true;

			for (String number : list) {
				if (first) {
					first = false;
				} else {
					sb.append(",");
				}
				sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(number)));
			}
			sb.append(")");

			int realCount = deleteCallLog(sb.toString(), null);
			return realCount;
		}
		return records;
	}

	/**
	 * 重置未读标记（not New）
	 */
	public int resetMissedCallFlag(String number) {
		// 未接
		StringBuilder selection = new StringBuilder();
		// Builds type=3 AND new=1 using the platform missed-call type. A non-empty number adds an
		// exact number match, while null or "" resets every unread missed call.
		selection.append(Calls.TYPE);
		selection.append("=");
		selection.append(Calls.MISSED_TYPE);
		// 未读
		selection.append(" AND ");
		selection.append(Calls.NEW);
		selection.append("=1");
		String[] selectionArgs = null;
		if ((number != null) && (number.length() > 0)) {
			selection.append(" AND ");
			selection.append(Calls.NUMBER);
			selection.append("=?");
			selectionArgs = new String[] { number };
		}

		String where = selection.toString();

		final ContentValues values = new ContentValues(1);
		values.put(Calls.NEW, "0");

		// The read column is also set, but only where the provider has it, as reported by
		// hasReadColumnInCallLog.
		if (hasReadColumnInCallLog()) {
			values.put("read", "1");
		}

		// Stays -1 if the update throws, so callers can tell a failure apart from 0 updated rows.
		int count = -1;
		try {
			count = updateCallLog(values, where, selectionArgs);
		} catch (Throwable e) {
			Log.w(TAG, "resetMissedCallLogFlag: " + e.getMessage());
		}

		return count;
	}

	/**
	 * 重置全部未接电话标记
	 */
	public int resetAllMissedCallFlags() {
		return resetMissedCallFlag(null);
	}

	/**
	 * Returns false on SDK 4.0 and below without querying. Above that, the first call queries the
	 * call log with a null projection to see all columns and caches in this instance whether read
	 * exists; later calls return the cached value. A query that fails or returns no cursor counts
	 * as no read column.
	 */
	private boolean hasReadColumnInCallLog() {
		boolean hasReadColumn = false;

		String tag = "BaseCallLogDao";
		if (PhoneBookUtils.isSDKVersionMore4_0()) {
			Uri uri = CallLog.Calls.CONTENT_URI;
			if (readColumnChecked) {
				readColumnChecked = false;

				SafeCursor cursor = null;
				try {
					cursor = new SafeContentResolver(mContext).query(uri, null, null, null, null);
				} catch (Throwable t) {
					Log.w(tag, t);
				}

				if (null != cursor) {
					try {
						int index = cursor.getColumnIndex("read");
						if (index > -1) {
							hasReadColumn = true;
						} else {
							hasReadColumn = false;
						}
					} finally {
						if (null != cursor) {
							cursor.close();
							cursor = null;
						}
					}
				} else {
					hasReadColumn = false;
				}
				this.hasReadColumn = hasReadColumn;
				Log.d(tag, "22 HAS_CALLLOG_READ = " + this.hasReadColumn);
			} else {
				hasReadColumn = this.hasReadColumn;
				Log.d(tag, "11 HAS_CALLLOG_READ = " + hasReadColumn);
			}
		}
		return hasReadColumn;
	}
	
	/**
	 * Queries the platform call log URI. queryCallLogItems passes its row limit inside sortOrder.
	 */
	public SafeCursor queryCallLog(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return new SafeContentResolver(mContext).query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs,
				sortOrder);
	}

	/**
	 * callLogId and numbers are the where clause and its arguments. The returned count comes only
	 * from the platform call log URI. The optional second delete on CALL_LOG_URI logs its failures
	 * and does not add to the count.
	 */
	public int deleteCallLog(String callLogId, String[] numbers) {
		Log.d(TAG, "delete calllog start");
		int records = new SafeContentResolver(mContext).delete(CallLog.Calls.CONTENT_URI, callLogId, numbers);
		if (IssueSettings.deleteFromLogsCallUri && PhoneBookUtils.isSDKVersionMore4_0()) {
			try {
				new SafeContentResolver(mContext).delete(CALL_LOG_URI, callLogId, numbers);
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}

		Log.d(TAG, "delete calllog end");
		return records;
	}

	/**
	 * Uses the same convention as deleteCallLog, a where clause plus its arguments, applied to the
	 * platform call log URI only.
	 */
	public int updateCallLog(ContentValues values, String callLogId, String[] numbers) {
		Log.d(TAG, "update start");
		return new SafeContentResolver(mContext).update(CallLog.Calls.CONTENT_URI, values, callLogId, numbers);
	}
}
