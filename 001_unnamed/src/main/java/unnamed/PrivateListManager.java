/*
 * Keeps the locked phone numbers and moves single-number conversations between the system message
 * store and the private intercept store. A map from normalized address to PrivateListDao row id
 * mirrors the stored list and is rebuilt when ConvObserver sees an outside change. A number that
 * is also in PrivateListCache counts as locked but not as locked only. Single-number requests
 * check their input on the calling thread, record a callback under the source conversation id and
 * a pending flag under the destination id, and then post a background task. updateLockConvs copies
 * drafts and newer messages for out-of-step conversations, reports the result and deletes the
 * moved sources.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivateListManager {
    private static PrivateListManager instance;
    /**
     * Maps a normalized address to its PrivateListDao row id, or to -1 for numbers locked by
     * LockNumbersTask. Every access synchronizes on the current map object, and
     * reloadLockedNumbers swaps in a new object.
     */
    HashMap<String, Long> lockedNumbers = new HashMap();
    /**
     * Callbacks waiting for a conversation move, keyed by the source conversation id. An entry
     * means a lock or unlock of that conversation is in progress, so a second request only
     * replaces the callback.
     */
    LongSparseArray<ResultCallback2> lockCallbacks = new LongSparseArray();
    /**
     * Destination conversation ids of moves in progress: THREAD_ID_FLAG | threadId for a private
     * thread, or the plain thread id for a system one. Lock and unlock requests against these ids
     * are refused with -2.
     */
    LongSparseArray<Boolean> pendingConvs = new LongSparseArray();
    private ResultCallback2 defaultCallback = null;
    /**
     * Background handler that runs the lock and unlock tasks and the observer reloads; the
     * constructor sets it.
     */
    Handler handler = null;
    /**
     * Field initializers run before the constructor body, so the Handler passed here is still
     * null. The reload still reaches the background handler, because ConvObserver reads
     * manager.handler only when a change arrives.
     */
    private ContentObserver observer = new ConvObserver(this, this.handler);

    /**
     * Progress record that LockNumbersTask hands to its callback through a one-element array.
     */
    public static class ConvState {
        public int count;
        public LongSparseArray<Integer> intMap = new LongSparseArray();
        public LongSparseArray<Long> longMap = new LongSparseArray();
        public long lastTime;
    }

    /**
     * Double-checked locking. The outer test skips the lock once the instance exists. The inner
     * test stops two threads that both saw null from each creating a manager.
     */
    public static PrivateListManager getInstance() {
        if (instance == null) {
            synchronized (PrivateListManager.class) {
                if (instance == null) {
                    instance = new PrivateListManager();
                }
            }
        }
        return instance;
    }

    private PrivateListManager() {
        // The handler exists before the observer is registered, so a change that arrives right
        // away can already be posted.
        this.handler = new Handler(AppRuntime.getBackgroundLooper());
        // Fills the map from PrivateListDao before any lookup runs against it.
        reloadLockedNumbers();
        if (this.observer != null) {
            PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver().registerContentObserver(InterceptProvider.privateListUri, false, this.observer);
        }
    }

    /**
     * Swaps in the map returned by getAllMap instead of refilling the current one.
     */
    final void reloadLockedNumbers() {
        this.lockedNumbers = PrivateListDao.getInstance().getAllMap();
    }

    /**
     * Stored locked numbers minus those also in PrivateListCache. For the normalized numbers the
     * DAO holds, these are the numbers for which isLockedOnly is true.
     */
    public List<String> getValidLockedNumbers() {
        List<String> numbers = PrivateListDao.getInstance().getAllList();
        if (numbers != null) {
            for (int i = 0; i < numbers.size(); i++) {
                if (PrivateListCache.getInstance().containsNumber(numbers.get(i))) {
                    // Removing an element shifts the later ones left, so i is stepped back to test
                    // the element now at slot i. With [a, b, c] and b cached, c is tested next at
                    // index 1.
                    numbers.remove(i);
                    i--;
                }
            }
        }
        return numbers;
    }

    /**
     * Unlike getValidLockedNumbers, this includes numbers that are also in PrivateListCache.
     */
    public List<String> getLockedNumbers() {
        return PrivateListDao.getInstance().getAllList();
    }

    public int getLockedNumberCount() {
        List<String> numbers = getValidLockedNumbers();
        return numbers == null ? 0 : numbers.size();
    }

    public int getPrivateThreadCount() {
        // Delegates to SmsInterceptDao with the EPrivate type ordinal.
        return SmsInterceptDao.getInstance().getAllMsgCount(PbType.EPrivate.ordinal());
    }

    public void lockNumbers(List<String> addresses, ResultCallback2 callback) {
        // Null or empty input is reported synchronously with -1, and no task is posted.
        if (addresses == null || addresses.size() <= 0) {
            if (callback != null) {
                callback.call(Integer.valueOf(-1));
            }
            return;
        }
        // The conversation list is read on the calling thread and handed to the task.
        List<Conversation> backup = ConversationStore.getInstance().getConversations();
        // The addresses are copied because matchConvs removes entries from the list it gets;
        // otherwise the caller's list would change.
        this.handler.post(new LockNumbersTask(this, backup, new ArrayList(addresses), callback));
    }

    public int countMessages(List<String> addresses) {
        int nSysCount = 0;
        if (addresses == null || addresses.size() <= 0) {
            return 0;
        }
        // lockState true selects private conversations whose number is locked only. The copy again
        // keeps matchConvs from changing the caller's list.
        List<Conversation> convs = matchConvs(ConversationStore.getInstance().getConversations(), new ArrayList(addresses), true);
        List<Long> ids = new ArrayList();
        for (Conversation conv : convs) {
            if (conv != null) {
                ids.add(Long.valueOf(conv.getId()));
                nSysCount += conv.getMessageCount();
            }
        }
        // Adds the getMessageCount of each matched conversation to TimeMsgEngine's countEntries
        // for the same ids.
        return nSysCount + TimeMsgEngine.getInstance().countEntries(ids);
    }

    /**
     * Same input check and address copy as lockNumbers; keepInterceptState is only forwarded to
     * UnlockNumbersTask.
     */
    public void unlockNumbers(List<String> addresses, ResultCallback2 callback, boolean keepInterceptState) {
        if (addresses == null || addresses.size() <= 0) {
            if (callback != null) {
                callback.call(Integer.valueOf(-1));
            }
            return;
        }
        List<Conversation> backup = ConversationStore.getInstance().getConversations();
        this.handler.post(new UnlockNumbersTask(this, backup, new ArrayList(addresses), callback, keepInterceptState));
    }

    /**
     * Picks the single-address conversations whose lock state equals {@code lockState} and whose
     * address is in {@code addresses}; addresses that are invalid or in the other state are dropped
     * from the list, matched ones are removed from it too.
     */
    List<Conversation> matchConvs(List<Conversation> convs, List<String> addresses, boolean lockState) {
        List<Conversation> ret = new ArrayList();
        for (Conversation conv : convs) {
            // Group conversations, and conversations whose first address normalizes to empty, are
            // never matched.
            if (conv != null && !conv.isGroup()) {
                String singleAddress = normalizeNumber(conv.getFirstAddress());
                if (!TextUtils.isEmpty(singleAddress)) {
                    // A conversation counts as locked when it is private and its number is locked
                    // only. So with lockState false, private conversations whose number is still
                    // in PrivateListCache are picked too.
                    if ((conv.isPrivate() && isLockedOnly(singleAddress)) == lockState) {
                        for (int i = 0; i < addresses.size(); i++) {
                            String str = normalizeNumber(addresses.get(i));
                            // Empty addresses, or addresses whose own state differs from
                            // lockState, are dropped when the scan reaches them. A match removes
                            // its address and ends the scan, so each listed address matches at
                            // most one conversation. Example: lockState false, addresses [x, "",
                            // y] and conversation address y: x is kept, "" is removed, y matches,
                            // and [x] is left.
                            if (TextUtils.isEmpty(str) || isLockedOnly(str) != lockState) {
                                addresses.remove(i);
                                i--;
                            } else if (singleAddress.equals(str)) {
                                ret.add(conv);
                                addresses.remove(i);
                                break;
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Checks run on the calling thread, and LockNumberTask is then posted to do the move. Results
     * go to both call overloads: -2 for a pending destination id, -1 for an empty number or a
     * failed thread, and -3 when the number is already locked or cannot be stored.
     */
    public void lockNumber(String address, long convId, ResultCallback2 callback) {
        Log.d("PrivateListManager", "lockNumber", address, Long.valueOf(convId));
        // convId is the destination of a move that is still running, so it cannot be locked now.
        if (this.pendingConvs.get(convId) != null) {
            AppContext.beginUpdate();
            if (callback != null) {
                callback.call(Long.valueOf(-2));
                callback.call(Long.valueOf(-2), Long.valueOf(convId), Integer.valueOf(0));
            }
            Log.d("PrivateListManager", "lockNumber lock an unlocking conv is forbidden", address, Long.valueOf(convId));
            AppContext.endUpdate();
        } else if (this.lockCallbacks.get(convId) != null) {
            AppContext.beginUpdate();
            // A move of this conversation is already registered; only its callback is replaced, so
            // only the latest requester hears the result.
            if (callback != null) {
                this.lockCallbacks.put(convId, callback);
            } else {
                this.lockCallbacks.put(convId, getDefaultCallback());
            }
            Log.d("PrivateListManager", "lockNumber lock a locking conv just update callback", address, Long.valueOf(convId));
            AppContext.endUpdate();
        } else {
            // The -1 result for an address that normalizes to empty is delivered without the
            // beginUpdate and endUpdate pair used on the other early exits.
            String normalizeAddr = normalizeNumber(address);
            if (TextUtils.isEmpty(normalizeAddr)) {
                if (callback != null) {
                    callback.call(Long.valueOf(-1));
                    callback.call(Long.valueOf(-1), Long.valueOf(convId), Integer.valueOf(0));
                    return;
                }
                return;
            }
            boolean ret = false;
            synchronized (this.lockedNumbers) {
                if (this.lockedNumbers.containsKey(normalizeAddr)) {
                    ret = true;
                }
            }
            if (ret) {
                // The number is locked but still in PrivateListCache. The cache entry is dropped
                // so the number becomes locked only, and no conversation is moved; this happens
                // even without a callback.
                if (PrivateListCache.getInstance().containsNumber(normalizeAddr)) {
                    PrivateListCache.getInstance().removeNumber(normalizeAddr);
                    if (callback != null) {
                        // Next, 0 and the message count of convId are reported. recs stays -3 when
                        // no cursor comes back or getCount throws; the finally block closes the
                        // cursor either way.
                        callback.call(Long.valueOf(-3));
                        int recs = -3;
                        SafeCursor cursor = SmsInterceptDao.getInstance().getMsgCursor(convId, -1, false, false);
                        if (cursor != null) {
                            try {
                                recs = cursor.getCount();
                            } catch (Throwable th) {
                                Log.w("PrivateListManager", "lockNumber exit lock get count", th);
                            } finally {
                                cursor.close();
                            }
                        }
                        callback.call(Long.valueOf(0), Long.valueOf(convId), Integer.valueOf(recs));
                        postToMainThread(256, 0, null);
                    }
                } else if (callback != null) {
                    // The number is already locked only, so nothing changes and -3 is reported.
                    callback.call(Long.valueOf(-3));
                    callback.call(Long.valueOf(-3), Long.valueOf(convId), Integer.valueOf(0));
                }
                Log.d("PrivateListManager", "lockNumber containsKey", address);
                return;
            }
            // The raw address finds or creates the thread; the normalized address keys
            // PrivateListDao and the map.
            List<String> addrs = new ArrayList();
            addrs.add(address);
            AppContext.beginUpdate();
            SmsInterceptDao dao = SmsInterceptDao.getInstance();
            PbType pbType = PbType.EPrivate;
            // The destination thread is created in the private store under the EPrivate type.
            long threadId = dao.getOrCreateThreadId(addrs, pbType.ordinal());
            Log.d("PrivateListManager", "lockNumber create threadId", Long.valueOf(threadId));
            if (threadId < 0) {
                if (callback != null) {
                    callback.call(Long.valueOf(-1));
                    callback.call(Long.valueOf(-1), Long.valueOf(convId), Integer.valueOf(0));
                }
                AppContext.endUpdate();
                return;
            }
            // A negative row id from the insert is reported as -3 after the thread has already
            // been obtained.
            long id = PrivateListDao.getInstance().add(normalizeAddr);
            Log.d("PrivateListManager", "lockNumber add num id", Long.valueOf(id));
            if (id < 0) {
                if (callback != null) {
                    callback.call(Long.valueOf(-3));
                    callback.call(Long.valueOf(-3), Long.valueOf(convId), Integer.valueOf(0));
                }
                AppContext.endUpdate();
                return;
            }
            // The map gets the real row id here, unlike the -1 entries written by LockNumbersTask.
            synchronized (this.lockedNumbers) {
                this.lockedNumbers.put(normalizeAddr, Long.valueOf(id));
            }
            // The stored callback is never null, so the lockCallbacks test above sees this
            // conversation as busy until the move reports.
            if (callback == null) {
                callback = getDefaultCallback();
            }
            // Dropping the cache entry makes the number locked only, which isLockedOnly and
            // matchConvs test.
            PrivateListCache.getInstance().removeNumber(normalizeAddr);
            this.lockCallbacks.put(convId, callback);
            // The private conversation id is the thread id with THREAD_ID_FLAG set, the same form
            // updateLockConvs assigns when locking.
            this.pendingConvs.put(SmsInterceptDao.THREAD_ID_FLAG | threadId, Boolean.valueOf(true));
            this.handler.post(new LockNumberTask(this, convId, threadId));
        }
    }

    /**
     * Mirrors lockNumber. After the same pending and in-progress checks, it requires the number in
     * the map, finds or creates a system thread through MessageEngine, deletes the PrivateListDao
     * row and posts UnlockNumberTask.
     */
    public void unlockNumber(String address, long convId, ResultCallback2 callback) {
        Log.d("PrivateListManager", "unlockNumber", address, Long.valueOf(convId));
        if (this.pendingConvs.get(convId) != null) {
            AppContext.beginUpdate();
            if (callback != null) {
                callback.call(Long.valueOf(-2));
                callback.call(Long.valueOf(-2), Long.valueOf(convId), Integer.valueOf(0));
            }
            Log.d("PrivateListManager", "unlockNumber unlock a locking conv is forbidden", address, Long.valueOf(convId));
            AppContext.endUpdate();
        } else if (this.lockCallbacks.get(convId) != null) {
            AppContext.beginUpdate();
            if (callback != null) {
                this.lockCallbacks.put(convId, callback);
            } else {
                this.lockCallbacks.put(convId, getDefaultCallback());
            }
            Log.d("PrivateListManager", "unlockNumber unlock a unlocking conv just update callback", address, Long.valueOf(convId));
            AppContext.endUpdate();
        } else {
            String normalizeAddr = normalizeNumber(address);
            if (TextUtils.isEmpty(normalizeAddr)) {
                if (callback != null) {
                    callback.call(Long.valueOf(-1));
                    callback.call(Long.valueOf(-1), Long.valueOf(convId), Integer.valueOf(0));
                    return;
                }
                return;
            }
            Long id = null;
            synchronized (this.lockedNumbers) {
                id = this.lockedNumbers.get(normalizeAddr);
            }
            // A number that is not in the map cannot be unlocked, so -3 is reported.
            if (id == null) {
                if (callback != null) {
                    callback.call(Long.valueOf(-3));
                    callback.call(Long.valueOf(-3), Long.valueOf(convId), Integer.valueOf(0));
                }
                Log.d("PrivateListManager", "unlockNumber not containsKey", address);
                return;
            }
            List<String> addrs = new ArrayList();
            addrs.add(address);
            AppContext.beginUpdate();
            long threadId = MessageEngine.getInstance().getOrCreateThreadId(addrs);
            Log.d("PrivateListManager", "unlockNumber create threadId", Long.valueOf(threadId));
            // A failed system thread is reported as -1 to the one-argument call but as -5 to the
            // three-argument call.
            if (threadId < 0) {
                if (callback != null) {
                    callback.call(Long.valueOf(-1));
                    callback.call(Long.valueOf(-5), Long.valueOf(convId), Integer.valueOf(0));
                }
                AppContext.endUpdate();
                Log.d("PrivateListManager", "unlockNumber create threadId failed", Long.valueOf(threadId));
                return;
            } else if (PrivateListDao.getInstance().deleteByAddress(normalizeAddr) <= 0) {
                // When no row is deleted, the map entry is kept and -3 is reported.
                if (callback != null) {
                    callback.call(Long.valueOf(-3));
                    callback.call(Long.valueOf(-3), Long.valueOf(convId), Integer.valueOf(0));
                }
                AppContext.endUpdate();
                Log.d("PrivateListManager", "unlockNumber delete num false");
            } else {
                // The map entry is removed only after the stored row is deleted, so a failed
                // delete leaves both in place.
                synchronized (this.lockedNumbers) {
                    this.lockedNumbers.remove(normalizeAddr);
                }
                if (callback == null) {
                    callback = getDefaultCallback();
                }
                this.lockCallbacks.put(convId, callback);
                // The pending key is the plain system thread id, without THREAD_ID_FLAG.
                this.pendingConvs.put(threadId, Boolean.valueOf(true));
                // The task receives both the raw and the normalized address.
                this.handler.post(new UnlockNumberTask(this, convId, threadId, address, normalizeAddr));
            }
        }
    }

    /**
     * Moves each non-blocked conversation with at most one address whose private flag disagrees
     * with its number's lock state into the other store. A private conversation whose number is
     * unlocked goes to the system store; a non-private one whose number is locked goes to the
     * private store. Each moved conversation is taken out of convs, the caller's list.
     */
    public void updateLockConvs(List<Conversation> convs) {
        Log.d("PrivateListManager", "updateLockConvs");
        if (convs == null || convs.size() <= 0) {
            Log.d("PrivateListManager", "updateLockConvs", "empty");
            return;
        }
        List<Conversation> lockConvs = new ArrayList();
        List<Long> pbConvIds = new ArrayList();
        List<Long> sysConvIds = new ArrayList();
        List<Long> toRemove = new ArrayList();
        for (int i = 0; i < convs.size(); i++) {
            Conversation conv = convs.get(i);
            if (conv != null && !conv.isBlockedType() && (conv.getAddresses() == null || conv.getAddresses().size() <= 1)) {
                // isLockedNumber also counts numbers that are in PrivateListCache, unlike
                // matchConvs, which uses isLockedOnly.
                if ((conv.isPrivate() && !isLockedNumber(conv.getFirstAddress())) || (!conv.isPrivate() && isLockedNumber(conv.getFirstAddress()))) {
                    // A conversation with no registered request still gets the default callback,
                    // so its result refreshes the lists.
                    if (this.lockCallbacks.get(conv.getId()) == null) {
                        this.lockCallbacks.put(conv.getId(), getDefaultCallback());
                    }
                    lockConvs.add(conv);
                    // i is stepped back after the removal so the element that shifted into slot i
                    // is not skipped.
                    convs.remove(i);
                    i--;
                }
            }
        }
        if (lockConvs.size() <= 0) {
            Log.d("PrivateListManager", "updateLockConvs", "empty2");
            return;
        }
        AppContext.beginUpdate();
        for (Conversation conv2 : lockConvs) {
            long threadId;
            // source conversation ids to delete once the move has succeeded
            List<Long> targetIds;
            long convId = conv2.getId();
            // Kept so the conversation can be restored if the copy fails.
            long oldType = (long) conv2.getPbType();
            if (conv2.isPrivate()) {
                // Unlocking: the destination is a system thread for the same addresses.
                threadId = MessageEngine.getInstance().getOrCreateThreadId(conv2.getAddresses());
                if (threadId >= 0) {
                    // From here conv2.getId() is the destination id, while convId keeps the source
                    // id for the callback lookup and the source message list.
                    conv2.setId(threadId);
                    conv2.setPbType(PbType.ENone.ordinal());
                }
                Log.d("PrivateListManager", "updateLockConvs unlock", Long.valueOf(convId), "to", Long.valueOf(threadId));
                targetIds = pbConvIds;
            } else {
                // Locking: the private thread is looked up with the conversation's current type.
                threadId = SmsInterceptDao.getInstance().getOrCreateThreadId(conv2.getAddresses(), conv2.getPbType());
                if (threadId >= 0) {
                    conv2.setId(SmsInterceptDao.THREAD_ID_FLAG | threadId);
                    conv2.setPbType(PbType.EPrivate.ordinal());
                }
                Log.d("PrivateListManager", "updateLockConvs lock", Long.valueOf(convId), "to", Long.valueOf(SmsInterceptDao.THREAD_ID_FLAG | threadId));
                targetIds = sysConvIds;
            }
            // There is no destination thread. conv2 was left unchanged, the callback gets -1 and
            // -5, and the conversation is neither removed nor deleted.
            if (threadId < 0) {
                ResultCallback2 cb = this.lockCallbacks.get(convId);
                this.lockCallbacks.remove(convId);
                if (cb != null) {
                    cb.call(Long.valueOf(-1));
                    cb.call(Long.valueOf(-5), Long.valueOf(convId), Integer.valueOf(0));
                }
            } else {
                processDrafts(convId, threadId, conv2.isPrivate());
                // The destination's latest MMS and SMS dates bound the copy. Only source messages
                // newer than the earlier of the two are fetched, and each kind is then checked
                // against its own date. Example: lastMms 50 and lastSms 100 fetch from 50; an SMS
                // at 80 is skipped, an SMS at 120 is copied, and an MMS at 60 is copied.
                long lastMmsDate = SmsInterceptDao.getInstance().getLastMsgDate(conv2.getId(), !conv2.isPrivate(), true);
                Log.d("PrivateListManager", "updateLockConvs", "last mms Date", Long.valueOf(lastMmsDate));
                long lastSmsDate = SmsInterceptDao.getInstance().getLastMsgDate(conv2.getId(), !conv2.isPrivate(), false);
                Log.d("PrivateListManager", "updateLockConvs", "last sms Date", Long.valueOf(lastSmsDate));
                List<SmsMessage2> list = SmsInterceptDao.getInstance().getMsgList(convId, Math.min(lastMmsDate, lastSmsDate), conv2.isPrivate(), false);
                boolean mmsReault = false;
                // When there is nothing newer to copy, the source is still deleted and removed,
                // and only the one-argument call gets -1.
                if (list == null || list.size() <= 0) {
                    ResultCallback2 cb2 = this.lockCallbacks.get(convId);
                    this.lockCallbacks.remove(convId);
                    if (cb2 != null) {
                        cb2.call(Long.valueOf(-1));
                    }
                    Log.d("PrivateListManager", "updateLockConvs", Long.valueOf(convId), "empty");
                    targetIds.add(Long.valueOf(convId));
                    toRemove.add(Long.valueOf(convId));
                } else {
                    List<SmsMessage2> newMsgs = new ArrayList();
                    // The destination id is pending while the copy runs, so lockNumber and
                    // unlockNumber refuse it.
                    this.pendingConvs.put(conv2.getId(), Boolean.valueOf(true));
                    for (SmsMessage2 msg : list) {
                        if (msg.getMsgType() == 1) {
                            if (msg.getDate() > lastMmsDate) {
                                Uri uri;
                                if (conv2.isPrivate()) {
                                    // The result of a copy into the private store is not checked
                                    // here.
                                    SmsInterceptDao.getInstance().copyMmsToPb(msg.getUniqueId().getId(), msg.getMmsMessageBox(), msg.getDate(), true, msg.getSimSlotPos(), conv2.getPbType());
                                } else {
                                    // A moved MMS counts only if the returned URI ends in a
                                    // positive id. A null URI, an id of 0 or less, or a parse
                                    // error sets the failure flag and stops the loop.
                                    uri = SmsInterceptDao.getInstance().moveMmsToSys(msg.getUniqueId().getId(), conv2.getId(), msg.getMmsMessageBox(), msg.getSimSlotPos(), msg.getDate(), true);
                                    boolean z = true;
                                    if (uri != null) {
                                        try {
                                            if (ContentUris.parseId(uri) > 0) {
                                                z = false;
                                            }
                                        } catch (Throwable th) {
                                            z = true;
                                        }
                                    }
                                    mmsReault = z;
                                    if (mmsReault) {
                                        break;
                                    }
                                }
                            } else {
                                Log.d("PrivateListManager", "updateLockConvs", "msg.getDate() <= lastMmsDate");
                            }
                        } else if (msg.getDate() > lastSmsDate) {
                            // Non-MMS rows are collected and inserted as one batch after the loop,
                            // retargeted to the destination thread and given conv2's type.
                            PbMsgUtil.fixMsgTypeAndStatus(msg);
                            msg.setPbType(conv2.getPbType());
                            msg.setThreadId(IdModel.Id.ofId(threadId));
                            newMsgs.add(msg);
                        } else {
                            Log.d("PrivateListManager", "updateLockConvs", "msg.getDate() <= lastSmsDate");
                        }
                    }
                    // The failure flag is set by an MMS failure, or by a non-empty batch whose
                    // insert returns 0 or less; an empty batch counts as success.
                    boolean convCursor = false;
                    if (conv2.isPrivate()) {
                        if (mmsReault || (!newMsgs.isEmpty() && SmsInterceptDao.getInstance().insertSmsListToInbox(newMsgs) <= 0)) {
                            convCursor = true;
                        }
                    } else if (mmsReault || (!newMsgs.isEmpty() && SmsInterceptDao.getInstance().insertSmsListToSys(newMsgs) <= 0)) {
                        convCursor = true;
                    }
                    ResultCallback2 cb3 = this.lockCallbacks.get(convId);
                    this.lockCallbacks.remove(convId);
                    if (cb3 != null) {
                        // The one-argument call gets the destination id. The three-argument call
                        // gets 0 and the fetched list size, which includes entries skipped by the
                        // date checks, or -5 and 0 on failure.
                        cb3.call(Long.valueOf(conv2.getId()));
                        cb3.call(Long.valueOf(convCursor ? -5 : 0), Long.valueOf(conv2.getId()), Integer.valueOf(convCursor ? 0 : list.size()));
                    }
                    // Cleared before the restore below, while conv2 still holds the destination id
                    // that keys the entry.
                    this.pendingConvs.remove(conv2.getId());
                    if (convCursor) {
                        // restore the original conversation on failure
                        conv2.setId(convId);
                        conv2.setPbType((int) oldType);
                    } else {
                        // Only a successful copy queues the source for deletion from its own store
                        // and for removal from ConversationStore.
                        targetIds.add(Long.valueOf(convId));
                        toRemove.add(Long.valueOf(convId));
                    }
                }
            }
        }
        Log.d("PrivateListManager", "updateLockConvs update cache");
        // Deletions run once after the loop: system ids go through MessageEngine and private ids
        // through SmsInterceptDao.
        ConversationStore.getInstance().removeConversations(toRemove);
        Log.d("PrivateListManager", "updateLockConvs update sys");
        MessageEngine.getInstance().deleteConversations(sysConvIds);
        Log.d("PrivateListManager", "updateLockConvs update pb");
        SmsInterceptDao.getInstance().deleteConversationList(pbConvIds);
        AppContext.endUpdate();
    }

    /**
     * Clears every lock and deletes each private conversation together with its segment cache file
     * and memory cache; no messages are copied to the system store.
     */
    public void clearLockedConvs() {
        AppContext.beginUpdate();
        clearLockState();
        List<Conversation> cache = ConversationStore.getInstance().getConversations();
        List<Long> toRemove = new ArrayList();
        for (Conversation c : cache) {
            if (c.isPrivate()) {
                MsgSegmentCache.deleteCacheFile(c.getId());
                MsgSegmentCache.getInstance().clearMemCache(c.getId());
                toRemove.add(Long.valueOf(c.getId()));
            }
        }
        SmsInterceptDao.getInstance().deleteConversationsOfPbType(PbType.EPrivate.ordinal());
        ConversationStore.getInstance().removeConversations(toRemove);
        AppContext.endUpdate();
    }

    /**
     * Reads the conversation list on the calling thread and leaves the work to UnlockAllTask on
     * the background handler; there is no input check.
     */
    public void unlockAll(ResultCallback2 callback) {
        Log.d("PrivateListManager", "unLockAll");
        List<Conversation> backup = ConversationStore.getInstance().getConversations();
        this.handler.post(new UnlockAllTask(this, backup, callback));
    }

    /**
     * Copies the newest draft of {@code fromThreadId} into {@code toThreadId}; with
     * {@code isSysDraft} the draft is read from the system store and written to the private one,
     * otherwise the other way round.
     */
    SmsMessage2 processDrafts(long fromThreadId, long toThreadId, boolean isSysDraft) {
        SafeCursor safeCursor = null;
        Log.d("PrivateListManager", "processDrafts", "from", Long.valueOf(fromThreadId), "to", Long.valueOf(toThreadId), Boolean.valueOf(isSysDraft));
        String[] projection = new String[]{"address", "body", "date", "read", "type", "status", "service_center"};
        String where = "thread_id=" + fromThreadId;
        try {
            SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            // Queries the draft sub-URI of the source store; " date DESC " puts the newest draft
            // first, and only that row is used.
            Uri uri = Uri.withAppendedPath(isSysDraft ? MessageEngine.smsUri : InterceptProvider.smsUri, "draft");
            safeCursor = resolver.query(uri, projection, where, null, " date DESC ");
            if (safeCursor != null && safeCursor.moveToFirst()) {
                SmsMessage2 smsMessage = PbMsgUtil.contentValuesToMsg(PbMsgUtil.cursorToContentValues(safeCursor));
                if (isSysDraft) {
                    // Only drafts going into the private store get the EPrivate type; drafts going
                    // the other way get no type set here.
                    smsMessage.setPbType(PbType.EPrivate.ordinal());
                }
                smsMessage.setThreadId(IdModel.Id.ofId(toThreadId));
                // The insert result is only logged, so the copied message is returned even when
                // insert gives null.
                if (resolver.insert(isSysDraft ? InterceptProvider.smsUri : MessageEngine.smsUri, PbMsgUtil.toContentValues(smsMessage)) != null) {
                    Log.d("PrivateListManager", "processDrafts", "draft processed");
                }
                if (safeCursor != null) {
                    safeCursor.close();
                }
                return smsMessage;
            } else if (safeCursor != null) {
                safeCursor.close();
            }
        } catch (Throwable th2) {
            // Any failure is logged and ends in null, the same result as when no draft exists.
            Log.w("PrivateListManager", "processDrafts", th2);
            if (safeCursor != null) {
                safeCursor.close();
            }
        }
        return null;
    }

    /**
     * Builds a new main-looper Handler on each call and posts PostEventTask2 with the three
     * arguments; every call in this class passes 256, 0 and null.
     */
    public static void postToMainThread(int convId, int threadId, Object o2) {
        new Handler(Looper.getMainLooper()).post(new PostEventTask2(convId, threadId, o2));
    }

    /**
     * Also true for numbers in PrivateListCache; an address that normalizes to empty is never
     * locked.
     */
    public boolean isLockedNumber(String number) {
        number = normalizeNumber(number);
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        synchronized (this.lockedNumbers) {
            if (this.lockedNumbers.containsKey(number)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Every map key and PrivateListDao entry written in this class goes through this function, so
     * a lookup by raw number can miss.
     */
    static String normalizeNumber(String rawAddr) {
        return CallNumberHelper.stripCountryPrefix(CallNumberHelper.keepDialChars(rawAddr));
    }

    /**
     * Looks up the number as given, without normalizeNumber.
     */
    public boolean isInSecondaryList(String number) {
        return PrivateListCache.getInstance().containsNumber(number);
    }

    /**
     * The cache lookup also uses the number as given; the only caller in this class, matchConvs,
     * passes normalized numbers.
     */
    public boolean isLockedOnly(String number) {
        return isLockedNumber(number) && !PrivateListCache.getInstance().containsNumber(number);
    }

    /**
     * True while a move into that conversation id is running; source ids are tracked in
     * lockCallbacks instead.
     */
    public boolean isConvPending(long convId) {
        return this.pendingConvs.get(convId) != null;
    }

    /**
     * Clears the in-memory map, then the stored list, then the cache.
     */
    final void clearLockState() {
        synchronized (this.lockedNumbers) {
            this.lockedNumbers.clear();
        }
        PrivateListDao.getInstance().deleteAll();
        PrivateListCache.getInstance().clearAll();
    }

    /**
     * One shared instance, created on first use.
     */
    private ResultCallback2 getDefaultCallback() {
        if (this.defaultCallback == null) {
            this.defaultCallback = new DefaultCallback(this);
        }
        return this.defaultCallback;
    }

    /** Deleted conversations wait for no lock result any more. */
    public void onConversationsDeleted(List<Conversation> convs) {
        if (convs == null) {
            return;
        }
        for (Conversation conv : convs) {
            if (conv != null) {
                // Without its callback entry, the conversation no longer counts as busy in
                // lockNumber and unlockNumber.
                this.lockCallbacks.remove(conv.getId());
            }
        }
    }

    /** The callback of lock and unlock requests that pass none: the lists are refreshed. */
    static final class DefaultCallback extends ResultCallback2 {
        final PrivateListManager manager;

        DefaultCallback(PrivateListManager manager) {
            this.manager = manager;
        }

        @Override
        public void call(Object result) {
            // The result value is ignored, so success and error both post the same event.
            postToMainThread(256, 0, null);
        }
    }
}
