/*
 * Keeps message conversations in step across the in-memory caches and the database. It pages
 * messages per conversation into MsgSegmentCache, updates ConversationStore and the unread cache
 * directly, and hands database writes to small Runnable tasks on ThreadPool.BACKGROUND_EXECUTOR.
 * Results reach listeners through postEvent, which queues a PostEventTask on the main looper so
 * EventCenter subscribers are called on the UI thread. fillMsgSegment is the central paging
 * routine; FillSegmentTask and lockThread hold convLock around it. A map of phone numbers under
 * its own lock marks conversations being junked so a repeated junk request skips them.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.mms.transaction.TransactionService;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItemListSegment;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MsgEngine implements ConversationManager{
    private final String TAG = "MsgEngine";
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static MsgEngine sInstance;
    /**
     * Lock held by FillSegmentTask and lockThread around fillMsgSegment, so those two fills do not
     * modify the same segment cache at once.
     */
    Object convLock = new Object();

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static MsgEngine getInstance()
    {
        if (sInstance == null) {
            synchronized (MsgEngine.class) {
                if (sInstance == null) {
                    sInstance = new MsgEngine();
                }
            }
        }

        return sInstance;
    }

    /**
     * Only tells PrivateListManager and ConversationLoader about the deletion; the store and
     * database are not touched here.
     */
    public void deleteConvList(final List<Conversation> deletingList)
    {
        PrivateListManager.getInstance().onConversationsDeleted(deletingList);
        ConversationLoader.onConversationsDeleted(deletingList);
    }

    /**
     * Looks in the in-memory store first and queries the database only on a miss; callers here
     * treat the result as possibly null.
     */
    @Override
    public Conversation getConversation(long threadId) {
        Conversation conv = ConversationStore.getInstance().getConversation(threadId);
        if (conv == null) {
            conv = SmsInterceptDao.getInstance().queryConversation(threadId);
        }

        return conv;
    }

    @Override
    public void deleteThreads(List<Long> convIdList) {
        batchDeleteConvs(convIdList, true);
        ConversationMsgEngine.getInstance().notifyConversationChanged();
    }

    /**
     * In-memory state (unread flags, store entries) changes first and event 256 is posted at once,
     * so the UI can refresh before RefreshConvListTask deletes the rows and saves the store in the
     * background. The null check covers only the store call; removeUnread and the task get idList
     * as passed.
     */
    public void batchDeleteConvs(List<Long> idList, boolean notify)
    {
        ConvUnreadCache.getInstance().removeUnread(idList);

        if (idList != null) {
            ConversationStore.getInstance().removeConversations(idList);
        }

        postEvent(256, 0, null);

        ThreadPool.BACKGROUND_EXECUTOR.execute(new RefreshConvListTask(this, idList));
        Log.d(TAG, "batchDeleteConversationList idList:" + idList);
    }

    @Override
    public void setMuted(long convID, boolean notify) {
        setPinned(convID, notify, true);
    }

    /**
     * Unpins the conversation if it is pinned.
     */
    @Override
    public void setPinned(long convID, boolean notify, boolean force) {
        // Only conversations the unread cache marks as unread are acted on; for any other id
        // nothing changes and no event is posted.
        if (!ConvUnreadCache.getInstance().isUnread(convID)) {
            return;
        }

        // removeUnread takes a list, so the single id is wrapped in one.
        List<Long> threadIdList = new ArrayList<>();
        threadIdList.add(convID);
        ConvUnreadCache.getInstance().removeUnread(threadIdList);

        // The database delete runs after the cache change, on the background executor, so this
        // method returns before it completes.
        ThreadPool.BACKGROUND_EXECUTOR.execute(new DeleteMsgsTask(this, convID));

        if (notify) {
            MsgEngine.postEvent(256, 0, null);
        }
    }

    @Override
    public int getUnreadCount(long convId) {
        return ConvUnreadCache.getInstance().isUnread(convId) ? 1 : 0;
    }

    public List<MsgItem> getJunkMsgs(long threadId) {
        // -1 asks for the junk thread, found or created under a fixed address with the EJUnk type.
        if (threadId == -1) {
            ArrayList<String> addr = new ArrayList<String>();
            addr.add("88888888888");

            threadId = SmsInterceptDao.getInstance().getOrCreateThreadId(addr, InterceptDefine.PbType.EJUnk.ordinal());
        }

        // The range from 0 to Integer.MAX_VALUE requests the whole thread rather than one page.
        return SmsInterceptDao.getInstance().queryMsgs(threadId, 0, Integer.MAX_VALUE, -1L, true);
    }

    @Override
    public void markUnread(long convID) {
        // Negative ids are ignored, so no fill is scheduled and no event follows.
        if (convID < 0) {
            return;
        }

        // Schedules an asynchronous fill that starts right after the cached window; for example, a
        // cached offset of 20 and length of 20 start the fill at 40.
        loadMsgsAsync(convID, MsgSegmentCache.getInstance().getOffset(convID) + MsgSegmentCache.getInstance().getLength(convID), 1296);
    }

    @Override
    public void lockThread(final long convID) {
        if (convID < 0) {
            return;
        }

        synchronized (convLock) {
            fillMsgSegment(convID, MsgSegmentCache.getInstance().getOffset(convID) + MsgSegmentCache.getInstance().getLength(convID), 1296, true);
        }
    }

    @Override
    public void unlockThread(long convID) {
        if (convID < 0) {
            return;
        }

        ThreadPool.BACKGROUND_EXECUTOR.execute(new LoadOlderMsgsTask(this, convID));
    }

    /**
     * Asynchronous entry point; FillSegmentTask takes convLock and calls fillMsgSegment with
     * isNotify false.
     */
    public void loadMsgsAsync(long convId, int offset, int topicId) {
        ThreadPool.BACKGROUND_EXECUTOR.execute(new FillSegmentTask(this, convId, offset, topicId));
    }

    /**
     * Ids of 0 or below are rejected before any query; a negative offset is clamped to 0 below.
     */
    void fillMsgSegment(final long convId, int offset, int topicId, boolean isNotify) {
        if (convId <= 0) {
            return;
        }

        int pos = offset >= 0 ? offset : 0;
        // One page holds 20 messages by default.
        int MSG_INC = 20;

        Conversation conv = getConversation(convId);
        // A conversation with more than one recipient is not paged, so its segment keeps every row
        // the query returns.
        if (conv != null && conv.getRecipients() != null && conv.getRecipients().size() > 1) {
            MSG_INC = Integer.MAX_VALUE;
        }

        // The range passed reaches beyond one page (for pos 40 it is 40 and 80), which is what
        // lets hasOlderMsg detect rows past the page.
        ArrayList<MsgItem> list = SmsInterceptDao.getInstance().queryMsgs(convId, pos, pos + (2 * MSG_INC), -1L, true);

        // An empty result clears both cached forms of the conversation and still posts 304 with
        // the caller's topic, so the listener gets an answer.
        if (list == null || list.size() == 0) {
            MsgSegmentCache.getInstance().clear(convId);
            MsgSegmentCache.clearCache(convId);

            MsgEngine.postEvent(304, topicId, convId);
            return;
        }

        // Read before the cache is changed, so the comparison at the end can detect messages that
        // arrived since the last load.
        long oldMaxId = MsgSegmentCache.getInstance().getMaxId(convId);

        // A load from the top replaces the cached window instead of extending it.
        if (pos == 0) {
            MsgSegmentCache.getInstance().clear(convId);
        }

        // Older messages exist only when this window starts at or past the end of the cached one
        // and the query returned more than a page; with cache offset 0 and length 20, pos 20 with
        // 25 rows gives true and with 15 rows gives false.
        boolean hasOlderMsg = pos >= MsgSegmentCache.getInstance().getOffset(convId) + MsgSegmentCache.getInstance().getLength(convId)
                && list.size() > MSG_INC;

        Log.d(TAG, "offset:" + pos + " cacheOffset:" + MsgSegmentCache.getInstance().getOffset(convId) + " cacheLen:"
                + MsgSegmentCache.getInstance().getLength(convId) + " msgSize:" + list.size() + " segLen:" + MSG_INC + " hasOlderMsg:" + hasOlderMsg);

        // Newer messages exist only when the window starts before the cached offset and is not the
        // top; with a cached offset of 40, pos 20 gives true and pos 0 gives false.
        boolean hasNewerMsg = pos < MsgSegmentCache.getInstance().getOffset(convId) && pos > 0;
        // At most one page is kept; the extra rows only served the hasOlderMsg test.
        int msgCount = Math.min(MSG_INC, list.size());
        ArrayList<MsgItem> showList = new ArrayList<MsgItem>(list.subList(0, msgCount));
        Collections.sort(showList);

        // mergeDuplicateMsgs only compares neighbouring items, so it runs on the sorted copy.
        mergeDuplicateMsgs(showList);

        MsgItemListSegment seg = new MsgItemListSegment();

        seg.setOffset(pos);
        seg.setMsgItemList(showList);
        seg.setHasNewer(hasNewerMsg);
        seg.setHasOlder(hasOlderMsg);

        if (conv != null) {
            seg.setPbType(conv.getPbType());
        }

        // The segment and both flags are cached before any event, so listeners that read the cache
        // see the new window.
        MsgSegmentCache.getInstance().putSegment(convId, seg);
        MsgSegmentCache.getInstance().setHasNewer(hasNewerMsg, convId);
        MsgSegmentCache.getInstance().setHasOlder(hasOlderMsg, convId);
        // onFirstSegmentLoaded runs only for a top load, after the cache was cleared and refilled.
        if (pos == 0) {
            MsgSegmentCache.getInstance().onFirstSegmentLoaded(convId);
        }

        long newMaxId = MsgSegmentCache.getInstance().getMaxId(convId);
        Log.d(TAG, String.format("newMaxID:%d, oldMaxId:%d", newMaxId, oldMaxId));

        // lockThread passes true here, which suppresses the event for a successful load; the
        // empty-result branch above has already posted regardless.
        if (isNotify) {
            return;
        }

        // If the newest id grew and this is not a 1312 load from LoadOlderMsgsTask, the event
        // carries 1280 instead of the caller's topic; otherwise the caller's topic is echoed.
        if (newMaxId > oldMaxId && topicId != 1312) {
            MsgEngine.postEvent(304, 1280, convId);
        } else {
            MsgEngine.postEvent(304, topicId, convId);
        }
    }

    /**
     * Collapses each run of outgoing items with the same date into the first item of the run,
     * removing the others in place through the iterator. The first item's own failure is recorded
     * before its status is reset to EDefault, so in a run of three it is not recorded twice.
     * Example: three outgoing items at time t where only the second failed leave one item whose
     * failed-address list holds the second item's address.
     */
    private void mergeDuplicateMsgs(ArrayList<MsgItem> showList) {
        MsgItem record = null;
        Iterator<MsgItem> iter = showList.iterator();

        while (iter.hasNext()) {
            MsgItem item = iter.next();
            if (record != null && record.getDate() == item.getDate()
                    && !record.isIncoming() && !item.isIncoming()) {
                collectFailedAddresses(record, record);
                record.setMsgStatus(MsgItem.MsgStatus.EDefault);
                collectFailedAddresses(record, item);

                iter.remove();
            } else {
                record = item;
            }
        }
    }

    /**
     * Does nothing unless item's status is EFailed. The three lists on group are created lazily
     * and appended together, so entry n of each refers to the same message; an item with a null
     * address adds nothing. The name is the first matching contact's display name, falling back to
     * the address when there is no contact or the name is null or empty.
     */
    public void collectFailedAddresses(MsgItem group, MsgItem item) {
        List<String> failedList;
        List<String> listFailedName;
        List<Long> faildGroupMsgIdList;
        if (item.getMsgStatus() == MsgItem.MsgStatus.EFailed) {
            failedList = group.getFaildGroupMsgAddressList();
            listFailedName = group.getFaildGroupMsgNameList();
            faildGroupMsgIdList = group.getFaiildGroupMsgIdList();
            if (failedList == null) {
                failedList = new LinkedList<String>();
                group.setFaildGroupMsgAddressList(failedList);
            }

            if (listFailedName == null) {
                listFailedName = new LinkedList<String>();
                group.setFaildGroupMsgNameList(listFailedName);
            }

            if (faildGroupMsgIdList == null) {
                faildGroupMsgIdList = new LinkedList<Long>();
                group.setFaiildGroupMsgIdList(faildGroupMsgIdList);
            }

            String addr = item.getAddress();
            if (addr != null) {
                failedList.add(addr);
                faildGroupMsgIdList.add(item.getId());

                List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(addr);
                String name = (contacts != null && contacts.size() > 0) ? contacts.get(0).getDisplayName()
                        : addr;
                listFailedName.add((name == null || name.length() == 0) ? addr : name);
            }
        }
    }

    @Override
    public void moveMessages(long threadId, List<MsgItem> msgList) {
        if (threadId < 0 || msgList == null || msgList.size() == 0) {
            return;
        }

        MsgSegmentCache.getInstance().removeMsgs(msgList, threadId);
        MsgEngine.postEvent(304, 1328, threadId);

        ThreadPool.BACKGROUND_EXECUTOR.execute(new MoveMessagesTask(this, msgList, threadId));
    }

    /**
     * Keys are numbers with the country code stripped, so different spellings of one number
     * collide; only key presence matters, the value is always 1. Every access synchronizes on the
     * map itself.
     */
    private Map<String, Integer> processingConvs = new HashMap<String, Integer>();
    public void addProcessingConvs(List<String> pnumbers) {
        Log.d(TAG, "addProcessingConvs", pnumbers);
        synchronized (processingConvs) {
            for (String pnumber : pnumbers) {
                processingConvs.put(CallNumberHelper.stripCountryCode(pnumber), 1);
            }
        }
    }

    public void removeProcessingConvs(List<String> pnumbers) {
        Log.d(TAG, "removeProcessingConvs", pnumbers);
        synchronized (processingConvs) {
            for (String pnumber : pnumbers) {
                processingConvs.remove(CallNumberHelper.stripCountryCode(pnumber));
            }
        }
    }

    public boolean isProcessingConv(String pnumber) {
        synchronized (processingConvs) {
            return processingConvs.containsKey(
                    CallNumberHelper.stripCountryCode(pnumber));
        }
    }

    /**
     * Invalid input reports false through the callback when one is given; otherwise event 304 is
     * posted at once and the move runs in MoveMsgsToJunkTask.
     */
    public void moveMsgsToJunk(final long threadId, final List<MsgItem> msgList, final ResultCallback2 callback) {
        if (threadId < 0 || msgList == null || msgList.size() == 0) {
            if (callback != null) {
                callback.call(Boolean.valueOf(false));
            }
            return;
        }

        MsgEngine.postEvent(304, 1328, threadId);

        AppContext.ensureInitialized();
        ThreadPool.BACKGROUND_EXECUTOR.execute(new MoveMsgsToJunkTask(this, msgList, callback, threadId));
    }

    /**
     * Removes from the caller's convList any conversation whose address is already being
     * processed; the index steps back after each removal so the element that shifted into its
     * place is still checked. The remaining addresses are marked as processing before the task
     * starts and are handed to JunkConvsTask. If every conversation was skipped, the callback gets
     * false.
     */
    public void junkConvs(List<Conversation> convList, ResultCallback2 callback) {
        if (convList == null || convList.size() == 0) {
            if (callback != null) {
                callback.call(Boolean.valueOf(false));
            }
            return;
        }

        List<String> lockedPNumList = new ArrayList<String>();
        for(int i = 0; i < convList.size(); i++) {
            if (isProcessingConv(convList.get(i).getAddress())) {
                Log.d(TAG, "batchJunkConvList isProcessingConv", convList.get(i).getAddress());
                convList.remove(i);
                --i;
                continue;
            }

            lockedPNumList.add(convList.get(i).getAddress());
        }

        addProcessingConvs(lockedPNumList);

        if (convList == null || convList.size() == 0) {
            if (callback != null) {
                callback.call(Boolean.valueOf(false));
            }
            return;
        }

        AppContext.ensureInitialized();
        ThreadPool.BACKGROUND_EXECUTOR.execute(new JunkConvsTask(this, convList, lockedPNumList, callback));
    }

    /**
     * Returns the message's id at its destination, or -1 when nothing was moved; any exception is
     * logged and the current destId is returned.
     */
    public long junkMsgItem(MsgItem item) {
        long destId = -1;

        try {
            // Intercept-type messages are placed in the junk area as new rows (MMS through
            // moveMms, SMS by querying the row and inserting it again into the junk thread with
            // type EReportJUnk, marked read), and then removed from their conversation through
            // ConversationMsgEngine.moveMessages.
            if (InterceptDefine.isInterceptType(item.getPbType())) {
                if (item.getMsgType() == MsgItem.MsgType.EMMS) {
                    Uri uri = SmsInterceptDao.getInstance().moveMms(item.getId(), 1, item.getDate(), true, 0,
                            InterceptDefine.PbType.EReportJUnk.ordinal());

                    destId = ContentUris.parseId(uri);
                } else {
                    List<String> addr = new ArrayList<String>();
                    addr.add("88888888888");

                    long threadId = SmsInterceptDao.getInstance().getOrCreateThreadId(addr, InterceptDefine.PbType.EJUnk.ordinal());
                    if (threadId >= 0 ) {
                        SmsMessage2 info = SmsInterceptDao.getInstance().querySms(item.getId(),
                                true);
                        if (info != null) {
                            info.setThreadId(IdModel.Id.ofId(threadId));
                            info.setPbType(InterceptDefine.PbType.EReportJUnk.ordinal());
                            info.setRead(1);
                            info.setRead(1);
                            destId = ContentUris.parseId(SmsInterceptDao.getInstance().insertSmsToPbWithType(
                                    info));
                        }
                    }
                }

                if (destId >= 0) {
                    List<MsgItem> msgList = new ArrayList<MsgItem>();
                    msgList.add(item);

                    ConversationMsgEngine.getInstance().moveMessages(item.getConvsersationID(), msgList);
                }
            } else {

                // Other messages are moved in place to the junk thread, so they keep their own id,
                // which becomes the result when the move reports success.
                List<String> addr = new ArrayList<String>();
                addr.add("88888888888");

                long threadId = SmsInterceptDao.getInstance().getOrCreateThreadId(addr, InterceptDefine.PbType.EJUnk.ordinal());
                long ret = SmsInterceptDao.getInstance().moveMsgToThread(item.getId(), threadId, InterceptDefine.PbType.EJUnk.ordinal(), (item.getMsgType() == MsgItem.MsgType.EMMS));

                if (ret > 0) {
                    destId = item.getId();

                    List<MsgItem> msgList = new ArrayList<MsgItem>();
                    msgList.add(item);
                    // The cache key and event object are the conversation id ORed with
                    // THREAD_ID_FLAG, matching how these conversations are keyed.
                    MsgSegmentCache.getInstance().removeMsgs(msgList, SmsInterceptDao.THREAD_ID_FLAG | item.getConvsersationID());
                    MsgEngine.postEvent(304, 1328,
                            SmsInterceptDao.THREAD_ID_FLAG | item.getConvsersationID());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "junkMsgItem", e);
        }

        return destId;
    }

    @Override
    public void mergeMessage(List<String> numbers, MsgItem item, int simSlot, ResultCallback2 callback) {
        if (numbers == null || item == null) {
            ConversationMsgEngine.postSendResult(callback, -1L);
            Log.w(TAG, "sendMsg addressList or msg is null");
            return;
        }

        PhoneBookUtils.ensureDefaultSmsApp();

        List<String> addrList = new ArrayList<String>(numbers);
        if (simSlot > 0) {
            StatReporter.report(52, 15, 1);
        }

        if (addrList.size() > 1) {
            StatReporter.report(50, 15, 1);
        }

        if (item != null && item.getBusinessCard() != null) {
            item.setBody(item.getBusinessCard().toString());
        }

        ThreadPool.BACKGROUND_EXECUTOR.execute(new MergeMessageTask(this, item, addrList, simSlot, callback));
    }

    @Override
    public void mergeMessages(List<String> numbers, ArrayList<MsgItem> msgList, int simSlot, long threadId, ResultCallback2 callback) {
        if (numbers == null || msgList == null || msgList.size() <= 0) {
            ConversationMsgEngine.postSendResult(callback, -1L);
            Log.w(TAG, "sendMultiMsg addressList or msg is null");
            return;
        }

        PhoneBookUtils.ensureDefaultSmsApp();

        List<String> addrList = new ArrayList<String>(numbers);
        if (simSlot > 0) {
            StatReporter.report(52, 15, 1);
        }

        if (addrList.size() > 1) {
            StatReporter.report(50, 15, 1);
        }

        if (threadId > 0) {
            saveAndSendMsgs(addrList, msgList, simSlot, threadId, callback);
        }

        ThreadPool.BACKGROUND_EXECUTOR.execute(new MergeMessagesTask(this, msgList, addrList, simSlot, threadId, callback));
    }

    /**
     * Each non-null item gets the SIM slot, ESending status and a date (its own when positive,
     * otherwise now) and is added to the cache. Only the final list position (i == count, with
     * null entries counted) updates the conversation, so a null last element skips that update and
     * its event, while the callback still gets threadId.
     */
    final void saveAndSendMsgs(List<String> addrList,
                                       ArrayList<MsgItem> msgList,
                                       int simSlot,
                                       long threadId,
                                       ResultCallback2 callback){
        Conversation  conversation = ConversationStore.getInstance().getConversation(threadId);
        MsgItem lastItem = null;

        int count = msgList.size();
        Iterator<MsgItem> iter = msgList.iterator();
        int i = 0;
        while (iter.hasNext() == true) {
            MsgItem item = iter.next();

            ++i;

            if (item == null) {
                continue;
            }

            long timestamp = -1;
            if (item != null && item.getDate() > 0) {
                timestamp = item.getDate();
            } else {
                timestamp = System.currentTimeMillis();
            }

            item.setSimSlotPos(simSlot);
            item.setMsgStatus(MsgItem.MsgStatus.ESending);
            item.setDate(timestamp);

            MsgSegmentCache.getInstance().addMsg(item, threadId);

            lastItem = item;

            if (i == count) {
                // A text snippet is only shown for plain messages with a body
                boolean hasText = true;
                // A last item with MMS parts is switched to EMMS and gets the placeholder snippet
                // instead of its body.
                if (lastItem != null && lastItem.getMmsPartList() != null
                        && lastItem.getMmsPartList().size() > 0) {
                    item.setMsgType(MsgItem.MsgType.EMMS);
                    hasText = false;
                } else if (lastItem == null || lastItem.getBody() == null || lastItem.getBody().length() <= 0) {
                    hasText = false;
                }

                // The conversation is looked up in the store, then loaded, and only then built
                // from addrList; only a newly built one takes its type from the item and is added
                // to the store.
                if (conversation == null) {
                    conversation = ConversationLoader.loadConversation(threadId);
                }

                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.setAddressList(addrList);
                    conversation.setId(threadId);
                    conversation.setTime(timestamp);
                    conversation.setDate(DateUtil.formatRelativeDate(timestamp));

                    conversation.setPbType(item.getPbType());
                    RecipientParser.fillRecipients(addrList, conversation);
                    if (hasText) {
                        conversation.setSnippet(lastItem.getBody());
                    } else {
                        conversation.setSnippet(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.conversation_is_empty));
                    }

                    ConversationStore.getInstance().addConversation(conversation);

                } else {
                    conversation.setAddressList(addrList);
                    conversation.setId(threadId);
                    conversation.setTime(timestamp);
                    conversation.setDate(DateUtil.formatRelativeDate(timestamp));

                    RecipientParser.fillRecipients(addrList, conversation);

                    if (hasText) {
                        conversation.setSnippet(lastItem.getBody());
                    } else {
                        conversation.setSnippet(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.conversation_is_empty));
                    }
                }

                if (threadId > 0) {
                    MsgEngine.postEvent(304, 1280, threadId);
                }

                if (hasText) {
                    ConversationNoticeMgr.getInstance().onSmsUpdate(threadId, item.getBody(),
                            timestamp, simSlot);
                }

                // For a linked conversation the last item's conversation id is set to the linked
                // id only for that addMsg and event, then set back to threadId.
                if (conversation != null && conversation.hasLinkedConversation()) {
                    lastItem.setConvsersationID(conversation.getLinkedConversationId());
                    MsgSegmentCache.getInstance().addMsg(lastItem, conversation.getLinkedConversationId());
                    MsgEngine.postEvent(304, 1280, conversation.getLinkedConversationId());

                    lastItem.setConvsersationID(threadId);
                }
            }
        }

        ConversationMsgEngine.postSendResult(callback, threadId);
    }

    @Override
    public ConvMsgInfo getFolder(long threadId) {
        return SmsInterceptDao.getInstance().getConvMsgInfo(threadId);
    }

    @Override
    public void unpinThread(long convID) {
        ThreadPool.BACKGROUND_EXECUTOR.execute(new DeleteConvTask2(this, convID));
    }

    @Override
    public void setMsgCallback(MsgItem msgItem, DownloadCallback downloadCallback) {
        // Ignores null or negative-id messages; otherwise starts TransactionService with the
        // message's MMS uri and type 1.
        if (msgItem == null || msgItem.getId() < 0) {
            return;
        }

        Intent svc = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, TransactionService.class);
        svc.putExtra("uri", ContentUris.withAppendedId(InterceptProvider.mmsUri, msgItem.getId()).toString());
        svc.putExtra("type", 1);

        PhoneBookUtils.APPLICATION_CONTEXT.startService(svc);
    }

    @Override
    public void addMembers(MsgItem msgItem, List<String> destinations) {
        // Missing parts or an empty destination list return without sending anything.
        if (msgItem == null || msgItem.getMmsPartList() == null || destinations == null
                || destinations.size() == 0) {
            return;
        }

        Uri msgUri = ContentUris.withAppendedId(InterceptProvider.mmsUri,
                msgItem.getId());

        if (msgUri == null) {
            return;
        }

        MmsComposer composer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT,
                ConversationMsgEngine.getInstance());
        composer.setMsg(msgItem);
        composer.setRecipients(destinations);
        composer.setSubject(msgItem.getSubject(), false);

        // A single destination that PrivateListManager reports as locked makes the new MMS
        // private.
        if (destinations.size() == 1 && PrivateListManager.getInstance().isLockedNumber(destinations.get(0))) {
            composer.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
        }

        int simSlotPos = msgItem.getSimSlotPos();

        // The save and send run in SendMmsTask on the background executor, in that order.
        ThreadPool.BACKGROUND_EXECUTOR.execute(new SendMmsTask(this, composer, msgUri, simSlotPos));
    }

    /**
     * Callable from any thread; each call builds a Handler on the main looper, so delivery happens
     * later on the UI thread and never inside the caller's stack.
     */
    public static void postEvent(int topic, int what, Object obj) {
        (new Handler(Looper.getMainLooper())).post(
                new PostEventTask(topic, what, obj));
    }

    @Override
    public String getEncryptedName(String encName) {
        return null;
    }

    @Override
    public void updateFolder(ConvMsgInfo c, int status) {
        if (c == null || c.getBody() == null) {
            return;
        }

        long timeStamp = c.getDate();

        long destConvId = c.getThreadId();
        List<String> newAddrList = null;
        if (c.getAddressList() == null) {
            newAddrList = new ArrayList<String>();
        } else {
            newAddrList = new ArrayList<String>(c.getAddressList());
        }

        // Without a valid thread id the save runs synchronously, because the new id it returns is
        // needed below; with one, SaveIncomingTask saves in the background and this method
        // proceeds without waiting.
        if (destConvId <= 0) {
            destConvId = SmsInterceptDao.getInstance().saveConvMsgInfo(c.getThreadId(), c.getBody(), newAddrList, c.getPbType());
        } else {
            ThreadPool.BACKGROUND_EXECUTOR.execute(new SaveIncomingTask(this, c));
        }

        Conversation convInfo = ConversationStore.getInstance().getConversation(destConvId);
        if (convInfo == null) {
            convInfo = ConversationLoader.loadConversation(destConvId);
        }

        // A new conversation is built only for a positive id; an existing one is updated in place
        // but keeps its own type.
        if (convInfo == null) {
            if (destConvId > 0) {
                convInfo = new Conversation();
                convInfo.setAddressList(newAddrList);
                convInfo.setId(destConvId);
                convInfo.setDate(DateUtil.formatRelativeDate(timeStamp));
                convInfo.setTime(timeStamp);
                convInfo.setPbType(c.getPbType());
                RecipientParser.fillRecipients(newAddrList, convInfo);

                ConversationStore.getInstance().addConversation(convInfo);
            }
        } else {
            convInfo.setAddressList(newAddrList);
            convInfo.setId(destConvId);
            convInfo.setDate(DateUtil.formatRelativeDate(timeStamp));
            convInfo.setTime(timeStamp);
            RecipientParser.fillRecipients(newAddrList, convInfo);
        }

        ConversationMsgEngine.postUpdateEvent(256, 0, null);
    }


    /**
     * This and all following overrides do nothing or return a fixed null, false or 0.
     */
    @Override
    public void refreshConversations() {

    }

    @Override
    public List<Conversation> getConversations() {
        return null;
    }

    @Override
    public void clearConversations() {

    }

    @Override
    public List<Conversation> getArchivedConversations() {
        return null;
    }

    @Override
    public boolean isOutgoing(MsgItem msg) {
        return false;
    }

    @Override
    public boolean isDraft(MsgItem msg) {
        return false;
    }

    @Override
    public boolean addFavorite(FavoriteMsg favoriteMsg) {
        return false;
    }

    @Override
    public boolean removeFavorites(List<FavoriteMsg> favoriteMsgs) {
        return false;
    }

    @Override
    public List<FavoriteMsg> getFavoriteList() {
        return null;
    }

    @Override
    public FavoriteMsg getLatestFavorite() {
        return null;
    }

    @Override
    public void startFavoriteSync() {

    }

    @Override
    public void stopFavoriteSync() {

    }

    /**
     * Unlike markUnread, this triggers no load and changes no cache.
     */
    @Override
    public void markRead(long conversationID) {

    }

    @Override
    public boolean deleteMessages(List<MsgItem> msgs) {
        return false;
    }

    @Override
    public void deleteMsgItem(MsgItem msgItem) {

    }

    @Override
    public boolean removeFavorite(FavoriteMsg favoriteMsg) {
        return false;
    }

    @Override
    public void updateConversation(Conversation newConv) {

    }

    @Override
    public String normalizeAddress(String address) {
        return null;
    }

    @Override
    public long parseThreadId(String address) {
        return 0;
    }

    @Override
    public void addToBlacklist(String address) {

    }

    @Override
    public void removeFromBlacklist(String address) {

    }

    @Override
    public void sendMsgItem(Context activity, MsgItem msgItem, boolean saveDB) {

    }

    /**
     * Always returns null; callers get no message list from this engine.
     */
    @Override
    public List<MsgItem> getMessagesByThread(final long convID) {
        List<MsgItem> items = null;
        return items;
    }

    @Override
    public void sendMessage(Context context, String number, long tId, int simNum) {

    }

    @Override
    public void forwardMessage(Context ctx, List<String> destinations, String text) {
    }

    @Override
    public void shareCard(BusinessCard card, Activity activity, long cid, int simNum) {
    }

    @Override
    public boolean updateStatus(long id, MsgItem.MsgStatus status, long msgid) {
        return false;
    }

    @Override
    public boolean isLocked(long threadId) {
        return false;
    }

    @Override
    public boolean isPinned(long threadId) {
        return false;
    }
    @Override
    public void moveMessage(long threadId, long msgId) {
    }

    @Override
    public void setFolderId(long threadId, int folderId) {

    }

}
