/*
 * Converts SMS and MMS records between the in-memory SmsMessage2 model, ContentValues and database
 * cursors, and stores, replaces, deduplicates and classifies them. Each write path picks its
 * target from the message's pb_type: system types go to MessageEngine URIs, and all others go to
 * InterceptProvider.smsUri plus "/inbox". toContentValues feeds storeMessage and replaceMessage.
 * cursorToContentValues and contentValuesToMsg read rows back, using columns that
 * getQueryProjection and getSimpleProjection select. The SIM slot is held either in the app's own
 * sim_pos column or in an extra column that DualSimManager names, and the error_code column probe
 * is cached in a static field.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony.Mms;
import android.provider.Telephony.Sms;
import android.text.TextUtils;

import com.google.android.mms.pdu.NotificationInd;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;

public class PbMsgUtil {
    /**
     * Tri-state cache for isErrCodeColumnExist: null means not yet known. It stays null when the
     * probe got no cursor or threw, so the next call probes again.
     */
    private static Boolean   errCodeColumnExists = null;

    /**
     * Builds the row to insert for one message. A null message gives an empty ContentValues, never
     * null, so the null checks in storeMessage and replaceMessage do not fire for this case. Which
     * columns are written depends on two things: whether the message is MMS (msg type 1) and
     * whether its pb_type is a system type.
     */
    public static ContentValues toContentValues(SmsMessage2 message) {
        ContentValues values = new ContentValues();
        if (message == null) {
            // Short circuit for null.
            return values;
        }

        boolean isMms = false;

        // message type 1 marks an MMS message
        if (message.getMsgType() == 1) {
            isMms = true;
        }

        values.put(Sms.ADDRESS, message.getAddress());
        values.put(Sms.DATE, message.getDate());
        values.put(Sms.PROTOCOL, message.getProtocol());
        values.put(Sms.BODY, message.getBody());
        // Subject is written only when non-empty, but for system-type SMS it is replaced below by
        // a read marker.
        if (!TextUtils.isEmpty(message.getSubject())) values.put(Sms.SUBJECT, message.getSubject());
        values.put(Sms.REPLY_PATH_PRESENT, message.getReplyPathPresent());
        values.put(Sms.SERVICE_CENTER, message.getServiceCenter());
        values.put(Sms.STATUS, message.getStatus());
        values.put(Sms.TYPE, message.getType());

        // MMS keeps its error in err_type. SMS writes error_code only when the system table is
        // known to have that column, so the insert never names a column the table lacks.
        if (isMms) {
            values.put("err_type", message.getErrorCode());
        } else if (isErrCodeColumnExist()) {
            values.put(Sms.ERROR_CODE, message.getErrorCode());
        }
        // App-defined types store pb_type and sim_pos directly. System types have no such columns,
        // so the read state goes into the subject (SMS) or message class (MMS), and the SIM slot
        // goes into the column DualSimManager names.
        if (!InterceptDefine.isSystemMsgType(message.getPbType())) {
            values.put("pb_type", message.getPbType());
            values.put("sim_pos", message.getSimSlotPos());
        } else {
            // A message with read 1 is tagged READ_FAKE. Any read value other than 0 or 1 gets no
            // marker.
            if (message.getRead() == 1) {
                values.put(isMms ? Mms.MESSAGE_CLASS : Sms.SUBJECT, "READ_FAKE");
            } else if (message.getRead() == 0) {
                // This changes the caller's message, so an unread system message is stored with
                // READ = 1 plus an UNREAD_FAKE marker. contentValuesToMsg turns that marker back
                // into read 0.
                message.setRead(1);
                values.put(isMms ? Mms.MESSAGE_CLASS : Sms.SUBJECT, "UNREAD_FAKE");
            }

            // The extra column is skipped when DualSimManager names none. When it gives no mapped
            // value for the slot, the raw slot number is stored as text, e.g. slot 1 becomes "1".
            String addedField = DualSimManager.getInstance().getSmsDbAddedField();
            if (!StringUtils.isEmpty(addedField)) {
                String stringValue = DualSimManager.getInstance().getSmsDbAddedFieldValue(message.getSimSlotPos());
                values.put(addedField,
                        TextUtils.isEmpty(stringValue) ? String.valueOf(message.getSimSlotPos()) : stringValue);
            }
        }

        // Thread id is omitted when the message has none.
        if (message.getThreadId() != null) {
            values.put(Sms.THREAD_ID, message.getThreadId().getId());
        }

        // This replaces the STATUS put earlier from getStatus, so the stored STATUS is the message
        // flag.
        values.put(Sms.STATUS, message.getMsgFlag());
        // Read is written after the fake-read step, so a system message that arrived unread is
        // stored here as 1.
        values.put(Sms.READ, message.getRead());

        if (isMms) {
            values.put(Mms.MESSAGE_BOX, message.getMmsMessageBox());
        }

        return values;
    }

    /**
     * Copies each known column that the cursor has into ContentValues and skips missing ones, so
     * it accepts both the full and the simple projection. For rows without pb_type on multi-SIM
     * devices, it derives sim_pos from the extra column and re-queries the row by _id when that
     * column was null. MMS-only columns are copied only when transport_type does not mark the row
     * as SMS and a message type column exists.
     */
    public static ContentValues cursorToContentValues(SafeCursor cursor) {

        ContentValues values = new ContentValues();
        boolean hasTransport = false;
        String transportValue = null;
        // -1 stands for "no _id column"; the SIM re-query below runs only when rawId is positive.
        long rawId = -1;

        // transport_type decides two things later: which extra SIM column applies, and whether the
        // MMS columns at the end are read.
        int transportColumn = cursor.getColumnIndex("transport_type");
        if (transportColumn >= 0) {
            transportValue = cursor.getString(transportColumn);
            hasTransport = true;
        }

        int idColumn = cursor.getColumnIndex(Sms._ID);
        if (idColumn >= 0) {
            rawId = cursor.getLong(idColumn);
            values.put(Sms._ID, rawId);
        }

        int address = cursor.getColumnIndex(Sms.ADDRESS);
        if (address >= 0) {
            values.put(Sms.ADDRESS, cursor.getString(address));
        }

        int date = cursor.getColumnIndex(Sms.DATE);
        if (date >= 0) {
            values.put(Sms.DATE, cursor.getLong(date));
        }

        int protocol = cursor.getColumnIndex(Sms.PROTOCOL);
        if (protocol >= 0) {
            values.put(Sms.PROTOCOL, cursor.getInt(protocol));
        }

        int read = cursor.getColumnIndex(Sms.READ);
        if (read >= 0) {
            values.put(Sms.READ, cursor.getInt(read));
        }

        int body = cursor.getColumnIndex(Sms.BODY);
        if (body >= 0) {
            values.put(Sms.BODY, cursor.getString(body));
        }

        int subject = cursor.getColumnIndex(Sms.SUBJECT);
        if (subject >= 0) {
            values.put(Sms.SUBJECT, cursor.getString(subject));
        }

        int replyPathPresent = cursor.getColumnIndex(Sms.REPLY_PATH_PRESENT);
        if (replyPathPresent >= 0) {
            values.put(Sms.REPLY_PATH_PRESENT, cursor.getInt(replyPathPresent));
        }

        int serviceCenter = cursor.getColumnIndex(Sms.SERVICE_CENTER);
        if (serviceCenter >= 0) {
            values.put(Sms.SERVICE_CENTER, cursor.getString(serviceCenter));
        }

        int status = cursor.getColumnIndex(Sms.STATUS);
        if (status >= 0) {
            values.put(Sms.STATUS, cursor.getInt(status));
        }

        int type = cursor.getColumnIndex(Sms.TYPE);
        if (type >= 0) {
            values.put(Sms.TYPE, cursor.getInt(type));
        }

        int errorCode = cursor.getColumnIndex(Sms.ERROR_CODE);
        if (errorCode >= 0) {
            values.put(Sms.ERROR_CODE, cursor.getInt(errorCode));
        }

        // An app-side row carries pb_type, and its sim_pos is copied as stored.
        int pbType = cursor.getColumnIndex("pb_type");
        if (pbType >= 0) {
            values.put("pb_type", cursor.getInt(pbType));
            int simPos = cursor.getColumnIndex("sim_pos");
            if (simPos >= 0) {
                values.put("sim_pos", cursor.getInt(simPos));
            }
        } else if (DualSimManager.getInstance().getSimSlotNum() > 1) {
            boolean isSMSMsg = !MsgUtil.isMmsType(transportValue);
            String addedField =
                    isSMSMsg ? DualSimManager.getInstance().getSmsDbAddedField()
                            : DualSimManager.getInstance().getMmsDbAddedField();
            int smsAddedColumn = cursor.getColumnIndex(addedField);
            // Without the extra column in the cursor, no sim_pos is written at all.
            if (smsAddedColumn != -1) {
                String addedColValue = cursor.getString(smsAddedColumn);

                // The column exists but is null in this cursor, so the single row is fetched again
                // by _id from the SMS or MMS table, projecting only that column. A failed lookup
                // is logged and leaves the value null.
                if (addedColValue == null && rawId > 0) {
                    SafeCursor smsCursor = null;
                    Uri u =
                            isSMSMsg ? ContentUris
                                    .withAppendedId(Sms.CONTENT_URI, rawId) : ContentUris
                                    .withAppendedId(Mms.CONTENT_URI, rawId);
                    SafeContentResolver resolver =
                            new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT);
                    try {
                        smsCursor = resolver.query(u, new String[] {
                            addedField
                        }, null, null, null);
                        if (smsCursor != null && smsCursor.moveToFirst()) {
                            int simIdIndex = smsCursor.getColumnIndex(addedField);
                            if (simIdIndex > -1) {
                                addedColValue = smsCursor.getString(simIdIndex);
                            }
                        }
                    } catch (Exception e) {
                        Log.w("PbMsgUtil", "getMsgFromCusor e=" + e);
                    } finally {
                        if (smsCursor != null)
                            smsCursor.close();
                    }
                }

                // DualSimManager maps the raw column value, which may still be null, to a slot
                // position.
                if (isSMSMsg) {
                    int simPos =
                            DualSimManager.getInstance().getSimPosBySmsAddedFiledValue(
                                    addedColValue);
                    values.put("sim_pos", simPos);
                } else {
                    int simPos =
                            DualSimManager.getInstance().getSimPosByMmsAddedFiledValue(
                                    addedColValue);
                    values.put("sim_pos", simPos);
                }
            }
        }
        int threadId = cursor.getColumnIndex(Sms.THREAD_ID);
        if (threadId >= 0) {
            values.put(Sms.THREAD_ID, cursor.getLong(threadId));
        }

        {
            int statusColumn = cursor.getColumnIndex(Sms.STATUS);
            if (statusColumn >= 0) {
                values.put(Sms.STATUS, cursor.getInt(statusColumn));
            }
        }

        // A row whose transport marks it as SMS stops here. A row without transport_type falls
        // through and is treated as MMS only if it has a message type column.
        if (hasTransport && !MsgUtil.isMmsType(transportValue)) {
            return values;
        }

        {
            // No MESSAGE_TYPE column means there are no MMS columns to copy, so the values
            // gathered so far are returned.
            int rawMsgType = cursor.getColumnIndex(Mms.MESSAGE_TYPE);
            if (rawMsgType >= 0) {
                long msgType = cursor.getLong(rawMsgType);
                values.put(Mms.MESSAGE_TYPE, msgType);
            } else {
                return values;
            }
        }

        {
            int boxIndex = cursor.getColumnIndex(Mms.MESSAGE_BOX);
            if (boxIndex >= 0) {
                int box = cursor.getInt(boxIndex);
                values.put(Mms.MESSAGE_BOX, box);
            }
        }

        {
            // err_type holds the MMS error, matching the column toContentValues writes for MMS.
            int errCodeIdx = cursor.getColumnIndex("err_type");
            if (errCodeIdx >= 0) {
                int errCode = cursor.getInt(errCodeIdx);
                values.put("err_type", errCode);
            }
        }
        return values;
    }

    /**
     * Rebuilds a message from ContentValues shaped like those from cursorToContentValues. Each
     * field is set only when its key is present, so absent keys keep the SmsMessageRecord
     * defaults.
     */
    public static SmsMessage2 contentValuesToMsg(ContentValues cv) {
        SmsMessageRecord smsMessage = new SmsMessageRecord();
        Long lid = cv.getAsLong(Sms._ID);
        if (lid != null) {
            smsMessage.setId(IdModel.Id.ofId(lid));
        }
        String strAddress = cv.getAsString(Sms.ADDRESS);
        if (strAddress != null) {
            smsMessage.setAddress(strAddress);
        }
        Long ldate = cv.getAsLong(Sms.DATE);
        if (ldate != null) {
            smsMessage.setDate(ldate);
        }
        Integer intProto = cv.getAsInteger(Sms.PROTOCOL);
        if (intProto != null) {
            smsMessage.setProtocol(intProto);
        }
        Integer intRead = cv.getAsInteger(Sms.READ);
        if (intRead != null) {
            smsMessage.setRead(intRead);
        }
        String strBody = cv.getAsString(Sms.BODY);
        if (strBody != null) {
            smsMessage.setBody(strBody);
        }
        String strSubj = cv.getAsString(Sms.SUBJECT);
        if (strSubj != null) {
            smsMessage.setSubject(strSubj);
        }
        Integer intReplyPath = cv.getAsInteger(Sms.REPLY_PATH_PRESENT);
        if (intReplyPath != null) {
            smsMessage.setReplyPathPresent(intReplyPath);
        }
        String strServiceCenter = cv.getAsString(Sms.SERVICE_CENTER);
        if (strServiceCenter != null) {
            smsMessage.setServiceCenter(strServiceCenter);
        }
        Integer intStatus = cv.getAsInteger(Sms.STATUS);
        if (intStatus != null) {
            smsMessage.setStatus(intStatus);
        }
        Integer intType = cv.getAsInteger(Sms.TYPE);
        if (intType != null) {
            smsMessage.setType(intType);
        } else {
            // A row without a type is treated as an inbox message.
            smsMessage.setType(Sms.MESSAGE_TYPE_INBOX);
        }

        Integer intErrCode = cv.getAsInteger(Sms.ERROR_CODE);
        if (intErrCode != null) {
            smsMessage.setErrorCode(intErrCode);
        }

        Integer intPbType = cv.getAsInteger("pb_type");
        if (intPbType != null) {
            smsMessage.setPbType(intPbType);
        }

        Integer intSimid = cv.getAsInteger("sim_pos");
        if (intSimid != null) {
            smsMessage.setSimSlotPos(intSimid);
        }

        Long lthreadID = cv.getAsLong(Sms.THREAD_ID);
        if (lthreadID != null) {
            smsMessage.setThreadId(IdModel.Id.ofId(lthreadID));
        }

        // STATUS feeds both status and the message flag, mirroring toContentValues, which stores
        // the flag in STATUS.
        Integer intFlag = cv.getAsInteger(Sms.STATUS);
        if (intFlag != null) {
            smsMessage.setMsgFlag(intFlag);
        }

        // Reverses the UNREAD_FAKE marker: the stored read 1 becomes read 0 again. READ_FAKE needs
        // no step because read is already 1.
        if ("UNREAD_FAKE".equals(cv.getAsString(Sms.SUBJECT))) {
            smsMessage.setRead(0);
        }

        // A positive MMS message type marks the row as MMS and scales its date, e.g. a stored 100
        // becomes 100000.
        Integer intMmsType = cv.getAsInteger(Mms.MESSAGE_TYPE);
        if (intMmsType != null && intMmsType > 0) {
            // MMS dates are stored in seconds
            smsMessage.setMsgType(1);
            smsMessage.setDate(smsMessage.getDate() * 1000L);
        }

        Integer intMmsMessageBox = cv.getAsInteger(Mms.MESSAGE_BOX);
        if (intMmsMessageBox != null) {
            smsMessage.setMmsMessageBox(intMmsMessageBox);
        }

        // err_type is applied after error_code, so when both keys exist the MMS error value wins.
        Integer intErrType = cv.getAsInteger("err_type");
        if (intErrType != null) {
            smsMessage.setErrorCode(intErrType);
        }

        return smsMessage;
    }

    /**
     * Queries the row at uri for _id and thread_id and returns the thread id from projection
     * column 1 of the first row, read as an int. It returns -1 when there is no cursor, no row, or
     * the read throws.
     */
    public static int getThreadIdByUri(Uri uri) {
        int retId = -1;
        String[] CONTACT_PROJECTION = new String[] {
                Sms._ID, Sms.THREAD_ID
        };
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        SafeCursor cursor = resolver.query(uri, CONTACT_PROJECTION, null, null, null);
        Log.d("PbMsgUtil", "getThreadIdByUri SafeCursor:" + cursor);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    retId = cursor.getInt(1);
                    Log.d("PbMsgUtil", "getThreadIdByUri threadId:" + retId);
                }
            } catch (Exception e) {
                Log.w("PbMsgUtil", "getThreadIdUri uri=" + uri);
            } finally {
                cursor.close();
            }
        }
        return retId;
    }

    /**
     * Treats msg as already stored when the newest inbox row (highest _id) in its target store has
     * the same address and body and a date less than 30 * 1000 away, which is 30 seconds for
     * millisecond dates. Only that single newest row is compared. A null field on either side, or
     * a failed query, gives false.
     */
    public static boolean checkMsgExists(SmsMessage2 msg, SafeContentResolver contentResolver) {
        if (msg == null) {
            return false;
        }
        MsgItem lastMsg = null;
        SafeCursor cursor = null;
        boolean isSystemMsg = InterceptDefine.isSystemMsgType(msg.getPbType());
        try {
            Uri uri = null;
            // System messages are checked against the system inbox; app-defined types are checked
            // against the interception provider's inbox.
            if (isSystemMsg) {
                uri = MessageEngine.inboxUri;
            } else {
                uri = Uri.parse(InterceptProvider.smsUri.toString() + "/inbox");
            }
            // The sort argument carries a LIMIT clause after the ORDER BY, so at most one row
            // comes back.
            cursor = contentResolver.query(uri, null, null, null, "_id DESC limit 1");
            if (cursor != null && cursor.moveToFirst()) {
                lastMsg = MsgUtil.getMsgItemFromCursor(cursor);
            }
        } catch (Throwable ex) {
            // a failed query counts as no last message
        } finally {
            if (cursor != null)
                cursor.close();
        }

        Log.d("PbMsgUtil", "[checkMsgExits] lastMsg:" + lastMsg + " msg:" + msg);
        if (lastMsg == null) {
            return false;
        }
        String lastAddress = lastMsg.getAddress();
        String address = msg.getAddress();
        String lastBody = lastMsg.getBody();
        String body = msg.getBody();

        if (lastAddress == null || address == null || lastBody == null || body == null)
            return false;

        // Example: dates 10,000 and 35,000 differ by 25,000 and match; 10,000 and 40,000 differ by
        // exactly 30,000 and do not.
        if (lastAddress.equals(address) && lastBody.equals(body)
                && (Math.abs(lastMsg.getDate() - msg.getDate()) < 30 * 1000)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An MMS notification is a duplicate when any row in the target store already has its content
     * location. The location bytes become a String in the platform default charset. A notification
     * without a location is never a duplicate, and a failed query is logged and gives false.
     */
    public static boolean isDuplicateNotification(Context context, NotificationInd nInd, int pbType) {
        byte[] rawLocation = nInd.getContentLocation();
        if (rawLocation != null) {
            String location = new String(rawLocation);
            String selection = Mms.CONTENT_LOCATION + " = ?";
            String[] selectionArgs = new String[] {
                location
            };
            SafeContentResolver resolver = new SafeContentResolver(context);

            SafeCursor cursor = null;
            try {
                cursor =
                        resolver.query(
                                InterceptDefine.isSystemMsgType(pbType) ? Mms.CONTENT_URI
                                        : InterceptProvider.smsUri, new String[] {
                                    "_id"
                                }, selection, selectionArgs, null);
                // Returning inside try still runs the finally block, so the cursor is closed on
                // this path too.
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                Log.w("PbMsgUtil", "DuplicateNotification e" + e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return false;
    }

    /**
     * Resolves the conversation for the message's single address, through SmsInterceptDao (also
     * keyed by pb_type) or through MessageEngine for system types. The id is set on the message
     * only when positive, but the raw result is returned either way.
     */
    public static long getOrCreateThreadId(SmsMessage2 message) {
        long lThreadId = -1;
        List<String> recipients = new ArrayList<String>();
        recipients.add(message.getAddress());
        if (!InterceptDefine.isSystemMsgType(message.getPbType())) {
            lThreadId =
                    SmsInterceptDao.getInstance().getOrCreateThreadId(recipients,
                            message.getPbType());
        } else {
            lThreadId = MessageEngine.getInstance().getOrCreateThreadId(recipients);
        }

        if (lThreadId > 0) {
            IdModel.Id threadId = IdModel.Id.ofId(lThreadId);
            message.setThreadId(threadId);
        }
        return lThreadId;
    }

    /**
     * Inserts the message into its target inbox and returns the new row's URI. It returns null for
     * a null message or when the insert fails; failures are logged, not thrown.
     */
    public static Uri storeMessage(SmsMessage2 smsMessage, SafeContentResolver contentResolver) {
        Log.d("PbMsgUtil", "storeMessage enter..");
        if (smsMessage == null) {
            return null;
        }
        ContentValues arg = toContentValues(smsMessage);
        if (arg == null) {
            return null;
        }
        Uri insertedUri = null;
        // In a read-only build every stored message is marked read.
        if (MsgBackStageManager.isReadOnlyBuild()) {
            arg.put(Sms.READ, 1);
        } else {
            // While no account is logged in and the registration step activity is on top, an
            // activation message is stored as already read.
            if (!WxAccountManager.isLoggedIn()) {
                String activityName = PhoneBookUtils.getTopActivityName();
                if (activityName != null
                        && activityName
                                .equals("com.tencent.pb.contact.controller.AccountRegisterStep2Activity")) {
                    if (smsMessage != null && PhoneBookUtils.isActiveMsg(smsMessage.getBody())) {
                        Log.d("PbMsgUtil", "mark activeMsg AsRead");
                        arg.put(Sms.READ, 1);
                    }
                }
            }
        }
        Log.d("PbMsgUtil", "storeMessage|begin try insert");
        try {
            // Sets STATUS to the message flag again; toContentValues already wrote the same value.
            int flag = smsMessage.getMsgFlag();
            arg.put(Sms.STATUS, flag);
            if (InterceptDefine.isSystemMsgType(smsMessage.getPbType())) {
                insertedUri = contentResolver.insert(MessageEngine.inboxUri, arg);
                // When DualSimManager supplies a separate SIM mapping table, the new row is
                // re-read for the extra column. That column's integer value is used as the _id of
                // the mapping row, which is then updated with the SIM id for the message's slot.
                // addColumnId stays -1 when the row cannot be read.
                if (DualSimManager.getInstance().getSmsDbAddedTableUri() != null) {
                    SafeCursor cursor =
                            contentResolver.query(insertedUri, new String[] {
                                DualSimManager.getInstance().getSmsDbAddedField()
                            }, null, null, null);
                    int addColumnId = -1;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            addColumnId =
                                    cursor.getInt(cursor.getColumnIndex(DualSimManager
                                            .getInstance().getSmsDbAddedField()));
                        }
                        cursor.close();
                    }
                    // parseInt throws for a null or non-numeric mapped value. The catch below logs
                    // it, and the already inserted URI is still returned.
                    int simId =
                            Integer.parseInt(DualSimManager.getInstance().getSmsDbAddedFieldValue(
                                    smsMessage.getSimSlotPos()));
                    ContentValues values = new ContentValues();
                    values.put(DualSimManager.getInstance().getSmsDbAddedTableField(), simId);
                    contentResolver.update(DualSimManager.getInstance().getSmsDbAddedTableUri(),
                            values, "_id='" + addColumnId + "'", null);
                }
            } else {
                insertedUri =
                        contentResolver.insert(Uri.parse(InterceptProvider.smsUri.toString()
                                + "/inbox"), arg);
            }
            Log.d("PbMsgUtil", "storeMessage|end try insert insertedUri:" + insertedUri);
        } catch (Throwable t) {
            Log.w("PbMsgUtil", "storeMessage e=" + t);
        }

        Log.d("PbMsgUtil", "storeMessage insertedUri=" + insertedUri);
        return insertedUri;
    }

    /**
     * Looks in the target inbox for a row with the same address and protocol, overwrites the first
     * match and returns its URI. The update goes to MessageEngine.smsUri or
     * InterceptProvider.smsUri by _id, not to the inbox URI used for the query. With no match it
     * falls back to storeMessage.
     */
    public static Uri replaceMessage(SmsMessage2 smsMessage, SafeContentResolver contentResolver) {
        Log.d("PbMsgUtil", "replaceMessage enter..");
        if (smsMessage == null) {
            return null;
        }
        ContentValues values = toContentValues(smsMessage);
        if (values == null) {
            return null;
        }
        // Protocol is matched as its decimal string, e.g. 0 becomes "0".
        String[] selectionArgs = new String[] {
                smsMessage.getAddress(), Integer.toString(smsMessage.getProtocol())
        };
        String selection = Sms.ADDRESS + " = ? AND " + Sms.PROTOCOL + " = ?";
        String[] args = new String[] {
                Sms._ID, Sms.ADDRESS, Sms.PROTOCOL
        };

        Uri insertedUri = null;
        boolean isSystemMsg = InterceptDefine.isSystemMsgType(smsMessage.getPbType());
        SafeCursor cursor =
                contentResolver.query(
                        isSystemMsg ? MessageEngine.inboxUri : Uri.parse(InterceptProvider.smsUri
                                .toString() + "/inbox"), args, selection, selectionArgs, null);

        int flag = smsMessage.getMsgFlag();
        values.put(Sms.STATUS, flag);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Replace the first entry found.
                    long msgId = cursor.getLong(0);
                    // msgId came from column 0, which is _id in the projection order of args.
                    Uri msgUri =
                            ContentUris.withAppendedId(isSystemMsg ? MessageEngine.smsUri
                                    : InterceptProvider.smsUri, msgId);
                    contentResolver.update(msgUri, values, null, null);
                    insertedUri = msgUri;
                }
            } finally {
                cursor.close();
            }
        }
        // The URI counts as replaced once a matching row was found; the number of rows update
        // changed is not checked.
        if (insertedUri != null) {
            return insertedUri;
        }
        Log.d("PbMsgUtil", "replaceMessage leave..");
        return storeMessage(smsMessage, contentResolver);
    }

    /**
     * Builds a new column list on every call, so a caller may change it freely. It names
     * transport, ids, pb_type, sim_pos, read, address, body, date, type, status, subject, MMS box,
     * err_type and message class, which are the columns cursorToMsgItem looks for.
     */
    public static String[] getSimpleProjection() {
        String[] smsSimpleProjection = new String[] {
                "transport_type",
                Sms._ID,
                Sms.THREAD_ID,
                "pb_type",
                "sim_pos",
                Sms.READ,
                Sms.ADDRESS,
                Sms.BODY,
                Sms.DATE,
                Sms.TYPE,
                Sms.STATUS,
                Sms.SUBJECT,
                Mms.MESSAGE_BOX,
                Sms.SUBJECT,
                "err_type",
                Mms.MESSAGE_CLASS
        };
        return smsSimpleProjection;
    }

    /**
     * Builds the full column list for queries whose rows go through cursorToContentValues. With
     * addSimId, the SMS and MMS extra SIM columns are appended only on multi-SIM devices, and
     * empty names are skipped. Without it, the app's own pb_type and sim_pos are appended instead.
     */
    public static String[] getQueryProjection(boolean addSimId) {
        String[] columns = new String[] {
                "transport_type",
                Sms._ID,
                Sms.THREAD_ID,
                Sms.ADDRESS,
                Sms.DATE,
                Sms.PROTOCOL,
                Sms.READ,
                Sms.BODY,
                Sms.SUBJECT,
                Sms.REPLY_PATH_PRESENT,
                Sms.SERVICE_CENTER,
                Sms.STATUS,
                Sms.TYPE,
                Sms.ERROR_CODE,
                Mms.MESSAGE_TYPE,
                Mms.MESSAGE_BOX,
                "err_type"
        };

        ArrayList<String> arrayList = new ArrayList<String>();
        for (String column : columns) {
            arrayList.add(column);
        }

        String tmpDbField = null;
        String tmpDbField2 = null;
        if (addSimId) {
            if (DualSimManager.getInstance().getSimSlotNum() > 1) {
                tmpDbField = DualSimManager.getInstance().getSmsDbAddedField();
                tmpDbField2 = DualSimManager.getInstance().getMmsDbAddedField();
            }
            if (!TextUtils.isEmpty(tmpDbField)) {
                arrayList.add(tmpDbField);
            }
            if (!TextUtils.isEmpty(tmpDbField2)) {
                arrayList.add(tmpDbField2);
            }
        } else {
            arrayList.add("pb_type");
            arrayList.add("sim_pos");
        }

        // toArray reuses columns when the list has the same length, as on a single-SIM device with
        // addSimId set, and allocates a new array otherwise.
        return arrayList.toArray(columns);
    }

    /**
     * Builds a display MsgItem from the current cursor row, reading only the columns present.
     * Status checks run in order and later ones override earlier ones: type sets failed or
     * sending, a complete status sets delivered, an MMS outbox sets sending, and a positive
     * err_type sets failed last. MmsUtils loads the MMS parts at the end.
     */
    public static MsgItem cursorToMsgItem(SafeCursor cursor) {
        int transportIdIndex = cursor.getColumnIndex("transport_type");
        int idIndex = cursor.getColumnIndex(Sms._ID);
        int threadIdIndex = cursor.getColumnIndex(Sms.THREAD_ID);
        int pbTypeIndex = cursor.getColumnIndex("pb_type");
        int simPosIndex = cursor.getColumnIndex("sim_pos");
        int addressIndex = cursor.getColumnIndex(Sms.ADDRESS);
        int bodyIndex = cursor.getColumnIndex(Sms.BODY);
        int dateIndex = cursor.getColumnIndex(Sms.DATE);
        int typeIndex = cursor.getColumnIndex(Sms.TYPE);
        int statusIndex = cursor.getColumnIndex(Sms.STATUS);
        int subjectIndex = cursor.getColumnIndex(Sms.SUBJECT);
        int boxIndex = cursor.getColumnIndex(Mms.MESSAGE_BOX);
        int errorIndex = cursor.getColumnIndex("err_type");
        int serviceCenterIndex = cursor.getColumnIndex(Sms.SERVICE_CENTER);
        int readIndex = cursor.getColumnIndex(Sms.READ);
        subjectIndex = cursor.getColumnIndex(Sms.SUBJECT);
        int mclsIndex = cursor.getColumnIndex(Mms.MESSAGE_CLASS);

        MsgItem msgItem = new MsgItem();
        String transportValue = null;
        // transport_type decides MMS when present. Without it, merely having a MESSAGE_TYPE column
        // marks the row as MMS.
        if (transportIdIndex > -1) {
            transportValue = cursor.getString(transportIdIndex);
            if (MsgUtil.isMmsType(transportValue)) {
                msgItem.setMsgType(MsgItem.MsgType.EMMS);
            }
        } else {
            int mmsMsgTypeIdx = cursor.getColumnIndex(Mms.MESSAGE_TYPE);
            if (mmsMsgTypeIdx >= 0) {
                msgItem.setMsgType(MsgItem.MsgType.EMMS);
            }
        }
        if (idIndex > -1) {
            msgItem.setId(cursor.getLong(idIndex));
        }
        if (threadIdIndex > -1) {
            msgItem.setConvsersationID(cursor.getLong(threadIdIndex));
        }
        if (pbTypeIndex > -1) {
            msgItem.setPbType(cursor.getInt(pbTypeIndex));
        }
        if (simPosIndex > -1) {
            msgItem.setSimSlotPos(cursor.getInt(simPosIndex));
        }
        if (addressIndex > -1) {
            msgItem.setAddress(cursor.getString(addressIndex));
        }
        if (bodyIndex > -1) {
            String body = cursor.getString(bodyIndex);
            if (body != null) {
                // A body that BusinessCard can parse turns the item into a business-card item,
                // with the card built from that body text.
                if (BusinessCard.canBeParsedFromTextMsg(body)) {
                    msgItem.setBody(body);
                    body.replaceAll("\n", "");
                    msgItem.setMsgType(MsgItem.MsgType.EBusinessCard);
                    msgItem.setBusinessCard(new BusinessCard(body));
                } else {
                    msgItem.setBody(body);
                }
            }
        }
        if (dateIndex > -1) {
            long msgDate = cursor.getLong(dateIndex);
            // The MMS check above must run first, because MMS dates are scaled from seconds to
            // milliseconds here.
            if (msgItem.getMsgType() == MsgItem.MsgType.EMMS) {
                msgItem.setDate(msgDate * 1000);
            } else {
                msgItem.setDate(msgDate);
            }
        }
        // Only the inbox type counts as incoming. Types 10 and 11 are shown as sending.
        if (typeIndex != -1) {
            int msgCat = cursor.getInt(typeIndex);
            msgItem.setIncoming(msgCat == Sms.MESSAGE_TYPE_INBOX);
            if (msgCat == Sms.MESSAGE_TYPE_FAILED) {
                msgItem.setMsgStatus(MsgItem.MsgStatus.EFailed);
            }
            if (msgCat == 10 || msgCat == 11) {
                msgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
            }
        }
        if (statusIndex != -1) {
            int status = cursor.getInt(statusIndex);
            // A complete status overrides the failed or sending state set from the type.
            if (status == SmsStatusConstants.getStatusComplete()) {
                msgItem.setMsgStatus(MsgItem.MsgStatus.EDelivered);
            }
        }
        // For MMS, incoming follows the message box rather than the SMS type, and a "wpm"
        // transport is always incoming.
        if (boxIndex > -1) {
            short msgBox = cursor.getShort(boxIndex);
            if (msgItem.getMsgType() == MsgItem.MsgType.EMMS) {
                boolean isIncoming = (msgBox == Mms.MESSAGE_BOX_INBOX);
                if ("wpm".equals(transportValue)) {
                    isIncoming = true;
                }
                msgItem.setIncoming(isIncoming);
                // outbox or MessageEngine outbox
                if ((msgBox == Mms.MESSAGE_BOX_OUTBOX) || (msgBox == MessageEngine.msgBox)) {
                    msgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
                }
            }
        }

        // A positive err_type is checked last among the status rules, so it overrides delivered or
        // sending.
        if (errorIndex > -1) {
            int err = cursor.getInt(errorIndex);
            if (err > 0) {
                msgItem.setMsgStatus(MsgItem.MsgStatus.EFailed);
            }
        }

        // Only incoming items take STATUS as their message flag.
        if (msgItem.isIncoming()) {
            int statusCol = cursor.getColumnIndex(Sms.STATUS);
            if (statusCol > -1) {
                msgItem.setMsgFlag(cursor.getInt(statusCol));
            }
        }

        if (serviceCenterIndex > -1) {
            String scAddr = cursor.getString(serviceCenterIndex);
            msgItem.setServiceCenter(scAddr);
        }

        // Only an explicit 0 clears read; any other value leaves the MsgItem default.
        if (readIndex > -1) {
            int msgRead = cursor.getInt(readIndex);
            if (msgRead == 0) {
                msgItem.setRead(false);
            }
        }

        MmsUtils.loadMmsParts(msgItem);

        return msgItem;
    }

    /**
     * Normalises an outgoing SMS and leaves MMS and inbox messages untouched. A queued SMS becomes
     * sent, and a status other than complete or failed becomes complete. Example: a queued message
     * with any other status ends as sent and complete.
     */
    public static void fixMsgTypeAndStatus(SmsMessage2 message) {
        if (message == null) {
            return;
        }

        if (message.getMsgType() == 1 || isInboxMsg(message)) {
            return;
        }

        if (message.getType() == Sms.MESSAGE_TYPE_QUEUED) {
            message.setType(Sms.MESSAGE_TYPE_SENT);
        }

        if (message.getStatus() == SmsStatusConstants.getStatusComplete()
                || message.getStatus() == SmsStatusConstants
                        .getStatusFailed(false)) {
            // do nothing
        } else {
            message.setStatus(SmsStatusConstants.getStatusComplete());
        }
    }

    /**
     * MMS messages are judged by their MMS box, SMS by their type.
     */
    public static boolean isInboxMsg(SmsMessage2 message) {
        if (message == null) {
            return false;
        }
        if (message.getMsgType() == 1) {
            return message.getMmsMessageBox() == Mms.MESSAGE_BOX_INBOX;
        } else {
            return message.getType() == Sms.MESSAGE_TYPE_INBOX;
        }
    }

    public static String getMsgBoxName(SmsMessage2 msg) {
        return boxToName(msg.getMmsMessageBox());
    }

    /**
     * Maps a box number to a path name. MessageEngine.msgBox also maps to outbox, and any other
     * unknown value falls back to inbox.
     */
    public static String boxToName(int box) {
        switch (box) {
            case Mms.MESSAGE_BOX_INBOX:
                return "inbox";
            case Mms.MESSAGE_BOX_SENT:
                return "sent";
            case Mms.MESSAGE_BOX_DRAFTS:
                return "drafts";
            case Mms.MESSAGE_BOX_OUTBOX:
                return "outbox";
            default:
                if (box == MessageEngine.msgBox) {
                    return "outbox";
                }
                return "inbox";
        }
    }

    /**
     * Records the SIM an MMS belongs to in the system database. It acts only for a non-negative
     * slot on a multi-SIM device with a URI, and only when DualSimManager gives both an MMS column
     * name and a value. Failures are logged, not thrown.
     */
    public static void updateSysDbMmsSimPos(Context context, int realMsgPos, Uri mmsUri) {
        if (realMsgPos > -1 && DualSimManager.getInstance().getSimSlotNum() > 1 && mmsUri != null) {
            String dbField = DualSimManager.getInstance().getMmsDbAddedField();
            String dbValue = DualSimManager.getInstance().getMmsDbAddedFieldValue(realMsgPos);
            if (!TextUtils.isEmpty(dbField) && !TextUtils.isEmpty(dbValue)) {
                // With a separate mapping table, the MMS row's SMS extra column is read as the
                // mapping row's _id and the numeric SIM id is written there. Otherwise the value
                // goes straight into the MMS row's own column.
                if (DualSimManager.getInstance().getSmsDbAddedTableUri() != null) {
                    SafeContentResolver cr = new SafeContentResolver(context);
                    SafeCursor cursor = null;
                    try {
                        cursor =
                                cr.query(mmsUri, new String[] {
                                    DualSimManager.getInstance().getSmsDbAddedField()
                                }, null, null, null);

                        int addColumnId = -1;
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                addColumnId =
                                        cursor.getInt(cursor.getColumnIndex(DualSimManager
                                                .getInstance().getSmsDbAddedField()));
                            }
                        }
                        // parseInt throws for a non-numeric value before the update runs; the
                        // catch logs it and nothing is written.
                        int simId = Integer.parseInt(dbValue);
                        ContentValues values = new ContentValues();
                        values.put(DualSimManager.getInstance().getSmsDbAddedTableField(), simId);
                        cr.update(DualSimManager.getInstance().getSmsDbAddedTableUri(), values,
                                "_id='" + addColumnId + "'", null);
                    } catch (Exception e) {
                        Log.w("PbMsgUtil", "updateSysDbMmsSimPos", "dbField=", dbField, "dbValue=",
                                dbValue, e);
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put(dbField, dbValue);
                        new SafeContentResolver(context).update(mmsUri, values, null, null);
                    } catch (Exception e) {
                        Log.w("PbMsgUtil", "updateSysDbMmsSimPos2", "dbField=", dbField,
                                "dbValue=", dbValue, e);
                    }
                }
                Log.d("PbMsgUtil", "updateSysDbMmsSimPos", "dbField=", dbField, "dbValue=", dbValue);
            }
        }
    }

    /**
     * Probes the system SMS table for an error_code column and caches the answer after the first
     * query that returns a cursor.
     */
    public static boolean isErrCodeColumnExist() {
        if (errCodeColumnExists == null) {
            SafeContentResolver contentResolver =
                    new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            SafeCursor c = null;
            try {
                c =
                        contentResolver
                                .query(Uri.parse("content://sms"), null, null, null, "_id DESC ");
                if (c != null) {
                    errCodeColumnExists = c.getColumnIndex(Sms.ERROR_CODE) >= 0;
                    Log.d("PbMsgUtil", "getIS_ERR_CODE_EXIST", errCodeColumnExists);
                }
            } catch (Throwable e) {
                Log.w("PbMsgUtil", "getIS_ERR_CODE_EXIST", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        // With nothing cached, because the query gave no cursor or threw, this returns false and
        // the next call probes again.
        return errCodeColumnExists != null ? errCodeColumnExists : false;
    }

}
