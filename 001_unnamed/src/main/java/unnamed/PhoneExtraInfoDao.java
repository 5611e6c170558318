/*
 * Builds SQL selections as strings and runs them through the CallDatabase singleton. Reads map
 * result rows by column position into PhoneExtraInfoDataItem objects. Writes go the other way,
 * putting item fields into ContentValues keyed by column name. Read methods fill a list or item
 * supplied by the caller and signal failure only by logging, so a caller cannot tell an empty
 * result from an error. The delete methods put phones into IN lists as quoted literals, with
 * single quotes doubled. The batch replace runs inside one transaction on the writable database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Static reads and writes on the phone_extra_info table through CallDatabase; every method logs
 * failures and never throws them to the caller.
 */
public class PhoneExtraInfoDao {
    /**
     * Appends the rows whose type is 2 and whose selfmarksynced is 0; a null list is a no-op. Each
     * item is added as soon as its row is read, so an exception part way through leaves the rows
     * already read in the list.
     */
    public static void queryUnSyncedSelfMarkInfo(List<PhoneExtraInfoDataItem> items) {
        if (items == null) {
            return;
        }
        String extraWhere = new StringBuilder().append((Object)"type").append((Object)" = '").append(2).append((Object)"' AND ").append((Object)"selfmarksynced").append((Object)" = '0'").toString();
        // A null projection returns every column, so the index-based getters below depend on the
        // table's own column order; reordering the table's columns would shift every field.
        SafeCursor c = CallDatabase.getInstance().query("phone_extra_info", null, extraWhere, null, null, null, null);
        if (c == null) {
            com.tencent.pb.common.util.Log.w("activeli", "queryUnSyncedSelfMarkExtraInfo cursor null");
        } else {
            try {
                // moveToFirst returns false on an empty result, so nothing is appended and the
                // list stays as passed.
                if (c.moveToFirst()) {
                    do {
                        PhoneExtraInfoDataItem item = new PhoneExtraInfoDataItem();
                        item.setPhone(c.getString(0));
                        item.setType(c.getInt(1));
                        item.setNote(c.getString(2));
                        item.setYellowPageValue(c.getString(3));
                        item.setMarkCount(c.getInt(4));
                        item.setDuration(c.getInt(5));
                        item.setMarkType(c.getInt(6));
                        item.setSelfMarkSynced(c.getInt(7));
                        item.setYellowPageHead(c.getString(8));
                        item.setPersonType(c.getInt(9));
                        items.add(item);
                    } while (c.moveToNext());
                }
            }
            catch (Exception e) {
                com.tencent.pb.common.util.Log.w("activeli", "Exception queryUnSyncedSelfMarkExtraInfo");
            }
            finally {
                // Closes the cursor on every path, including after a caught exception.
                c.close();
            }
        }
    }

    /**
     * Appends every row except types 4, 7 and 256. Unlike queryUnSyncedSelfMarkInfo, this also reads
     * tips at index 10.
     */
    public static void queryAllExtraInfo(List<PhoneExtraInfoDataItem> items) {
        if (items == null) {
            return;
        }
        SafeCursor c = CallDatabase.getInstance().query("phone_extra_info", null, new StringBuilder().append((Object)"type").append((Object)"!=").append(4).append((Object)" AND ").append((Object)"type").append((Object)"!=").append(7).append((Object)" AND ").append((Object)"type").append((Object)"!=").append(256).toString(), null, null, null, null);
        if (c == null) {
            com.tencent.pb.common.util.Log.w("activeli", "queryAllExtraInfo cursor null");
        } else {
            try {
                // As in queryUnSyncedSelfMarkInfo, rows are appended one at a time, so a failure
                // after some rows keeps those already added.
                if (c.moveToFirst()) {
                    do {
                        PhoneExtraInfoDataItem item = new PhoneExtraInfoDataItem();
                        item.setPhone(c.getString(0));
                        item.setType(c.getInt(1));
                        item.setNote(c.getString(2));
                        item.setYellowPageValue(c.getString(3));
                        item.setMarkCount(c.getInt(4));
                        item.setDuration(c.getInt(5));
                        item.setMarkType(c.getInt(6));
                        item.setSelfMarkSynced(c.getInt(7));
                        item.setYellowPageHead(c.getString(8));
                        item.setPersonType(c.getInt(9));
                        item.setTips(c.getString(10));
                        items.add(item);
                    } while (c.moveToNext());
                }
            }
            catch (Exception e) {
                com.tencent.pb.common.util.Log.w("activeli", "Exception queryAllExtraInfo");
            }
            finally {
                c.close();
            }
        }
    }

    /**
     * Fills item from the first row for phone whose type is not 4, 7 or 256, and returns true only
     * if that row was read without error. Returns false without querying when item is null or
     * phone is null or empty. If several rows match, only the first row the cursor yields is used.
     */
    public static boolean queryTargetExtraInfo(String phone, PhoneExtraInfoDataItem item) {
        boolean find = false;
        if (item == null) {
            return false;
        }
        if (phone == null || phone.length() <= 0) {
            return false;
        }
        // The phone is bound to the ? placeholder as an argument, so here it needs no quote
        // escaping, unlike in the delete methods.
        SafeCursor c = CallDatabase.getInstance().query("phone_extra_info", null, new StringBuilder().append((Object)"phone").append((Object)" = ? AND ").append((Object)"type").append((Object)"!=").append(4).append((Object)" AND ").append((Object)"type").append((Object)"!=").append(7).append((Object)" AND ").append((Object)"type").append((Object)"!=").append(256).toString(), new String[]{phone}, null, null, null);
        if (c == null) {
            com.tencent.pb.common.util.Log.w("activeli", "queryTargetExtraInfo cursor null");
        } else {
            try {
                if (true == c.moveToFirst()) {
                    item.setPhone(c.getString(0));
                    item.setType(c.getInt(1));
                    item.setNote(c.getString(2));
                    item.setYellowPageValue(c.getString(3));
                    item.setMarkCount(c.getInt(4));
                    item.setDuration(c.getInt(5));
                    item.setMarkType(c.getInt(6));
                    item.setSelfMarkSynced(c.getInt(7));
                    item.setYellowPageHead(c.getString(8));
                    item.setPersonType(c.getInt(9));
                    item.setTips(c.getString(10));
                    find = true;
                }
            }
            catch (Exception e) {
                com.tencent.pb.common.util.Log.w("activeli", new StringBuilder().append((Object)"queryTargetExtraInfo").append((Object)e.getMessage()).toString());
                // Fields set before the exception stay on item, so a false return does not mean
                // item is unchanged.
                find = false;
            }
            finally {
                c.close();
            }
        }
        return find;
    }

    /**
     * Deletes, in one statement, every row whose phone equals a non-empty entry of phoneList.
     * Nothing is deleted for a null or empty list, or for a list whose entries are all null or
     * empty.
     */
    public static void deleteCloudMarkInfoByPhoneList(ArrayList<String> phoneList) {
        if (phoneList == null || phoneList.size() <= 0) {
            return;
        }
        StringBuilder condition = new StringBuilder().append((Object)"phone").append((Object)" in (");
        StringBuilder list = new StringBuilder();
        // Each accepted phone becomes a quoted literal followed by ", ". Doubling single quotes
        // keeps a phone such as O'1 inside its literal as 'O''1'.
        for (String phone : phoneList) {
            if (phone == null || phone.length() <= 0) continue;
            list.append((Object)"'");
            list.append((Object)phone.replace("'", "''"));
            list.append((Object)"', ");
        }
        // Each appended entry is at least five characters, so length > 2 means at least one phone
        // was added, and cutting two characters drops the trailing ", ". Example: ["1", "2"]
        // builds "'1', '2', ", which is trimmed to "'1', '2'" and gives phone in ('1', '2').
        if (list.length() > 2) {
            condition.append(list.toString().substring(0, list.length() - 2));
            condition.append((Object)")");
            String where = condition.toString();
            CallDatabase db = CallDatabase.getInstance();
            try {
                // The selection arguments are null because the phones are already embedded as
                // literals.
                db.delete("phone_extra_info", where, (String[]) null);
            }
            catch (Throwable e) {
                com.tencent.pb.common.util.Log.w("activeli", new StringBuilder().append((Object)"deleteCloudMarkInfoByPhoneList exception :").append((Object)e.getMessage()).toString());
            }
        }
    }

    /**
     * Deletes the rows stored under the bare phone or under the phone with any of several
     * prefixes. Returns the delete result, or -1 when phone is null or empty or when the delete
     * throws.
     */
    public static int deleteCloudMarkInfo(String phone) {
        int affectedRows = -1;
        if (phone != null && phone.length() > 0) {
            StringBuilder condition;
            CallDatabase db = CallDatabase.getInstance();
            String countryNum = WxAccountManager.getCountryCode();
            // Nine prefixes: five fixed forms of 86 and four built from the account's country
            // code. Example: phone 123 with country code 44 gives 86123, +86123, +86-123, 0086123,
            // 0086-123, 44123, +44123, 44-123 and +44-123. With country code 86 some entries
            // repeat, which an IN list tolerates.
            String[] phonePrefixs = new String[]{"86", "+86", "+86-", "0086", "0086-", countryNum, new StringBuilder().append((Object)"+").append((Object)countryNum).toString(), new StringBuilder().append((Object)countryNum).append((Object)"-").toString(), new StringBuilder().append((Object)"+").append((Object)countryNum).append((Object)"-").toString()};
            condition = new StringBuilder().append((Object)"phone").append((Object)" in (");
            for (int i = 0; i < phonePrefixs.length; ++i) {
                condition.append((Object)"'");
                condition.append((Object)new StringBuilder().append((Object)phonePrefixs[i]).append((Object)phone).toString().replace("'", "''"));
                condition.append((Object)"', ");
            }
            // The bare phone closes the list with "')", so the IN clause holds ten entries and has
            // no trailing comma.
            condition.append((Object)"'").append((Object)phone.replace("'", "''")).append((Object)"')");
            try {
                affectedRows = db.delete("phone_extra_info", condition.toString(), (String[]) null);
            }
            catch (Throwable e) {
                com.tencent.pb.common.util.Log.w("activeli", "deleteCloudMarkInfo exception");
                affectedRows = -1;
            }
        }
        return affectedRows;
    }

    /**
     * Writes every item with REPLACE inside one transaction, so a row that clashes with an
     * existing unique key replaces it instead of failing. Returns silently if the writable
     * database is null or the transaction cannot begin.
     */
    public static void replaceTargetExtraInfoList(ArrayList<PhoneExtraInfoDataItem> itemList) {
        CallDatabase db = CallDatabase.getInstance();
        SQLiteDatabase sqlDB;
        try {
            sqlDB = db.getWritableDatabase();
            if (sqlDB == null) {
                return;
            }
            sqlDB.beginTransaction();
        }
        catch (Exception e) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            for (PhoneExtraInfoDataItem item : itemList) {
                // One ContentValues object is reused, and clearing it first keeps the previous
                // item's values out of this row.
                values.clear();
                values.put("phone", item.getPhone());
                values.put("type", Integer.valueOf(item.getType()));
                values.put("note", item.getNote());
                values.put("yellowpagevalue", item.getYellowPageValue());
                values.put("markcount", Integer.valueOf(item.getMarkCount()));
                values.put("duration", Integer.valueOf(item.getDuration()));
                values.put("marktype", Integer.valueOf(item.getMarkType()));
                values.put("selfmarksynced", Integer.valueOf(item.getSelfMarkSynced()));
                values.put("yellowpagehead", item.getYellowPageHead());
                values.put("persontype", Integer.valueOf(item.getPersonType()));
                values.put("tips", item.getTips());
                // A failure on one item is logged and the loop continues, so the other rows still
                // commit.
                try {
                    sqlDB.replace("phone_extra_info", null, values);
                }
                catch (Exception e) {
                    com.tencent.pb.common.util.Log.w("activeli", new StringBuilder().append((Object)"replaceTargetExtraInfo").append((Object)e.getMessage()).toString());
                }
            }
            // The transaction is marked for commit only after the loop ends. An exception outside
            // the per-row catch, such as a null itemList, skips this line, and endTransaction then
            // rolls everything back.
            sqlDB.setTransactionSuccessful();
        }
        catch (Exception e) {
            com.tencent.pb.common.util.Log.w("activeli", new StringBuilder().append((Object)"replaceTargetExtraInfo").append((Object)e.getMessage()).toString());
        }
        finally {
            try {
                // endTransaction must run on every path once beginTransaction has succeeded; a
                // failure here is ignored.
                sqlDB.endTransaction();
            }
            catch (Exception exception) {}
        }
    }

    /**
     * Inserts one row built from item's fields and returns the insert result cast to int. Returns
     * 0 for a null item or when the insert throws.
     */
    public static int insertTargetExtraInfo(String phone, PhoneExtraInfoDataItem item) {
        int rowId = 0;
        if (item == null) {
            return 0;
        }
        CallDatabase db = CallDatabase.getInstance();
        ContentValues values = new ContentValues();
        values.put("phone", item.getPhone());
        values.put("type", Integer.valueOf(item.getType()));
        values.put("note", item.getNote());
        values.put("yellowpagevalue", item.getYellowPageValue());
        values.put("markcount", Integer.valueOf(item.getMarkCount()));
        values.put("duration", Integer.valueOf(item.getDuration()));
        values.put("marktype", Integer.valueOf(item.getMarkType()));
        values.put("selfmarksynced", Integer.valueOf(item.getSelfMarkSynced()));
        values.put("yellowpagehead", item.getYellowPageHead());
        values.put("persontype", Integer.valueOf(item.getPersonType()));
        values.put("tips", item.getTips());
        try {
            rowId = (int)db.insert("phone_extra_info", null, values);
        }
        catch (Exception e) {
            com.tencent.pb.common.util.Log.w("activeli", new StringBuilder().append((Object)"replaceTargetExtraInfo").append((Object)e.getMessage()).toString());
        }
        return rowId;
    }

}
