/*
 * Serves as the single gateway to the Android system SMS and MMS content providers, covering
 * conversation lists, message lists, drafts, deletes, thread id lookup, search, read flags and a
 * frequent-contact list. Many reads first try raw SQL smuggled through the projection of the plain
 * sms URI and fall back to the standard threads URI, or the other way round, logging failures
 * instead of throwing. getConversationList loads canonical addresses before parsing threads, then
 * overlays drafts, and the loaders report through the instance flags it resets. A fake-unread
 * scheme writes UNREAD_FAKE into an SMS subject or MMS m_cls column while setting read=1, and
 * later overwrites it with READ_FAKE. The counting and listing methods select that UNREAD_FAKE
 * tag, narrowed to the thread ids held by ConvUnreadCache.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public final class MessageEngine {
    /**
     * Lazily built singleton, created by getInstance on first use.
     */
    private static MessageEngine instance = null;

    public static final Uri draftUri = Uri.parse("content://mms-sms/draft");
    public static final Uri smsUri = Uri.parse("content://sms");
    public static final Uri mmsUri = Uri.parse("content://mms");
    public static final Uri threadsUri = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build();
    public static final Uri threadIdUri = Uri.parse("content://mms-sms/threadID");
    public static final Uri inboxUri = Uri.parse("content://sms/inbox");
    public static final Uri URI_SMS_CONVERSATION = Uri.parse("content://sms/conversations");
    public static final Uri outboxUri = Uri.parse("content://sms/outbox");
    public static final Uri sentUri = Uri.parse("content://sms/sent");
    public static final Uri queuedUri = Uri.parse("content://sms/queued");
    public static final Uri pendingUri = Uri.parse("content://mms-sms/pending");

    /**
     * WHERE text appended to every thread query: it drops threads with a zero date, threads with
     * neither messages nor snippet, and non-positive ids. It is static and the constructor may
     * shorten it to just the date test, so that choice holds for every later query.
     */
    private static String conversationFilter = " date!=0 and (message_count !=0 or snippet is not null) and _id > 0 ";

    /**
     * Shared across calls: it is set when the raw thread query comes back null or empty, so the
     * next successful raw query reports a recovery stat once and clears it.
     */
    private static boolean smsQueryFailed = false;

    private final Context mContext;

    // true while the "seen" column of the sms / mms table has not been probed yet
    public static boolean smsSeenChecked = true;
    /**
     * Same meaning as the SMS flag above but for the mms table; hasSeenColumn clears it on the
     * first probe.
     */
    public static boolean mmsSeenChecked = true;
    /**
     * Cached result of the sms probe, valid only once smsSeenChecked has been cleared.
     */
    public static boolean smsHasSeenColumn = false;
    public static boolean mmsHasSeenColumn = false;

    /**
     * Set by the two loaders during getConversationList, which resets both before loading. It
     * stays true only if a loader ends on a null cursor and no later loader succeeds.
     */
    private boolean convListNull = false;
    private boolean convListEmpty = false;
    /**
     * Cache pair for hasUnreadCntColumn: the column answer is returned directly whenever the
     * checked flag is true.
     */
    private boolean unreadCntChecked = false;
    private boolean unreadCntColumn = false;

    /**
     * Value written to msg_box by setMsgBox, taken from the device settings class when this class
     * loads.
     */
    public static final int msgBox = IssueSettings.defaultMsgBox;

    /**
     * Double-checked creation: the second null test inside the lock stops two racing threads from
     * each building an engine.
     */
    public static MessageEngine getInstance() {
        if (instance == null) {
            synchronized (MessageEngine.class) {
                if (instance == null) {
                    instance = new MessageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Binds to the application context, so the engine holds no Activity. On the vendorQuirkU2
     * device setting it relaxes the shared conversation filter to the date test alone.
     */
    private MessageEngine() {
        this.mContext = PhoneBookUtils.APPLICATION_CONTEXT;
        if (IssueSettings.vendorQuirkU2) {
            conversationFilter = " date!=0 ";
        }
    }

    /**
     * Fills the caller's map with canonical address row id (as text) to address, which is the form
     * that threads' recipient_ids lists refer to. It tries a raw table read first and then the
     * public canonical-addresses URI. Null id or address rows are skipped, and errors are logged,
     * leaving whatever was already added.
     */
    public void loadCanonicalAddresses(HashMap<String, String> addressMap) {
        if (addressMap == null) {
            return;
        }
        Cursor cur = null;
        String id;
        String address;
        try {
            ContentResolver ctx = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver();
            Uri uri = Uri.parse("content://mms/");
            // The projection text ends up after the provider's SELECT, so this reads the
            // canonical_addresses table directly, and the trailing -- turns the rest of the
            // provider's SQL into a comment.
            String uri2 = " * from canonical_addresses --";
            cur = ctx.query(uri, new String[]{uri2}, null, null, null);
            // An empty result is treated like a failure: the cursor is closed and the public URI
            // is tried, and only a null from that second query reports a stat and gives up.
            if (cur == null || cur.getCount() <= 0) {
                if (cur != null) {
                    cur.close();
                }
                cur = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver().query(Uri.parse("content://mms-sms/canonical-addresses"), null, null, null, null);
                if (cur == null) {
                    StatReporter.report(10006, 3, String.valueOf(-5002));
                    Log.w("MsgEngineImpl", "getCanonicalAddresses cur == null");
                    return;
                }
            }
            if (cur.moveToFirst()) {
                do {
                    id = cur.getString(cur.getColumnIndex("_id"));
                    address = cur.getString(cur.getColumnIndex("address"));
                    if (!(id == null || address == null)) {
                        addressMap.put(id, address);
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            Log.w("MsgEngineImpl", "getCanonicalAddresses e", e.getMessage());
        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Builds the sorted conversation list. The sparse array is keyed by thread id, so the raw
     * loader, the fallback loader and the draft overlay all write into the same Conversation
     * objects. The from, to and excludeSelection arguments are not read here.
     */
    public ArrayList<Conversation> getConversationList(int from, int to, String excludeSelection) {
        boolean isSMSURIAvailable = false;
        int convListSize;
        ArrayList<Conversation> convList;
        this.convListNull = false;
        this.convListEmpty = false;
        LongSparseArray<Conversation> convers = new LongSparseArray<>(300);
        HashMap<String, String> addressMap = new HashMap<>(300);
        loadCanonicalAddresses(addressMap);
        isSMSURIAvailable = loadConversationsFromSms(convers, addressMap, null, null, null);
        Log.d("MsgEngineImpl", "isSMSURIAvailable:" + isSMSURIAvailable);
        // The standard threads URI is queried only when the raw query failed or produced no
        // conversations, so a working raw path avoids a second provider query.
        if (!isSMSURIAvailable || convers.size() == 0) {
            loadConversations(convers, addressMap, null, null, null);
        }
        // The flags reflect whichever loader wrote them last, and a successful fallback clears an
        // earlier null or empty result before these reports run.
        if (this.convListNull) {
            StatReporter.report(10006, 3, String.valueOf(-5001));
        }
        if (this.convListEmpty) {
            StatReporter.report(10006, 3, String.valueOf(-5003));
        }
        // Drafts are applied after all threads are loaded, because fillDraftBodies only touches
        // threads already in the array and may raise their time, which changes the sort below.
        fillDraftBodies(convers);
        convListSize = convers.size();
        convList = new ArrayList<>(convListSize);
        int i = 0;
        while (i < convListSize) {
            convList.add(convers.valueAt(i));
            i++;
        }
        // Ordering comes from Conversation's own compareTo, applied after draft times were merged
        // in.
        Collections.sort(convList);
        return convList;
    }

    /**
     * Loads threads through the public threads URI using only the shared filter. The selection and
     * limit arguments are not used, and orderBy passes straight to the provider. A null cursor
     * sets convListNull and an empty one sets convListEmpty. Parse errors report a stat and are
     * logged, not thrown.
     */
    private void loadConversations(LongSparseArray<Conversation> convers, HashMap<String, String> addressMap, String selection, String limit, String orderBy) {
        SafeCursor cursor = null;
        try {
            cursor = new SafeContentResolver(this.mContext).query(threadsUri, null, conversationFilter, null, orderBy);
            if (cursor == null) {
                Log.w("MsgEngineImpl", "getConvList->cursor null");
                this.convListNull = true;
            } else {
                Log.w("MsgEngineImpl", "getConvList->cursor size=0");
                if (cursor.getCount() <= 0) {
                    this.convListEmpty = true;
                } else {
                    // RecipientParser resolves each thread's recipient ids through addressMap, so
                    // the map must already be loaded.
                    RecipientParser.fillConversations(cursor, convers, addressMap, this);
                    Log.d("MsgEngineImpl", "getConvList->convers:" + convers);
                    this.convListNull = false;
                    this.convListEmpty = false;
                }
            }
        } catch (Exception e) {
            StatReporter.report(10006, 3, String.valueOf(-5007));
            Log.w("MsgEngineImpl", "ConvList ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.w("MsgEngineImpl", "conv safeCursor is null");
            }
        }
    }

    /**
     * Reads the threads table through the sms URI with hand-built SQL and returns what
     * RecipientParser reports. It is false on a null or empty cursor or on an exception, which
     * tells getConversationList to try the threads URI.
     */
    private boolean loadConversationsFromSms(LongSparseArray<Conversation> convers, HashMap<String, String> addressMap, String selection, String limit, String orderBy) {
        SafeCursor cursor = null;
        boolean result = false;
        // Example: selection null, orderBy "date DESC", limit "LIMIT 20" gives " * from threads
        // where <filter> ORDER BY date DESC LIMIT 20 --". The limit text must carry its own LIMIT
        // keyword.
        String sqlPattern = " * from threads where " + conversationFilter;
        if (selection != null) {
            sqlPattern = sqlPattern + " AND " + selection;
        }
        if (orderBy != null) {
            sqlPattern = sqlPattern + " ORDER BY " + orderBy;
        }
        if (limit != null) {
            sqlPattern = sqlPattern + " " + limit;
        }
        String[] p = new String[]{sqlPattern + " --"};
        try {
            cursor = new SafeContentResolver(this.mContext).query(smsUri, p, null, null, null);
            if (cursor == null) {
                Log.w("MsgEngineImpl", "getConvList->cursor null");
                smsQueryFailed = true;
                this.convListNull = true;
            } else {
                int count = cursor.getCount();
                Log.w("MsgEngineImpl", "getConvList->cursor size=" + count);
                if (count <= 0) {
                    smsQueryFailed = true;
                    this.convListEmpty = true;
                } else {
                    // Reports a recovery only on the first success after a failed raw query, then
                    // clears the static flag so later successes stay silent.
                    if (true == smsQueryFailed) {
                        smsQueryFailed = false;
                        StatReporter.report(10008, 3, "1");
                    }
                    result = RecipientParser.fillConversations(cursor, convers, addressMap, this);
                    if (convers != null) {
                        Log.d("MsgEngineImpl", "getConvList->convers:" + convers.size());
                    } else {
                        Log.d("MsgEngineImpl", "getConvList->convers NULL");
                    }
                    this.convListNull = false;
                    this.convListEmpty = false;
                }
            }
        } catch (Exception e) {
            StatReporter.report(10006, 3, String.valueOf(-5007));
            Log.w("MsgEngineImpl", "ConvList ", e);
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.w("MsgEngineImpl", "conv safeCursor is null");
            }
        }
        return result;
    }

    /**
     * Returns an open, non-empty cursor over threads, or null. The caller must close it. The raw
     * query through the sms URI goes first, the threads URI is the fallback, and a leftover empty
     * cursor is closed before null is returned.
     */
    public SafeCursor getConversationCursor(String orderBy) {
        SafeCursor cursor = null;
        try {
            String sqlPattern = " * from threads where " + conversationFilter;
            if (orderBy != null) {
                sqlPattern = sqlPattern + " ORDER BY " + orderBy;
            }
            String[] p = new String[]{sqlPattern + " --"};
            cursor = new SafeContentResolver(this.mContext).query(smsUri, p, null, null, null);
        } catch (Throwable e) {
            Log.w("MsgEngineImpl", "getConvList2 ", e);
            cursor = null;
        }
        // A thrown raw query leaves cursor null, so the same fallback handles errors, null results
        // and empty results.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            try {
                cursor = new SafeContentResolver(this.mContext).query(threadsUri, null, conversationFilter, null, orderBy);
            } catch (Exception e2) {
                Log.w("MsgEngineImpl", "getConvList2--1 ", e2);
            }
        }
        if (cursor != null && cursor.getCount() > 0) {
            return cursor;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Reads the first thread row that matches the caller's selection and parses it, with canonical
     * addresses loaded only when a row exists. The raw table query is the fallback here and is
     * used only when the threads URI returns null, not when it is empty. Errors give null.
     */
    public Conversation getConversation(String selection) {
        SafeCursor cursor = null;
        Conversation conv = null;
        try {
            cursor = new SafeContentResolver(this.mContext).query(threadsUri, null, selection, null, null);
            if (cursor == null) {
                // The caller's selection is placed unchanged into a WHERE clause of raw SQL.
                String[] projection = new String[]{" * from threads WHERE " + selection + " --"};
                cursor = new SafeContentResolver(this.mContext).query(smsUri, projection, null, null, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                HashMap<String, String> addressMap = new HashMap<>(300);
                loadCanonicalAddresses(addressMap);
                conv = RecipientParser.parseConversation(cursor, addressMap);
            }
        } catch (Throwable ex) {
            Log.w("MsgEngineImpl", "getConversation " + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "conversation safeCursor is null");
            }
        }
        return conv;
    }

    /**
     * Decides group status from the thread's recipient_ids, falling back to a raw table read when
     * the threads URI returns null. No row or any error gives false.
     */
    public boolean isGroupConversation(long threadId) {
        SafeCursor cursor = null;
        boolean result = false;
        try {
            String selection = "_id='" + threadId + "'";
            cursor = new SafeContentResolver(this.mContext).query(threadsUri, new String[]{"recipient_ids"}, selection, null, null);
            if (cursor == null) {
                String[] projection = new String[]{"recipient_ids  from threads WHERE " + selection + " --"};
                cursor = new SafeContentResolver(this.mContext).query(smsUri, projection, null, null, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                // recipient_ids is a space-separated list of canonical address ids: "12 34" splits
                // into 2 parts, so the thread counts as a group, while "12" does not.
                String[] address = cursor.getString(0).split(" ");
                result = address.length > 1;
            }
        } catch (Throwable ex) {
            Log.w("MsgEngineImpl", "getConversation " + ex);
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "conversation safeCursor is null");
            }
        }

        return result;
    }

    /**
     * Deletes whole threads. It first tries one batch with a delete per thread URI. If the batch
     * throws, it deletes from the sms and mms tables with a thread_id IN clause instead. The
     * result is the total number of rows deleted, and a null or empty list gives 0.
     */
    public int deleteConversations(List<Long> idList) {
        int count = 0;
        if (idList != null && idList.size() > 0) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            boolean first = true;
            StringBuilder where = new StringBuilder();
            for (Long l : idList) {
                long id = l.longValue();
                ops.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, id)).build());
                // The IN clause is built alongside the batch so it is ready for the fallback: ids
                // 5 and 7 give "thread_id in ('5','7')".
                if (first) {
                    where.append("thread_id").append(" in ('").append(id);
                    first = false;
                } else {
                    where.append("','").append(id);
                }
            }
            where.append("')");
            // Marks a thrown batch. A batch that returns null or no results is not retried and
            // leaves count at 0.
            boolean genFlag = false;
            ContentProviderResult[] results = null;
            SafeContentResolver resolver = new SafeContentResolver(this.mContext);
            try {
                results = resolver.applyBatch(Telephony.Threads.CONTENT_URI.getAuthority(), ops);
            } catch (Exception e) {
                genFlag = true;
                Log.w("MsgEngineImpl", "deleteConversationList " + e);
            }
            if (genFlag) {
                try {
                    count = resolver.delete(Telephony.Sms.CONTENT_URI, where.toString(), null);
                    count += resolver.delete(Telephony.Mms.CONTENT_URI, where.toString(), null);
                } catch (Exception e2) {
                    Log.w("MsgEngineImpl", "deleteConversationList2 " + e2);
                }
            } else if (results != null && results.length > 0) {
                // Sums the rows each per-thread delete reported.
                int length = results.length;
                count = 0;
                for (int i = 0; i < length; i++) {
                    count += results[i].count.intValue();
                }
            }
        }
        Log.d("MsgEngineImpl", "deleteConversationList idList=" + idList + " count=" + count);
        return count;
    }

    /**
     * Gets the thread id for a recipient list, creating the thread if needed. It calls the
     * framework's getOrCreateThreadId(Context, Set) by reflection, de-duplicating addresses
     * through the Set. If that fails or gives a negative id, it queries the threadID URI. An empty
     * list returns -1 at once.
     */
    public long getOrCreateThreadId(List<String> addressSet) {
        long threadId = -1;
        if (addressSet.size() == 0) {
            return -1;
        }
        try {
            Set<String> recipients = new HashSet<>();
            for (String p : addressSet) {
                recipients.add(p);
            }
            threadId = ((Long) ReflecterHelper.invokeStaticMethod(Telephony.Threads.class.getName(), "getOrCreateThreadId", new Object[]{this.mContext, recipients}, new Class[]{Context.class, Set.class})).longValue();
            if (threadId >= 0) {
                return threadId;
            }
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "getOrCreateThreadId ", t, Telephony.Threads.class.getName());
        }
        StringBuilder uriBuilder = new StringBuilder(threadIdUri.toString());
        uriBuilder.append("?");
        for (String address : addressSet) {
            uriBuilder.append("recipient=").append(address).append("&");
        }
        // Removes the trailing '&' left after the last address. The list is non-empty here, so
        // there is always one to remove.
        uriBuilder.deleteCharAt(uriBuilder.length() - 1);
        Uri uri = Uri.parse(uriBuilder.toString());
        SafeCursor cursor = null;
        try {
            cursor = new SafeContentResolver(this.mContext).query(uri, null, null, null, null);
            // Scans rows until a positive id turns up. If none does, the last value read, or -1
            // when there are no rows, is returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    threadId = cursor.getLong(0);
                } while (threadId <= 0 && cursor.moveToNext());
            }
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "getOrCreateThreadId addressSet=" + addressSet + " throable=" + th);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "getThreadId safeCursor is null");
            }
        }
        Log.d("MsgEngineImpl", "getOrCreateThreadId addressSet=" + addressSet + " threadId=" + threadId);
        return threadId;
    }

    /**
     * Maps one address to a thread through two steps. First it looks up the canonical address row
     * by exact address or PHONE_NUMBERS_EQUAL, then it finds the thread whose recipient_ids is
     * exactly that single id. Multi-recipient threads therefore never match. An empty address
     * gives -1.
     */
    public long getThreadIdByAddress(String address) {
        long threadId = -1;
        if (TextUtils.isEmpty(address)) {
            return -1;
        }
        SafeCursor cursor = null;
        try {
            // The same address fills both placeholders, so an exact match and a loosely equal
            // number (the trailing 1 requests strict comparison) are both accepted.
            cursor = new SafeContentResolver(this.mContext).query(Uri.parse("content://mms-sms/canonical-addresses"), new String[]{"_id"}, "address=? or PHONE_NUMBERS_EQUAL(address, ?, 1)", new String[]{address, address}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long addressThreadId = cursor.getLong(0);
                if (cursor != null) {
                    cursor.close();
                }
                // addressThreadId holds the canonical address row id, not a thread id. It becomes
                // the recipient_ids value searched in threads.
                if (addressThreadId >= 0) {
                    String strwhere = "recipient_ids='" + addressThreadId + "'";
                    cursor = new SafeContentResolver(this.mContext).query(threadsUri, null, strwhere, null, null);
                    if (cursor == null) {
                        String[] projection = new String[]{" * from threads WHERE " + strwhere + " --"};
                        cursor = new SafeContentResolver(this.mContext).query(smsUri, projection, null, null, null);
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        threadId = cursor.getLong(0);
                    }
                }
            }
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "getThreadIdByAddress address" + address + " throable=" + th);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "getThreadIdByAddress safeCursor is null");
            }
        }

        Log.d("MsgEngineImpl", "getThreadIdByAddress address=" + address + " threadId=" + threadId);
        return threadId;
    }

    /**
     * Turns every cursor row into a MsgItem through MsgUtil's index-based reader, resolving the
     * column indices once before the loop. Rows the reader rejects are skipped. Drafts are flagged
     * through setFavorite.
     */
    private static void fillMsgItems(SafeCursor cursor, ArrayList<MsgItem> msgList, long needThreadId) {
        if (msgList == null || cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int transportTypeIdx = cursor.getColumnIndex("transport_type");
            int idIdx = cursor.getColumnIndex("_id");
            int threadIdIdx = cursor.getColumnIndex("thread_id");
            int addrIdx = cursor.getColumnIndex("address");
            int personIdx = cursor.getColumnIndex("person");
            int dateIdx = cursor.getColumnIndex("date");
            int protocolIdx = cursor.getColumnIndex("protocol");
            int readIdx = cursor.getColumnIndex("read");
            int statusIdx = cursor.getColumnIndex("status");
            int typeIdx = cursor.getColumnIndex("type");
            int repIdx = cursor.getColumnIndex("reply_path_present");
            int subIdx = cursor.getColumnIndex("subject");
            int bodyIdx = cursor.getColumnIndex("body");
            int scIdx = cursor.getColumnIndex("service_center");
            int lckIdx = cursor.getColumnIndex("locked");
            int errIdx = cursor.getColumnIndex("error_code");
            int seenIdx = cursor.getColumnIndex("seen");
            int msgBoxIdx = cursor.getColumnIndex("msg_box");
            int mmsTypeIdx = cursor.getColumnIndex("msg_type");
            do {
                // Indices passed as -1 are columns this projection does not supply.
                MsgItem msg = MsgUtil.getMsgFromCursor(cursor, transportTypeIdx, idIdx, -1, threadIdIdx, addrIdx, personIdx, dateIdx, protocolIdx, readIdx, statusIdx, typeIdx, repIdx, subIdx, bodyIdx, scIdx, lckIdx, errIdx, seenIdx, msgBoxIdx, mmsTypeIdx, -1, -1, -1, -1, -1, -1, -1, -1, -1);
                if (msg == null) {
                    continue;
                } else if (!IssueSettings.coolpad8750 || msg.getConvsersationID() == needThreadId) {
                    if (ConversationMsgEngine.getInstance().isDraft(msg)) {
                        msg.setFavorite(true);
                    } else {
                        msg.setFavorite(false);
                    }
                    msgList.add(msg);
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Lists a thread's messages newest first. It tries the vendor bubble URI on models whose name
     * ends in "pantech", then the thread URI, and finally the raw sms table. It returns null when
     * every query gave a null cursor, and an empty or filled list otherwise.
     */
    public ArrayList<MsgItem> getMsgList(long convID, int from, int to, long threadTimeStamp, String excludeSelection, boolean gaMms) {
        long time1;
        Log.d("MsgEngineImpl", String.format("getMsgList->thread:%d start:%d end:%d", new Object[]{Long.valueOf(convID), Integer.valueOf(from), Integer.valueOf(to)}));
        String limit = "";
        // Paging arithmetic: from=20, to=40 gives off=10 and "LIMIT 10,30". When from is negative
        // or to does not exceed from, no limit is used.
        if (from >= 0 && to - from > 0) {
            int off = from / 2;
            limit = "LIMIT " + off + "," + (to - off);
        }
        String[] msgProjection = getMsgProjection();
        time1 = System.currentTimeMillis();
        if (excludeSelection == null) {
            excludeSelection = "";
        }
        String strSelection = excludeSelection;
        SafeCursor cursor = null;
        SafeContentResolver resolver = new SafeContentResolver(this.mContext);
        // A positive thread timestamp keeps only messages dated at or after it, joined with AND to
        // any exclusion text.
        if (threadTimeStamp > 0) {
            strSelection = (TextUtils.isEmpty(strSelection) ? "" : strSelection + " AND ") + "date >=" + threadTimeStamp;
        }
        if (DualSimUtils.getModel().toLowerCase().endsWith("pantech")) {
            cursor = resolver.query(Uri.parse("content://mms-sms/bubble/" + convID), msgProjection, strSelection, null, "normalized_date DESC " + limit);
            Log.d("MsgEngineImpl", "getMsgList query pantech");
        }
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            Log.d("MsgEngineImpl", "getMsgList query threads");
            cursor = resolver.query(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, convID), msgProjection, strSelection, null, "normalized_date DESC " + limit);
        }
        long time2 = System.currentTimeMillis();
        // The sms fallback runs only for a null cursor, not an empty one. It uses its own
        // thread_id=? selection and drops excludeSelection.
        if (cursor == null) {
            String selection = "thread_id=?";
            if (threadTimeStamp > 0) {
                selection = selection + "AND date >=" + threadTimeStamp;
            }
            Log.d("MsgEngineImpl", "getMsgList query sms");
            String[] selectionArgs = new String[]{String.valueOf(convID)};
            cursor = resolver.query(smsUri, null, selection, selectionArgs, "date DESC " + limit);
        }
        if (cursor == null) {
            StatReporter.report(10006, 3, String.valueOf(-5004));
        } else if (cursor.getCount() <= 0) {
            StatReporter.report(10006, 3, String.valueOf(-5006));
        }
        Log.d("MsgEngineImpl", "cursor count:" + (cursor != null ? cursor.getCount() : 0));
        // A null cursor yields null while an empty cursor yields an empty list, so callers can
        // tell a provider failure from no messages.
        ArrayList<MsgItem> msgList = null;
        if (cursor != null) {
            msgList = new ArrayList<>();
        }
        if (cursor != null && cursor.getCount() > 0) {
            try {
                fillMsgItems(cursor, msgList, convID);
            } catch (Throwable th) {
                StatReporter.report(10006, 3, String.valueOf(-5005));
                Log.w("MsgEngineImpl", "getMsgList" + th);
            } finally {
                if (cursor != null) {
                    cursor.close();
                } else {
                    Log.d("MsgEngineImpl", "msgList safeCursor is null");
                }
            }
            Log.d("MsgEngineImpl", "t1:" + (time2 - time1) + " t2:" + (System.currentTimeMillis() - time2));
        } else if (cursor != null) {
            cursor.close();
        }
        return msgList;
    }

    /**
     * Marks one inbox message as read with a READ_FAKE tag in both tables under the same _id,
     * since the id may belong to either. SMS carries the tag in subject and MMS carries it in
     * m_cls. Returns the combined row count.
     */
    public int markAsFakeRead(long msgId) {
        ContentValues values = new ContentValues();
        values.put("read", Integer.valueOf(1));
        values.put("subject", "READ_FAKE");
        String selection = "_id=" + msgId;
        boolean mmsHasSeen = hasSeenColumn(true);
        boolean smsHasSeen = hasSeenColumn(false);
        SafeContentResolver resolver = new SafeContentResolver(this.mContext);
        int c = 0;
        // The "seen" column is written only where the probe found it, because updating a missing
        // column would make the provider fail.
        if (smsHasSeen) {
            values.put("seen", Integer.valueOf(1));
        }
        try {
            c = resolver.update(Telephony.Sms.Inbox.CONTENT_URI, values, selection, null);
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "markAsFakeRead sms e=" + t);
            c = 0;
        }
        Log.d("MsgEngineImpl", "markAsFakeRead msgID=" + msgId + " count=" + c);
        // The ContentValues object is reused for MMS, so "seen" has to be added or removed again
        // to match the mms probe.
        if (mmsHasSeen) {
            values.put("seen", Integer.valueOf(1));
        } else {
            values.remove("seen");
        }
        try {
            // MMS has no subject column in this scheme, so the tag moves to m_cls.
            values.remove("subject");
            values.put("m_cls", "READ_FAKE");
            c += resolver.update(Telephony.Mms.Inbox.CONTENT_URI, values, selection, null);
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "markAsFakeRead mms e=" + t);
        }

        Log.d("MsgEngineImpl", "markAsFakeRead count=" + c);
        return c;
    }

    /**
     * Sets read=1, and seen=1 where that column exists, on every unread SMS that is not in the
     * inbox (type 1), such as sent or outgoing rows. Errors give 0.
     */
    public int markSendSmsAsRead() {
        ContentValues values = new ContentValues();
        values.put("read", Integer.valueOf(1));
        if (hasSeenColumn(false)) {
            values.put("seen", Integer.valueOf(1));
        } else {
            Log.w("MsgEngineImpl", "markSendSmsAsRead no 'seen'");
        }
        try {
            return new SafeContentResolver(this.mContext).update(smsUri, values, "type<>1 AND read=0 ", null);
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "markSendSmsAsRead", t);
            return 0;
        }

    }

    /**
     * Counts the thread's inbox rows tagged UNREAD_FAKE. The caller's selection applies only to
     * the SMS part, and the MMS part is added when includeMms is set. A failed SMS query counts 0
     * and a failed MMS query adds nothing.
     */
    public int getFakeUnreadCountForConversation(long convId, String selection, boolean includeMms) {
        int count = 0;
        SafeContentResolver resolver2 = new SafeContentResolver(this.mContext);
        SafeCursor cursor = null;
        try {
            String string;
            StringBuilder stringBuilder = new StringBuilder();
            if (TextUtils.isEmpty(selection)) {
                string = "";
            } else {
                string = selection + " AND ";
            }
            // Example: selection empty, convId 7 gives "thread_id=7 and subject='UNREAD_FAKE' ..."
            // followed by the thread-id restriction from buildFakeUnreadSelection.
            string = stringBuilder.append(string).append("thread_id").append("=").append(convId).append(" and ").append(buildFakeUnreadSelection(false)).toString();
            cursor = resolver2.query(Telephony.Sms.Inbox.CONTENT_URI, null, string, null, null);
            count = cursor != null ? cursor.getCount() : 0;
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "getFakeUnreadCountForConversation smsQuery " + th);
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "fakeUnread sms safeCursor is null");
            }
        }

        Log.d("MsgEngineImpl", "FakeUnreadCountForConversation convID=" + convId + " count=" + count);
        if (!includeMms) {
            return count;
        }
        cursor = null;
        try {
            String mmsSelection = "thread_id=" + convId + " and " + buildFakeUnreadSelection(true);
            cursor = resolver2.query(Telephony.Mms.Inbox.CONTENT_URI, null, mmsSelection, null, null);
            if (cursor != null) {
                count += cursor.getCount();
            }
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "getFakeUnreadCountForConversation mmsQuery " + t);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "fakeUnread mms safeCursor is null");
            }
        }

        Log.d("MsgEngineImpl", "FakeUnreadCountForConversation count=" + count);
        return count;
    }

    /**
     * Applies the fake-unread tag to the single message with this _id in both the SMS and MMS
     * inboxes.
     */
    public void markAsFakeUnread(long msgId) {
        markAllUnreadAsFake("_id=" + msgId, true);
    }

    /**
     * Tags inbox messages with UNREAD_FAKE while setting read=1 (and seen=1 where present), so the
     * system store treats them as read. The count and list methods find them again by that tag.
     * Returns rows changed across both tables.
     */
    public int markAllUnreadAsFake(String filterSelection, boolean includeMms) {
        // On Android 4.4 and later, only the default SMS app may write to the provider, so the
        // method returns 0 without trying.
        if (PhoneBookUtils.isSDKVersionMoreOrEqual4_4() && !PhoneBookUtils.isDefaultSmsApp()) {
            return 0;
        }
        String unreadSelection;
        // With includeMms the base condition is "1=1", which matches regardless of read state.
        // Without it only unread rows match. The same combined selection is still applied to the
        // MMS table afterwards.
        if (includeMms) {
            unreadSelection = "1=1";
        } else {
            unreadSelection = "(read=0)";
        }
        StringBuilder selections = new StringBuilder(unreadSelection);
        if (filterSelection != null) {
            selections.append(" and ").append(filterSelection);
        }
        // SMS tags go into subject. The MMS update below uses its own values with m_cls.
        ContentValues values = new ContentValues();
        values.put("read", Integer.valueOf(1));
        values.put("subject", "UNREAD_FAKE");
        if (hasSeenColumn(false)) {
            values.put("seen", Integer.valueOf(1));
        }
        int count = 0;
        try {
            count = new SafeContentResolver(this.mContext).update(Telephony.Sms.Inbox.CONTENT_URI, values, selections.toString(), null);
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "transferAllUnreadMsgs sms" + filterSelection);
            count = 0;
        }
        Log.d("MsgEngineImpl", "transferAllUnreadMsgs selection=" + filterSelection + " count=" + count);
        ContentValues mmsValues = new ContentValues();
        mmsValues.put("read", Integer.valueOf(1));
        mmsValues.put("m_cls", "UNREAD_FAKE");
        if (hasSeenColumn(true)) {
            mmsValues.put("seen", Integer.valueOf(1));
        }
        try {
            count += new SafeContentResolver(this.mContext).update(Telephony.Mms.Inbox.CONTENT_URI, mmsValues, selections.toString(), null);
        } catch (Throwable th2) {
            Log.w("MsgEngineImpl", "transferAllUnreadMsgs mms" + filterSelection);
        }
        Log.d("MsgEngineImpl", "transferAllUnreadMsgs count=" + count);
        return count;
    }

    /**
     * Builds the WHERE text that finds fake-unread rows, using the subject tag for SMS and the
     * m_cls tag for MMS. When ConvUnreadCache holds thread ids, matches are narrowed to those
     * threads.
     */
    private String buildFakeUnreadSelection(boolean isMms) {
        StringBuilder fakeSelection = new StringBuilder();
        if (isMms) {
            fakeSelection.append("m_cls='UNREAD_FAKE'");
        } else {
            fakeSelection.append("subject='UNREAD_FAKE'");
        }
        HashSet<Long> reaThreadIds = ConvUnreadCache.getInstance().getUnreadConvIds();
        if (reaThreadIds != null && reaThreadIds.size() > 0) {
            // Iteration locks on the shared set itself so that other code that updates it under
            // the same lock cannot change it mid-loop. Example: ids {4,9} append " and thread_id
            // in (4,9)".
            synchronized (reaThreadIds) {
                fakeSelection.append(" and thread_id in (");
                for (Long threadId : reaThreadIds) {
                    fakeSelection.append(threadId);
                    fakeSelection.append(",");
                }
                if (reaThreadIds.size() > 0) {
                    fakeSelection.deleteCharAt(fakeSelection.length() - 1);
                }
                fakeSelection.append(")");
            }
        }
        Log.d("MsgEngineImpl", "buildFilterUnreadMsgSelection: " + fakeSelection);
        return fakeSelection.length() > 0 ? fakeSelection.toString() : null;
    }

    /**
     * First updates only rows not already marked read with READ_FAKE, so the count reflects real
     * changes. If that changes nothing, it runs again without that filter so the stored flags are
     * rewritten anyway.
     */
    public int markConversationAsFakeRead(long convId, String selection, boolean isMms) {
        int changed = updateFakeReadFlags(convId, selection, false, isMms);
        return changed == 0 ? updateFakeReadFlags(convId, selection, true, isMms) : changed;
    }

    /**
     * The third argument (isMms), when false, adds the "not already READ_FAKE" filter. The fourth
     * (isMms2) decides whether the MMS inbox is updated at all. The caller's selection is applied
     * to SMS only.
     */
    private int updateFakeReadFlags(long convId, String selection, boolean isMms, boolean isMms2) {
        int changed = 0;
        String[] selectionArgs = new String[]{String.valueOf(convId)};
        boolean smsHasSeen = hasSeenColumn(false);
        ContentValues smsValues = new ContentValues();
        smsValues.put("read", Integer.valueOf(1));
        smsValues.put("subject", "READ_FAKE");
        if (smsHasSeen) {
            smsValues.put("seen", Integer.valueOf(1));
        }
        // Example: selection "read=0" gives "read=0 AND thread_id=?", with convId bound through
        // selectionArgs.
        String strWhere = new StringBuilder().append(TextUtils.isEmpty(selection) ? "" : new StringBuilder().append(selection).append(" AND ").toString()).append("thread_id=?").toString();
        if (!isMms) {
            strWhere = new StringBuilder().append(strWhere).append(" AND (read<>1 OR subject<>'READ_FAKE')").toString();
        }
        try {
            changed = new SafeContentResolver(this.mContext).update(Telephony.Sms.Inbox.CONTENT_URI, smsValues, strWhere, selectionArgs);
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "markAllAsFakeReadForConversation sms" + convId);
            changed = 0;
        }
        Log.d("MsgEngineImpl", "markAllAsFakeReadForConversation convID=" + convId + " count=" + changed);
        if (!isMms2) {
            return changed;
        }
        boolean mmsHasSeen = hasSeenColumn(true);
        ContentValues mmsValues = new ContentValues();
        mmsValues.put("read", Integer.valueOf(1));
        mmsValues.put("m_cls", "READ_FAKE");
        if (mmsHasSeen) {
            mmsValues.put("seen", Integer.valueOf(1));
        }

        // The MMS where clause leaves out the caller's selection and uses the same thread id
        // argument.
        String mmsWhere = "thread_id=?";
        if (!isMms) {
            mmsWhere = new StringBuilder().append("thread_id=?").append(" AND (read<>1 OR m_cls<>'READ_FAKE')").toString();
        }
        Log.d("MsgEngineImpl", "markAllAsFakeReadForConversation mmsSelection=" + mmsWhere);
        try {
            changed += new SafeContentResolver(this.mContext).update(Telephony.Mms.Inbox.CONTENT_URI, mmsValues, mmsWhere, selectionArgs);
        } catch (Throwable th2) {
            Log.w("MsgEngineImpl", "markAllAsFakeReadForConversation mms" + convId);
        }
        Log.d("MsgEngineImpl", "markAllAsFakeReadForConversation count=" + changed);
        return changed;
    }

    /**
     * Inserts an SMS row with type 10, already read, and returns its URI or null.
     * getFirstPendingMsg later picks the oldest type 10 row. On dual-SIM devices it also records
     * the SIM in the vendor column and, when a side table is configured, in that table too.
     */
    public Uri insertMsg(String body, String number, long convId, int simId, long date) {
        Uri uri = null;
        ContentValues values = new ContentValues(7);
        values.put("address", number);
        values.put("read", Integer.valueOf(1));
        values.put("date", Long.valueOf(date));
        values.put("subject", "");
        values.put("body", body);
        values.put("thread_id", Long.valueOf(convId));
        values.put("type", Integer.valueOf(10));
        // The vendor column name and its value come from DualSimManager. When it gives no value
        // for this SIM, the raw simId is stored as text.
        String smsDbAddedField = DualSimManager.getInstance().getSmsDbAddedField();
        if (!StringUtils.isTrimmedEmpty(smsDbAddedField)) {
            String sphId = DualSimManager.getInstance().getSmsDbAddedFieldValue(simId);
            if (TextUtils.isEmpty(sphId)) {
                sphId = String.valueOf(simId);
            }
            values.put(smsDbAddedField, sphId);
        }
        try {
            uri = new SafeContentResolver(this.mContext).insert(smsUri, values);
            // Reads the vendor column back from the new row and uses it as the _id of the
            // side-table row to update. A value that Integer.parseInt rejects throws, and the
            // catch below logs it after the SMS insert has already happened.
            if (DualSimManager.getInstance().getSmsDbAddedTableUri() != null) {
                SafeContentResolver resolver = new SafeContentResolver(this.mContext);
                int rowId = -1;
                SafeCursor cursor = resolver.query(uri, new String[]{DualSimManager.getInstance().getSmsDbAddedField()}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        rowId = cursor.getInt(cursor.getColumnIndex(DualSimManager.getInstance().getSmsDbAddedField()));
                    }
                    cursor.close();
                }
                int value = Integer.parseInt(DualSimManager.getInstance().getSmsDbAddedFieldValue(simId));
                values = new ContentValues();
                values.put(DualSimManager.getInstance().getSmsDbAddedTableField(), Integer.valueOf(value));
                resolver.update(DualSimManager.getInstance().getSmsDbAddedTableUri(), values, "_id='" + rowId + "'", null);
            }
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "insertMsg e=", t);
        }
        Log.d("MsgEngineImpl", "insertMsg uri=" + uri);
        return uri;
    }

    /**
     * Returns ids of outgoing SMS, or of MMS when selection is "mms", in this message's thread and
     * stored with exactly its date. The message itself is included when stored with that date. Incoming messages return
     * null, a null cursor returns null, and no match returns an empty list.
     */
    public List<Long> findDuplicateMsgIds(MsgItem msg, String selection) {
        SafeCursor cur = null;
        List<Long> res = null;
        if (msg.isIncoming()) {
            return null;
        }
        Uri uri = Telephony.Sms.CONTENT_URI;
        if ("mms".equals(selection)) {
            uri = Telephony.Mms.CONTENT_URI;
        }
        // The direction column differs per table: SMS uses type and MMS uses msg_box, and both
        // exclude 1.
        cur = new SafeContentResolver(this.mContext).query(uri, new String[]{"_id"}, "date=? AND thread_id=? AND " + ("mms".equals(selection) ? "msg_box" : "type") + "<>1", new String[]{String.valueOf(msg.getDate()), String.valueOf(msg.getConvsersationID())}, null);
        if (cur == null) {
            return null;
        }
        res = new ArrayList<>();
        if (cur.moveToFirst()) {
            try {
                do {
                    res.add(Long.valueOf(cur.getLong(0)));
                } while (cur.moveToNext());
            } catch (Exception e) {
                Log.d("MsgEngineImpl", e);
            }
        }
        cur.close();

        return res;
    }

    /**
     * Deletes rows from the sms table, or the mms table when msgType is "mms", using the caller's
     * selection as given. Errors give 0.
     */
    public int deleteMsgBySelection(String selection, String msgType) {
        int count = 0;
        Uri uri = Telephony.Sms.CONTENT_URI;
        if ("mms".equals(msgType)) {
            uri = Telephony.Mms.CONTENT_URI;
        }
        try {
            count = new SafeContentResolver(this.mContext).delete(uri, selection, null);
        } catch (Exception e) {
            Log.w("MsgEngineImpl", "batchDeleteMsg1", e);
            count = 0;
        }
        Log.d("MsgEngineImpl", "deleteMsg selection=" + selection + " type=" + msgType + " count=" + count);
        return count;
    }

    /**
     * Deletes the given messages together with any rows findDuplicateMsgIds reports for them, so
     * outgoing copies stored with the same date and thread go too. It uses one batch of per-id
     * deletes, with a single IN-clause delete as fallback. Null type or list, or an empty list,
     * gives 0.
     */
    public int deleteMsgs(List<MsgItem> msgLists, String msgType) {
        int count = 0;
        if (msgType == null || msgLists == null || msgLists.size() == 0) {
            return 0;
        }
        // The set collapses ids that appear both as a message and as another message's duplicate,
        // so each row is deleted once.
        Set<Long> idSet = new HashSet<>();

        for (MsgItem msg : msgLists) {
            idSet.add(msg.getId());
            List<Long> dup = findDuplicateMsgIds(msg, msgType);
            Log.d("MsgEngineImpl", "dupMsgList:" + dup);
            if (dup != null && dup.size() > 0) {
                idSet.addAll(dup);
            }
        }

        Uri uri;
        if ("mms".equals(msgType)) {
            uri = Telephony.Mms.CONTENT_URI;
        } else {
            uri = Telephony.Sms.CONTENT_URI;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        boolean first = true;
        StringBuilder where = new StringBuilder();
        // Example: ids 3 and 8 build one delete per id plus "_id in ('3','8')" for the fallback.
        for (Long l : idSet) {
            long id = l.longValue();
            ops.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(uri, id)).build());
            if (first) {
                where.append("_id").append(" in ('").append(l);
                first = false;
            } else {
                where.append("','").append(l);
            }
        }
        where.append("')");
        try {
            ContentProviderResult[] results = new SafeContentResolver(this.mContext).applyBatch(uri.getAuthority(), ops);
            if (results != null) {
                int length = results.length;
                for (int i = 0; i < length; i++) {
                    count += results[i].count.intValue();
                }
            }
        } catch (Exception e) {
            // The fallback count replaces, not adds to, whatever the batch might have counted.
            Log.w("MsgEngineImpl", "batchDeleteMsg", e);
            try {
                count = new SafeContentResolver(this.mContext).delete(uri, where.toString(), null);
            } catch (Exception e2) {
                Log.w("MsgEngineImpl", "batchDeleteMsg1", e2);
            }
        }

        Log.d("MsgEngineImpl", "deleteMsg idSet=" + idSet + " type=" + msgType + " count=" + count);
        return count;
    }

    /**
     * Deletes one row through its id URI in the mms or sms table and returns the provider's count,
     * or 0 on error.
     */
    public int deleteMsgById(long id, String msgType) {
        int count = 0;
        Uri u = null;
        Log.d("msgDao", "deleteMsgById|id=" + id);
        if ("mms".equals(msgType)) {
            u = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id);
        } else {
            u = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id);
        }
        if (u != null) {
            try {
                count = new SafeContentResolver(this.mContext).delete(u, null, null);
            } catch (Throwable th) {
                Log.w("MsgEngineImpl", "deleteMsg t=" + th);
                count = 0;
            }
        }
        Log.d("MsgEngineImpl", "deleteMsg id=" + id + " type=" + msgType + " count=" + count);
        return count;
    }

    /**
     * Reports whether the sms or mms table has a "seen" column, probing once per table per process
     * and caching the answer in the static fields. The checked flag is cleared before the probe,
     * so a probe that fails or returns null is cached as false and is not retried.
     */
    private boolean hasSeenColumn(boolean isMms) {
        boolean flag = false;
        SafeCursor cursor = null;
        Uri u;
        if (isMms) {
            if (!mmsSeenChecked) {
                return mmsHasSeenColumn;
            }
            mmsSeenChecked = false;
            u = Telephony.Mms.CONTENT_URI;
        } else if (!smsSeenChecked) {
            return smsHasSeenColumn;
        } else {
            smsSeenChecked = false;
            u = Telephony.Sms.CONTENT_URI;
        }
        // SDK 7 and below are never probed and always answer false.
        if (PhoneBookUtils.getSDKVersion() > 7) {
            try {
                // Selecting "_id=0" matches no real message and still gives a cursor carrying the
                // table's column names.
                cursor = new SafeContentResolver(this.mContext).query(u, null, "_id=0", null, null);
            } catch (Throwable th) {
                Log.w("MsgEngineImpl", "hasSeenColumn isMms=" + isMms + " t=" + th);
            }
            if (cursor != null) {
                try {
                    if (cursor.getColumnIndex("seen") > -1) {
                        flag = true;
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (isMms) {
            mmsHasSeenColumn = flag;
        } else {
            smsHasSeenColumn = flag;
        }
        Log.d("MsgEngineImpl", "hasSeenColumn isMms=" + isMms + " flag=" + flag);
        return flag;
    }

    /**
     * Chooses the column list for thread message queries and publishes the dual-SIM column names
     * into SmsMessageRecord's static fields as a side effect. The SIM columns are added only with
     * more than one slot and both names present.
     */
    private String[] getMsgProjection() {
        SmsMessageRecord.COLUMN_SMS_MODE = DualSimManager.getInstance().getSmsDbAddedField();
        SmsMessageRecord.COLUMN_MMS_MODE = DualSimManager.getInstance().getMmsDbAddedField();
        // Both lists name some columns twice (date, read, msg_box) because the thread URI merges
        // SMS and MMS rows.
        if (DualSimManager.getInstance().getSimSlotNum() <= 1 || TextUtils.isEmpty(SmsMessageRecord.COLUMN_SMS_MODE) || TextUtils.isEmpty(SmsMessageRecord.COLUMN_MMS_MODE)) {
            return new String[]{"transport_type", "_id", "thread_id", "address", "body", "date", "read", "type", "status", "person", "protocol", "reply_path_present", "subject", "service_center", "msg_box", "seen", "error_code", "sub", "m_size", "exp", "sub_cs", "date", "read", "m_type", "msg_box", "d_rpt", "rr", "locked", "err_type"};
        }
        return new String[]{"transport_type", "_id", "thread_id", "address", "body", "date", "read", "type", "status", "person", "protocol", "reply_path_present", "subject", "service_center", "msg_box", "seen", "error_code", SmsMessageRecord.COLUMN_SMS_MODE, "sub", "m_size", "exp", "sub_cs", "date", "read", "m_type", "msg_box", "d_rpt", "rr", "locked", "err_type", SmsMessageRecord.COLUMN_MMS_MODE};
    }

    /**
     * Reads thread id, body and date from the first row into a record, or returns null. This
     * helper always closes the cursor it is given.
     */
    private SmsMessageRecord getDraftFromCursor(SafeCursor cursor) {
        int threadIdIndex;
        int bodyIndex;
        int dateIndex;
        SmsMessageRecord rtn = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                threadIdIndex = cursor.getColumnIndex("thread_id");
                bodyIndex = cursor.getColumnIndex("body");
                dateIndex = cursor.getColumnIndex("date");
                // The tests are "> 0", so a needed column at index 0 also gives null.
                if (threadIdIndex > 0 && bodyIndex > 0 && dateIndex > 0) {
                    rtn = new SmsMessageRecord();
                    rtn.setThreadId(IdModel.Id.ofId(cursor.getLong(threadIdIndex)));
                    rtn.setBody(cursor.getString(bodyIndex));
                    rtn.setDate(cursor.getLong(dateIndex));
                }
            }
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "getSimpleMsgDraftFromCursor e=" + th);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.w("MsgEngineImpl", "getDraft safeCursor is null");
            }
        }
        return rtn;
    }

    /**
     * Searches SMS bodies for the keyword, ignoring drafts (type 3), newest first. Each hit
     * becomes a ChatMessage carrying the contact name or the raw number, a number label for
     * strangers, and the match offset and length for highlighting.
     */
    public List<ChatMessage> searchMsg(String keyword) {
        SafeCursor cursor = null;
        List<ChatMessage> chatMessageList = new ArrayList<>();
        // The keyword goes in as a bound LIKE argument, but any % or _ it contains still act as
        // wildcards.
        String likeKeyword = "%" + keyword + "%";
        try {
            cursor = new SafeContentResolver(this.mContext).query(smsUri, new String[]{"_id", "thread_id", "address", "body", "date"}, "lower(body) like ? and type != 3", new String[]{likeKeyword}, "date desc");
            // Thread, body and address of the last row processed. Each new row is compared against
            // them to decide whether to process it.
            long threadOld = -1;
            String strAddrOld = "";
            String strBodyOld = "";
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);
                    long thread_id = cursor.getLong(1);
                    String address = cursor.getString(2);
                    String body = cursor.getString(3);
                    long date = cursor.getLong(4);
                    if (threadOld != thread_id || !StringUtils.isStringsEqual(strBodyOld, body) || StringUtils.isStringsEqual(strAddrOld, address)) {
                        List<ContactAbstract> contactList = ContactEngine2.getInstance().getContactsByPhone(address);
                        String name = null;
                        boolean isStranger = false;
                        String sPhoneLabel = null;
                        if (contactList != null && contactList.size() > 0) {
                            name = contactList.get(0).getDisplayName();
                            sPhoneLabel = contactList.get(0).getPhoneLabel();
                            isStranger = false;
                        } else {
                            sPhoneLabel = InterceptChecker.getNumberLabel(address);
                            name = address;
                            isStranger = !TextUtils.isEmpty(sPhoneLabel);
                        }

                        if (body != null) {
                            // The match offset is looked up again in Java. If the lowercased body
                            // does not contain the keyword exactly as given, the row adds nothing.
                            int index = body.toLowerCase().indexOf(keyword);
                            if (index >= 0) {
                                ChatMessage chatMessage = new ChatMessage();
                                chatMessage.setTime(date);
                                chatMessage.setTag(sPhoneLabel);
                                chatMessage.setFlag(isStranger);
                                MsgText msgText = new MsgText();
                                msgText.setValue(name);
                                chatMessage.setSender(msgText);
                                msgText = new MsgText();
                                msgText.setOffset(index);
                                msgText.setLength(keyword.length());
                                msgText.setValue(body);
                                chatMessage.setContent(msgText);
                                chatMessage.setConvId(thread_id);
                                chatMessage.setMsgId(id);
                                chatMessage.setPhoneNumber(DateUtil.formatRelativeDate(date));
                                chatMessageList.add(chatMessage);
                            }
                        }
                        strBodyOld = body;
                        strAddrOld = address;
                        threadOld = thread_id;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "searchMsg keyword=" + keyword + " e=" + th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatMessageList;
    }

    /**
     * Inserts an SMS draft (type 3) and returns the thread id it used, or -1 when the insert gives
     * no URI. Without a positive convId the thread is resolved from the addresses. If that still
     * fails, the draft is stored without thread_id and the non-positive id is returned.
     */
    public long saveDraft(long convId, String body, List<String> addressSet, long date) {
        ContentValues values = new ContentValues(3);
        if (convId <= 0 && addressSet != null && addressSet.size() > 0) {
            convId = getOrCreateThreadId(addressSet);
        }
        if (convId > 0) {
            values.put("thread_id", Long.valueOf(convId));
        }
        values.put("body", body);
        values.put("type", Integer.valueOf(3));
        values.put("date", Long.valueOf(date));
        // Recipients are stored as one comma-joined address: ["a","b"] becomes "a,b". The trailing
        // comma is cut.
        if (addressSet != null && addressSet.size() > 0) {
            String str = "";
            for (String addr : addressSet) {
                str = str + addr;
                str = str + ",";
            }
            if (str.length() > 0 && str.charAt(str.length() - 1) == ',') {
                str = str.substring(0, str.length() - 1);
            }
            values.put("address", str);
        }
        Uri uri = new SafeContentResolver(this.mContext).insert(smsUri, values);
        long result = uri != null ? convId : -1;

        Log.d("MsgEngineImpl", "saveDraft threadId=" + convId + "uri=" + uri + " recipients=" + addressSet);
        return result;
    }

    /**
     * Overlays SMS drafts onto loaded conversations, rows sorted newest first. Only the first
     * draft per thread counts. Its body, prefixed with a localized string resource, replaces the
     * conversation's number text, and its date raises the conversation time when later.
     */
    public void fillDraftBodies(LongSparseArray<Conversation> convers) {
        String projection[] = {"_id", "thread_id", "address", "body", "date", "read", "type", "status", "service_center"};
        String selection = "(type = 3)";
        String sortOrder = " date desc ";
        SafeCursor cursor = new SafeContentResolver(this.mContext).query(smsUri, projection, selection, null, sortOrder);

        if (cursor == null) {
            Log.d("MsgEngineImpl", "getDraftsInfo cursor == null");
            return;
        }
        int indexThreadId = cursor.getColumnIndex("thread_id");
        int indexBody = cursor.getColumnIndex("body");
        int indexDate = cursor.getColumnIndex("date");
        if (indexThreadId >= 0 && indexBody >= 0 && indexDate >= 0 && cursor.moveToFirst()) {
            String draftPrefix = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997);
            // threads whose draft has already been applied
            LongSparseArray<Integer> drafted = new LongSparseArray<>();
            try {
                do {
                    long threadId = cursor.getLong(indexThreadId);
                    Conversation conv = convers.get(threadId);
                    // Threads not in the array are ignored. The drafted map makes sure only the
                    // newest draft applies, since rows come newest first.
                    if (conv != null && drafted.get(threadId) == null) {
                        long date = cursor.getLong(indexDate);
                        String body = cursor.getString(indexBody);
                        // Empty draft bodies are skipped without marking the thread, so an older
                        // non-empty draft of the same thread can still apply.
                        if (body != null && body.length() > 0) {
                            conv.setNumber(draftPrefix + body);
                            if (date > conv.getTime()) {
                                conv.setTime(date);
                            }
                            drafted.put(threadId, Integer.valueOf(0));
                        }
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                Log.w("MsgEngineImpl", "getDraftsInfo exception" + e.getMessage());
            } finally {
                cursor.close();
            }
            return;
        }
        cursor.close();
    }

    /**
     * Returns the newest SMS draft of a thread as a ConvMsgInfo, with the body in its name field,
     * or null. A negative id returns null, while 0 is still queried.
     */
    public ConvMsgInfo getDraft(long convId) {
        if (convId < 0) {
            Log.d("msgDao", "convId is zero");
            return null;
        }

        SafeCursor cursor = new SafeContentResolver(this.mContext).query(smsUri, new String[]{"_id", "thread_id", "address", "body", "date", "read", "type", "status", "service_center"}, "(type = 3) AND thread_id = " + convId, null, " date DESC ");
        if (cursor == null) {
            return null;
        }

        try {
            SmsMessageRecord draft = getDraftFromCursor(cursor);
            if (draft == null) {
                return null;
            } else {
                ConvMsgInfo name = new ConvMsgInfo();
                name.setConvId(draft.getThreadId().getId());
                name.setName(draft.getBody());
                name.setDate(draft.getDate());
                return name;
            }
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes draft rows (type 3) through the conversation URI for this id. A negative id returns
     * 0.
     */
    public int deleteDraft(long convId) {
        if (convId < 0) {
            Log.d("msgDao", "deleteDraft error");
            return 0;
        }
        Log.d("msgDao", "deleteDraft");
        Uri mUri = ContentUris.withAppendedId(URI_SMS_CONVERSATION, convId);
        String where = "type=3";
        SafeContentResolver resolver = new SafeContentResolver(this.mContext);
        return resolver.delete(mUri, where, null);
    }

    /**
     * Counts sent (2) and outbox (4) SMS in a thread dated strictly between min and max. Example:
     * min=100, max=200, convId=7 gives "(date-100>0) AND (200-date>0) AND thread_id=7 AND (type=4
     * OR type=2)".
     */
    public int countMsgInRange(long convId, long min, long max) {
        int num = 0;
        String strSelection = "(" + "date" + "-" + min + ">0)" + " AND " + "(" + max + "-" + "date" + ">0)" + " AND " + "thread_id" + "=" + convId + " AND (" + "type" + "=" + 4 + " OR " + "type" + "=" + 2 + ")";
        SafeCursor safeCursor = null;
        try {
            safeCursor = new SafeContentResolver(this.mContext).query(smsUri, null, strSelection, null, null);
            if (safeCursor != null) {
                num = safeCursor.getCount();
            }
        } catch (Throwable th) {
            // count stays at what was read so far
        } finally {
            if (safeCursor != null) {
                safeCursor.close();
            }
        }
        return num;
    }

    /**
     * Reads the thread's stored message_count, first through raw SQL on the sms URI and then
     * through the threads URI. Returns 0 when neither gives a row. The finally block closes
     * whichever cursor is open, including on the early returns.
     */
    public int getMsgCountFromThread(long threadId) {
        SafeCursor cursor = null;
        try {
            cursor = new SafeContentResolver(this.mContext).query(smsUri, new String[]{"message_count from threads where _id='" + threadId + "' --"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                Log.d("MsgEngineImpl", "getMsgCountFromThread ", threadId, count);
                return count;
            }
            if (cursor != null) {
                cursor.close();
            }
            cursor = new SafeContentResolver(this.mContext).query(threadsUri, new String[]{"message_count"}, "_id='" + threadId + "'", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                Log.d("MsgEngineImpl", "getMsgCountFromThread 2", threadId, count);
                return count;
            }
        } catch (Exception e) {
            Log.w("MsgEngineImpl", "getMsgCountFromThread--1 ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * Checks whether the threads table has an unread_msg_cnt column by reading one raw row. The
     * answer is stored in the instance fields, and a null or empty cursor leaves the stored value
     * as it was.
     */
    private boolean hasUnreadCntColumn() {
        if (this.unreadCntChecked) {
            return this.unreadCntColumn;
        }
        SafeCursor cursor = new SafeContentResolver(this.mContext).query(threadsUri, new String[]{"* from threads --"}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getColumnIndex("unread_msg_cnt") < 0) {
                    this.unreadCntColumn = false;
                } else {
                    this.unreadCntColumn = true;
                }
            }
            cursor.close();
        }
        return this.unreadCntColumn;
    }

    /**
     * Collects the distinct thread ids that have at least one unread SMS. MMS is not read here.
     */
    public HashSet<Long> getUnreadConversationIds() {
        SafeCursor cursor = null;
        long time1 = System.currentTimeMillis();
        HashSet<Long> idSet = new HashSet<>();
        cursor = new SafeContentResolver(this.mContext).query(smsUri, new String[]{"thread_id"}, "read=0", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    idSet.add(Long.valueOf(cursor.getLong(0)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        long time2 = System.currentTimeMillis();
        Log.d("MsgEngineImpl", "getAllUnreadCountForConvseration:" + idSet + " t:" + (time2 - time1));
        return idSet;
    }

    /**
     * Counts the rows the thread URI returns for this thread, or 0 on no rows or error.
     */
    public int getThreadMsgCount(long threadId) {
        SafeCursor cur = null;
        int count = 0;
        try {
            Uri uri = ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId);
            cur = new SafeContentResolver(this.mContext).query(uri, new String[]{"_id"}, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                count = cur.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("MsgEngineImpl", "ConvList " + e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return count;
    }

    /**
     * Finds unread threads. When unread_msg_cnt exists it takes the thread ids of unread SMS.
     * Otherwise it reads unread rows of the threads table directly and keeps those whose thread
     * URI still has messages, which costs one extra query per thread.
     */
    public HashSet<Long> getUnreadThreadIds() {
        SafeCursor cursor = null;
        HashSet<Long> idSet = new HashSet<>();
        boolean unreadCntColumn = hasUnreadCntColumn();
        Log.d("MsgEngineImpl", "hasUnreadCntColumn:" + unreadCntColumn);
        if (unreadCntColumn) {
            return getUnreadConversationIds();
        }
        String strQuary = " _id from threads where " + conversationFilter + " and (read=0)";
        String[] projection = new String[]{strQuary + " --"};

        try {
            cursor = new SafeContentResolver(this.mContext).query(smsUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getColumnIndex("_id") >= 0) {
                        long id = cursor.getLong(0);
                        int msgCount = getThreadMsgCount(id);
                        Log.d("MsgEngineImpl", "msgCount:" + msgCount + " forID:" + id);
                        if (msgCount > 0) {
                            idSet.add(Long.valueOf(id));
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("MsgEngineImpl", "ConvList " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return idSet;
    }

    /**
     * Collects up to maxCount inbox SMS from the last day, newest id first, whose address matches
     * no contact. A non-positive maxCount returns null, and errors keep what was gathered so far.
     */
    public List<MsgItem> getStrangerMsgList(int maxCount) {
        Log.d("MsgEngineImpl", "getStrangerMsgListFromInBox limitCount=" + maxCount);
        SafeCursor cursor = null;
        if (maxCount <= 0) {
            return null;
        }
        // One day back (86400 s), with the current time cut to whole seconds before it is turned
        // back into milliseconds.
        long minDate = (System.currentTimeMillis() / 1000 - 86400) * 1000;
        SafeContentResolver resolver = new SafeContentResolver(this.mContext);
        List<MsgItem> strangeList = new ArrayList<>();
        try {
            String selection = "date>" + minDate;
            cursor = resolver.query(Telephony.Sms.Inbox.CONTENT_URI, null, selection, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                int counter = 1;
                do {
                    MsgItem item = MsgUtil.getMsgItemFromCursor(cursor);
                    if (item != null) {
                        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(item.getAddress());
                        if (contacts == null || contacts.size() == 0) {
                            strangeList.add(item);
                            // Example: maxCount=2 stops after the second stranger, since counter
                            // is 1 at the first match and 2 at the second.
                            if (counter >= maxCount) {
                                break;
                            }
                            counter++;
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            Log.w("MsgEngineImpl", "getStrangerMsgListFromInBox e=" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "strangeList safeCursor is null");
            }
        }
        return strangeList;
    }

    /**
     * Newest inbox SMS of the last `minutes` minutes, or null (the old receive path's duplicate
     * check).
     */
    public MsgItem getLatestInboxMsg(int minutes) {
        MsgItem item = null;
        // minutes is widened by the long constant before multiplying, so large values cannot
        // overflow int: 5 minutes gives 300000 ms.
        long minDate = System.currentTimeMillis() - minutes * 60000L;
        SafeCursor cursor = new SafeContentResolver(this.mContext).query(Telephony.Sms.Inbox.CONTENT_URI, null,
                "date>?", new String[]{String.valueOf(minDate)}, "date DESC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    item = MsgUtil.getMsgItemFromCursor(cursor);
                }
            } catch (Throwable e) {
                Log.w("MsgEngineImpl", "getLatestInboxMsg e=" + e);
            } finally {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Sums SMS and MMS inbox rows matching the fake-unread selection. A failed SMS query counts 0
     * and a failed MMS query adds nothing.
     */
    public int getFakeUnreadCount() {
        SafeContentResolver cr = new SafeContentResolver(this.mContext);
        SafeCursor cursor = null;
        int totalUnreadCount = 0;
        try {
            cursor = cr.query(Telephony.Sms.Inbox.CONTENT_URI, null, buildFakeUnreadSelection(false), null, null);
            totalUnreadCount = cursor != null ? cursor.getCount() : 0;
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "fakeUnreadCount sms " + th);
            totalUnreadCount = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "allFakeUnread sms safeCursor is null");
            }
        }
        Log.d("MsgEngineImpl", "fakeUnreadCount sms totalUnreadCount=" + totalUnreadCount);
        cursor = null;
        try {
            cursor = cr.query(Telephony.Mms.Inbox.CONTENT_URI, null, buildFakeUnreadSelection(true), null, null);
            if (cursor != null) {
                totalUnreadCount += cursor.getCount();
            }
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "fakeUnreadCount mms " + th);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "allFakeUnread mms safeCursor is null");
            }
        }
        Log.d("MsgEngineImpl", "fakeUnreadCount mms totalUnreadCount=" + totalUnreadCount);
        return totalUnreadCount;
    }

    /**
     * Lists fake-unread inbox messages, newest id first, reading up to limit SMS and up to limit
     * MMS. Each MMS item is merged into the SMS list by its compareTo order, and the result is
     * then cut to limit.
     */
    public List<MsgItem> getFakeUnreadMsgList(int limit) {
        Log.d("MsgEngineImpl", "getFakeUnreadSmsFromInbox");
        String strLimit = "LIMIT 0," + limit;
        SafeContentResolver resolver = new SafeContentResolver(this.mContext);
        List<MsgItem> unreadMsgList = new ArrayList<>();

        SafeCursor cursor = null;
        try {
            cursor = resolver.query(Telephony.Sms.Inbox.CONTENT_URI, null, buildFakeUnreadSelection(false), null, "_id DESC " + strLimit);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MsgItem item = MsgUtil.getMsgItemFromCursor(cursor);
                    if (item != null) {
                        unreadMsgList.add(item);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "smsQuery " + t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        List<MsgItem> mmsMsgList = new ArrayList<>();
        cursor = null;
        try {
            cursor = resolver.query(Telephony.Mms.Inbox.CONTENT_URI, null, buildFakeUnreadSelection(true), null, "_id DESC " + strLimit);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MsgItem mmsItem = MsgUtil.getMmsFromCursor(cursor, this.mContext, true);
                    if (mmsItem != null) {
                        mmsMsgList.add(mmsItem);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "mmsQuery " + t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Each MMS item is inserted before the first SMS entry it compares greater than or equal
        // to, or appended at the end. The merge relies on MsgItem's compareTo ordering.
        for (int pos = 0; pos < mmsMsgList.size(); pos++) {
            MsgItem mmsItem2 = mmsMsgList.get(pos);
            boolean added = false;
            for (int i = 0; i < unreadMsgList.size(); i++) {
                if (mmsItem2.compareTo(unreadMsgList.get(i)) >= 0) {
                    unreadMsgList.add(i, mmsItem2);
                    added = true;
                    break;
                }
            }
            if (!added) {
                unreadMsgList.add(mmsItem2);
            }
        }

        Log.d("MsgEngineImpl", "getFakeUnreadMsgListFromInbox unreadMsgList=" + unreadMsgList);
        if (limit > 0 && unreadMsgList.size() > limit) {
            return unreadMsgList.subList(0, limit);
        }
        return unreadMsgList;
    }

    /**
     * Sets a message's type (folder) through its URI. Folders 2, 4, 5, 6, 10 and 11 also set
     * read=1, while 1 and 3 do not. Any other folder, or a null URI, gives false. Returns true
     * only when exactly one row changed.
     */
    public static boolean moveMessageToFolder(Uri uri, int folder, int error) {
        Log.d("msgDao", "moveMessageToFolder:" + uri + " folder:" + folder + " error:" + error);
        if (uri == null) {
            return false;
        }
        boolean checkExisting;
        boolean markAsRead;
        switch (folder) {
            case 1:
            case 3:
                checkExisting = false;
                markAsRead = false;
                break;
            case 2:
            case 4:
                checkExisting = false;
                markAsRead = true;
                break;
            case 5:
                checkExisting = true;
                markAsRead = true;
                break;
            case 6:
            case 10:
            case 11:
                checkExisting = false;
                markAsRead = true;
                break;
            default:
                return false;
        }
        // Folder 5 first checks whether the row already has that type and, if so, returns false
        // without writing.
        if (checkExisting) {
            SafeCursor cursor = null;
            try {
                cursor = new SafeContentResolver(PhoneBookAppHelper.getApplication().getBaseContext()).query(uri, null, "type=" + folder, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    return false;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(folder));
        if (markAsRead) {
            values.put("read", Integer.valueOf(1));
        }
        // error_code is written only on SDK 8.
        if (PhoneBookUtils.getSDKVersion() == 8) {
            values.put("error_code", Integer.valueOf(error));
        }
        int update;
        try {
            update = new SafeContentResolver(PhoneBookAppHelper.getApplication().getBaseContext()).update(uri, values, null, null);
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "moveMessageToFolder update e=" + t);
            update = 0;
        }
        return update == 1;
    }

    /**
     * Returns the oldest (lowest _id) SMS with type 10, the type insertMsg writes, or null.
     */
    public MsgItem getFirstPendingMsg() {
        MsgItem item = null;
        SafeCursor cursor = null;
        try {
            // The sort text carries "limit 1", so the provider returns a single row.
            cursor = new SafeContentResolver(this.mContext).query(Telephony.Sms.CONTENT_URI, null, "type=10", null, "_id limit 1");
            if (cursor != null && cursor.moveToFirst()) {
                item = MsgUtil.getMsgItemFromCursor(cursor);
            }
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Looks up a message's thread id in the sms table when tableType is the EText ordinal, and in
     * mms for any other value. Returns -1 when no row is found or on error.
     */
    public long getThreadIdByMsgId(long msgId, int tableType) {
        SafeCursor cursor = null;
        long threaId = -1;
        StringBuilder selection = new StringBuilder();
        selection.append("_id").append(" = ").append(msgId);
        try {
            Uri uri = tableType == MsgItem.MsgType.EText.ordinal() ? smsUri : mmsUri;
            cursor = new SafeContentResolver(this.mContext).query(uri, new String[]{"thread_id"}, selection.toString(), null, null);
            if (cursor != null && cursor.moveToFirst()) {
                threaId = cursor.getLong(0);
            }
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "getMsgByUniId uniId=" + msgId + " t=", th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return threaId;
    }

    /**
     * Reads the SMS with this _id and turns its first row into a MsgItem through MsgUtil. A failed
     * query passes a null cursor on.
     */
    public MsgItem getMsgByUniId(long uniId) {
        SafeCursor cur = null;
        MsgItem msg = null;
        StringBuilder where = new StringBuilder();
        where.append("_id").append(" = ").append(uniId);
        try {
            cur = new SafeContentResolver(this.mContext).query(smsUri, null, where.toString(), null, null);
        } catch (Throwable t) {
            Log.w("MsgEngineImpl", "getMsgByUniId uniId=" + uniId + " t=" + t);
            cur = null;
        }
        msg = MsgUtil.getFirstMsgItem(cur);

        if (cur != null) {
            cur.close();
        }
        Log.d("MsgEngineImpl", "getMsgByUniId uniId=" + uniId + " msg=" + msg);
        return msg;
    }

    /**
     * Builds the list of most frequent named recipients from the last 90 days. It takes up to 12
     * from sent SMS and up to 6 from MMS, skipping numbers already taken, merges them by count and
     * returns at most 6. Addresses without a contact name are skipped.
     */
    public List<HotContact> getHotContactList() {
        List<HotContact> hotContactList = new ArrayList<>();
        // 7776000 s is 90 days, and the result is kept in milliseconds to match SMS dates.
        long dateFrom = (System.currentTimeMillis() / 1000 - 7776000) * 1000;
        SafeContentResolver resolver = new SafeContentResolver(this.mContext);
        ArrayList<String> filterList = new ArrayList<>();
        // Raw SQL through the outbox URI counts sent SMS (type 2) per address, highest count
        // first.
        String strQuary = "address, count(_id) as randing from sms where type=2 and date>" + dateFrom + " group by address order by randing desc" + " --";
        SafeCursor cursor = null;
        try {
            cursor = resolver.query(outboxUri, new String[]{strQuary}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                // The fallback closes the provider's parenthesised selection early so "group by
                // (address" becomes a GROUP BY clause.
                cursor = resolver.query(smsUri, new String[]{"address", "count(_id)"}, "type=2 and date>" + dateFrom + ") group by (address", null, "count(_id) desc");
            }
            if (cursor != null && cursor.moveToFirst()) {
                int counter = 0;
                do {
                    String addr = CallNumberHelper.keepDialChars(cursor.getString(0));
                    // filterList holds normalized numbers already taken, so the same contact
                    // written in different forms is counted once, across SMS and MMS.
                    if (addr != null && addr.length() > 0 && !filterList.contains(CallNumberHelper.getNormalizedNumber(addr))) {
                        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(addr);
                        String name;
                        if (contacts != null && contacts.size() > 0) {
                            name = contacts.get(0).getDisplayName();
                        } else {
                            name = null;
                        }
                        if (name != null) {
                            int count = cursor.getInt(1);
                            HotContact hotContact = new HotContact();
                            hotContact.setCount(count);
                            hotContact.setName(name);
                            hotContact.setAddress(addr);
                            hotContactList.add(hotContact);
                            filterList.add(CallNumberHelper.getNormalizedNumber(addr));
                            if (++counter >= 12) {
                                break;
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable th2) {
            Log.w("MsgEngineImpl", "getMsgHotContactList sms e=" + th2);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Log.d("MsgEngineImpl", "getMsgHotContactList sms hotContactList=" + hotContactList);
        List<HotContact> mmsHotContactList = new ArrayList<>();
        // MMS recipients come from the addr table joined to pdu rows by date. pdu dates are in
        // seconds, hence dateFrom / 1000.
        String mmsQuery = "address, charset, count(_id) as randing from addr where type=151 and msg_id in (select _id from pdu where date>" + (dateFrom / 1000) + ") group by address order by randing desc" + " --";
        SafeCursor cursor2 = null;
        try {
            cursor2 = resolver.query(outboxUri, new String[]{mmsQuery}, null, null, null);
            if (cursor2 != null && cursor2.moveToFirst()) {
                int i2 = 0;
                do {
                    String dbAddress = cursor2.getString(0);
                    if (dbAddress != null && dbAddress.length() > 0) {
                        // MMS addresses are stored encoded, so the charset column is used to
                        // decode them before the dial characters are kept.
                        byte[] addressByte = PduPersister.getBytes(dbAddress);
                        int charSet = cursor2.getInt(1);
                        dbAddress = CallNumberHelper.keepDialChars(new EncodedStringValue(charSet, addressByte).getString());
                        if (dbAddress != null && dbAddress.length() > 0 && !filterList.contains(CallNumberHelper.getNormalizedNumber(dbAddress))) {
                            String name2 = null;
                            List<ContactAbstract> contacts2 = ContactEngine2.getInstance().getContactsByPhone(dbAddress);
                            if (contacts2 != null && contacts2.size() > 0) {
                                name2 = contacts2.get(0).getDisplayName();
                            }
                            if (name2 != null) {
                                int count2 = cursor2.getInt(2);
                                HotContact hotContact2 = new HotContact();
                                hotContact2.setCount(count2);
                                hotContact2.setName(name2);
                                hotContact2.setAddress(dbAddress);
                                mmsHotContactList.add(hotContact2);
                                filterList.add(CallNumberHelper.getNormalizedNumber(dbAddress));
                                if (++i2 >= 6) {
                                    break;
                                }
                            }
                        }
                    }
                } while (cursor2.moveToNext());
            }
        } catch (Throwable th22) {
            Log.w("MsgEngineImpl", "getMsgHotContactList mms e=" + th22);
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }

        Log.d("MsgEngineImpl", "getMsgHotContactList mms mmsHotContactList=" + mmsHotContactList);
        // Each MMS entry is inserted before the first entry with a lower count, so the merged list
        // stays in descending count order.
        int k = 0;
        while (k < mmsHotContactList.size()) {
            HotContact currentMmsHotContact = mmsHotContactList.get(k);
            boolean b = false;

            for (int j = 0; j < hotContactList.size(); j++) {
                if (currentMmsHotContact.getCount() > hotContactList.get(j).getCount()) {
                    hotContactList.add(j, currentMmsHotContact);
                    b = true;
                    break;
                }
            }

            if (!b) {
                hotContactList.add(currentMmsHotContact);
            }
            k++;
        }

        Log.d("MsgEngineImpl", "getMsgHotContactList hotContactList=" + hotContactList);
        return hotContactList.size() > 6 ? hotContactList.subList(0, 6) : hotContactList;
    }

    /**
     * Reads one MMS row by _id and builds its MsgItem, or returns null.
     */
    public MsgItem getMmsMsgById(long id) {
        MsgItem mmsMsgItem = null;
        SafeCursor cursor = null;
        Log.d("MsgEngineImpl", "MMSMsgItemByID=" + id);
        SafeContentResolver resolver = new SafeContentResolver(this.mContext);

        try {
            String selection = "_id=" + id;
            cursor = resolver.query(Telephony.Mms.CONTENT_URI, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                MsgItem item = MsgUtil.getMmsFromCursor(cursor, this.mContext, true);
                if (item != null) {
                    mmsMsgItem = item;
                }
            }
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "mmsItem " + th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Log.d("MsgEngineImpl", "mmsMsgItem=" + mmsMsgItem);
        return mmsMsgItem;
    }

    /**
     * Returns the newest message of a thread through the thread URI with LIMIT 1, falling back to
     * the sms table when that cursor is null. Returns null for no rows.
     */
    public MsgItem getLastMsg(long threadId, String selection, String querySelection) {
        MsgItem msg = null;

        Log.d("MsgEngineImpl", String.format("getLastMsg->thread:%d", new Object[]{Long.valueOf(threadId)}));
        String[] msgProjection = getMsgProjection();
        SafeCursor cursor = new SafeContentResolver(this.mContext).query(ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId), msgProjection, selection, null, " normalized_date DESC LIMIT 1 ");
        System.currentTimeMillis();
        if (cursor == null) {
            // With an empty selection only the thread is matched. Otherwise querySelection, not
            // selection, is appended.
            String smsSelection = TextUtils.isEmpty(selection) ? "thread_id=?" : "thread_id=? AND " + querySelection;
            cursor = new SafeContentResolver(this.mContext).query(smsUri, null, smsSelection, new String[]{String.valueOf(threadId)}, " date DESC LIMIT 1 ");
        }

        Log.d("MsgEngineImpl", "cursor count:" + (cursor != null ? cursor.getCount() : 0));
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        ArrayList<MsgItem> msgList = new ArrayList<>();
        try {
            fillMsgItems(cursor, msgList, threadId);
        } catch (Throwable th) {
            Log.w("MsgEngineImpl", "getMsgList" + th);
        } finally {
            if (cursor != null) {
                cursor.close();
            } else {
                Log.d("MsgEngineImpl", "msgList safeCursor is null");
            }
        }
        return msgList.size() > 0 ? msgList.get(0) : msg;
    }

    /**
     * Returns an open cursor of inbox addresses dated strictly between start and end, or null when
     * empty or on error. The caller must close a non-null cursor.
     */
    public SafeCursor getMsgCursorInTimeSpan(long start, long end) {
        Log.d("MsgEngineImpl", String.format("getMsgCountByTimeSpan start:%d end:%d", new Object[]{Long.valueOf(start), Long.valueOf(end)}));
        SafeCursor cursor = null;
        try {
            cursor = new SafeContentResolver(this.mContext).query(inboxUri, new String[]{"address"}, "date>" + start + " AND date<" + end, null, null);
        } catch (Exception e) {
            Log.w("MsgEngineImpl", "getMsgCountByTimeSpan", e);
            cursor = null;
        }
        if (cursor != null && cursor.getCount() <= 0) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    /**
     * Writes the configured msgBox value into msg_box of the given row and returns the URI. A null
     * URI is returned as is, and a URI whose last segment parses as -1 gives null.
     */
    public Uri setMsgBox(Uri uri) {
        if (uri == null) {
            return uri;
        }
        if (ContentUris.parseId(uri) == -1) {
            return null;
        }
        ContentValues values = new ContentValues(1);
        values.put("msg_box", Integer.valueOf(msgBox));
        new SafeContentResolver(this.mContext).update(uri, values, null, null);
        return uri;
    }

    /** The system store's thread of these recipients (created when missing). */
    public long getThreadId(List<String> addresses) {
        return getOrCreateThreadId(addresses);
    }
}
