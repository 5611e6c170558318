/*
 * A data-access layer that moves SMS records between the Android SMS content provider and
 * vCard-style entities for sync. On read, cursor rows are converted into entities carrying FOLDER,
 * SENDER, SENDNAME, SENDDATE and INFORMATION lines. On write, those lines are turned back into
 * ContentValues for inserts and updates. Helper queries return id lists, counts, thread cursors
 * and canonical address maps for callers that batch or filter by time, id, thread or phone number.
 * Subclasses must set smsUri, call initHashMaps and may override the protected default hooks.
 * Column indexes and a phone-to-name cache are shared across calls, so one instance keeps state
 * between queries.
 */
package com.tencent.qqpim.sdk.sync.sms;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveDaoManager;
import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.qqpim.sdk.defines.EngineErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.object.sms.SmsEntity;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.utils.ConvertUtils;
import com.tencent.qqpim.sdk.utils.ListUtils;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import unnamed.FileLogger;
import unnamed.MachineInfoUtil;

/**
 * The base DAO for the SMS provider; getIDao falls back to SYSSmsDaoV2 when no adapted DAO is
 * registered. Subclasses tune behaviour through the protected default hooks and hasDeliveryStatus.
 */
public abstract class SYSSmsDao implements IDao {

    /**
     * The provider roots used here for SMS and MMS. Several queries parse these strings directly
     * rather than using smsUri.
     */
    protected static final String SMS_URI = "content://sms";
    protected static final String MMS_URI = "content://mms";

    /**
     * The values of the provider's "type" column as strings, used as selection arguments in the
     * thread and failed-message queries.
     */
    protected static final String SMS_INBOX_TYPE = "1";
    protected static final String SMS_SENT_TYPE = "2";
    protected static final String SMS_DRAFT_TYPE = "3";
    protected static final String SMS_OUTBOX_TYPE = "4";
    protected static final String SMS_FAILED_TYPE = "5";
    protected static final String SMS_QUEUED_YTPE = "6";

    /**
     * The same box codes as integers, matched against cursor.getInt on the type column and used as
     * keys in the vCard folder maps.
     */
    protected static final int TYPE_RECV_BOX = 1;
    protected static final int TYPE_SENT_BOX = 2;
    protected static final int TYPE_DRAFT = 3;
    protected static final int TYPE_OUTBOX = 4;
    protected static final int TYPE_UNSENT = 5;// Message is failed
    protected static final int TYPE_ERROR_SEND_BOX = 6;// Message is queued

    /**
     * Sorts newest first; used by the thread, failed/queued and existence queries.
     */
    protected static final String DEFAULT_ORDER = "date desc";

    protected static final String DB_COLUMN_ID = "_id";
    protected static final String DB_COLUMN_PERSON = "person";
    protected static final String DB_COLUMN_ADDRESS = "address";
    protected static final String DB_COLUMN_DATE = "date";
    protected static final String DB_COLUMN_PROTOCOL = "protocol";
    protected static final String DB_COLUMN_READ = "read";
    protected static final String DB_COLUMN_LOCKED = "locked";
    protected static final String DB_COLUMN_TYPE = "type";
    protected static final String DB_COLUMN_BODY = "body";

    protected static final String DB_COLUMN_THREAD_ID = "thread_id";
    protected static final String DB_COLUMN_SEEN = "seen";

    /**
     * Caches the phone number to contact name mapping.
     */
    protected HashMap phoneToContactNameMap;

    /**
     * Maps a FOLDER value to a provider type and is filled by initHashMaps. It is read by
     * getContentValues, which returns null for any folder missing from the map.
     */
    protected HashMap vcardTypeToDbType;

    /**
     * Maps a provider type to a FOLDER value. Types 4, 5 and 6 all map to OUTBOX, but OUTBOX maps
     * back only to 6.
     */
    private SparseArray dbTypeToVcardType;

    //vCard type
    private static final String VCARD_INBOX_TYPE = "INBOX";   // 收件信息
    private static final String VCARD_SENT_TYPE = "SENT";// 已发信息
    private static final String VCARD_DRAFT_TYPE = "DRAFT"; // 草稿信息
    private static final String VCARD_OUTBOX_TYPE = "OUTBOX";// 发件箱(未发送信息)

    /**
     * Stays false here; when true and the SDK check passes, getContentValues also writes the seen
     * column.
     */
    protected boolean hasColumnSeen = false;

    /**
     * Target of updateAllThreadTime's delete.
     */
    private final Uri URI_SMS_CONVERSATION = Uri.parse("content://sms/conversations");

    private static final String TAG = "SYSSmsDao";

    /**
     * The sms table uri
     */
    protected Uri smsUri = null;

    /**
     * Cached cursor column positions, -1 until mapColumnIndex finds them. They are reused for
     * every later cursor.
     */
    private int idColumnIndex = -1;
    private int addressColumnIndex = -1;
    private int bodyColumnIndex = -1;
    private int typeColumnIndex = -1;
    private int protocolColumnIndex = -1;
    private int threadIdColumnIndex = -1;
    private int dateColumnIndex = -1;
    private int personColumnIndex = -1;
    /**
     * Becomes true only once all eight column positions are found. After that, mapColumnIndex
     * stops remapping, so later cursors are expected to share the same column layout.
     */
    private boolean columnIndexMapped = false;

    protected Context context;
    protected ContentResolver contentResolver = null;

    /**
     * Stores only the resolver. The maps are created later by initHashMaps, which must run before
     * getSMSEntity or getContentValues.
     */
    protected SYSSmsDao(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Returns a new list holding the entries made only of digits and plus signs. For example,
     * "123" and "+123" are kept, while "12-3" and "" are dropped. This keeps each value safe to
     * embed unquoted in a thread_id IN list.
     */
    private List filtrationIllegalityThreadId(List ids) {
        List list = new ArrayList();
        Pattern p = Pattern.compile("[\\d+]+");
        for (final String id : (List<String>) ids) {
            if (p.matcher(id).matches()) {
                list.add(id);
            }
        }
        return list;
    }

    /**
     * Return SYSSmsDao instance
     */
    public static IDao getIDao(Context context) {

        // Prefers the DAO the adaptive manager already holds for this device.
        IDao smsDao = AdaptiveDaoManager.getInstance(context).getDao();
        if (smsDao == null) {
            FileLogger.warn("IDao", " IDao sms is null model is" + Build.MODEL);

            // If none is registered, the V2 DAO is built and stored back, so later calls reuse the
            // same instance.
            smsDao = new SYSSmsDaoV2(context);

            AdaptiveDaoManager.getInstance(context).setDao(smsDao);
        }

        return smsDao;
    }

    /**
     * Must run before any entity conversion, since getSMSEntity and getContentValues dereference
     * these maps without null checks.
     */
    protected void initHashMaps() {
        dbTypeToVcardType = new SparseArray();
        vcardTypeToDbType = new HashMap();

        dbTypeToVcardType.put(TYPE_RECV_BOX, VCARD_INBOX_TYPE);
        dbTypeToVcardType.put(TYPE_SENT_BOX, VCARD_SENT_TYPE);
        dbTypeToVcardType.put(TYPE_DRAFT, VCARD_DRAFT_TYPE);
        // Queued, failed and outbox rows all read as OUTBOX. getSMSEntity drops those types
        // anyway, so they never appear in the output.
        dbTypeToVcardType.put(TYPE_ERROR_SEND_BOX, VCARD_OUTBOX_TYPE);
        dbTypeToVcardType.put(TYPE_UNSENT, VCARD_OUTBOX_TYPE);
        dbTypeToVcardType.put(TYPE_OUTBOX, VCARD_OUTBOX_TYPE);

        vcardTypeToDbType.put(VCARD_INBOX_TYPE, TYPE_RECV_BOX);
        vcardTypeToDbType.put(VCARD_SENT_TYPE, TYPE_SENT_BOX);
        vcardTypeToDbType.put(VCARD_DRAFT_TYPE, TYPE_DRAFT);
        // OUTBOX writes back as type 6. getContentValues drops type 6, so an OUTBOX entity never
        // produces values.
        vcardTypeToDbType.put(VCARD_OUTBOX_TYPE, TYPE_ERROR_SEND_BOX);

        // A fresh cache, so names looked up before a re-init are discarded.
        phoneToContactNameMap = new HashMap();
    }

    /**
     * Both bounds are exclusive. For example, with tStart 1000 and tEnd 2000, a row dated exactly
     * 1000 or 2000 is not returned.
     */
    private Cursor querySmsIdBetweenTime(long tStart, long tEnd) {
        String where = "date > " + tStart + " and date < " + tEnd;
        return contentResolver.query(Uri.parse("content://sms"), new String[]{
                        DB_COLUMN_ID},
                where, null, null);
    }

    /**
     * Appends the given column of every row to list and returns that same list. A null cursor
     * leaves the list unchanged, and the cursor is closed only when isNeedClosed is true.
     */
    private List putSmsIdToList(List list, Cursor cursor, int columnIndex, final boolean isNeedClosed) {
        if (cursor == null) {
            return list;
        }
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(columnIndex));
                cursor.moveToNext();
            }
        }
        if (isNeedClosed) {
            // Close errors are printed and ignored, so the collected ids are still returned.
            try{cursor.close();}catch (Exception ex){ex.printStackTrace();}
        }
        return list;
    }

    /**
     * Returns the _id of every SMS whose date lies strictly between the two bounds. Both an empty
     * result and a null cursor give an empty list.
     */
    public List getEntityIdBetweenTime(long startTime, long endTime) {
        List list = new ArrayList();
        Cursor cursor = querySmsIdBetweenTime(startTime, endTime);
        if (cursor != null) {
            // An empty cursor is closed here and an empty list is returned.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return list;
            }
            do {
                String idString = cursor.getString(0);
                list.add(idString);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            return list;
        }
        return list;
    }

    /**
     * Counts rows in the same exclusive time window as getEntityIdBetweenTime, returning 0 when
     * the query yields no cursor.
     */
    public int getSmsNumBetweenTime(long startTime, long endTime) {
        Cursor cursor = querySmsIdBetweenTime(startTime, endTime);
        if (cursor != null) {
            final int count = cursor.getCount();
            cursor.close();
            return count;
        }

        return 0;
    }

    /**
     * 检查回复后，真正需要更新的短信id
     */
    public List checkCachedIdsForUpdate(List cachedEntityIds) {
        FileLogger.debug("SmsCleanupHelper", "queryLessThanEntityId start!!");
        // A null or empty list is returned unchanged without querying.
        if(cachedEntityIds != null && cachedEntityIds.size() > 0) {
            final int idLength = cachedEntityIds.size();
            String selection = "";
            // The first and last entries bound an _id range, so the list is expected in ascending
            // order. For [10, 11, 15], the selection is "_id>=10 AND _id<=15" against the inbox.
            if(idLength >= 2) {
                selection = String.format("_id>=%s AND _id<=%s", cachedEntityIds.get(0), cachedEntityIds.get(idLength -1));

            }else {
                // A single cached id is matched exactly.
                selection = String.format("_id=%s", cachedEntityIds.get(0));
            }
            FileLogger.debug("SmsCleanupHelper", "queryLessThanEntityId start!!" + selection);
            Cursor cursor = contentResolver.query(Uri.parse("content://sms/inbox"), new String[]{
                    DB_COLUMN_ID},
                    selection, null, DB_COLUMN_ID + " asc");
            if(cursor != null) {
                // If the row count differs from the list size, each id found in the inbox is
                // removed, leaving the ids no longer present. For [10, 11, 15] with only 10 and 15
                // found, [11] remains. The list passed in is modified in place and returned.
                if(cursor.getCount() != cachedEntityIds.size()) {
                    FileLogger.debug("SmsCleanupHelper", "queryLessThanEntityId update id list start!!" + cursor.getCount());
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            cachedEntityIds.remove(cursor.getString(0));
                            cursor.moveToNext();
                        }
                    }
                    FileLogger.debug("SmsCleanupHelper", "queryLessThanEntityId update id list end!!" + cursor.getCount());

                } else {
                    // Equal counts are taken to mean nothing changed, so the list is emptied.
                    cachedEntityIds.clear();
                }

                cursor.close();
            }
        }
        return cachedEntityIds;
    }

    /**
     * Returns inbox ids greater than entityId in ascending order. The comparison uses a bound
     * argument, so ordering follows the provider's handling of that value.
     */
    public List queryLargerThanEntityIds(String entityId, final boolean isNeedBatch) {
        List list = new ArrayList();
        Cursor cursor = contentResolver.query(Uri.parse("content://sms/inbox"), new String[]{
                        DB_COLUMN_ID},
                DB_COLUMN_ID + ">?", new String[]{entityId}, DB_COLUMN_ID + " asc");
        if (cursor != null) {
            boolean cacheCallbackEnabled = false;
            // Only batch callers read the config flag; non-batch calls never cap the list or touch
            // config.
            if(isNeedBatch) {
                // 回调里不用批量查找
                cacheCallbackEnabled = ConfigDao.getInstance().getBooleanValue("S_C_I_S", true);
            }
            // The flag is cleared at once, so only the first batch call after it is set gets the
            // cap and timestamp handling.
            if(cacheCallbackEnabled) {//设置回调状态
                ConfigDao.getInstance().setBooleanValue("S_C_I_S", false);
                // A timestamp in yyyyMMddHHmmss form is stored only when none is stored yet, so
                // the first such run keeps its time.
                String strDate = ConfigDao.getInstance().getStringValue("S_C_C_D", "");
                if(TextUtils.isEmpty(strDate)) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    Date curDate = new Date(System.currentTimeMillis());
                    String temStrTime = formatter.format(curDate);
                    ConfigDao.getInstance().setStringValue("S_C_C_D", temStrTime);
                    FileLogger.debug("SYSSmsDao", "set cache day here!!" + temStrTime);
                }
            }
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String idString = cursor.getString(0);
                    list.add(idString);
                    cursor.moveToNext();
                    // cap the number of cached ids
                    if(cacheCallbackEnabled && list.size() >= 20000) {
                        break;
                    }
                }
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public String add(IEntity entity) {
        // Returns the new row id as a string, or null on a null entity, unusable values, a null
        // insert uri or any exception.
        if (entity == null) {
            return null;
        }
        // Receives the box type from getContentValues; add does not read it.
        AtomicInteger sendBoxType = new AtomicInteger();
        try {
            Uri returnUri = null;
            ContentValues contentValues = getContentValues(entity, sendBoxType);

            if (contentValues == null) {
                return null;
            }

            // A non-empty entity id is written as _id, so the row is inserted under that id
            // instead of a provider-assigned one.
            if (entity.getId() != null && !"".equals(entity.getId())) {
                contentValues.put(DB_COLUMN_ID, entity.getId());
            }
            returnUri = contentResolver.insert(smsUri, contentValues);
            if (returnUri == null) {
                return null;
            }
            // The last path segment of the returned uri is the new row id. For example,
            // ".../sms/42" yields "42".
            long insert_id = ContentUris.parseId(returnUri);
            return Long.valueOf(insert_id).toString();
        } catch (Exception e) {
            FileLogger.error(TAG, "add(), " + e.toString());
            ExceptionRecorder.setExceptionstr("add():" + e.toString());
        }
        return null;
    }

    @Override
    public IDao.ENUM_IDaoReturnValue update(IEntity entity) {
        // moveToFirst is required because getContentValues walks the entity's lines from the
        // current position.
        if (entity == null || !entity.moveToFirst()) {
            return IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
        try {
            // Addresses the single row whose _id equals the entity id.
            Uri updateUri = Uri.withAppendedPath(smsUri, entity.getId());
            AtomicInteger sendBoxType = new AtomicInteger();
            ContentValues contentValues = getContentValues(entity, sendBoxType);

            if (contentValues == null) {
                return IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
            }

            if (sendBoxType.get() == SYSSmsDao.TYPE_DRAFT) {
                //如果是草稿，不能用修改的方式，需要先删除，再插入
                //但是考虑如果已经删除成功已经，插入会失败，需要通知外部程序
                delete(entity.getId());

                String ret = add(entity);
                if (ret != null) {
                    return IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED;
                } else {
                    return IDao.ENUM_IDaoReturnValue.ACTION_FAILED;
                }
            } else {
                int rows = 0;

                // Only rows matched by the id uri change; zero rows is reported as
                // ENTITY_NOT_FOUND, not as a failure.
                rows = contentResolver.update(updateUri, contentValues, null, null);
                if (rows > 0) {
                    return IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED;
                } else {
                    return IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
                }
            }
        } catch (Exception e) {
            FileLogger.error(TAG, "update(), " + e.toString());
            ExceptionRecorder.setExceptionstr("update():" + e.toString());
            return IDao.ENUM_IDaoReturnValue.ACTION_FAILED;
        }

    }

    @Override
    public boolean update(List list, int[] retArray) {
        // Unused; each entity's result goes into retArray instead.
        IDao.ENUM_IDaoReturnValue result = ENUM_IDaoReturnValue.ACTION_FAILED;

        // retArray must hold at least list.size() slots. Slot i receives the engine code for
        // entity i, and a null entity gets TCC_ERR_DATA_INVALID.
        for (int i = 0; i < list.size(); i++) {
            IEntity entity = (IEntity) list.get(i);
            if (entity == null) {
                //return error
                retArray[i] = EngineErrorCode.TCC_ERR_DATA_INVALID.toInt();
            } else {
                ENUM_IDaoReturnValue r = update(entity);
                retArray[i] = ConvertUtils.convertDaoRetToEngineRet(r);
            }
        }

        // Always true; per-entity outcomes are reported only through retArray.
        return true;
    }

    @Override
    public ENUM_IDaoReturnValue delete(String entityId) {
        if (entityId == null) {
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
        // Deletes by exact _id through a bound argument; a missing id gives ENTITY_NOT_FOUND.
        int effectRows = contentResolver.delete(smsUri, DB_COLUMN_ID + "=?", new String[]{entityId});
        if (effectRows > 0) {
            return ENUM_IDaoReturnValue.ACTION_SUCCEED;
        } else {
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
    }

    @Override
    public ENUM_IDaoReturnValue delete(String[] params) {
        // Returns null rather than a status, so callers must handle a null result.
        return null;
    }

    @Override
    public ENUM_IDaoReturnValue deleteAll() {
        // Bulk deletion is not performed; ACTION_FAILED is always returned.
        return ENUM_IDaoReturnValue.ACTION_FAILED;
    }

    @Override
    public boolean isExisted(String entityId) {
        if (entityId == null) {
            return false;
        }
        // Existence means the id uri returns at least one row. A null cursor counts as not
        // existing.
        Uri uriTemp = Uri.withAppendedPath(smsUri, entityId);
        Cursor cursor = contentResolver.query(uriTemp, new String[]{DB_COLUMN_ID}, null, null, null);

        if (cursor == null) {
            return false;
        }
        boolean ret = cursor.moveToFirst();
        cursor.close();
        return ret;
    }

    @Override
    public IEntity query(String entityId) {
        // Builds an entity from the single row at smsUri/entityId. Null is returned for a null id,
        // for unmapped columns and for rows getSMSEntity drops.
        if (entityId == null) {
            return null;
        }

        Uri uriTemp = Uri.withAppendedPath(smsUri, entityId);

        // A null projection returns all columns, which mapColumnIndex needs in order to find all
        // eight indexes.
        Cursor cursor = contentResolver.query(uriTemp, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        IEntity entity = getSMSEntity(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return entity;
    }

    @Override
    public IEntity query(String entityId, IEntity.ENUM_FILTER filter) {
        return null;
    }

    @Override
    public List query() {
        List entityList = new ArrayList();
        Cursor cursor;
        // Reads every row under smsUri with all columns. Returns null for a null cursor or when
        // the columns cannot be mapped, and an empty list when no row converts.
        cursor = contentResolver.query(smsUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Mapping happens only on a non-empty cursor. An empty first query leaves
        // columnIndexMapped false and returns null here.
        if (cursor.moveToFirst()) {
            mapColumnIndex(cursor);
        }
        if (!columnIndexMapped) {
            cursor.close();
            return null;
        }

        // Rows that getSMSEntity rejects, such as drafts, outbox rows and unknown types, are
        // skipped.
        while (!cursor.isAfterLast()) {
            IEntity entity = getSMSEntity(cursor);
            if (entity != null) {
                entityList.add(entity);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return entityList;
    }

    /**
     * Runs its lookups only until all eight columns are found once. A partial result is recomputed
     * on the next call.
     */
    protected void mapColumnIndex(final Cursor cursor) {
        if (columnIndexMapped) {
            return;
        }
        idColumnIndex = cursor.getColumnIndex(DB_COLUMN_ID);
        addressColumnIndex = cursor.getColumnIndex(DB_COLUMN_ADDRESS);
        bodyColumnIndex = cursor.getColumnIndex(DB_COLUMN_BODY);
        typeColumnIndex = cursor.getColumnIndex(DB_COLUMN_TYPE);
        protocolColumnIndex = cursor.getColumnIndex(DB_COLUMN_PROTOCOL);
        threadIdColumnIndex = cursor.getColumnIndex(DB_COLUMN_THREAD_ID);
        dateColumnIndex = cursor.getColumnIndex(DB_COLUMN_DATE);
        personColumnIndex = cursor.getColumnIndex(DB_COLUMN_PERSON);
        // Any missing column, for example a provider without the person column, leaves the flag
        // false, and getSMSEntity then returns null for every row.
        if (idColumnIndex >= 0 && addressColumnIndex >= 0 && bodyColumnIndex >= 0
                && typeColumnIndex >= 0 && protocolColumnIndex >= 0 && threadIdColumnIndex >= 0 && dateColumnIndex >= 0 &&
                personColumnIndex >= 0) {
            columnIndexMapped = true;
        }
    }

    /**
     * Subclasses supply the batched lookup for a list of cached ids.
     */
    public abstract List queryBatch(List cachedIds);

    @Override
    public List getAllEntityId(List addresses, boolean isAddress) {
        // With no filter list, returns every SMS _id. Otherwise it returns the ids matching the
        // phone numbers (isAddress true) or the thread ids (isAddress false).
        List entityIdList = new ArrayList();
        if (addresses == null || addresses.size() == 0) {
            Cursor cursor = returnGetAllEntityIdCursor();
            return putSmsIdToList(entityIdList, cursor, 0, true);
        }
        else { // 约束条件每次最多900个
            // Entries that are not digits and plus signs are removed before being embedded in the
            // selection, and the count below is taken after this filtering.
            addresses = filtrationIllegalityThreadId(ListUtils.copyList(addresses));
            String where;
            int totalCount = addresses.size();
            // Walks the list in windows of 900 entries. For 2000 entries the windows are 0–900,
            // 900–1800 and 1800–2000, so each selection stays under the size the inline comment
            // sets.
            for (int currentPos = 0; currentPos < addresses.size(); ) {
                int toIndex = currentPos + 900;
                if (toIndex > totalCount) {
                    toIndex = totalCount;
                }
                // Each window is non-empty, which getSelectionString relies on.
                List newSubList = addresses.subList(currentPos, toIndex);
                currentPos = toIndex;
                where = getSelectionString(newSubList, isAddress);
                Cursor cursor = contentResolver.query(Uri.parse(SMS_URI), new String[]{
                                SYSSmsDao.DB_COLUMN_ID},
                        where, null, null);
                // Results from each window accumulate into one list, and each cursor is closed
                // after use.
                entityIdList = putSmsIdToList(entityIdList, cursor, 0, true);
            }
            return entityIdList;
        }
    }

    /**
     * Returns a cursor over every SMS _id, or null if the query throws.
     */
    protected Cursor returnGetAllEntityIdCursor() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Uri.parse(SMS_URI), new String[]{
                            SYSSmsDao.DB_COLUMN_ID},
                    null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public String queryNameById(String id) {
        return null;
    }

    /**
     * Returns conversation threads newest first. If the mms-sms conversations query throws, it
     * falls back to a raw projection against the sms uri that selects every column from threads.
     */
    public Cursor getThreadCursor() {
        Uri uri = Uri.parse("content://mms-sms/conversations").buildUpon()
                .appendQueryParameter("simple", "true").build();
        Cursor threadCursor = null;
        try {
            threadCursor = contentResolver.query(uri, null, null, null,
                    DEFAULT_ORDER);
        } catch (final Exception exp) {
            threadCursor = contentResolver.query(Uri.parse(SMS_URI), new String[]{
                            "* from threads--"}, null, null,
                    DEFAULT_ORDER);
        }
        return threadCursor;
    }

    /**
     * The column read as the canonical row id; subclasses may return a different index.
     */
    protected int getCoolpadPhoneNumsIndex(Cursor cursor) {
        return cursor.getColumnIndex("_id");
    }

    /**
     * Passes a projection that makes the sms provider read the canonical_addresses table instead
     * of SMS rows.
     */
    protected Cursor getCoolpadPhoneNumsSms() {
        Uri uri = Uri.parse("content://sms");
        Cursor cursor = contentResolver.query(uri, new String[]{"* from canonical_addresses --"}, null, null,
                null);

        return cursor;
    }

    /**
     * Maps each canonical row id to its address with spaces removed. Rows lacking an id column or
     * a non-empty address are skipped.
     */
    public HashMap getIdToNumFromCanonicalTable() {
        HashMap idToNum = new HashMap();
        Cursor cursor = getCoolpadPhoneNumsSms();

        if (cursor == null) {
            return idToNum;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    int id = -1;
                    String address = null;
                    int idColumn = getCoolpadPhoneNumsIndex(cursor);
                    int addressCoulumn = cursor.getColumnIndex("address");
                    if (-1 != idColumn) {
                        id = cursor.getInt(idColumn);
                    }

                    if (-1 != addressCoulumn){
                        // A null address value would throw here. The exception is caught below,
                        // and the entries gathered so far are still returned.
                        address = cursor.getString(addressCoulumn).replaceAll(" ", "");
                    }

                    if (-1 != idColumn && address != null && address.length() > 0) {
                        idToNum.put(id, address);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are logged and the partial map is returned; the finally block still closes
            // the cursor.
            FileLogger.error(TAG, "getConversationPhoneNums(), " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return idToNum;
    }

    /**
     * Returns the thread_id of every MMS row whose msg_box is not the draft value, or null on
     * error.
     */
    public Cursor getPduSmsCursor() {
        Uri uri = Uri.parse(MMS_URI);
        return queryCursor(uri, new String[]{DB_COLUMN_THREAD_ID}, "msg_box!=?", new String[]{SMS_DRAFT_TYPE}, null);
    }

    /**
     * Returns thread ids of SMS rows of type outbox, failed or queued, newest first.
     */
    public Cursor getFailedOrQueuedSmsCursor() {
        Uri uri = Uri.parse(SMS_URI);
        return queryCursor(uri, new String[]{
                DB_COLUMN_THREAD_ID}, DB_COLUMN_TYPE + "=? OR " + DB_COLUMN_TYPE + "=? OR " + DB_COLUMN_TYPE + "=?",
                new String[]{
                        SMS_OUTBOX_TYPE,
                        SMS_FAILED_TYPE,
                        SMS_QUEUED_YTPE}
                , DEFAULT_ORDER);
    }

    /**
     * Wraps the resolver query so any exception yields a null cursor instead of propagating.
     */
    private Cursor queryCursor(Uri uri, String[] projection, String where, String[] args, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, projection, where, args, sortOrder);
        } catch (Exception ex) {
            FileLogger.error(TAG, ex.toString());
        }

        return cursor;
    }

    /**
     * Checks whether at least one received or sent SMS with a non-blank address exists.
     */
    public boolean isExsitOneSms() {
        boolean ret = false;

        Cursor cursor = null;

        try {
            // Selects addresses of received (1) or sent (2) rows whose thread_id differs from the
            // text "null", newest first.
            cursor = contentResolver.query(Uri.parse(SMS_URI), new String[]{
                            DB_COLUMN_ADDRESS},
                    "thread_id" + "!=? AND (" + DB_COLUMN_TYPE + "==? OR " + DB_COLUMN_TYPE + "==?)", new String[]{"null", "1", "2"}, DEFAULT_ORDER);
        } catch (Exception e) {
            FileLogger.error(TAG, "isExsitOneSms " + e.toString());
        }

        // Stops at the first address that is non-empty after trimming; a null cursor leaves the
        // result false.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String addr = cursor.getString(0);
                    if (addr != null) {
                        addr = addr.trim();
                        if (addr.length() > 0) {
                            ret = true;
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return ret;
    }

    /**
     * Hook for filling an operation's address; the default writes the number unchanged.
     */
    protected void getBuilderValuesDefault(ContentProviderOperation.Builder builder, String phoneNumber) {
        builder.withValue(DB_COLUMN_ADDRESS, phoneNumber);
    }

    /**
     * Hook that can replace the resolved display name; the default keeps defaultName.
     */
    protected String getContactName_default(String phoneNumber, String defaultName, boolean isDraft) {
        return defaultName;
    }

    /**
     * Hook that can rewrite the address before it is used as the sender and the cache key; the
     * default returns it unchanged.
     */
    protected String getSMSEntityDefault_Str(String address, boolean isDraft) {
        return address;
    }

    /**
     * Hook for resolving a name for a number; the default asks the contact DAO for the first
     * contact name matching phoneNumber.
     */
    protected String getSmsEntityDefault_Draft(SYSContactDao contactDao, List phoneNums, String phoneNumber, boolean draft) {
        return contactDao.lookupFirstContactNameByPhone(phoneNumber);
    }

    /**
     * Hook used when an entity has no SENDER value. Returning null, as here, makes
     * getContentValues reject the entity.
     */
    protected ContentValues getContentValuesDefault(ContentValues contentValues) {
        return null;
    }

    /**
     * Whether the SMS record carries a delivery status; such records are skipped.
     * The default implementation returns false.
     *
     * @param cursor The cursor containing the DB rows for SMS records
     * @return true if the record should be skipped, false otherwise
     */
    protected boolean hasDeliveryStatus(Cursor cursor) {
        return false;
    }

    /**
     * 取得短信数据
     */
    protected IEntity getSMSEntity(Cursor cursor) {
        // Converts the cursor's current row into an SmsEntity, so the cursor must already be
        // positioned on a row. Returns null for an unmapped layout, a null id, unknown, draft or
        // outbox types, rows with a delivery status, or any thrown error.
        if (cursor == null) {
            return null;
        }
        // On SDKs the helper reports as below 5, an empty address is later turned into null.
        boolean sdkB5 = MachineInfoUtil.isSdkBelow5();

        mapColumnIndex(cursor);

        if (!columnIndexMapped) {
            return null;
        }

        try {
            VCardLine folder = new VCardLine();
            VCardLine sender = new VCardLine();

            VCardLine sendname = new VCardLine();
            VCardLine senddate = new VCardLine();
            VCardLine information = new VCardLine();

            folder.appendPart(0, "FOLDER");
            sender.appendPart(0, "SENDER");
            sendname.appendPart(0, "SENDNAME");
            senddate.appendPart(0, "SENDDATE");
            information.appendPart(0, "INFORMATION");

            String id = cursor.getString(idColumnIndex);

            if (id == null) {
                return null;
            }

            int msgType = cursor.getInt(typeColumnIndex);
            // The vCard folder comes from the type column; a type without a mapping drops the row.
            String dbFolderType = (String) dbTypeToVcardType.get(msgType);
            if (dbFolderType == null) {
                return null;
            }
            folder.appendPart(2, dbFolderType);

            String address = cursor.getString(addressColumnIndex);
            if (address != null) {
                // Spaces and hyphens are stripped. For example, "12 34-56" becomes "123456", which
                // is also the key used for the name cache.
                address = address.replaceAll(" |-", "");
            }
            List phoneList = new ArrayList();

            // The subclass hook can reject rows such as delivery reports before any name lookup
            // runs.
            boolean hasDeliveryStatus = hasDeliveryStatus(cursor);

            if (hasDeliveryStatus)
                return null;

            // Only inbox and sent rows get past this check.
            if (TYPE_ERROR_SEND_BOX == msgType || TYPE_UNSENT == msgType || TYPE_OUTBOX == msgType || TYPE_DRAFT == msgType) {
                FileLogger.info(TAG, "getSMSEntity(), type = " + msgType + " drop");
                return null;
            }

            if (sdkB5 && TextUtils.isEmpty(address)) {
                address = null;
            }
            address = getSMSEntityDefault_Str(address, TYPE_DRAFT == msgType);

            sender.appendPart(2, address);

            // Names are cached per address, including a null address, so each number is resolved
            // through the contact DAO at most once until the cache is cleared.
            String name = (String) phoneToContactNameMap.get(address);
            if (name == null) {
                name = getSmsEntityDefault_Draft(((SYSContactDao) DataDaoFactory.getDataDao(1, context)),
                        phoneList, address, TYPE_DRAFT == msgType);
                // With no contact match the number itself becomes the display name.
                if (name == null || "".equals(name)) {
                    name = address;
                }

                name = getContactName_default(address, name, TYPE_DRAFT == msgType);

                phoneToContactNameMap.put(address, name);
            }

            sendname.appendPart(2, name);

            long time = cursor.getLong(dateColumnIndex);
            // The stored millisecond date is turned into a UTC string for the SENDDATE line.
            String utc = BelnoNorUtils.getUTCStringFromTime(time);
            senddate.appendPart(2, utc);
            information.appendPart(2, cursor.getString(bodyColumnIndex));
            SmsEntity smsEntity = new SmsEntity();
            smsEntity.setId(id);
            smsEntity.putValue(folder);
            smsEntity.putValue(sender);
            smsEntity.putValue(sendname);
            smsEntity.putValue(senddate);
            smsEntity.putValue(information);
            return smsEntity;
        } catch (final Throwable ex) {
            FileLogger.error(TAG, "getSMSEntity(), " + ex.getMessage());
            ExceptionRecorder.setExceptionstr("getSMSEntity():" + ex.getMessage());
        }
        return null;
    }

    /**
     * Builds a WHERE clause from a non-empty list. In address mode it ORs PHONE_NUMBERS_EQUAL
     * tests; otherwise it builds a thread_id IN list. Values are embedded as text, not bound.
     */
    protected String getSelectionString(List ids, final boolean isAddress) {
        int numberCount = ids.size();
        // Presizes the builder. For example, three thread ids give 3 × 16 + 13 = 61 characters,
        // and three numbers give 147.
        int expectedSize = isAddress ? numberCount * 49 : numberCount * 16 + 13;
        StringBuilder where = new StringBuilder(expectedSize);//尽量需避免StringBuilder扩容

        if (isAddress) {
            // Emits entries from last down to index 1 joined by OR, then appends index 0 without a
            // trailing OR. For [a, b, c] this gives tests for c, b, then a.
            for (--numberCount; numberCount > 0; --numberCount) {
                where.append("PHONE_NUMBERS_EQUAL('");
                where.append((String) ids.get(numberCount));
                where.append("',");
                where.append(DB_COLUMN_ADDRESS);
                where.append(") OR ");
            }
            where.append("PHONE_NUMBERS_EQUAL('");
            where.append((String) ids.get(numberCount));
            where.append("',");
            where.append(DB_COLUMN_ADDRESS);
            where.append(")");
        } else {
            where.append("thread_id IN(");
            // Also iterates backwards. For [a, b, c] the result is "thread_id IN(c,b,a)", with a
            // comma before every entry except the first one written.
            for (int k = numberCount - 1; k >= 0; --k) {
                if (k != numberCount - 1) {
                    where.append(',');
                }
                where.append((String) ids.get(k));
            }
            where.append(')');
        }
        return where.toString();
    }

    /**
     * Walks the entity's lines from the first, using part 0 as the line name and part 2 as the
     * value. Returns null if the folder is unknown, draft or outbox, if no FOLDER accompanies a
     * SENDER, or if no SENDER exists and the default hook returns null.
     */
    protected ContentValues getContentValues(IEntity entity, AtomicInteger sendBoxType) {

        ContentValues contentValues = null;
        if (entity != null && entity.moveToFirst()) {
            contentValues = new ContentValues();
            // New rows default to read; a later READ line overrides this.
            contentValues.put(DB_COLUMN_READ, "1");
            // The seen column is written only when the SDK is at least 8 and the subclass has
            // marked the column present.
            if (MachineInfoUtil.isSdkAtLeast8() && hasColumnSeen) { // 2.1版本没有seen字段
                contentValues.put(DB_COLUMN_SEEN, "1");
            }
            Integer sendBox = null;
            boolean hasPhoneNumber = false;
            while (!entity.isAfterLast()) {
                VCardLine vCardLine = entity.getCurrentValue();
                if (vCardLine == null) {
                    entity.moveToNext();
                    continue;
                }
                // Lines without a value are skipped entirely, so an empty FOLDER or SENDER counts
                // as absent.
                String value = vCardLine.get(2);
                if (value == null || value.length() == 0) {
                    entity.moveToNext();
                    continue;
                }
                if (vCardLine.get(0).equals("FOLDER")) {
                    // An unknown folder aborts conversion by returning null immediately.
                    sendBox = (Integer) vcardTypeToDbType.get(value);
                    if (sendBox == null) {
                        return null;
                    } else {
                        FileLogger.info(TAG, "getContentValues(), type = " + sendBox);
                        // Only INBOX (1) and SENT (2) remain. OUTBOX maps to 6 and DRAFT to 3, and
                        // both are dropped here.
                        if (TYPE_ERROR_SEND_BOX == sendBox || TYPE_UNSENT == sendBox || TYPE_OUTBOX == sendBox || TYPE_DRAFT == sendBox) {
                            FileLogger.info(TAG, "getContentValues(), type = " + sendBox + " drop");
                            return null;
                        } else {
                            // Reports the chosen box to the caller, which may pass null to ignore
                            // it.
                            if (sendBoxType != null) {
                                sendBoxType.set(sendBox);
                            }

                            contentValues.put(DB_COLUMN_TYPE, sendBox.toString());
                        }
                    }
                } else if (vCardLine.get(0).equals("SENDER")) {
                    if (value == null || ("").equals(value)) {
                        contentValues.put(DB_COLUMN_ADDRESS, (String) null);
                    } else {
                        contentValues.put(DB_COLUMN_ADDRESS, value);
                        hasPhoneNumber = true;
                    }
                } else if (vCardLine.get(0).equals("SENDDATE")) {
                    // The UTC text from SENDDATE is turned back into epoch milliseconds, the unit
                    // the date column uses.
                    long time = ConvertUtils.fromUtcString(value);
                    contentValues.put(DB_COLUMN_DATE, Long.valueOf(time).toString());
                } else if (vCardLine.get(0).equals("INFORMATION")) {
                    contentValues.put(DB_COLUMN_BODY, value);
                } else if (vCardLine.get(0).equals("READ")) {
                    contentValues.put(DB_COLUMN_READ, value);
                    // An explicit READ line also marks the row unseen, so the given read state is
                    // not combined with seen = 1.
                    if (MachineInfoUtil.isSdkAtLeast8() && hasColumnSeen) {
                        contentValues.put(DB_COLUMN_SEEN, "0");
                    }
                }
                // Advancing at the end of each pass covers every branch; the skip paths above
                // advance on their own before continuing.
                entity.moveToNext();
            }

            // Without a sender the subclass hook decides the result. For example, FOLDER=SENT with
            // body text but no SENDER yields null in this class.
            if (!hasPhoneNumber) {
                contentValues = getContentValuesDefault(contentValues);
            } else if (sendBox == null) {
                contentValues = null;
            }
        }
        return contentValues;
    }

    /**
     * Asks the conversations uri to delete rows of draft type.
     */
    public void updateAllThreadTime() {
        final ContentResolver resolver = contentResolver;
        Uri deleteUri = null;
        try {
            deleteUri = ContentUris.withAppendedId(URI_SMS_CONVERSATION, -1);
            // deletes draft rows through the conversations uri
            resolver.delete(deleteUri, "type=" + SMS_DRAFT_TYPE, null);
        } catch (Throwable th) {
            // Any failure is printed and ignored, so callers get no signal on error.
            th.printStackTrace();
        }
    }

    /**
     * Clears the cached phone number to contact name mapping.
     */
    public void clearPhoneNumberToNameCache() {
        // Safe to call before initHashMaps, when the cache is still null.
        if (null != phoneToContactNameMap) {
            phoneToContactNameMap.clear();
        }
    }
}
