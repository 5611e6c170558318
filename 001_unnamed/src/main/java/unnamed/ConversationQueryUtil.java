/*
 * Builds Conversation objects for the own-message store from cursor rows, either every row into a
 * cache keyed by thread key or just the current row. buildConversation maps one row's columns onto
 * a Conversation. fillConversations then checks each error flag against the latest message in
 * OwnMsgData and applies pending notice prefixes. After the row loop it fills names and avatars
 * from TipCache for every cached conversation. readConversation does the same for the current row
 * only, and drops a row that checkDirty marks dirty.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ConversationQueryUtil
{
    
    /**
     * 填充会话View缓存
     */
    public static boolean fillConversations(SafeCursor cursor, LongSparseArray<Conversation> convCache,
            HashMap<String, String> contactsCache, OwnMsgData data)
    {
        // Returns false only for a null cursor or cache; an empty cursor still returns true and
        // leaves the cache unchanged.
        if (convCache == null || cursor == null) {
            return false;
        }

        if (cursor.moveToFirst()) {
            // Column indexes are looked up once before the loop; a missing column gives -1, and
            // buildConversation skips that field.
            final int snippetIdx = cursor.getColumnIndex("snippet");
            final int idIdx = cursor.getColumnIndex("_id");
            final int dateIdx = cursor.getColumnIndex("date");
            final int messageCountIdx = cursor.getColumnIndex("message_count");
            final int recipientIdsIdx = cursor.getColumnIndex("recipient_ids");
            final int readIdx = cursor.getColumnIndex("read");

            final int errorIdx = cursor.getColumnIndex("error");
            final int hasAttachmentIdx = cursor.getColumnIndex("has_attachment");

            int count = 0;
            HashSet<String> addressSet = new HashSet<String>(200);
            do {
                try {
                    // 0 is passed for the name and prefix indexes, which buildConversation does
                    // not read.
                    Conversation conv = buildConversation(cursor, idIdx, dateIdx, messageCountIdx, recipientIdsIdx,
                            snippetIdx, 0, errorIdx, hasAttachmentIdx, 0, readIdx, contactsCache, addressSet);
                    if (conv == null) {
                        // A continue inside do-while still runs cursor.moveToNext, so the loop
                        // advances to the next row.
                        continue;
                    }
                    convCache.put(conv.getId(), conv);
                    // The error column only says that some message failed; the flag is kept only
                    // when the first item getMsgList returns has status EFailed. It is cleared
                    // when data is null or the list is empty.
                    if (conv.hasError()) {
                        //最后一条消息发送状态失败
                        ArrayList<MsgItem> lastMsgItems = null;
                        if (data != null) {
                            lastMsgItems = data.getMsgList(conv.getId(), 0, 1, -1L, null, true);
                        }
                        if (lastMsgItems != null && lastMsgItems.size() > 0) {
                            conv.setHasError(
                                    lastMsgItems.get(0).getMsgStatus() == MsgItem.MsgStatus.EFailed);
                        } else {
                            conv.setHasError(false);
                        }
                    }
                    ConversationNoticeMgr.getInstance().applyPendingPrefix(conv);
                    count++;
                } catch (Exception e) {
                    Log.w("PbOwnMsgQueryUtil", e);
                }
            } while (cursor.moveToNext());

            Log.d("PbOwnMsgQueryUtil", "conv size:" + count);

            // Names are filled in a second pass over the whole cache, including entries it held
            // before this call; a failure is logged and the next entry continues.
            for (int i = 0; i < convCache.size(); i++) {
                try {
                    Conversation conv = convCache.valueAt(i);
                    fillNames(conv.getAddresses(), conv);
                } catch (Exception e) {
                    Log.w("PbOwnMsgQueryUtil", "addressListToName:", e);
                }
            }
        }
        return true;
    }

    public static Conversation readConversation(SafeCursor cursor, HashMap<String, String> contactsCache) {
        // Reads only the current row, so the cursor must already be positioned on it.
        int idIdx = cursor.getColumnIndex("_id");
        int dateIdx = cursor.getColumnIndex("date");
        int messageCountIdx = cursor.getColumnIndex("message_count");
        int recipientIdsIdx = cursor.getColumnIndex("recipient_ids");
        int snippetIdx = cursor.getColumnIndex("snippet");

        int errorIdx = cursor.getColumnIndex("error");
        int hasAttachmentIdx = cursor.getColumnIndex("has_attachment");
        int readIdx = cursor.getColumnIndex("read");

        Conversation conv = buildConversation(cursor, idIdx, dateIdx, messageCountIdx, recipientIdsIdx, snippetIdx, 0,
                errorIdx, hasAttachmentIdx, 0, readIdx, contactsCache, new HashSet<String>(10));
        // buildConversation always clears dirty, so whether null is returned depends only on
        // checkDirty.
        conv.checkDirty();
        if (conv.dirty) {
            return null;
        }
        fillNames(conv.getAddresses(), conv);
        return conv;
    }

    private static Conversation buildConversation(SafeCursor cur, int idIdx, int dateIdx, int messageCountIdx,
            int recipientIdsIdx, int snippetIdx, int nameIdx, int errorIdx, int attachmentIdx, int prefixIdx,
            int unreadIdx, HashMap<String, String> contactsCache, HashSet<String> addressSet) {
        // _id and date are read without a -1 check, so the cursor must have both columns. The raw
        // id goes through OwnMsgData.toThreadKey, as thread_id does in MsgItemCursorUtil, so
        // conversation ids match the message conversation ids.
        final long threadId = OwnMsgData.toThreadKey(cur.getLong(idIdx));

        Conversation conv = new Conversation();
        conv.setStatus(8);
        conv.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
        conv.setId(threadId);
        final long date = cur.getLong(dateIdx);
        conv.setDate(DateUtil.formatRelativeDate(date));
        conv.setTime(date);

        if (messageCountIdx != -1) {
            int count = cur.getInt(messageCountIdx);
            conv.setMessageCount(count);
        }

        if (recipientIdsIdx != -1) {
            // recipient_ids is stored unsplit as a single address.
            String address = cur.getString(recipientIdsIdx);
            List<String> addresses = new ArrayList<String>();
            addresses.add(address);
            conv.setAddresses(addresses);
            addressSet.addAll(addresses);
        }

        if (attachmentIdx != -1) {
            // A nonzero has_attachment value sets the pinned flag.
            conv.setPinned(cur.getInt(attachmentIdx) != 0);
        }

        if (snippetIdx != -1) {
            String snippet = cur.getString(snippetIdx);

            // 摘要为空时使用默认文案
            if (snippet == null || snippet.length() == 0) {
                conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625001));
            } else {
                // Newlines become spaces so the snippet fits on one line, e.g. "hi\nthere" becomes
                // "hi there"; it is stored through setNumber.
                conv.setNumber(snippet != null && snippet.length() > 0 ? snippet.replace("\n", " ")
                        : snippet);
            }
        }

        if (errorIdx != -1) {
            int errorCount = cur.getInt(errorIdx);
            // Any nonzero error count sets hasError, which fillConversations later checks against
            // the latest message.
            conv.setHasError(errorCount != 0);
        }

        conv.dirty = false;

        return conv;
    }

    /**
     * 填充会话名字
     */
    public static String fillNames(List<String> addresses, Conversation conv) {
        // Returns null and leaves conv untouched for a null or empty list.
        if (addresses == null || addresses.size() == 0) {
            return null;
        }
        String name = "";
        String avatar = "";
        // Only the first address is looked up because the break is unconditional. With no TipCache
        // entry, name and avatar are set to empty strings.
        for (String addr : addresses) {
            TipEntry entry = TipCache.getInstance().getEntry(addr);
            if (entry != null) {
                name = entry.getName();
                avatar = entry.getAvatar();
            }
            break;
        }
        if (conv != null) {
            conv.setName(name);
            conv.setAvatar(avatar);
        }
        return name;
    }

}
