/*
 * Reads, deletes and updates the device call log through a content resolver, and turns query rows
 * into CallLogItem lists. queryCallLogItems builds its projection from getCallLogColumns and
 * filters rows by device quirks. getCallLogRawList then hands the newest missed call to
 * scheduleMissedCallReport, which posts a delayed message to a MissCallHandler on the main looper.
 * Static state is shared by every instance: the probed logtype column index, the outcome of the
 * last query and the id of the last reported missed call. On some devices with runtime
 * permissions, queries and deletes also use a second provider URI besides the standard one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.List;

public class CallLogProvider {
    /**
     * Column order here fixes the cursor indexes read in queryCallLogItems: 0 id, 1 number, 2
     * date, 3 duration, 4 type, 5 new.
     */
    public static String[] COLUMNS = {"_id", "number", "date", "duration", "type", "new", "name", "numbertype",
            "numberlabel"};

    /**
     * Static and shared by all instances; slot 9 is filled with the dual-SIM field name by the
     * constructor and by getCallLogColumns.
     */
    public static String[] columnsWithExtra = {"_id", "number", "date", "duration", "type", "new", "name",
            "numbertype", "numberlabel", null};

    /**
     * Set when a query returns no cursor or no rows, so that the next successful query can report
     * the recovery once.
     */
    private static boolean queryFailed;
    /**
     * Id of the newest missed call last scheduled for reporting; -1 until one is scheduled.
     */
    private static int lastMissedCallId = -1;
    Handler mHandler;
    protected Context mContext;
    /**
     * true means the read column has not been probed yet; hasReadColumn clears it after the first
     * probe and caches the answer in hasCallLogRead.
     */
    private boolean callLogReadChecked = true;
    private boolean hasCallLogRead = false;
    /**
     * -2 means not probed; after a probe that finds a row it holds the cursor index of logtype, or
     * -1 when that column is absent.
     */
    private static int logTypeIndex = -2;

    public static final Uri CALL_LOG_URI = Uri.parse("content://logs/call");

    public CallLogProvider() {
        // The handler runs on the main looper, so delayed missed-call reports are handled on the
        // main thread whichever thread ran the query.
        mHandler=new MissCallHandler(this,PhoneBookAppHelper.getApplication().getMainLooper());
        mContext=PhoneBookUtils.APPLICATION_CONTEXT;
        // With default columns the shared extra projection becomes the 9-column array itself;
        // otherwise the dual-SIM field name is written into its tenth slot, which changes it for
        // every instance.
        if(true == IssueSettings.useDefaultCallLogColumns){
            columnsWithExtra = COLUMNS;
        } else {
            columnsWithExtra[9] = DualSimManager.getInstance().getCallDbAddedField();
        }
    }

    /**
     * Returns the 10-column projection only when default columns are not in use, there is more
     * than one SIM slot and the dual-SIM field name is not empty. Otherwise it returns the 9
     * standard columns.
     */
    private String[] getCallLogColumns() {
        String as[];
        boolean mIsDualSim;
        mIsDualSim = (this instanceof CallLogProvider) && !IssueSettings.useDefaultCallLogColumns && DualSimManager.getInstance().getSimSlotNum() > 1 && !TextUtils.isEmpty(DualSimManager.getInstance().getCallDbAddedField());
        if (mIsDualSim) {
            String addLogField = DualSimManager.getInstance().getCallDbAddedField();
            Log.d("activeli", "initColumns calllog added field: " + (addLogField == null ? "null" : addLogField));
            as = columnsWithExtra;
            // Rewrites the shared array slot on each call so it tracks the current field name.
            as[9] = addLogField;
            return as;
        }
        return COLUMNS;
    }

    /**
     * Column 9 exists only in the 10-column projection; any read failure yields an empty alias
     * instead of aborting the row.
     */
    private String readAddedField(SafeCursor cursor) {
        String s;
        try {
            s = cursor.getString(9);
        } catch (Exception e) {
            s = "";
        }
        return s;
    }

    /**
     * Returns up to maxCount newest rows, or null when the query yields no cursor or no rows, or
     * throws before the first row; a throw inside the loop returns the rows read so far.
     */
    public List<CallLogItem> queryCallLogItems(int maxCount) {
        SafeCursor cursor = null;
        boolean oldLG = false;
        List<CallLogItem> result = null;
        // Zero or a negative value means the default cap of 2000 rows.
        if (maxCount <= 0) {
            maxCount = 2000;
        }
        String[] allColumns=getCallLogColumns();
        // Probe once whether the call log has a "logtype" column
        if (logTypeIndex == -2) {
            // The probe reads the single newest row with all columns; if the log is empty or the
            // query fails, logTypeIndex stays -2 and the probe runs again on the next call.
            cursor = null;
            try {
                cursor = queryCallLog(null, null, null, "date DESC limit 0,1");
                if ((cursor != null) && (cursor.moveToFirst())) {
                    logTypeIndex = cursor.getColumnIndex("logtype");
                }
                if (cursor != null) {
                    cursor.close();
                }
                cursor = null;
            } catch (Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                cursor = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        String selection = null;
        // Rows whose logtype is 200 or 300 are excluded only when the column was found at an index
        // above 0.
        if (logTypeIndex > 0) {
            selection = "logtype != 200 AND logtype != 300";
        }
        String model = PhoneBookUtils.getModel();
        if ((model != null) && (model.indexOf("LG-D85") >= 0)) {
            oldLG = true;
        }
        // On models whose name contains LG-D85 this type list replaces the logtype filter rather
        // than adding to it.
        if (oldLG) {
            selection = " type not in ('813', '814', '819', '820', '815', '821', '816', '817', '818', '822', '811', '812', '622', '623', '1220', '1222', '1221', '1223', '823') ";
        }
        try {
            // The row cap rides in the sort order as a limit clause, e.g. maxCount 50 gives "date
            // DESC limit 0,50", so the first row is always the newest call.
            cursor = queryCallLog(allColumns, selection, null, "date DESC limit 0," + String.valueOf(maxCount));
            if (cursor == null) {
                queryFailed = true;
                StatReporter.report(10004, 3, String.valueOf(-3001));
                Log.d("activeli", "getCallLogItems cursor null");
            } else if (cursor.getCount() < 1) {
                queryFailed = true;
                StatReporter.report(10004, 3, String.valueOf(-3003));
                Log.d("activeli", "getCallLogItems cursor empty");
            } else {
                // A success right after a failed query is reported once, and the flag is cleared.
                if (true == queryFailed) {
                    queryFailed = false;
                    StatReporter.report(10009, 3, "1");
                }
                if (cursor.moveToFirst()) {
                    result = new ArrayList<CallLogItem>(200);
                    do {
                        CallLogItem item;
                        int callType = cursor.getInt(4);
                        // On MIUI, type 10 rows are skipped; continue in a do-while jumps to
                        // moveToNext, so the loop still advances.
                        if ((callType == 10) && (IssueSettings.isMiui)) {
                            Log.d("activeli", "getCallLogRawList filter invalid type callLogs : " + callType);
                            continue;
                        }
                        // Types above 100 are only logged; the row is still added.
                        if (callType > 100) {
                            Log.d("activeli", "getCallLogRawList filter invalid type callLogs > 100 : " + callType);
                        }
                        item = new CallLogItem();
                        item.setId(cursor.getInt(0));
                        item.setPhone(cursor.getString(1));
                        item.setDate(cursor.getLong(2));
                        item.setDuration(cursor.getInt(3));
                        item.setType(callType);
                        item.setNewCount(cursor.getInt(5));
                        if (allColumns.length > 9) {
                            item.setAlias(this.readAddedField(cursor));
                        } else {
                            item.setAlias("");
                        }
                        result.add(item);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable e) {
            StatReporter.report(10004, 3, String.valueOf(-3002));
            Log.w("activeli", "getCallLogRawList exception" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Wraps queryCallLogItems with timing and, for a non-empty result, schedules the missed-call
     * report; null or empty results are returned unchanged.
     */
    public List<CallLogItem> getCallLogRawList(int maxCount) {
        long startTime = System.currentTimeMillis();
        Log.d("activeli", "getCallLogRawList start");
        List<CallLogItem> items = queryCallLogItems(maxCount);
        if ((items == null) || (items.size() == 0)) {
            return items;
        }
        Log.d("activeli", "getCallLogRawList end" + ", Duratime :" + (System.currentTimeMillis() - startTime) + " count: " + items.size());
        scheduleMissedCallReport(items);
        return items;
    }

    /**
     * Looks only at the first item, which is the newest call because rows are sorted by date
     * descending.
     */
    private void scheduleMissedCallReport(List<CallLogItem> items) {
        if ((items == null) || (items.size() <= 0)) {
            return;
        }
        CallLogItem item = items.get(0);
        if (item.getCallType() != ECallLogItemType.Missed) {
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        // arg1 is 3 when the item reports new items and 2 otherwise; MissCallHandler maps each
        // value to its own counter.
        if (item.hasNewItems()) {
            msg.arg1 = 3;
        } else {
            msg.arg1 = 2;
        }
        // If the same missed call was already scheduled, the pending message is dropped, so
        // repeated reloads within 6 seconds produce one report, timed from the latest reload.
        if (lastMissedCallId == item.getId()) {
            this.mHandler.removeMessages(1);
        }
        this.mHandler.sendMessageDelayed(msg, 6000L);
        lastMissedCallId = item.getId();
    }

    /**
     * Deletes every row whose number equals the given one exactly and returns the deleted count;
     * single quotes are doubled so the number stays inside the SQL literal, e.g. O'1 becomes
     * 'O''1'.
     */
    public int countByNumber(String number) {
        if (number == null) {
            return 0;
        }
        return deleteCallLog(("number" + " ='" + number.replace("'", "''") + "'") + "", null);
    }

    /**
     * Deletes rows that match the number from since onward and returns the count. For "123" and
     * since 1000 the clause is "number like '%123%' and date >= 1000", a substring match; numbers
     * accepted by CallNumberHelper.isNegativeCode instead match every number that starts with a
     * minus sign.
     */
    public int countByNumberSince(String number, long since) {
        if (number == null) {
            return 0;
        }
        StringBuilder where = new StringBuilder();
        if (CallNumberHelper.isNegativeCode(number)) {
            where.append("number");
            where.append(" like '-%'");
        } else {
            where.append("number");
            where.append(" like '%");
            where.append(number.replace("'", "''"));
            where.append("%'");
        }
        where.append(" and ");
        where.append("date");
        where.append(" >= ");
        where.append(since);
        return deleteCallLog(where.toString()+"", null);
    }

    /**
     * Deletes rows whose number is in the list. One element goes through the exact-match path;
     * more elements build an IN list, e.g. ["1","2"] gives number in ('1','2'). A null element
     * becomes the text null.
     */
    public int countByNumbers(List<String> numbers) {
        if ((numbers == null) || (numbers.size() <= 0)) {
            return 0;
        }
        if (numbers.size() == 1) {
            return countByNumber(numbers.get(0));
        }
        StringBuilder where = new StringBuilder("number");
        where.append(" in ('");
        boolean first = true;
        for (String number : numbers) {
            if (first) {
                where.append(String.valueOf(number).replace("'", "''"));
                first = false;
            } else {
                where.append("','");
                where.append(String.valueOf(number).replace("'", "''"));
            }
        }
        where.append("')");
        return deleteCallLog(where.toString(), null);
    }

    /**
     * Clears the new flag on unseen missed calls, for one number, or for all when number is null
     * or empty, e.g. "type=3 AND new=1 AND number='555'". It also sets read where that column
     * exists. Returns the updated row count, or -1 if the update throws.
     */
    public int resetMissedCallFlagForNumber(String number) {
        int callType = CallLog.Calls.MISSED_TYPE;
        StringBuilder where = new StringBuilder("type");
        where.append("=");
        where.append(callType);
        where.append(" AND ");

        where.append("new");
        where.append("=");
        where.append(1);

        if (number != null && number.length() > 0) {
            where.append(" AND ");
            where.append("number");
            where.append("=");
            where.append("'");
            where.append(number.replace("'", "''"));
            where.append("'");
        }
        ContentValues values = new ContentValues(1);
        values.put("new", "0");
        if (hasReadColumn()) {
            values.put("read", "1");
        }
        int i ;

        try {
            i = updateCallLog(values, where.toString(), null);
        } catch (Throwable t) {
            i = -1;
            Log.w("activeli", "resetMissedCallLogFlag: " + t.getMessage());
        }
        return i;
    }

    public int resetMissedCallFlags() {
        return resetMissedCallFlagForNumber(null);
    }

    /**
     * Probes once per instance; a query that throws or returns no cursor is cached as false and
     * not retried.
     */
    private boolean hasReadColumn() {
        // Devices at or below Android 4.0 are treated as having no read column.
        if (!PhoneBookUtils.isSDKVersionMore4_0()) {
            return false;
        }
        Uri uri = CallLog.Calls.CONTENT_URI;
        boolean ret = false;

        if (!callLogReadChecked) {
            ret = hasCallLogRead;
            Log.d("BaseCallLogDao", "11 HAS_CALLLOG_READ = " + ret);
            return ret;

        }
        callLogReadChecked = false;
        SafeCursor cur = null;
        try {
            cur = new SafeContentResolver(mContext).query(uri, null, null, null, null);
        } catch (Throwable t) {
            Log.w("BaseCallLogDao", t);
        }

        try {
            if (null != cur) {
                int index = cur.getColumnIndex("read");
                if (index > -1) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } finally {
            if (null != cur) {
                cur.close();
            }
        }

        hasCallLogRead = ret;
        Log.d("BaseCallLogDao", "22 HAS_CALLLOG_READ = " + ret);
        return ret;
    }

    /**
     * With the Samsung flag on Android 6.0 or later, the logs URI is tried first and used only if
     * it has rows; otherwise the standard call log is queried.
     */
    public SafeCursor queryCallLog(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ((IssueSettings.isSamsungRuntimePermission) && (PhoneBookUtils.isSDKVersionMoreOrEqual6_0())) {
            SafeCursor cursor = new SafeContentResolver(mContext).query(CALL_LOG_URI, projection, selection, selectionArgs, sortOrder);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                return cursor;
            }
        }
        return new SafeContentResolver(mContext).query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * The returned count comes from the standard call log only; the extra delete on the logs URI
     * is best-effort, and its errors are logged and ignored.
     */
    public int deleteCallLog(String where, String[] whereArgs) {
        Log.d("activeli", "delete calllog start");
        int ret = new SafeContentResolver(mContext).delete(CallLog.Calls.CONTENT_URI, where, whereArgs);
        if ((IssueSettings.isSamsungRuntimePermission) && (PhoneBookUtils.isSDKVersionMore4_0())) {
            try {
                new SafeContentResolver(mContext).delete(CALL_LOG_URI, where, whereArgs);
            } catch (Exception e) {
                Log.w("activeli", e);
            }
        }
        Log.d("activeli", "delete calllog end");
        return ret;
    }

    /**
     * Updates only the standard call log, not the logs URI that queryCallLog and deleteCallLog may
     * also use.
     */
    public int updateCallLog(ContentValues values, String where, String[] whereArgs) {
        Log.d("activeli", "update start");
        return new SafeContentResolver(mContext).update(CallLog.Calls.CONTENT_URI, values, where, whereArgs);
    }
}
