/*
 * Reads and writes message rows in tb_msg of the per-uuid database from PbOwnMsgDbHelper2, using
 * sync_seq as a running position. insertMsg stamps each new row with the next value from
 * SyncSeqHelper. queryMsgsAfter turns rows past a given sequence into EventData and returns the
 * highest sequence it read. deleteMsgsBefore removes rows below a sequence. Each call builds a new
 * helper; insertMsg uses the uuid it is given, while the other two use WxAccountManager.getUuid().
 */
package unnamed;

import android.content.ContentValues;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;

import java.util.List;

public class PbQcMsgDao {
    /**
     * Returns the new row id, or -1 when msgItem is null; on success the item also receives its
     * row id and generated unique id.
     */
    public static long insertMsg(QcMsgItem msgItem, int uuid) {
        long rowId = -1L;
        if (msgItem == null) {
            Log.w("PbQcMsgDao", "insertMsg fail: msgItem null or msgItem address null");
            return rowId;
        }
        DbHelperBase dbHelper = new PbOwnMsgDbHelper2(uuid);
        if (dbHelper == null) {
            Log.w("PbQcMsgDao", "saveDraft fail: getDbHelper null");
            return rowId;
        }
        long uniqueId = PhoneBookUtils.generateMsgId(uuid);
        ContentValues values = new ContentValues();
        Log.w("PbQcMsgDao", "insertQcMsgItem realMsgId: ", uniqueId);
        values.put("unique_id", Long.valueOf(uniqueId));
        values.put("address_uuid", Integer.valueOf(msgItem.getAddressUuid()));
        values.put("date", Long.valueOf(msgItem.getDate()));
        // Both date and client_date are filled from the item's single date value.
        values.put("client_date", Long.valueOf(msgItem.getDate()));
        values.put("type", Integer.valueOf(msgItem.getMsgType()));
        // Optional blobs are put only when present, so data, fromAccount and expand2 stay NULL for
        // items that lack them.
        if (msgItem.getData() != null)
            values.put("data", msgItem.getData());
        values.put("incoming_type", Integer.valueOf(1));
        if (msgItem.getFromAccount() != null)
            values.put("fromAccount", ProtoUtils.toByteArray(msgItem.getFromAccount()));
        TalkRoomInfo groupInfo = msgItem.getGroupInfo();
        if (groupInfo != null)
            values.put("expand2", ProtoUtils.toByteArray(groupInfo));
        // sync_seq is the value queryMsgsAfter and deleteMsgsBefore compare against, so each
        // insert gets a fresh one from SyncSeqHelper.
        values.put("sync_seq", Long.valueOf(SyncSeqHelper.nextSeq()));
        values.put("sync_optype", Integer.valueOf(4));
        rowId = dbHelper.insert("tb_msg", null, values);
        if (rowId <= 0L)
            Log.w("PbQcMsgDao", "insertOwnMsg fail: insert msg fail");
        // The ids are written back even when the insert failed, so a caller sees a rowId of 0 or
        // less on the item in that case.
        msgItem.setRowId(rowId);
        msgItem.setUniqueId(uniqueId);
        return rowId;
    }
    /**
     * Appends one EventData per qualifying row with sync_seq above lastSeq and returns the largest
     * sequence among the appended rows; with no such row, lastSeq comes back unchanged. For
     * example, lastSeq 5 and rows 6, 7 and 9 give three entries and a result of 9.
     */
    public static long queryMsgsAfter(long lastSeq, List<EventData> list) {
        if (list == null) {
            Log.w("PbQcMsgDao", lastSeq);
            return lastSeq;
        } 
        PbOwnMsgDbHelper2 pbOwnMsgDbHelper2 = new PbOwnMsgDbHelper2(WxAccountManager.getUuid());
        if (pbOwnMsgDbHelper2 == null) {
            Log.w("PbQcMsgDao", "saveDraft fail: getDbHelper null");
            return lastSeq;
        } 
        SafeCursor safeCursor = pbOwnMsgDbHelper2.query("tb_msg", null, "sync_seq> '" + lastSeq + "'", null, null, null, null);
        if (safeCursor != null && safeCursor.moveToFirst()) {
            int seqIndex = safeCursor.getColumnIndex("sync_seq");
            int addressUuidIndex = safeCursor.getColumnIndex("address_uuid");
            int uniqueIdIndex = safeCursor.getColumnIndex("unique_id");
            int dataIndex = safeCursor.getColumnIndex("data");
            int typeIndex = safeCursor.getColumnIndex("type");
            int dateIndex = safeCursor.getColumnIndex("date");
            int syncOptypeIndex = safeCursor.getColumnIndex("sync_optype");
            int fromAccountIndex = safeCursor.getColumnIndex("fromAccount");
            int expand2Index = safeCursor.getColumnIndex("expand2");
            int uuid = WxAccountManager.getUuid();
            do {
                int addressUuid = safeCursor.getInt(addressUuidIndex);
                byte[] groupBlob = safeCursor.getBlob(expand2Index);
                // Rows with no address uuid above 0 and no group blob are skipped before their
                // sequence is read, so they never raise the returned value.
                if (addressUuid < 1 && groupBlob == null)
                    continue; 
                EventData eventData = new EventData();
                if (groupBlob != null) {
                    TalkRoomInfo talkRoomInfo = null;
                    // A group blob that fails to parse is logged and the event is still added,
                    // just without talkRoomInfo.
                    try {
                        TalkRoomInfo  parsedInfo  = TalkRoomInfo.parseFrom(groupBlob);
                        talkRoomInfo = parsedInfo;
                    } catch (InvalidProtocolBufferNanoException e) {
                        Log.w("PbQcMsgDao", "GroupIdInfo.parseFrom ", e);
                    } 
                    if (talkRoomInfo != null)
                        eventData.talkRoomInfo = talkRoomInfo; 
                } 
                long seq = safeCursor.getLong(seqIndex);
                if (lastSeq < seq)
                    lastSeq = seq; 
                eventData.uuid = uuid;
                eventData.addressUuid = addressUuid;
                eventData.contentId = safeCursor.getLong(uniqueIdIndex);
                byte[] data = safeCursor.getBlob(dataIndex);
                if (data != null)
                    eventData.content = data; 
                eventData.msgType = safeCursor.getInt(typeIndex);
                // The event's clientDate is read from the date column, not from client_date.
                eventData.clientDate = safeCursor.getInt(dateIndex);
                eventData.syncType = safeCursor.getInt(syncOptypeIndex);
                // Type 9 is the only message type that sets meIncoming, to 10.
                if (eventData.msgType == 9)
                    eventData.meIncoming = 10; 
                byte[] accountBlob = safeCursor.getBlob(fromAccountIndex);
                AccountInfo2 accountInfo2 = null;
                if (accountBlob != null)
                    try {
                        AccountInfo2 parsedAccount = AccountInfo2.parseFrom(accountBlob);
                        accountInfo2 = parsedAccount;
                    } catch (Exception exception) {
                        Log.w("PbQcMsgDao", "Account.parseFrom", exception.getMessage());
                    }  
                if (accountInfo2 != null)
                    eventData.fromAccountInfo = accountInfo2; 
                list.add(eventData);
            } while (safeCursor.moveToNext());
            // The cursor is closed on both the filled and the empty path before returning.
            safeCursor.close();
            return lastSeq;
        } 
        if (safeCursor != null)
            safeCursor.close(); 
        return lastSeq;
    }
    
    /**
     * Deletes every row whose sync_seq is strictly less than seq and returns true only if at least
     * one row went; seq 10 removes rows 1 to 9 and keeps row 10.
     */
    public static boolean deleteMsgsBefore(long seq) {
        boolean bool;
		PbOwnMsgDbHelper2 pbOwnMsgDbHelper2 = new PbOwnMsgDbHelper2(WxAccountManager.getUuid());
        if (pbOwnMsgDbHelper2 == null) {
            Log.w("PbQcMsgDao", "saveDraft fail: getDbHelper null");
            return false;
        } 
        int i = pbOwnMsgDbHelper2.delete("tb_msg", "sync_seq< '" + seq + "'", (String[]) null);
        Log.d("PbQcMsgDao", "doDelete null ", Integer.valueOf(i));
        if (i <= 0) {
            bool = false;
        } else {
            bool = true;
        }
        return bool;
    }
}
