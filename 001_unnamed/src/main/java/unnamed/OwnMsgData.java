/*
 * Stores the user's own message threads and messages in two SQLite tables, one row per thread and
 * one per message, and serves them to the UI and to a sync process. Read and edit methods use the
 * helper from OwnMsgDbHelperProxy, while updateSyncStatus, getOpLogList and doCmdList build a
 * fresh helper for the current self id. Threads are stored under small local row ids and handed
 * out as keys with one high bit set, so toThreadKey and toLocalThreadId must be applied at every
 * boundary. Outgoing messages carry an opseq that getOpLogList collects for upload, and doCmdList
 * merges incoming sync records inside one transaction.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import com.google.protobuf.ByteString;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton data access object. Methods that use the proxy helper return null, 0, -1 or an empty
 * list when that helper is null, or simply return, instead of throwing.
 */
public class OwnMsgData {
    private static final String TAG = "pbOwnMsgData";
    /**
     * Message rows. Each one points to its thread through thread_id, which holds the local thread
     * id without the key bit.
     */
    private static final String TABLE_OWN_MSG = "pb_own_msg";
    /**
     * Thread rows are keyed by _id and matched to a peer by recipient_ids, which holds a single
     * address string here. updateThread recomputes message_count, date, snippet, error and read.
     */
    private static final String TABLE_OWN_THREADS = "pb_own_threads";

    /**
     * Set once by getInstance under the class lock and reused afterwards.
     */
    protected static OwnMsgData instance;
    private Random random = new Random();
    
    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized OwnMsgData getInstance() {
        if (instance == null) {
            instance = new OwnMsgData();
        }
        return instance;
    }

    protected OwnMsgData() {
    }
    
    /**
     * Loads every thread that has at least one counted message into a sparse array keyed by thread
     * key. It then overlays draft snippets and returns the threads sorted by Conversation's
     * natural order. Returns null only when there is no helper; a failing query still yields an
     * empty or partial list.
     */
    public ArrayList<Conversation> getConvList() {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getConvList fail: getDbHelper null");
            return null;
        }

        SafeCursor cursor = null;
        // updateThread keeps message_count and excludes drafts (type 3) from it, so threads that
        // hold only a draft are left out here.
        String where = "message_count" + ">0";
        // 300 is only an initial capacity; the array grows as entries are added.
        LongSparseArray<Conversation> itemMap = new LongSparseArray<Conversation>(300);
        try {
            cursor = dbHelper.query(TABLE_OWN_THREADS, null, where, null, null, null, null);
            // fillDraftsInfo looks entries up by toThreadKey of the stored thread id, so entries
            // here must be keyed the same way for drafts to attach.
            ConversationQueryUtil.fillConversations(cursor, itemMap, null, this);
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after the cursor is closed. It issues its own query over all drafts and only
        // changes entries already in the map.
        fillDraftsInfo(itemMap);

        int mapSize = itemMap.size();
        ArrayList<Conversation> list = new ArrayList<Conversation>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            list.add(itemMap.valueAt(i));
        }
        // The query has no ORDER BY, so the final order comes entirely from Conversation's
        // compareTo.
        Collections.sort(list);
        return list;
    }
    
    /**
     * Reads one thread row by turning the key back into its local row id. Returns null when the
     * row is absent, on any error, or when there is no helper.
     */
    public Conversation getConversation(long convId) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getConvList fail: getDbHelper null");
            return null;
        }

        Conversation conversation = null;
        SafeCursor cursor = null;
        // Masking with toLocalThreadId makes both keys and plain row ids match. For example,
        // 0x2000000000000007 and 7 both select _id 7.
        String where = "_id" + "=" + toLocalThreadId(convId);
        try {
            cursor = dbHelper.query(TABLE_OWN_THREADS, null, where, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                conversation = ConversationQueryUtil.readConversation(cursor, null);
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conversation;
    }
    
    /**
     * Returns the visible messages of one thread. Rows with type 3 (drafts), type 0 or optype 3
     * are filtered out. Returns null, not an empty list, when nothing matches or there is no
     * helper.
     */
    public ArrayList<MsgItem> getMsgList(long convId, int startIndex, int count, long endDate, String customWhere, boolean isPagingInverted) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getMsgList fail: getDbHelper null");
            return null;
        }
        Log.d(TAG, String.format("getMsgList->thread:%d start:%d end:%d", convId, startIndex, count));

        String orderBy = "";
        String limitInfo = "";
        // With inverted paging the newest rows come first by _id. Otherwise no ordering text is
        // emitted and the database's row order applies.
        String orderbyType=isPagingInverted ? "_id DESC " : "";
        // The orderBy argument also carries the LIMIT clause. LIMIT is added only when count
        // exceeds startIndex. For example, startIndex 20 and count 40 give 'LIMIT 20,40', which
        // SQLite reads as skip 20 and take 40.
        if (startIndex >= 0 && count - startIndex > 0) {
            limitInfo = "LIMIT " + startIndex + "," + count;
        }
        orderBy = orderbyType + limitInfo;

        String[] columns = MsgItemCursorUtil.getProjection();
        StringBuffer where = new StringBuffer();
        // customWhere is raw SQL placed in front and joined with AND. Input that isTrimmedEmpty
        // rejects, such as whitespace only, is ignored.
        if (!StringUtils.isTrimmedEmpty(customWhere)) {
            where.append(customWhere);
            where.append(" AND ");
        }
        where.append("thread_id").append("=").append(toLocalThreadId(convId))
                .append(" AND ").append("optype").append(" != ").append(3)
                .append(" AND ").append("type").append("!=").append(3)
                .append(" AND ").append("type").append("!=").append(0);
        // endDate acts as a lower bound: only messages dated at or after it are kept. Zero or a
        // negative value disables the filter.
        if (endDate > 0) {
            where.append(" AND ").append("date").append(">=").append(endDate);
        }
        SafeCursor cursor = dbHelper.query(TABLE_OWN_MSG, columns, where.toString(), null, null, null, orderBy);
        Log.d(TAG, "cursor count:" + (cursor != null ? cursor.getCount() : 0));
        // An empty result closes the cursor and returns null, so callers must handle null rather
        // than an empty list.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        ArrayList<MsgItem> list = new ArrayList<MsgItem>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    MsgItem item = MsgItemCursorUtil.readMsgItem(cursor);
                    // The favorite flag is set from ConversationMsgEngine.isDraft, so true here
                    // means the engine classed the item as a draft.
                    if (ConversationMsgEngine.getInstance().isDraft(item)) {
                        item.setFavorite(true);
                    } else {
                        item.setFavorite(false);
                    }
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Attachments are resolved in one batch after the cursor closes, through a single
        // id-to-Attachment map.
        fillAttachments(list);
        return list;
    }
    
    /**
     * Looks up one message by its local _id and attaches its image part when the attachment id is
     * valid. Returns null when the message is not found, on error, or when there is no helper.
     */
    public MsgItem getMsgItem(long msgId) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getMsgItem fail: getDbHelper null");
            return null;
        }
        
        // idWhere embeds the id as a literal, so msgId must be the local row id, not the real
        // msg_id.
        SafeCursor cursor = dbHelper.query(TABLE_OWN_MSG, MsgItemCursorUtil.getProjection(), idWhere(msgId), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    MsgItem item = MsgItemCursorUtil.readMsgItem(cursor);
                    // 填充Attachment信息
                    fillAttachment(item);
                    return item;
                }
            } catch (Throwable e) {
                Log.w(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * Checks whether the thread already holds an incoming (type 1) row with this network msg_id.
     * doCmdList uses it to drop repeated records. Any query error counts as not found.
     */
    private boolean hasMsgWithMsgId(PbOwnMsgDbHelper dbHelper, long convId, long msgId) {
        if (dbHelper == null) {
            Log.w(TAG, "checkLastMsg fail: getDbHelper null");
            return false;
        }

        StringBuffer whereClause = new StringBuffer();
        whereClause.append("thread_id").append("=").append(toLocalThreadId(convId)).append(" AND ");
        whereClause.append("msg_id").append("=").append(msgId).append(" AND ");
        whereClause.append("type").append("=").append(1);
        SafeCursor cursor = null;
        boolean result = false;
        try {
            // Only existence matters, so a single _id column and 'limit 1' in the order argument
            // keep the result to at most one row.
            cursor = dbHelper.query(TABLE_OWN_MSG, new String[] { "_id" }, whereClause.toString(), null, null,
                    null, " _id DESC limit 1");
            int count = cursor != null ? cursor.getCount() : 0;
            Log.d(TAG, "checkLastMsg cursor count:" + count);
            if (cursor != null && count > 0) {
                result = true;
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
    
    private boolean isSendMsgExist(PbOwnMsgDbHelper dbHelper, long convId) {
        if (dbHelper == null) {
            Log.w(TAG, "isSendMsgExist fail: getDbHelper null");
            return false;
        }

        StringBuffer whereClause = new StringBuffer();
        whereClause.append("thread_id").append("=").append(toLocalThreadId(convId)).append(" AND ");
        whereClause.append("type").append(" != ").append(1);
        SafeCursor cursor = null;
        boolean result = false;
        try {
            cursor = dbHelper.query(TABLE_OWN_MSG, new String[] { "_id" }, whereClause.toString(), null, null,
                    null, " _id DESC limit 1");
            int count = cursor != null ? cursor.getCount() : 0;
            Log.d(TAG, "isSendMsgExist cursor count:" + count);
            if (cursor != null && count > 0) {
                result = true;
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Deletes the given threads and all their messages in batches of at most 999 ids. Attachment
     * ids are gathered first so the files can be removed asynchronously afterwards. Returns the
     * number of thread rows removed; message rows are not counted. For example, 2500 ids run as
     * batches of 999, 999 and 502.
     */
    public int deleteConversations(List<Long> convIds) {
        if (convIds == null) {
            return 0;
        }
        
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "deleteConversationList fail: getDbHelper null");
            return 0;
        }
        
        HashSet<String> attachmentId = new HashSet<String>();
        int deleteCount = 0;
        int idCount = convIds.size();
        int step = 999;
        int remainCount = idCount;
        int index = 0;
        while (remainCount > 0) {
            int count = Math.min(step, remainCount);
            
            // index advances by each batch size, so the window [index, index+count) never runs
            // past idCount.
            List<Long> list = convIds.subList(index, index + count);
            // joinIds with true strips the key bit, which turns each key into the local id stored
            // in thread_id and _id.
            String idlist = joinIds(list, true);
            // Attachment ids must be read before deleteThreadsByIds runs, because afterwards the
            // message rows holding them are gone.
            Set<String> ids = getAttachmentIds(idlist, dbHelper);
            if (ids != null) {
                attachmentId.addAll(ids);
            }
            
            deleteCount += deleteThreadsByIds(idlist, dbHelper);
            
            remainCount -= count;
            index += count;
        }
        
        // Attachment cleanup runs once for the whole set after all batches. The HashSet merges any
        // id seen in more than one batch.
        AttachmentManager.getInstance().deleteAttachmentsAsync(attachmentId);
        Log.d(TAG, "deleteConversationList idList=" + convIds + " count=" + deleteCount + ", attachIdCount="
                + attachmentId.size());

        return deleteCount;
    }
    
    /**
     * Messages are deleted before their thread rows. Only the thread-row count is returned.
     */
    private int deleteThreadsByIds(String ids, PbOwnMsgDbHelper dbHelper) {
        dbHelper.delete(TABLE_OWN_MSG, "thread_id" + " IN (" + ids + ")", null);
        return dbHelper.delete(TABLE_OWN_THREADS, "_id" + " IN (" + ids + ")", null);
    }
    
    /**
     * Returns null only when the query gives no cursor. Rows whose attachment_id fails isValidId
     * are skipped, and a read error returns whatever was gathered so far.
     */
    private Set<String> getAttachmentIds(String ids, PbOwnMsgDbHelper dbHelper) {
        SafeCursor cursor = dbHelper.query(TABLE_OWN_MSG, new String[] { "attachment_id" },
                "thread_id" + " IN (" + ids + ")", null, null, null, null);
        if (cursor == null) {
            return null;
        }
        
        Set<String> attachmentIds = new HashSet<String>();
        try {
            if (cursor.moveToFirst()) {
                int attachmentIdIndex = cursor.getColumnIndex("attachment_id");
                do {
                    String attachmentId = cursor.getString(attachmentIdIndex);
                    if (AttachmentDao.isValidId(attachmentId)) {
                        attachmentIds.add(attachmentId);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.w(TAG, "getConversationAttachIds exception", e);
        } finally {
            cursor.close();
        }
        return attachmentIds;
    }

    /**
     * Deletes messages by their local _id in batches of at most 999, then recomputes each affected
     * thread once and queues attachment removal. Returns the total number of rows deleted. A null
     * entry contributes no id and no thread.
     */
    public int deleteMsgs(List<MsgItem> msgList) {
        if (msgList == null) {
            return 0;
        }
        
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "deleteMsgList fail: getDbHelper null");
            return 0;
        }
        int deleteCount = 0;
        int count = msgList.size();
        int step = 999;
        int remainCount = count;
        int index = 0;
        Set<Long> threadIdSet = new HashSet<Long>();
        Set<String> attachmentId = new HashSet<String>();
        String column = "_id";
        // One builder is reused across batches; setLength(0) resets it so ids from the previous
        // batch are not repeated.
        StringBuilder clause = new StringBuilder();
        while (remainCount > 0) {
            int msgCount = Math.min(step, remainCount);
            clause.setLength(0);
            clause.append(column).append(" IN (");
            for (int i = 0; i < msgCount; i++) {
                MsgItem msg = msgList.get(index + i);
                if (msg != null) {
                    if (AttachmentDao.isValidId(msg.getAttachmentID())) {
                        attachmentId.add(msg.getAttachmentID());
                    }
                    // Thread ids go into a set as local row ids, so a thread touched by many
                    // messages is updated only once.
                    threadIdSet.add(toLocalThreadId(msg.getConvsersationID()));
                }

                // A comma goes before every item except the first, so ids 7, 8 and 9 give '_id IN
                // (7,8,9)'.
                if (i != 0) {
                    clause.append(",");
                }
                if (msg != null) {
                    clause.append(msg.getId());
                }
            }
            clause.append(")");
            deleteCount += dbHelper.delete(TABLE_OWN_MSG, clause.toString(), null);

            remainCount -= msgCount;
            index += msgCount;
        }
        
        // updateThread deletes any thread left without messages and otherwise recomputes its
        // count, date, snippet, error and read columns.
        for (Long id : threadIdSet) {
            updateThread(id, dbHelper);
        }
        AttachmentManager.getInstance().deleteAttachmentsAsync(attachmentId);
        return deleteCount;
    }
    
    /**
     * 保存用户自己的信息到数据库
     * 
     * @param msgItem
     * @return msgRealId, 失败返回-1
     */
    public long saveOwnMsg(MsgItem msgItem, ResultCallback2 sendCallback, boolean syncEnabled, int dataType) {
        // The address both selects the thread and fills the message's address column, so a null
        // address is rejected before any database work.
        if (msgItem == null || msgItem.getAddress() == null) {
            Log.w(TAG, "insertOwnMsg fail: msgItem null or msgItem address null");
            return -1;
        }
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "saveDraft fail: getDbHelper null");
            return -1;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Log.w(TAG, e);
            return -1;
        }
        // Finds or creates the thread row whose recipient_ids equals this address. A lookup that
        // fails yields -1 or 0 and stops the save.
        long threadId = getThreadId(msgItem.getAddress(), db);
        if( threadId<=0 ) {
            Log.w(TAG, "insertOwnMsg fail: getThreadId fail" + ", address:" + msgItem.getAddress());
            return -1;
        }
        // The caller's item is updated in place, first with the thread key and later with its row
        // id, so it can be used directly after return.
        msgItem.setConvsersationID(toThreadKey(threadId));
        // 用于与对端交互的真实msgId
        long msgRealId = toRealMsgId(WxAccountManager.getSelfId());
        ContentValues cv = new ContentValues();
        cv.put("thread_id", threadId);
        cv.put("address", msgItem.getAddress());
        cv.put("subject", msgItem.getSubject());
        cv.put("body", msgItem.getBody());
        cv.put("date", msgItem.getDate());
        cv.put("attachment_id", msgItem.getAttachmentID());
        cv.put("msg_id", msgRealId);
        cv.put("msg_type", dataType);
        // Every locally saved message gets optype 4, the same kind buildOpLog writes for its
        // records.
        cv.put("optype", 4);

        // Incoming rows get type 1 and opseq 0, so getOpLogList's 'type != 1' filter keeps them
        // out of upload. Outgoing rows start as read, with type 6 and status -1.
        if (msgItem.isIncoming()) {
            cv.put("type", 1);
            cv.put("status", 0);
            cv.put("opseq", 0);
            cv.put("read", msgItem.isRead() ? 1 : 0);
        } else {
            cv.put("read", 1);
            cv.put("type", 6);
            cv.put("status", -1);
            // opseq is -1 when sync is off, a new sequence when sync is on and requested, or
            // Long.MAX_VALUE as a hold marker otherwise. getOpLogList skips Long.MAX_VALUE rows,
            // markDelaySendMsgFailStatus turns them into type 5 with status 128, and
            // updateSendMsgStatus(Long.MAX_VALUE, ...) selects them along with every other type-6
            // row.
            long opSeq = -1;
            if (WxAccountManager.isSyncEnabled()) {
                opSeq = syncEnabled ? RegisterHelper.nextSequence() : Long.MAX_VALUE;
            }
            cv.put("opseq", opSeq);
        }
        // A failed insert is only logged. The item still receives insertId, which is zero or less
        // in that case, and msgRealId is still returned.
        long insertId = dbHelper.insert(TABLE_OWN_MSG, null, cv);
        if( insertId<=0 ) {
            Log.w(TAG, "insertOwnMsg fail: insert msg fail" + ", address:" + msgItem.getAddress());
        }

        msgItem.setId(insertId);
        Log.d(TAG, "insertOwnMsg msgId=" + insertId + ", realId=" + msgRealId + ", address="
                + msgItem.getAddress() + ", synced=" + syncEnabled);
        return msgRealId;
    }
    
    /**
     * Maps ESending to type 6 with status -1 and EFailed to type 5 with status 128, and rejects
     * any other status. It also stamps the row with a new opseq; for type 6 this puts the row back
     * in getOpLogList's window, while type 5 rows are excluded there. The row is matched by _id
     * through idWhere, using the value passed as realMsgId.
     */
    public boolean updateSyncStatus(long realMsgId, MsgItem.MsgStatus msgStatus) {
        int status = -1;
        int type = -1;
        if (msgStatus == MsgItem.MsgStatus.ESending) {
            type = 6;
            status = -1;
        } else if (msgStatus == MsgItem.MsgStatus.EFailed) {
            type = 5;
            status = 128;
        } else {
            Log.w(TAG, "updateOwnMsgSyncStatus with wrong status:" + msgStatus);
            return false;
        }
        
        String where = idWhere(realMsgId);
        int userId = WxAccountManager.getSelfId();
        // Builds a helper for the current self id instead of asking the proxy.
        PbOwnMsgDbHelper dbHelper = new PbOwnMsgDbHelper(userId);
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("status", status);
        // Each call uses up one sequence from RegisterHelper, even when no row matches.
        long syncSeq = RegisterHelper.nextSequence();
        cv.put("opseq", syncSeq);
        int result = dbHelper.update(TABLE_OWN_MSG, cv, where, null);
        Log.d(TAG, "updateOwnMsgSyncStatus msgId=" + realMsgId + ", msgStatus=" + msgStatus + ", syncSeq=" + syncSeq
                + ", result=" + result);
        return result > 0;
    }
    
    /**
     * Returns a thread's draft as a ConvMsgInfo whose name holds the draft text. Returns null when
     * there is no helper, the key is not positive, or no type-3 row exists. With several drafts,
     * the first row the cursor gives wins, because the query has no ORDER BY.
     */
    public ConvMsgInfo getDraft(long convId) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getDraftByConvId fail: getDbHelper null");
            return null;
        }
        // A key built by toThreadKey from a positive row id is always positive, so zero or a
        // negative value cannot name a thread.
        if (convId <= 0) {
            Log.w(TAG, "getDraftByConvId convId is zero");
            return null;
        }
        
        String[] columns = { "_id", "thread_id", "address", "body", "date", "read", "type", "status" };
        StringBuffer whereClause = new StringBuffer();
        whereClause.append("thread_id").append("=").append(toLocalThreadId(convId)).append(" AND ")
                .append("type").append("=").append(3);
        SafeCursor cursor = null;
        MsgItem item = null;
        try {
            cursor = dbHelper.query(TABLE_OWN_MSG, columns, whereClause.toString(), null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = MsgItemCursorUtil.readMsgItem(cursor);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (item == null) {
            return null;
        }
        ConvMsgInfo draft = new ConvMsgInfo();
        draft.setConvId(item.getConvsersationID());
        draft.setName(item.getBody());
        draft.setDate(item.getDate());
        draft.setPbType(item.getPbType());
        return draft;
    }
    
    /**
     * Removes every draft row of the thread. The thread row and its counters are not touched here.
     */
    public void deleteDraft(long convId) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getMsgList fail: getDbHelper null");
            return;
        }
        if (convId <= 0) {
            Log.w(TAG, "deleteDraftByConvId fail: convId invalid=" + convId);
            return;
        }
        
        StringBuffer whereClause = new StringBuffer();
        whereClause.append("thread_id").append("=").append(toLocalThreadId(convId)).append(" AND ")
                .append("type").append("=").append(3);

        int count = dbHelper.delete(TABLE_OWN_MSG, whereClause.toString(), null);
        Log.d(TAG, "deleteDraftByConvId threadId=" + convId + ", count=" + count);
    }
    
    /**
     * Scans all draft rows once. For each thread already in the map, it sets the number field to a
     * localized prefix plus the draft body when the draft is at least as new as the thread's time.
     * Drafts of threads not in the map, and empty bodies, are ignored.
     */
    private void fillDraftsInfo(LongSparseArray<Conversation> itemMap) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getDraftsInfo fail: getDbHelper null");
            return;
        }

        String[] columns = new String[] { "_id", "thread_id", "body", "date" };
        StringBuffer whereClause = new StringBuffer();
        whereClause.append("type").append("=").append(3);

        SafeCursor cursor = dbHelper.query(TABLE_OWN_MSG, columns, whereClause.toString(), null, null, null, null, null);
        if (cursor != null) {
            int indexOfThreadId = cursor.getColumnIndex("thread_id");
            int indexOfBody = cursor.getColumnIndex("body");
            int indexOfDate = cursor.getColumnIndex("date");
            // All three columns must exist and the cursor must have a row; otherwise the cursor is
            // closed and nothing changes.
            if (indexOfThreadId >= 0 && indexOfBody >= 0 && indexOfDate >= 0 && cursor.moveToFirst()) {
                try {
                    do {
                        long threadId = cursor.getLong(indexOfThreadId);
                        // The stored thread_id is a local id, so it is turned into a key to match
                        // the map built by getConvList.
                        Conversation item = itemMap.get(toThreadKey(threadId));
                        Log.d(TAG, "getDraftsInfo(): item=", item);
                        if (item != null) {
                            long draftDate = cursor.getLong(indexOfDate);
                            // For example, a thread timed 1000 ms with a draft dated 1500 shows
                            // the draft, while a draft dated 900 leaves the thread's own text.
                            if (draftDate >= item.getTime()) {
                                String body = cursor.getString(indexOfBody);
                                if (body != null && body.length() > 0) {
                                    // set draft info to this ConversationItem field
                                    String snippet = PhoneBookUtils.APPLICATION_CONTEXT
                                            .getString(R.string.draft_desc)
                                            + body;
                                    item.setNumber(snippet);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    Log.w(TAG, e);
                } finally {
                    cursor.close();
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
        } else {
            Log.d(TAG, "getDraftsInfo cursor == null");
        }
    }
    
    /**
     * 保存草稿Draft至数据库
     * 
     * @param convId
     *            会话id
     * @param name
     *            草稿内容String
     * @return long
     */
    public long saveDraft(long convId, String name, List<String> recipients, long version) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "saveDraft fail: getDbHelper null");
            return -1;
        }

        // Either an existing thread key or at least one recipient is required. Only the first
        // recipient is used as the address.
        if (convId <= 0 && (recipients == null || recipients.size() == 0)) {
            return -1;
        }
        
        String address = (recipients == null || recipients.size() == 0) ? null : recipients.get(0);
        
        // Without a key, the thread is found or created from the first recipient, and its new key
        // is what the method returns.
        if (convId <= 0) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                Log.w(TAG, e);
                return -1;
            }
            long threadId = getThreadId(address, db);
            if( threadId<=0 ) {
                Log.w(TAG, "saveDraft fail: getThreadId failed" + " recipients:" + recipients);
                return -1;
            }
            convId = toThreadKey(threadId);
        }

        // Drafts are stored as read type-3 text rows stamped with the current time. Existing
        // drafts of the thread are not removed here, so repeated saves add rows.
        ContentValues contentValues = new ContentValues();
        contentValues.put("read", 1);
        contentValues.put("thread_id", toLocalThreadId(convId));
        contentValues.put("body", name);
        contentValues.put("type", 3);
        contentValues.put("date", System.currentTimeMillis());
        contentValues.put("address", address);
        contentValues.put("msg_type", 1);
        long withMsgId = dbHelper.insert(TABLE_OWN_MSG, "_id", contentValues);

        if (withMsgId <= 0) {
            Log.w(TAG, "saveDraft fail: insert" + " withMsgId=" + withMsgId + ", threadId=" + convId
                    + ", recipients=" + recipients);
            return -1;
        }
        Log.d(TAG, "saveDraft threadId=" + convId + " recipients=" + recipients);

        // Returns the thread key, not the row id, so the caller can pass it back on the next save.
        return convId;
    }
    
    /**
     * 获取未读 convItem ID list
     * 
     * @return HashSet<Long>
     */
    public HashSet<Long> getUnreadConversationIds() {
        // Returns null only when there is no helper. A failing query yields an empty or partial
        // set.
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getUnreadConversationIds fail: getDbHelper null");
            return null;
        }

        HashSet<Long> unreadSet = new HashSet<Long>();
        SafeCursor cursor = null;
        StringBuffer whereClause = new StringBuffer();
        // Matches threads with a non-zero date, a positive _id, read = 0, and either messages or a
        // snippet. This read flag is the one updateThread derives from the thread's unread rows.
        whereClause.append("date").append("!=0 and (").append("message_count")
                .append(" !=0 or ").append("snippet").append(" is not null) and ").append("_id")
                .append(" > 0 and ").append("read").append(" = ").append(0).append(" ");
        try {
            cursor = dbHelper.query(TABLE_OWN_THREADS, new String[] { "_id" }, whereClause.toString(), null,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);
                    // Local ids are turned into keys so the set uses the same ids as the rest of
                    // this API.
                    unreadSet.add(toThreadKey(id));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadSet;
    }
    
    /**
     * 将指定会话中的消息标记为已读
     * 
     * @param convId
     * @return read message count
     */
    public int markAllReadForConversation(long convId) {
        // Only unread incoming rows (type 1, read 0) change. The thread row's read flag is not
        // recomputed here. Returns the number of rows changed, which is 0 on error or when none
        // were unread.
        int updateCount = 0;
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "markAllAsReadForConversation fail: getDbHelper null convId=" + convId);
            return updateCount;
        }
        Log.d(TAG, "markAllAsReadForConversation: ", convId);
        ContentValues cv = new ContentValues();
        cv.put("read", 1);

        StringBuffer whereClause = new StringBuffer();
        whereClause.append("thread_id").append("=").append(toLocalThreadId(convId)).append(" AND ")
                .append("read").append("=").append(0).append(" AND ")
                .append("type").append("=").append(1);
        try {
            updateCount = dbHelper.update(TABLE_OWN_MSG, cv, whereClause.toString(), null);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return updateCount;
    }
    
    /**
     * 获取指定会话的未读消息数量
     * 
     * @param convId
     * @return unread message count
     */
    public int getConvUnreadCount(long convId) {
        // Counts unread incoming rows (type 1, read 0) of one thread. Returns 0 when there is no
        // helper or on error.
        int unreadCount = 0;

        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getConvUnreadCount fail: getDbHelper null convId=" + convId);
            return unreadCount;
        }

        StringBuffer whereClause = new StringBuffer();
        whereClause.append("thread_id").append("=").append(toLocalThreadId(convId)).append(" AND ")
                .append("read").append("=").append(0).append(" AND ")
                .append("type").append("=").append(1);
        SafeCursor cursor = null;
        try {
            // Null columns fetch every column, but only getCount is used.
            cursor = dbHelper.query(TABLE_OWN_MSG, null, whereClause.toString(), null, null, null, null);
            if (cursor != null) {
                unreadCount += cursor.getCount();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadCount;
    }
    
    /**
     * 获取指定addressSet Thread Id若不存在，则创建thread并返回id
     * 
     * @param addressSet
     * @return ThreadId
     */
    public long getOrCreateThreadId(List<String> addressSet) {
        // Only the first address is used. The result is a thread key, or -1 for empty input, no
        // helper, or a failed lookup.
        if (addressSet == null || addressSet.size() == 0) {
            return -1;
        }
        String address = addressSet.get(0);
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getOrCreateThreadId fail: getDbHelper null" + " addressSet=" + addressSet);
            return -1;
        }

        SQLiteDatabase db = null;
        try {
            // If opening fails, db stays null and getThreadId then returns -1 without querying.
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        long threadId = getThreadId(address, db);
        if (threadId <= 0) {
            return -1;
        }
        return toThreadKey(threadId);
    }
    
    /**
     * mark delay send failed msg
     */
    public void markDelaySendMsgFailStatus() {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "markDelaySendMsgFailStatus fail: getDbHelper null");
            return;
        }
        // Long.MAX_VALUE is the opseq saveOwnMsg gives held outgoing messages. Every such row
        // becomes type 5 with status 128, the same pair updateSyncStatus uses for EFailed, and its
        // opseq stays unchanged.
        StringBuilder where = new StringBuilder();
        where.append("opseq").append("=").append(Long.MAX_VALUE);

        ContentValues cv = new ContentValues();
        cv.put("type", 5);
        cv.put("status", 128);
        int count = dbHelper.update(TABLE_OWN_MSG, cv, where.toString(), null);
        Log.d(TAG, "markDelaySendMsgFailStatus count=" + count);
    }
    
    /**
     * search
     * 
     * @param query
     * @return List<ChatMessage>
     */
    public List<ChatMessage> searchMsg(String query) {
        // Searches visible message bodies for a substring, newest first. Each hit's body has '<a
        // intent={...}>' opening tags and a '</a>' removed before the match is checked again in
        // Java. Hits are wrapped as ChatMessage with the match offset and length. A null query or
        // no helper gives an empty list.
        if (query == null) {
            return new ArrayList<ChatMessage>();
        }
        
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "searchMsg fail: getDbHelper null, keywork=" + query);
            return new ArrayList<ChatMessage>();
        }

        // The query is passed as a bound LIKE argument wrapped in %, so it is not spliced into the
        // SQL; any % or _ inside it still act as LIKE wildcards.
        final String searchString = "%" + query + "%";
        StringBuilder sbWhere = new StringBuilder();
        // Uses the same visibility filters as getMsgList: drafts, type 0 and optype 3 rows are
        // excluded.
        sbWhere.append("LOWER(").append("body").append(") LIKE ?").append(" AND ")
                .append("optype").append(" != ").append(3)
                .append(" AND ").append("type").append("!=").append(3)
                .append(" AND ").append("type").append("!=").append(0);
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        SafeCursor cursor = null;
        try {
            cursor = dbHelper.query(TABLE_OWN_MSG, new String[] { "_id", "address", "body", "date", "thread_id" },
                    sbWhere.toString(), new String[] { searchString }, null, null, "date" + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                final int indexOfId = cursor.getColumnIndex("_id");
                final int indexOfAddress = cursor.getColumnIndex("address");
                final int indexOfBody = cursor.getColumnIndex("body");
                final int indexOfDate = cursor.getColumnIndex("date");
                final int indexOfThreadId = cursor.getColumnIndex("thread_id");
                do {
                    final long msgId = cursor.getLong(indexOfId);
                    // To ignore <a intent={.*}> string.
                    final String body = cursor.getString(indexOfBody);
                    // A null body makes this constructor throw. The Throwable catch then ends the
                    // search with the hits gathered so far.
                    final StringBuilder bodyBuffer = new StringBuilder(body);

                    // For example, 'see <a intent={x}>map</a> now' becomes 'see map now'. The loop
                    // repeats while an opening tag appears before a '}>'.
                    int intentFlag = bodyBuffer.indexOf("<a intent={");
                    int endIntentFlag = bodyBuffer.indexOf("}>");
                    if (endIntentFlag >= 0) {
                        endIntentFlag += 2;
                    }
                    // If the first '}>' lies before the opening tag, the loop stops and the tag
                    // stays in the text.
                    while (intentFlag >= 0 && endIntentFlag > intentFlag) {
                        bodyBuffer.delete(intentFlag, endIntentFlag);
                        // The first '</a>' anywhere in the remaining text is removed, whether or
                        // not it belongs to the tag just cut.
                        int endFlag = bodyBuffer.indexOf("</a>");
                        int end = endFlag + 4;
                        if (endFlag >= 0) {
                            bodyBuffer.delete(endFlag, end);
                        }

                        intentFlag = bodyBuffer.indexOf("<a intent={");
                        endIntentFlag = bodyBuffer.indexOf("}>");
                        if (endIntentFlag >= 0) {
                            endIntentFlag += 2;
                        }
                    }

                    final String result = bodyBuffer.toString();
                    // The offset is found in the stripped, lower-cased text, so it points into
                    // result as shown. A row whose match lay only inside a removed tag is dropped.
                    final int where = result.toLowerCase().indexOf(query);
                    if (where >= 0) {
                        // Prepare results
                        final long sendTime = cursor.getLong(indexOfDate);
                        final long convId = toThreadKey(cursor.getLong(indexOfThreadId));
                        final String address = cursor.getString(indexOfAddress);
                        final ChatMessage item = new ChatMessage();
                        // Sender text and tag come from TipCache for the address. Without a cache
                        // entry the sender is an empty string and the flag is false.
                        final TipEntry tipItem = TipCache.getInstance().getEntry(address);
                        if (tipItem == null) {
                            item.setTag(null);
                            item.setFlag(false);
                            MsgText sender = new MsgText();
                            sender.setValue("");
                            item.setSender(sender);
                        } else {
                            item.setTag(tipItem.getTag());
                            item.setFlag(true);
                            MsgText sender = new MsgText();
                            sender.setValue(tipItem.getContent());
                            item.setSender(sender);
                        }

                        MsgText content = new MsgText();
                        content.setOffset(where);
                        content.setLength(query.length());
                        content.setValue(result);
                        item.setContent(content);
                        item.setConvId(convId);
                        item.setMsgId(msgId);
                        // The phone-number field carries DateUtil's relative date text for
                        // display.
                        item.setPhoneNumber(DateUtil.formatRelativeDate(sendTime));
                        item.setTime(sendTime);
                        item.setOwnMsg(true);

                        list.add(item);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            Log.w(TAG, "searchMsg exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Adds outgoing records whose opseq is above the given sequence to oplogList, in ascending
     * opseq order, and returns the highest opseq seen for the next call. Incoming (type 1), failed
     * (type 5) and held (Long.MAX_VALUE) rows are skipped. On any error the list is cleared and
     * the input sequence is returned. Synchronized, so calls on this instance run one at a time.
     */
    public synchronized long getOpLogList(long sequence, List<CsProto.RecordEntry> oplogList) {
        if (oplogList == null) {
            return -1;
        }
        // select from database
        Log.d(TAG, "getOpLogList-> inLastSyncSeq:" + sequence);
        long lastSyncSeq = sequence;
        int uuid = WxAccountManager.getSelfId();
        PbOwnMsgDbHelper dbHelper = new PbOwnMsgDbHelper(uuid);
        // For example, sequence 40 with matching rows at opseq 41, 43 and Long.MAX_VALUE yields
        // two records and returns 43.
        String where = "opseq" + " > " + sequence;
        where += " AND " + "opseq" + " < " + Long.MAX_VALUE;
        where += " AND " + "type" + "!=" + 5;
        where += " AND " + "type" + "!=" + 1;

        String order = "opseq" + " asc";
        SafeCursor cursor = dbHelper.query(TABLE_OWN_MSG, new String[] { "_id", "msg_id", "address", "date", "body",
                "attachment_id", "type", "msg_type", "opseq", "optype" }, where, null,
                null, null, order);
        if (cursor == null) {
            Log.w(TAG, "getOplogList: null cursor");
            return lastSyncSeq;
        }
        try {
            // With no rows the input sequence is returned, and the finally block still closes the
            // cursor.
            if (!cursor.moveToFirst()) {
                return sequence;
            }
            do {
                CsProto.RecordEntry opLog = new CsProto.RecordEntry();
                String address = cursor.getString(cursor.getColumnIndex("address"));
                int peerUuid = -1;
                try {
                    // The address must parse as an int peer id. Otherwise the row is skipped
                    // before lastSyncSeq moves. Inside a do-while, continue jumps to the
                    // moveToNext test, so the loop still advances.
                    peerUuid = Integer.parseInt(address);
                } catch (Exception e) {
                    Log.w(TAG, e);
                    continue;
                }
                long seq = cursor.getLong(cursor.getColumnIndex("opseq"));
                // lastSyncSeq also advances for rows that buildOpLogData then rejects, so those
                // rows are not offered on the next call.
                if (lastSyncSeq < seq) {
                    lastSyncSeq = seq;
                }
                long msgRealId = cursor.getLong(cursor.getColumnIndex("msg_id"));
                long date = cursor.getLong(cursor.getColumnIndex("date"));
                opLog.msgId = msgRealId;
                int dataType = cursor.getInt(cursor.getColumnIndex("msg_type"));
                boolean result = buildOpLogData(dataType, cursor, opLog);
                if (!result) {
                    continue;
                }
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                // sequence and ackSequence carry sender and receiver ids: the peer comes first for
                // incoming rows and self comes first otherwise.
                if (isIncomingType(type)) {
                    opLog.sequence = peerUuid;
                    opLog.ackSequence = uuid;
                } else {
                    opLog.sequence = uuid;
                    opLog.ackSequence = peerUuid;
                }

                // priority and retryCount both carry the date in whole seconds, and doCmdList
                // multiplies retryCount by 1000 to get milliseconds back. For example, a date of
                // 1500123 ms gives 1500.
                opLog.priority = (int) (date / 1000);
                opLog.retryCount = (int) (date / 1000);
                // kind carries the row's optype, which is 4 for rows written by saveOwnMsg.
                opLog.kind = cursor.getInt(cursor.getColumnIndex("optype"));

                try {
                    oplogList.add(opLog);
                    Log.d("pbOwnMsgDataDebug", "getOpLog: msgRealId=" + msgRealId + ", address=" + address);
                } catch (Exception e) {
                    Log.w(TAG, e);
                    continue;
                }
            } while (cursor.moveToNext());

        } catch (Exception e) {
            // Nothing is returned partially: the list is cleared and the caller resumes from the
            // same sequence.
            oplogList.clear();
            Log.w(TAG, e);
            return sequence;
        } finally {
            cursor.close();
        }

        return lastSyncSeq;
    }
    
    /**
     * Fills msgType and payload from the row. msg_type 2 becomes an image record built from the
     * attachment's url, width and height, but only when that attachment exists and has type 1.
     * msg_type 0 or 1 becomes text, with the body as UTF-8 bytes. Any other type, or no usable
     * image attachment, returns false so the caller skips the row.
     */
    private boolean buildOpLogData(int dataType, SafeCursor cursor, CsProto.RecordEntry oplogdata) {
        if (dataType == 2) {
            final String attachId = cursor.getString(cursor
                    .getColumnIndex("attachment_id"));
            Attachment attachEntity = null;
            if (AttachmentDao.isValidId(attachId)) {
                attachEntity = AttachmentDao.getAttachmentByStringId(attachId);
            }
            if (attachEntity == null || attachEntity.getType() != 1) {
                Log.w(TAG, " buildMsgOpLogData failed: attachEntity empty or attachEntity type wrong: attachId="
                        + attachId);
                return false;
            } else {
                CsProto.ImageInfo imgmsg = new CsProto.ImageInfo();
                if (attachEntity.getDownUrl() != null) {
                    imgmsg.url = attachEntity.getDownUrl();
                }
                imgmsg.width = attachEntity.getWidth();
                imgmsg.height = attachEntity.getHeight();

                oplogdata.msgType = 2;
                oplogdata.payload = CsProto.ImageInfo.toBytes(imgmsg);
            }
        } else if (dataType == 0 || dataType == 1) {
            final String body = cursor.getString(cursor.getColumnIndex("body"));
            ByteString protob = null;
            try {
                // A null body leaves payload unset while msgType is still set to 1.
                if (body != null) {
                    protob = ByteString.copyFrom(body.getBytes("utf-8"));
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            if (protob != null) {
                oplogdata.payload = protob.toByteArray();
            }
            oplogdata.msgType = 1;
        } else {
            Log.w(TAG, " buildMsgOpLogData failed: invalid msgExtendType=" + dataType);
            return false;
        }
        return true;
    }
    
    /**
     * 处理同步返回的消息列表
     * 
     * @param opLogList
     * @return 全部处理成功返回true
     */
    public boolean doCmdList(ArrayList<CsProto.RecordEntry> opLogList) {
        // Holds the last inserted row id, used only in the log line after the loop.
        long rowId = -1;
        boolean result = true;
        Log.d(TAG, "doCmdList start size = ", opLogList.size());
        
        // Records are kept only when self is their sender or receiver.
        int uuid = WxAccountManager.getSelfId();
        PbOwnMsgDbHelper dbHelper = new PbOwnMsgDbHelper(uuid);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                Log.w(TAG, "doCmdList fail: getWritableDatabase failed");
                return false;
            }
            // All writes run in one transaction, committed only when every kept record succeeds. A
            // break skips setTransactionSuccessful, so endTransaction rolls back everything
            // written through db, including thread and attachment rows.
            beginTransaction(db);
        } catch (Exception e) {
            Log.w(TAG, e);
            return false;
        }

        // Collects an {id, flag} object for each newly inserted row. They are passed to the push
        // handler only after the transaction has ended.
        JSONArray msgs = new JSONArray();
        try {
            for (CsProto.RecordEntry msgProto : opLogList) {
                int msgtype = msgProto.msgType;
                Log.d(TAG, "msg type:" + msgtype);
                // Only text (1) and image (2) records are handled; any other type is skipped
                // without logging a failure.
                if (msgtype == 1 || msgtype == 2) {
                    long msgId = msgProto.msgId;
                    int opType = msgProto.kind;
                    ContentValues cv = new ContentValues();
                    int fromUuid = msgProto.sequence;
                    int toUuid = msgProto.ackSequence;
                    String pAddress = null;
                    // When self is the sender the row gets type 4 and the receiver as address.
                    // When self is the receiver it gets type 1 and the sender as address.
                    if (uuid == fromUuid) {
                        cv.put("type", 4);
                        pAddress = String.valueOf(toUuid);
                        cv.put("address", pAddress);
                    } else if (uuid == toUuid) {
                        cv.put("type", 1);
                        pAddress = String.valueOf(fromUuid);
                        cv.put("address", pAddress);
                    } else {
                        Log.w(TAG, "receive msg not mine, ignored: msgid=" + msgId + ", fromUuid=" + fromUuid
                                + ", toUuid=" + toUuid);
                        continue;
                    }
                    // After this log line, a config flag can reject every record, and only records
                    // whose peer address equals the fixed id in the next check are kept.
                    Log.d("pbOwnMsgDataDebug", "doCmdList: msgRealId=" + msgId + ", address=" + pAddress);

                    // 根据配置判断是否屏蔽接收到的消息
                    if (ConfigFactory.getInstance().getDataConfig()
                            .getBoolean(ConfigKeys.DataKeys.OWN_MSG_REJECTED) == true) {
                        Log.d(TAG, "reject ownmsg: msgid=" + msgId + ",address=" + pAddress);
                        continue;
                    }

                    // 只处理反馈uuid的消息
                    if (!pAddress.equals(String.valueOf(12815))) {
                        Log.d(TAG, "ignore none feedback uuid ownmsg: msgid=" + msgId + ",address=" + pAddress);
                        continue;
                    }

                    cv.put("optype", opType);
                    // 由服务端接收的消息过滤掉optype是删除的
                    if (opType == 3) {
                        continue;
                    } else if (opType != 4 && opType != 1) {
                        continue;
                    }
                    // Only kinds 1 and 4 get here. opseq 0 keeps the row out of getOpLogList as
                    // long as the caller's sequence is zero or more.
                    cv.put("optype", opType);
                    cv.put("opseq", 0);
                    cv.put("msg_id", msgId);
                    // Widened to long before multiplying, so seconds become milliseconds without
                    // int overflow; 1500 becomes 1500000.
                    cv.put("date", (long) msgProto.retryCount * 1000);
                    AtomicBoolean exist = new AtomicBoolean(false);
                    // The thread is found or created through the open transaction's db, so a
                    // rollback also removes a thread created here.
                    long parentId = getOrCreateThread(pAddress, db, exist);
                    if (parentId > 0) {
                        // 自动生成数据忽略
                        boolean ignored = (msgProto.flags & 1) != 0;
                        if (ignored) {
                            if (!isSendMsgExist(dbHelper, toThreadKey(parentId))) {
                                Log.w(TAG, "no need auto gen ignore");
                                continue;
                            }
                        }
                        // 重复的消息忽略
                        if (hasMsgWithMsgId(dbHelper, toThreadKey(parentId), msgId)) {
                            Log.w(TAG, "duplicate msg ignore");
                            continue;
                        }
                        // Reaching here means hasMsgWithMsgId found no incoming row in this thread
                        // with the same msg_id.
                        cv.put("thread_id", parentId);
                        // 新消息处理
                        cv.put("read", 0);
                        // Flag bit 0x10 gives status 2, otherwise 0. getAllUnreadCount counts only
                        // unread incoming rows with status 2.
                        boolean isSent = (msgProto.flags & 0x10) != 0;
                        cv.put("status", isSent ? 2 : 0);
                        AtomicLong attachmentId = new AtomicLong(-1);
                        // fillContentValues adds body and msg_type, and for images an attachment
                        // row. False means the attachment insert failed, and that aborts the whole
                        // batch.
                        boolean gen = fillContentValues(cv, msgProto, db, attachmentId);
                        if (gen) {
                            // The update by msg_id and address runs first, so a record seen before
                            // overwrites its row. Only when nothing matched is a new row inserted
                            // and reported to the push handler.
                            int updateRet = db.update(TABLE_OWN_MSG, cv, msgAddressWhere(msgId, pAddress), null);
                            if (updateRet < 1) {
                                rowId = db.insert(TABLE_OWN_MSG, null, cv);
                                if (rowId != -1) {
                                    JSONObject idObj = new JSONObject();
                                    idObj.put("id", rowId);
                                    idObj.put("flag", msgProto.flags);
                                    msgs.put(idObj);
                                } else {
                                    Log.w(TAG, "doCmdList update failed:msgid=" + msgId + ",address=" + pAddress);
                                    result = false;
                                    break;
                                }
                            } else {
                                // More than one matching row is only logged; the batch continues.
                                if (updateRet > 1) {
                                    Log.w(TAG, "doCmdList exception update effect more than one ");
                                }
                            }

                        } else {
                            Log.w(TAG, "genContentValueOfMsgData failed: msgId=" + msgId + ",address=" + pAddress);
                            result = false;
                            break;
                        }

                    } else {
                        Log.w(TAG, "getOrCreateThreadId failed: msgId=" + msgId + ",address=" + pAddress);
                        result = false;
                        break;
                    }
                }
            }
            // result stays true when records were merely skipped; only failures set it to false.
            if (true == result) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            result = false;
        } finally {
            try {
                // endTransaction commits when the transaction was marked successful and rolls back
                // otherwise. A failure here is only logged.
                db.endTransaction();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        // The push handler receives the JSON array text of {id, flag} pairs through
        // deleteByNumber.
        if (msgs.length() > 0) { // 通知收到新消息
            final OwnMsgPushHandler push = PushService.ownMsgPushHandler;
            if (push != null) {
                push.deleteByNumber(msgs.toString());
                Log.d(TAG, "notifyOwnMsgReceive: id=" + rowId + ", result=" + rowId);
            }
        }
        
        return result;
    }
    
    // 标记待发送消息的发送状态
    class MarkSendTask implements Runnable {
        long threadId;
        boolean success;

        public MarkSendTask(long threadId, boolean success) {
            this.threadId = threadId;
            this.success = success;
        }

        @Override
        public void run() {
            // Passing Long.MAX_VALUE as the opseq bound selects every type-6 row whatever its
            // opseq, held rows included.
            updateSendMsgStatus(Long.MAX_VALUE, success);
        }
    }
    
    /**
     * Runs a MarkSendTask with success set to true on the shared ThreadPool executor. This moves
     * every pending type-6 row to type 2 and notifies listeners.
     */
    public void scheduleMarkRead(long convKey) {
        MarkSendTask task = new MarkSendTask(convKey, true);
        ThreadPool.executor.execute(task);
    }
    
    @TargetApi(11)
    private static void beginTransaction(SQLiteDatabase db) {
        // From API 11 the transaction starts in non-exclusive (IMMEDIATE) mode; on older versions
        // it falls back to an exclusive transaction.
        if (Build.VERSION.SDK_INT >= 11) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }
    }
    
    /**
     * Both values are spliced in as literals. Addresses that reach here come from String.valueOf
     * of an int, so the unquoted address is numeric text.
     */
    private static String msgAddressWhere(long realMsgId, String address) {
        return "msg_id" + " = " + realMsgId + " AND " + "address" + " = " + address;
    }
    
    /**
     * Matches the local row id. Both getMsgItem and updateSyncStatus use it.
     */
    private static String idWhere(long msgId) {
        return "_id" + " = " + msgId;
    }
    
    /**
     * Text records take the TagList subtitle from the signature when it is present and non-empty,
     * and otherwise the payload decoded as UTF-8. Image records parse ImageInfo, insert an
     * attachment through db and store its id as a string. Other types get an empty body and still
     * return true. Returns false only for null input or a failed attachment insert.
     */
    private boolean fillContentValues(ContentValues cv, CsProto.RecordEntry msg, SQLiteDatabase db,
            AtomicLong outAttachmentID) {
        if (cv == null || msg == null) {
            return false;
        }

        ByteString dataInfo = msg.payload != null ? ByteString.copyFrom(msg.payload) : null;
        if (msg.msgType == 1) {
            String body = "";
            if (msg.signature != null && msg.signature.length > 0) {
                try {
                    CsProto.TagList tag = CsProto.TagList.parseFrom(msg.signature);  
                    if( tag!=null && !TextUtils.isEmpty(tag.subtitle) ) {
                        body = tag.subtitle;
                    }
                } catch (Throwable e) {
                    // 解析失败时使用消息内容
                } 
            }
            if( TextUtils.isEmpty(body) ) {
                try {
                    body = dataInfo != null ? dataInfo.toString("utf-8") : "";
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
            cv.put("body", body);
            cv.put("msg_type", 1);
        } else if (msg.msgType == 2) {
            CsProto.ImageInfo imgMsg = null;
            try {
                // A null payload makes dataInfo null, so this throws. The catch leaves imgMsg
                // null, and the row is then stored with an empty body and no msg_type or
                // attachment.
                imgMsg = CsProto.ImageInfo.parseFrom(dataInfo.toByteArray());
            } catch (Exception e) {
                Log.w(TAG, e);
            }

            cv.put("body", "");
            if (imgMsg != null) {
                long attachmentId = AttachmentDao.insertAttachment(imgMsg.url, imgMsg.width, imgMsg.height, db);
                if (attachmentId <= 0) {
                    Log.w(TAG, "insert ImageAttachment failed: imgMsg=" + imgMsg);
                    return false;
                }
                cv.put("attachment_id", String.valueOf(attachmentId));
                cv.put("msg_type", 2);
                outAttachmentID.set(attachmentId);
            }
        } else {
            Log.w(TAG, "unsupport dataType=" + msg.msgType);
            cv.put("body", "");
        }
        return true;
    }
    
    /**
     * Synchronized like getOrCreateThread, so on one instance a lookup and its insert do not
     * interleave with another and create the same thread twice.
     */
    private synchronized long getThreadId(String recipients, SQLiteDatabase db) {
        return getOrCreateThread(recipients, db, null);
    }
    
    /**
     * Finds the thread whose recipient_ids equals the given string exactly, or inserts one;
     * existed, when non-null, reports which of the two happened. Returns -1 for null input, a null
     * cursor or an exception, and the row id otherwise.
     */
    private synchronized long getOrCreateThread(String recipients, SQLiteDatabase db, AtomicBoolean existed) {
        long threadId = -1;
        if (recipients != null && db != null) {
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_OWN_THREADS, new String[] { "_id" },
                        "recipient_ids" + "=?", new String[] { recipients }, null, null, null);
                if (cursor != null) {
                    int indexOfId = cursor.getColumnIndex("_id");
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        threadId = cursor.getLong(indexOfId);
                        if (existed != null) {
                            existed.set(true);
                        }
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("recipient_ids", recipients);
                        // insert returns -1 on failure, which callers reject through their
                        // 'threadId <= 0' checks.
                        threadId = db.insert(TABLE_OWN_THREADS, "_id", cv);
                        if (existed != null) {
                            existed.set(false);
                        }
                    }
                } else {
                    Log.w(TAG, "getOrCreateThreadId cursor null: address=" + recipients);
                    return -1;
                }
            } catch (Throwable e) {
                Log.w(TAG, e);
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return threadId;
    }
    
    /**
     * Produces the msg_id carried in sync records. It is distinct from the local _id.
     */
    private long toRealMsgId(int uuid) {
        return PhoneBookUtils.generateUniqueId(uuid);
    }
    
    /**
     * Moves every pending outgoing row (type 6) whose opseq is at most the bound to type 2 on
     * success, or to type 5 with status 128 on failure, then notifies listeners row by row.
     * Returns true when nothing is pending, and false on a null cursor or a read error. For
     * example, bound 50 with pending rows at opseq 48 and 52 changes only the first.
     */
    boolean updateSendMsgStatus(long realMsgId, boolean success) {
        int type = -1;
        int status = -1;
        if (success) {
            type = 2;
            status = -1;
        } else {
            type = 5;
            status = 128;
        }

        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "markSendMsgStatus fail: getDbHelper null");
            return false;
        }

        List<Long> idList = new ArrayList<Long>();
        List<Long> convIdExList = new ArrayList<Long>();
        String where = "type" + "=" + 6 + " AND " + "opseq" + " <= " + realMsgId;
        SafeCursor cursor = dbHelper.query(TABLE_OWN_MSG, new String[] { "_id", "thread_id", "msg_id", "address" },
                where, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        long ownMsgId = cursor.getLong(cursor.getColumnIndex("_id"));
                        idList.add(ownMsgId);
                        long convId = cursor.getLong(cursor.getColumnIndex("thread_id"));
                        long mId = cursor.getLong(cursor.getColumnIndex("msg_id"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        // idList and convIdExList are filled in step; notifyMsgStatusChange checks
                        // this by comparing their sizes.
                        convIdExList.add(toThreadKey(convId));
                        Log.d("pbOwnMsgDataDebug", "markSendMsgStatus: msgRealId=" + mId + ", address=" + address);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Log.w(TAG, e);
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            Log.w(TAG, "markSendMsgStatus fail: query cursor=null, syncSeq=" + realMsgId);
            return false;
        }
        if (idList.size() == 0) {
            return true;
        }

        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("status", status);
        int updateCount = 0;
        int remainCount = idList.size();
        // Uses the same batching of at most 999 inlined ids as deleteMsgs.
        int count = 999;
        int index = 0;
        String column = "_id";
        StringBuilder clause = new StringBuilder();
        while (remainCount > 0) {
            int msgCount = Math.min(count, remainCount);
            clause.setLength(0);
            clause.append(column).append(" IN (");
            for (int i = 0; i < msgCount; i++) {
                if (i != 0) {
                    clause.append(",");
                }
                clause.append(idList.get(index + i));
            }
            clause.append(")");
            updateCount += dbHelper.update(TABLE_OWN_MSG, cv, clause.toString(), null);
            remainCount -= msgCount;
            index += msgCount;
        }
        Log.d(TAG, "markSendMsgStatus msgids=" + idList.size() + ", success=" + success + ", updateCount=" + updateCount);
        // NotifyListeners
        notifyMsgStatusChange(idList, convIdExList, type, status);
        return true;
    }
    
    /**
     * Joins ids with commas, so [3, 4] gives '3,4'. With transferToUuid set, each key is first
     * masked to its local id. A null or empty list gives an empty string.
     */
    private String joinIds(List<Long> idList, boolean transferToUuid) {
        if (idList == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        for (long id : idList) {
            if (first) {
                first = false;
            } else {
                buffer.append(",");
            }
            if (transferToUuid) {
                buffer.append(toLocalThreadId(id));
            } else {
                buffer.append(id);
            }
        }
        return buffer.toString();
    }
    
    /**
     * Requires lists of equal length and pairs them by index. With IS_PUSH set, only the push
     * handler is told, and nothing is sent when it is null; otherwise MsgStatusNotifier receives
     * each pair.
     */
    private void notifyMsgStatusChange(List<Long> msgIdList, List<Long> convIdExList, int sendType, int sendStatus) {
        if (msgIdList == null || convIdExList == null || msgIdList.size() != convIdExList.size()) {
            return;
        }
        //如果使用push就只使用push,去掉数据库通知方式
        if (InterceptDefine.IS_PUSH) {
            final OwnMsgPushHandler push = PushService.ownMsgPushHandler;
            if (push != null) {
            	long msgId;
            	long threadId;
            	for (int i = 0; i < msgIdList.size(); i++) {
                    msgId = msgIdList.get(i);
                    threadId = convIdExList.get(i);
					Log.d(TAG, "NotifyOwnMsgStatusChange result="
							+ push.updateCallLog(msgId, threadId, sendType, sendStatus)
							+ ", msgid=" + msgId
							+ ", threadId=" + threadId + ", sendType=" + sendType + ", sendStatus" + sendStatus);
				}
			}
        }else{
	       long ownMsgId;
	       long convIdEx;
	       for (int i = 0; i < msgIdList.size(); i++) {
	           ownMsgId = msgIdList.get(i);
	           convIdEx = convIdExList.get(i);
	           MsgStatusNotifier.notifyStatus(ownMsgId, convIdEx, sendType, sendStatus);
	       }
        }
    }
    /**
     * Keeps the low 61 bits and so clears the key bit: 0x2000000000000005 becomes 5, while a plain
     * row id passes through unchanged.
     */
    public static long toLocalThreadId(long convId) {
        return convId & 0x1FFFFFFFFFFFFFFFL;
    }
    
    /**
     * Sets bit 61 to mark a thread key: 5 becomes 0x2000000000000005. Applying it twice gives the
     * same value.
     */
    public static long toThreadKey(long threadId) {
        return (threadId | 0x2000000000000000L);
    }
    
    /**
     * Type 1 is the only type this class writes for received messages.
     */
    private boolean isIncomingType(int type) {
        return type == 1;
    }
    
    /**
     * Works in two passes. It first gathers valid attachment ids and fetches them in one map, then
     * attaches the image part to each item whose id is in that map.
     */
    private void fillAttachments(List<MsgItem> items) {
        if (items == null) {
            return;
        }

        List<String> attachmentIdList = new ArrayList<String>();
        for (MsgItem item : items) {
            if (item != null) {
                if (AttachmentDao.isValidId(item.getAttachmentID())) {
                    attachmentIdList.add(item.getAttachmentID());
                }
            }
        }

        Map<String, Attachment> map = AttachmentDao.getAttachmentMapByIds(attachmentIdList);
        if (map == null) {
            return;
        }
        for (MsgItem item : items) {
            if (item != null) {
                final String key = item.getAttachmentID();
                if ((key != null) && (map.containsKey(item.getAttachmentID()))) {
                    Attachment attachInfo = map.get(key);
                    MsgItemCursorUtil.attachImagePart(item, attachInfo);
                }
            }
        }
    }

	/**
	 * Single-item form; attachImagePart receives whatever getAttachmentByStringId returns,
	 * including null.
	 */
	private void fillAttachment(MsgItem item) {
		if (item == null) {
			return;
		}
		if (AttachmentDao.isValidId(item.getAttachmentID())) {
			Attachment attachInfo = AttachmentDao
					.getAttachmentByStringId(item.getAttachmentID());
			MsgItemCursorUtil.attachImagePart(item, attachInfo);
		}
	}
    
    /**
     * Deletes the thread when no message row refers to it. Otherwise one UPDATE recomputes its
     * summary columns from its messages.
     */
    private void updateThread(long threadDbId, PbOwnMsgDbHelper dbHelper) {
        if (dbHelper == null) {
            dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
            if (dbHelper == null) {
                Log.w(TAG, "updateThread fail: getDbHelper null threadDbId=" + threadDbId);
                return;
            }
        }

        // 删除已没有消息的会话
        int deleted = dbHelper.delete(TABLE_OWN_THREADS, "_id" + " = ? AND "
                + "_id" + " NOT IN (SELECT " + "thread_id" + " FROM " + TABLE_OWN_MSG
                + ") ", new String[] { String.valueOf(threadDbId) });

        // Once the thread row is gone there is nothing left to recompute.
        if (deleted > 0) {
            return;
        } else {
            // message_count excludes drafts. date and snippet come from the row with the highest
            // _id, which can be a draft. error is 1 when any row is failed, because AND binds
            // tighter than OR: (type 2 with status 128) or type 5. read is 1 only when no row is
            // unread.
            final String SELECT_THREAD_SQL = "UPDATE pb_own_threads SET message_count="
                    + "(SELECT COUNT(_id) FROM pb_own_msg WHERE thread_id=" + threadDbId + " AND type!=3),"
                    + "date=(SELECT date FROM pb_own_msg WHERE thread_id=" + threadDbId
                    + " ORDER BY pb_own_msg._id DESC LIMIT 1),"
                    + "snippet=(SELECT body FROM pb_own_msg WHERE thread_id=" + threadDbId
                    + " ORDER BY pb_own_msg._id DESC LIMIT 1),"
                    + "error = CASE (SELECT COUNT(*) FROM pb_own_msg WHERE (type=2 AND status=128 OR type=5) AND thread_id="
                    + threadDbId + ") WHEN 0 THEN 0 ELSE 1 END,"
                    + "read=CASE (SELECT COUNT(*) FROM pb_own_msg WHERE read = 0 AND thread_id = " + threadDbId
                    + ") WHEN 0 THEN 1 ELSE 0 END WHERE pb_own_threads._id=" + threadDbId;
            Log.d(TAG, "update thread result=" + dbHelper.runUpdateSql(SELECT_THREAD_SQL) + ",threadDbId=" + threadDbId);
        }
    }
    
    /**
     * build MsgItem to RecordEntry
     */
    public static CsProto.RecordEntry buildOpLog(MsgItem msg, long msgRealId) {
        // Builds one upload record directly from an item instead of a cursor, always with kind 4.
        // Returns null for a null item or a non-numeric address. An MMS item without a usable
        // image attachment is still returned, with msgType and payload left unset.
        if (msg == null) {
            return null;
        }
        CsProto.RecordEntry opLog = new CsProto.RecordEntry();
        String address = msg.getAddress();
        int peerUuid = -1;
        try {
            peerUuid = Integer.parseInt(address);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
        opLog.msgId = msgRealId;

        if (msg.getMsgType() != MsgItem.MsgType.EMMS) {
            String body = msg.getBody();
            ByteString protob = null;
            try {
                if (body != null) {
                    protob = ByteString.copyFrom(body.getBytes("utf-8"));
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            if (protob != null) {
                opLog.payload = protob.toByteArray();
            }
            opLog.msgType = 1;
        } else {
            final String attachId = msg.getAttachmentID();
            Attachment attachEntity = null;
            if (AttachmentDao.isValidId(attachId)) {
                attachEntity = AttachmentDao.getAttachmentByStringId(attachId);
            }
            if (attachEntity == null || attachEntity.getType() != 1) {
                Log.w(TAG, " buildMsgOpLogData failed: attachEntity empty or attachEntity type wrong: attachId="
                        + attachId);
            } else {
                CsProto.ImageInfo imgmsg = new CsProto.ImageInfo();
                if (attachEntity.getDownUrl() != null) {
                    imgmsg.url = attachEntity.getDownUrl();
                }
                imgmsg.width = attachEntity.getWidth();
                imgmsg.height = attachEntity.getHeight();

                opLog.msgType = 2;
                opLog.payload = CsProto.ImageInfo.toBytes(imgmsg);
            }
        }

        // Sender and receiver order mirrors getOpLogList: the peer comes first for incoming items
        // and self comes first otherwise.
        int uuid = WxAccountManager.getSelfId();
        if (msg.isIncoming()) {
            opLog.sequence = peerUuid;
            opLog.ackSequence = uuid;
        } else {
            opLog.sequence = uuid;
            opLog.ackSequence = peerUuid;
        }

        // The date is stored in seconds, as in getOpLogList; 1500123 ms gives 1500.
        opLog.priority = (int) (msg.getDate() / 1000);
        opLog.retryCount = (int) (msg.getDate() / 1000);
        opLog.kind = 4;
        return opLog;
    }
    
    /**
     * Counts unread incoming rows whose status is 2, the status doCmdList gives records with flag
     * bit 0x10. Returns 0 when there is no helper, on a null cursor, or on error.
     */
    public int getAllUnreadCount() {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (dbHelper == null) {
            Log.w(TAG, "getAllUnreadCount fail: getDbHelper null");
            return 0;
        }

        ContentValues cv = new ContentValues();
        cv.put("read", 1);
        StringBuffer whereClause = new StringBuffer();
        whereClause.append("read").append("=").append(0)
                .append(" AND ").append("type").append("=").append(1)
                .append(" AND ").append("status").append("=").append(2);
        SafeCursor cursor = null;

        try {
            cursor = dbHelper.query(TABLE_OWN_MSG, new String[] { "_id" }, whereClause.toString(), null,
                    null, null, null);
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }
}
