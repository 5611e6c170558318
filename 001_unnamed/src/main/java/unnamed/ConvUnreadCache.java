package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Which messages are unread, per conversation id. Ids of the app's own store carry
 * SmsInterceptDao.THREAD_ID_FLAG, ids of the system store do not. The cache is filled from the
 * stores by transferAllUnread and kept up to date as messages arrive and are read.
 */
public class ConvUnreadCache {

    private static final String TAG = "ConvUnreadCache";
    private static final ConvUnreadCache INSTANCE = new ConvUnreadCache();

    /** conversation id -> ids of its unread messages */
    private final Map<Long, Set<Long>> unread = new HashMap<Long, Set<Long>>();
    /** The set handed out by getUnreadConvIds; callers iterate it under its own lock. */
    private final HashSet<Long> unreadConvIds = new HashSet<Long>();
    private volatile boolean transferDone;

    public static ConvUnreadCache getInstance() {
        return INSTANCE;
    }

    public static ConvUnreadCache all() {
        return INSTANCE;
    }

    public void addUnreadMsg(long msgId, long convId) {
        synchronized (unreadConvIds) {
            Set<Long> ids = unread.get(convId);
            if (ids == null) {
                ids = new HashSet<Long>();
                unread.put(convId, ids);
            }
            ids.add(msgId);
            unreadConvIds.add(convId);
        }
    }

    public boolean isUnread(long convId) {
        synchronized (unreadConvIds) {
            return unreadConvIds.contains(convId);
        }
    }

    public HashSet<Long> getUnreadConvIds() {
        return unreadConvIds;
    }

    /**
     * Unread messages in private (flagged) conversations when locked is true, else in the others.
     */
    public int getUnreadCount(boolean locked) {
        int count = 0;
        synchronized (unreadConvIds) {
            for (Map.Entry<Long, Set<Long>> entry : unread.entrySet()) {
                boolean flagged = entry.getKey() > 0 && (entry.getKey() & SmsInterceptDao.THREAD_ID_FLAG) != 0;
                if (flagged == locked) {
                    count += entry.getValue().size();
                }
            }
        }
        return count;
    }

    public void removeUnread(List<Long> convIds) {
        if (convIds == null) {
            return;
        }
        synchronized (unreadConvIds) {
            for (Long convId : convIds) {
                unread.remove(convId);
                unreadConvIds.remove(convId);
            }
        }
    }

    /**
     * One message of the conversation has been read.
     */
    public void clearUnreadForConv(long msgId, long convId) {
        synchronized (unreadConvIds) {
            Set<Long> ids = unread.get(convId);
            if (ids != null) {
                ids.remove(msgId);
                if (ids.isEmpty()) {
                    unread.remove(convId);
                    unreadConvIds.remove(convId);
                }
            }
        }
    }

    /**
     * The whole conversation has been read; the launcher badge is refreshed when asked.
     */
    public void markConvRead(long convId, boolean notifyLauncher) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(convId);
        removeUnread(ids);
        if (notifyLauncher) {
            MsgEngine.postEvent(256, 0, null);
        }
    }

    /**
     * Marks the conversations read in the store of their type (system SMS/MMS for ENone, the app's
     * own store for private ones) and drops them from the cache.
     */
    public void processUnreadMsgs(List<Long> convIds, int pbType) {
        if (convIds == null || convIds.isEmpty()) {
            return;
        }
        if (pbType == InterceptDefine.PbType.ENone.ordinal()) {
            SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            ContentValues values = new ContentValues();
            values.put("read", 1);
            values.put("seen", 1);
            for (Long convId : convIds) {
                String[] args = new String[]{String.valueOf(convId)};
                resolver.update(Telephony.Sms.Inbox.CONTENT_URI, values, "thread_id=? AND read=0", args);
                resolver.update(Telephony.Mms.Inbox.CONTENT_URI, values, "thread_id=? AND read=0", args);
            }
        } else if (pbType == InterceptDefine.PbType.EPrivate.ordinal()) {
            for (Long convId : convIds) {
                SmsInterceptDao.getInstance().markAllAsReadForConversation(convId);
            }
        }
        removeUnread(convIds);
    }

    /**
     * Reads the unread state of one conversation again from its store.
     */
    public void updateUnread(long convId) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(convId);
        removeUnread(ids);
        boolean flagged = convId > 0 && (convId & SmsInterceptDao.THREAD_ID_FLAG) != 0;
        long threadId = flagged ? (convId & SmsInterceptDao.THREAD_ID_MASK) : convId;
        if (flagged) {
            int count = SmsInterceptDao.getInstance().getConvUnreadCount(threadId);
            for (int i = 0; i < count; i++) {
                addUnreadMsg(-1 - i, convId);
            }
        } else {
            loadSystemUnread(Telephony.Sms.Inbox.CONTENT_URI, "thread_id=" + threadId + " AND read=0");
            loadSystemUnread(Telephony.Mms.Inbox.CONTENT_URI, "thread_id=" + threadId + " AND read=0");
        }
    }

    /**
     * Fills the cache from the system inboxes and the app's own store.
     */
    public void transferAllUnread() {
        setTransferDone(false);
        synchronized (unreadConvIds) {
            unread.clear();
            unreadConvIds.clear();
        }
        // The app stores what it receives read=1 and tagged UNREAD_FAKE (MessageEngine.markAllUnreadAsFake).
        loadSystemUnread(Telephony.Sms.Inbox.CONTENT_URI, "read=0 OR subject='UNREAD_FAKE'");
        loadSystemUnread(Telephony.Mms.Inbox.CONTENT_URI, "read=0 OR m_cls='UNREAD_FAKE'");
        android.support.v4.util.LongSparseArray<Integer> own = SmsInterceptDao.getInstance().getAllUnreadCount();
        for (int i = 0; i < own.size(); i++) {
            for (int n = 0; n < own.valueAt(i); n++) {
                addUnreadMsg(-1 - n, own.keyAt(i));
            }
        }
        setTransferDone(true);
    }

    public void transferAllUnreadAsync() {
        ThreadPool.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                transferAllUnread();
            }
        });
    }

    public void setTransferDone(boolean done) {
        transferDone = done;
    }

    public boolean isTransferDone() {
        return transferDone;
    }

    /**
     * The unread SMS and MMS of the system inbox (the rows tagged UNREAD_FAKE), newest first.
     */
    public List<MsgItem> getUnreadMsgs() {
        return MessageEngine.getInstance().getFakeUnreadMsgList(-1);
    }

    private void loadSystemUnread(Uri uri, String selection) {
        SafeCursor cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(
                uri, new String[]{"_id", "thread_id"}, selection, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                addUnreadMsg(cursor.getLong(0), cursor.getLong(1));
            }
        } catch (Exception e) {
            Log.w(TAG, "loadSystemUnread", e);
        } finally {
            cursor.close();
        }
    }
}
