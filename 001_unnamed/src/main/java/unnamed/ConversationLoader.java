/*
 * Turns rows of a thread cursor into Conversation objects keyed by thread id, then fills in each
 * display name from ItemInfoCache using the first phone number. loadConversations walks the whole
 * cursor, rechecks flagged errors against the latest message from OwnMsgData and notifies
 * MsgNotifier for each conversation. queryConversation builds only the row the cursor already
 * points at. Both rely on buildConversation for the column mapping, and deletion clears each
 * conversation's message segment cache in memory and on disk.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Builds Conversation objects from a thread cursor and fills in their contact names from
 * ItemInfoCache.
 */
public final class ConversationLoader {
    /**
     * Returns false only for a null list or cursor; an empty cursor leaves the list untouched and
     * still returns true. Rows are added to the caller's list, a row whose id is already present
     * replaces the old entry, and a row that throws is logged and skipped.
     */
    public static boolean loadConversations(SafeCursor cursor, LongSparseArray<Conversation> conversationList, HashMap<String, String> contacts, OwnMsgData manager) {
        if (conversationList == null) return false;
        if (cursor == null) return false;
        if (cursor.moveToFirst()) {
            // Column indexes are resolved once for all rows. A missing column gives -1, which
            // buildConversation skips for the optional fields.
            int snippetIdx = cursor.getColumnIndex("snippet");
            int idIdx = cursor.getColumnIndex("_id");
            int dateIdx = cursor.getColumnIndex("date");
            int msgCountIdx = cursor.getColumnIndex("message_count");
            int phoneIdx = cursor.getColumnIndex("recipient_ids");
            int readIdx = cursor.getColumnIndex("read");
            int errorIdx = cursor.getColumnIndex("error");
            int flagIdx = cursor.getColumnIndex("has_attachment");
            int hasRead = 0;
            int synMsgCount = 0;
            HashSet<String> validPhoneArray = new HashSet<String>(200);
            do {
                try {
                    Conversation conversationInfo = buildConversation(cursor, idIdx, dateIdx, msgCountIdx, phoneIdx,
                            snippetIdx, hasRead, errorIdx, flagIdx, 0, readIdx, contacts, validPhoneArray);
                    if (conversationInfo != null) {
                        conversationList.put(conversationInfo.getId(), conversationInfo);
                        // The error column alone is not trusted. The flag stays set only when the
                        // first message returned by manager has status EFailed; with no manager or
                        // an empty result it is cleared.
                        if (conversationInfo.hasError()) {
                            List<MsgItem> list = null;
                            if (manager != null) {
                                list = manager.getMsgList(conversationInfo.getId(), 0, 1, -1L, null, true);
                            }
                            if (list == null || list.size() <= 0) {
                                conversationInfo.setError(false);
                            } else {
                                MsgItem msg = list.get(0);
                                if (msg.getMsgStatus() == MsgStatus.EFailed) {
                                    conversationInfo.setError(true);
                                } else {
                                    conversationInfo.setError(false);
                                }
                            }
                        }
                        MsgNotifier.getInstance().onConversation(conversationInfo);
                        // Counts only the conversations built in this call and is used just for
                        // the log below.
                        synMsgCount++;
                    }
                } catch (Exception ex) {
                    Log.w("PbOwnMsgQueryUtil", ex);
                }
            } while (cursor.moveToNext());
            Log.d("PbOwnMsgQueryUtil", "conv size:" + synMsgCount);
            // Names are resolved in a second pass over the whole list, so entries that were in it
            // before this call are refreshed too.
            for (int i = 0; i < conversationList.size(); i++) {
                try {
                    Conversation conversationInfo2 = conversationList.valueAt(i);
                    resolveContactName(conversationInfo2.getPhones(), conversationInfo2);
                } catch (Exception e) {
                    Log.w("PbOwnMsgQueryUtil", "addressListToName:", e);
                }
            }
        }
        return true;
    }

    /**
     * Reads the row the cursor already points at without moving it, so the caller must position
     * the cursor first. A result marked dirty comes back as null.
     */
    public static Conversation queryConversation(SafeCursor cursor, HashMap<String, String> contacts) {
        int idx = cursor.getColumnIndex("_id");
        int idx1 = cursor.getColumnIndex("date");
        int idx2 = cursor.getColumnIndex("message_count");
        int idx3 = cursor.getColumnIndex("recipient_ids");
        int idx4 = cursor.getColumnIndex("snippet");
        int hasRead = 0;
        int Error = cursor.getColumnIndex("error");
        int attachmentFlag = cursor.getColumnIndex("has_attachment");
        int idx5 = cursor.getColumnIndex("read");
        HashSet<String> readPhones = new HashSet<String>(10);
        int synMsgCount = 0;
        Conversation ceInfo = buildConversation(cursor, idx, idx1, idx2, idx3, idx4,
                hasRead, Error, attachmentFlag, synMsgCount, idx5, contacts,
                readPhones);

        ceInfo.getMsgCount();

        if (!ceInfo.dirty) {
            List<String> addressList = ceInfo.getPhones();
            resolveContactName(addressList, ceInfo);
        } else {
            ceInfo = null;
        }

        return ceInfo;
    }

    /**
     * Only the first number is looked up, so a thread with several numbers is named after that
     * one. A cache miss sets both values to empty strings. Returns the name, "" on a miss, or null
     * when the list is null or empty. ci may be null to get just the name.
     */
    public static String resolveContactName(List<String> list, Conversation ci) {
        String str2;
        if (list == null || list.size() == 0) {
            return null;
        }
        String number = list.get(0);
        ItemInfoCache.ContactInfo ce = ItemInfoCache.getInstance().getItem(number);
        String str;
        if (ce == null) {
            str = "";
            str2 = "";
        } else {
            str2 = ce.getName();
            str = ce.getAvatarUrl();
        }
        if (ci != null) {
            ci.setName(str2);
            ci.setSnippet(str);
        }
        return str2;
    }

    /**
     * Maps one cursor row onto a new Conversation. The id and date columns are always read; the
     * others are read only when their index is not -1.
     */
    private static Conversation buildConversation(SafeCursor cursor, int idIdx, int dateIdx, int msgCountIdx, int phoneIdx, int snippetIdx, int hasRead, int Error, int attachmentFlag, int synMsgCount, int readIdx, HashMap<String, String> contacts, HashSet<String> readPhones) {
        String cm;
        Conversation conversationInfo = null;
        // Raw thread ids pass through OwnMsgData.toThreadKey, as MmsMessageUtil does for messages,
        // so message and conversation keys match.
        long id = OwnMsgData.toThreadKey(cursor.getLong(idIdx));
        conversationInfo = new Conversation();

        conversationInfo.setStatus(8);
        conversationInfo.setPbType(PbType.EOwnMsg.ordinal());
        conversationInfo.setId(id);
        // The raw time is kept alongside the relative text from DateUtil.
        long dt = cursor.getLong(dateIdx);
        conversationInfo.setDateText(DateUtil.formatRelativeDate(dt));
        conversationInfo.setTime(dt);
        if (msgCountIdx != -1) {
            int msgCount = cursor.getInt(msgCountIdx);
            conversationInfo.setMsgCount(msgCount);
        }

        if (phoneIdx != -1) {
            // The recipient_ids string is kept whole as the only entry of the phone list and is
            // also added to the caller's set.
            String idList = cursor.getString(phoneIdx);
            List<String> readList = new ArrayList<String>();
            readList.add(idList);
            conversationInfo.setPhones(readList);
            readPhones.addAll(readList);
        }

        if (attachmentFlag != -1) {
            int temp = cursor.getInt(attachmentFlag);
            conversationInfo.setPinned(temp != 0);
        }


        if (snippetIdx != -1) {
            cm = cursor.getString(snippetIdx);
            // A null or empty snippet shows the attachment placeholder text. Otherwise newlines
            // become spaces, so "hi\nthere" is stored as "hi there".
            if (cm == null || cm.length() == 0) {
                cm = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.has_attachment_text);
            } else {
                if (cm != null && cm.length() > 0) {
                    cm = cm.replace("\n", " ");
                }
            }
            conversationInfo.setNumber(cm);
        }

        if (Error != -1) {
            int temp = cursor.getInt(Error);
            conversationInfo.setError(temp != 0);
        }

        // Marks the object as fully built from its row, since queryConversation discards dirty
        // ones.
        conversationInfo.dirty = false;
        return conversationInfo;
    }

    /** A conversation of the app's own store, read from it (null when it has none). */
    public static Conversation loadConversation(long threadId) {
        return SmsInterceptDao.getInstance().getConversation(threadId);
    }

    /** Deleted conversations leave the message caches, memory and disk. */
    public static void onConversationsDeleted(List<Conversation> convs) {
        if (convs == null) {
            return;
        }
        for (Conversation conv : convs) {
            // Null entries are skipped so the remaining conversations are still cleared.
            if (conv != null) {
                MsgSegmentCache.getInstance().clearMemCache(conv.getId());
                MsgSegmentCache.deleteCacheFile(conv.getId());
            }
        }
    }
}
