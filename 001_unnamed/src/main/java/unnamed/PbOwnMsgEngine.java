/*
 * Runs the own-message conversation type as one lazily built engine. It reads message windows from
 * OwnMsgData into MsgSegmentCache, keeps conversation entries in ConversationStore, and reports
 * every change by posting numbered events to the main looper. Sending goes through mergeMessage
 * and mergeMessages, which save each item, append it to the cache through insertMsgs, and then
 * either call refreshUi or enqueue a FeedbackRequest, depending on login. Outcomes come back later
 * through onTPFEvent (EventCenter topics) and onUploadResult (PicUploader), which set cached
 * status and the rejected flag. lockThread and moveMessage rebuild segments under the shared lock,
 * and many interface methods are empty or return null or false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItemListSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Plays three roles: ConversationManager for callers, UploadCallback for the PicUploader built in
 * the constructor, and EventListener2 for the two EventCenter topics it registers.
 */
public class PbOwnMsgEngine
        implements ConversationManager, UploadCallback, EventListener2
{
    /**
     * Filled by getInstance on first use and never reset in this class.
     */
    private static PbOwnMsgEngine instance = null;
    private MsgSegmentCache msgCache = null;
    /**
     * Held by lockThread and moveMessage, which both rebuild the cached segment on the calling
     * thread, so one cannot interleave its cache writes with the other.
     */
    Object lock = new Object();
    /**
     * Bound to the main looper with HandlerCallback; onTPFEvent sends it message 0 on an account
     * change, so that handling runs on the main thread.
     */
    private Handler mHandler = null;
    private EventCenter mEventCenter = null;
    /**
     * Receives the upload tasks queued in mergeMessages; its results arrive in onUploadResult
     * because the constructor registers this engine as its callback.
     */
    private PicUploader attachmentSender = null;
    /**
     * Passed to saveOwnMsg for MMS items in mergeMessages, where the caller's callback is kept for
     * insertMsgs instead.
     */
    private ResultCallback2 sendCallback = null;
    /**
     * Registered as the scene-end listener for the FeedbackRequest type in mergeMessage; it stays
     * public and is built before the constructor body runs.
     */
    public ResultCallback contactListener = new ContactListenerImpl(this);
    
    private PbOwnMsgEngine()
    {
        // Runs only when getInstance builds the engine, so it happens at most once per stored
        // instance and before any event listener is registered.
        OwnMsgData.getInstance().markDelaySendMsgFailStatus();
        this.msgCache = MsgSegmentCache.getInstance();
        this.mHandler = new Handler(Looper.getMainLooper(), new HandlerCallback(this));
        this.mEventCenter = ((EventCenter)ServiceLocator.get("EventCenter"));
        // Only these two topics reach onTPFEvent; anything else posted to EventCenter is never
        // delivered here.
        this.mEventCenter.register(this, new String[]{"pb_own_msg_topic", "pb_own_msg_account_change_topic"});
        
        this.attachmentSender = new PicUploader();
        // The callback is set before any upload task can be queued, so no upload result is lost.
        this.attachmentSender.setCallback(this);
        
        this.sendCallback = new SendCallbackImpl(this);
    }
    
    public static PbOwnMsgEngine getInstance()
    {
        // Builds the engine when instance is still null and otherwise returns the stored one.
        if (instance == null) {
            synchronized (PbOwnMsgEngine.class)
            {
                instance = new PbOwnMsgEngine();
            }
        }
        return instance;
    }
    
    /**
     * Appends OwnMsgData's list to the caller's list without clearing it first, so calling twice
     * with the same list adds every conversation twice; a null list is ignored.
     */
    public void fillConversations(List<Conversation> list)
    {
        if (list == null) {
            return;
        }
        ArrayList<Conversation> convList = OwnMsgData.getInstance().getConvList();
        if (convList != null) {
            list.addAll(convList);
        }
    }
    
    /**
     * Each call makes its own main-looper Handler and posts a PostEventRunnable, so the event
     * reaches listeners on the main thread later, in posting order, whatever thread calls this.
     */
    public static void postUiEvent(int type, int position, Object obj)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PostEventRunnable(type, position, obj));
    }
    
    /**
     * Reads one window of messages from OwnMsgData, stores it as the conversation's segment and
     * posts event 304. Example with a single-address conversation and offset 40: limit 20, rows 40
     * to 80 are requested; if 30 come back and the cached segment is offset 20 length 20,
     * hasOlderMsg is 40 >= 40 and 30 > 20, so true, and the list is cut to 20 items.
     */
    void loadSegment(long convId, int offset, int msgType, boolean holdConv)
    {
        if (convId <= 0L) {
            return;
        }
        int start = offset;
        if (start < 0) {
            start = 0;
        }
        Conversation conv = getConversation(convId);
        int limit;
        // Conversations with a null address list or at most one address are paged 20 at a time;
        // ones with several addresses get Integer.MAX_VALUE as the page size.
        if ((conv == null) || (conv.getAddresses() == null) || (conv.getAddresses().size() <= 1)) {
            limit = 20;
        } else {
            limit = 2147483647;
        }
        // Twice the page size is asked for, so the size test against limit below can tell whether
        // rows remain past this page.
        ArrayList<MsgItem> msgList = OwnMsgData.getInstance().getMsgList(convId, start, start + limit * 2, -1L, null, true);
        // An empty read drops both the memory and the disk cache of the conversation, yet still
        // posts event 304 with the caller's type so the list redraws.
        if ((msgList == null) || (msgList.size() == 0))
        {
            MsgSegmentCache.getInstance().clearMemCache(convId);
            MsgSegmentCache.deleteCacheFile(convId);
            postUiEvent(304, msgType, Long.valueOf(convId));
            return;
        }
        // Taken before the cache is touched, so it can be compared with the last id after the new
        // segment is stored.
        long oldMaxId = MsgSegmentCache.getInstance().getLastMsgId(convId);
        // Offset 0 means reload from the start of the list, so the old memory segment is dropped
        // and the new one replaces rather than joins it.
        if (start == 0) {
            MsgSegmentCache.getInstance().clearMemCache(convId);
        }
        // True only when the load starts at or past the end of the cached segment and more than
        // one page came back.
        boolean hasOlderMsg = (start >= MsgSegmentCache.getInstance().getSegmentOffset(convId) + MsgSegmentCache.getInstance().getSegmentLength(convId)) && (msgList.size() > limit);
        Log.d("PbOwnMsgEngine", "offset:" + start + " cacheOffset:" + MsgSegmentCache.getInstance().getSegmentOffset(convId) + " cacheLen:" + MsgSegmentCache.getInstance().getSegmentLength(convId) + " msgSize:" + msgList.size() + " segLen:" + limit + " hasOlderMsg:" + hasOlderMsg);
        
        // Uses the raw offset, not the clamped start, so zero or negative offsets never report
        // newer messages; with a cached offset of 40, an offset of 20 gives true.
        boolean hasNewerMsg = (offset < MsgSegmentCache.getInstance().getSegmentOffset(convId)) && (offset > 0);
        int count = Math.min(limit, msgList.size());
        // The copy is independent of the list OwnMsgData returned, so the reverse and the removals
        // in mergeDuplicates touch only this page.
        msgList = new ArrayList(msgList.subList(0, count));
        Collections.reverse(msgList);
        
        // Runs after the reverse, so each run of same-timestamp outgoing items collapses into its
        // first item in the new order.
        mergeDuplicates(msgList);
        MsgItemListSegment segment = new MsgItemListSegment();
        segment.setOffset(start);
        segment.setMsgItemList(msgList);
        segment.setHasNewer(hasNewerMsg);
        segment.setHasOlder(hasOlderMsg);
        if (conv != null) {
            segment.setPbType(conv.getPbType());
        }
        // The newer and older flags are written both into the segment and per conversation in the
        // cache.
        MsgSegmentCache.getInstance().addToMemCache(convId, segment);
        MsgSegmentCache.getInstance().setHasNewer(hasNewerMsg, convId);
        MsgSegmentCache.getInstance().setHasOlder(hasOlderMsg, convId);
        // Trimming happens only for a fresh load from the start, when this segment is the only one
        // in memory.
        if (start == 0) {
            MsgSegmentCache.getInstance().trimSegment(convId);
        }
        long newMaxId = MsgSegmentCache.getInstance().getLastMsgId(convId);
        Log.d("PbOwnMsgEngine", String.format("newMaxID:%d, oldMaxId:%d", new Object[]{Long.valueOf(newMaxId), Long.valueOf(oldMaxId)}));
        // lockThread passes true: the caller works on the cache directly and no event is posted.
        if (holdConv) {
            return;
        }
        // A larger last id after the load switches the event type to 1280, except for 1312, the
        // type unlockThread passes when paging to newer rows.
        if ((newMaxId > oldMaxId) && (msgType != 1312)) {
            postUiEvent(304, 1280, Long.valueOf(convId));
        } else {
            postUiEvent(304, msgType, Long.valueOf(convId));
        }
    }
    
    /**
     * Hands the conversation, offset and type to MsgRefreshTask on ThreadPool.executor; the caller
     * returns at once.
     */
    private void loadMessagesAsync(long convId, int offset, int msgType)
    {
        ThreadPool.executor.execute(new MsgRefreshTask(this, convId, offset, msgType));
    }
    
    /**
     * When the current item and the last kept item share a date and both are outgoing, the current
     * one is removed and its failure data is copied onto the kept one. previousOut does not
     * advance on a removal, so three outgoing items dated 1000, 1000, 1000 all fold into the
     * first; an incoming item in between starts a new run.
     */
    private void mergeDuplicates(ArrayList<MsgItem> list)
    {
        MsgItem previousOut = null;
        for (Iterator<MsgItem> iter = list.iterator(); iter.hasNext();)
        {
            MsgItem currentOut = iter.next();
            if ((previousOut != null) && (previousOut.getDate() == currentOut.getDate()) && (!previousOut.isIncoming()) && (!currentOut.isIncoming()))
            {
                // The kept item records its own failure before its status is reset to EDefault
                // just after, so on a later merge into the same item it is not added a second
                // time.
                copyFailedGroupInfo(previousOut, previousOut);
                previousOut.setMsgStatus(MsgItem.MsgStatus.EDefault);
                copyFailedGroupInfo(previousOut, currentOut);
                iter.remove();
            }
            else
            {
                previousOut = currentOut;
            }
        }
    }
    
    /**
     * Acts only when item is EFailed. The three lists on dest are created on first use and grow
     * together, one address, id and name per failed item, so their indexes match. A null address
     * adds nothing, though the empty lists are still attached.
     */
    private void copyFailedGroupInfo(MsgItem dest, MsgItem item)
    {
        if (item.getMsgStatus() == MsgItem.MsgStatus.EFailed)
        {
            List<String> groupSendAddrList = dest.getFaildGroupMsgAddressList();
            List<String> groupSendNameList = dest.getFaildGroupMsgNameList();
            List<Long> groupSendIdList = dest.getFaiildGroupMsgIdList();
            if (groupSendAddrList == null)
            {
                groupSendAddrList = new LinkedList();
                dest.setFaildGroupMsgAddressList(groupSendAddrList);
            }
            if (groupSendNameList == null)
            {
                groupSendNameList = new LinkedList();
                dest.setFaildGroupMsgNameList(groupSendNameList);
            }
            if (groupSendIdList == null)
            {
                groupSendIdList = new LinkedList();
                dest.setFaiildGroupMsgIdList(groupSendIdList);
            }
            String addr = item.getAddress();
            if (addr != null)
            {
                groupSendAddrList.add(addr);
                groupSendIdList.add(Long.valueOf(item.getId()));
                List<ContactAbstract> listInContact = ContactEngine2.getInstance().getContactsByPhone(addr);
                // The name falls back to the address when no contact matches the number or the
                // first match has a null or empty display name.
                String name = addr;
                if ((listInContact != null) && (listInContact.size() > 0)) {
                    name = listInContact.get(0).getDisplayName();
                }
                if ((name == null) || (name.length() == 0)) {
                    name = addr;
                }
                groupSendNameList.add(name);
            }
        }
    }
    
    /**
     * Looks the fixed address up through ConversationMsgEngine first. Only when that fails does it
     * get or create a thread id in OwnMsgData and add the loaded conversation to
     * ConversationStore; a null load is returned as null.
     */
    public Conversation getDefaultConversation()
    {
        List<String> addressList = new ArrayList();
        String defaultAddress = String.valueOf(12815);
        addressList.add(defaultAddress);
        Conversation defConv = ConversationMsgEngine.getInstance().findConversationByAddress(defaultAddress);
        if (defConv != null) {
            return defConv;
        }
        long convId = OwnMsgData.getInstance().getOrCreateThreadId(addressList);
        defConv = OwnMsgData.getInstance().getConversation(convId);
        if (defConv != null) {
            ConversationStore.getInstance().addConversation(defConv);
        }
        return defConv;
    }
    
    /**
     * Null or empty addresses are ignored; the work runs in ConversationFlagTask on the pool.
     */
    private void reloadForAddress(String address)
    {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        ThreadPool.executor.execute(new ConversationFlagTask(this, address));
    }
    
    /**
     * The conversation is saved first so the unread entry and list refresh exist before any
     * notification; MMS also starts an attachment download. A system notification is raised only
     * when bit 0x10 of the pbType argument is set, and insertLocalMsg passes 0.
     */
    final void notifyNewMsg(MsgItem msg, int pbType)
    {
        saveConversationFor(msg);
        if (MsgItem.MsgType.EMMS == msg.getMsgType()) {
            AttachmentManager.getInstance().downloadAttachment(msg, null);
        }
        boolean showNotify = (pbType & 0x10) != 0;
        if (showNotify) {
            if (MsgItem.MsgType.EMMS == msg.getMsgType()) {
                MsgNotificationHelper.asyncNotifyNewMMS(msg, 1);
            } else {
                MsgNotificationHelper.asyncNotifyNewSMS(msg.getAddress(), msg.getBody(), msg.getConvsersationID(), msg.getId(), msg.getPbType(), 1);
            }
        }
    }
    
    /**
     * Reuses the stored conversation or builds one with the message's conversation id, then
     * overwrites its addresses with the single sender address. The preview is the body, or a fixed
     * resource string for MMS, and the count grows by one. The entry is re-added to the store,
     * marked unread, its segment reloaded, and the list event posted.
     */
    private void saveConversationFor(MsgItem msg)
    {
        Conversation conversationExist = ConversationStore.getInstance().findById(msg.getConvsersationID());
        if (conversationExist == null)
        {
            conversationExist = new Conversation();
            conversationExist.setId(msg.getConvsersationID());
        }
        ArrayList<String> addresses = new ArrayList();
        addresses.add(msg.getAddress());
        conversationExist.setAddresses(addresses);
        conversationExist.setNumber(MsgItem.MsgType.EMMS == msg.getMsgType() ? PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625001) : msg.getBody());
        conversationExist.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
        conversationExist.setStatus(8);
        conversationExist.setId(msg.getConvsersationID());
        conversationExist.setTime(msg.getDate());
        conversationExist.setMessageCount(conversationExist.getMessageCount() + 1);
        RecipientParser.parse(addresses, conversationExist);
        ConversationStore.getInstance().addConversation(conversationExist);
        ConvUnreadCache.getInstance().addUnreadMsg(msg.getId(), conversationExist.getId());
        refreshSegment(conversationExist.getId());
        
        postUiEvent(256, 0, null);
    }
    
    /**
     * Non-positive ids are ignored. The memory segment is cleared before markUnread reads the
     * segment offset and length, so the async load starts from the cleared state.
     */
    private void refreshSegment(long convId)
    {
        if (convId <= 0L) {
            return;
        }
        markRead(convId);
        markUnread(convId);
    }
    
    /**
     * Sets the flag only on the in-memory conversation; unknown ids are ignored and nothing is
     * persisted.
     */
    private void setConvRejected(long convId, boolean rejected)
    {
        Conversation conv = ConversationStore.getInstance().findById(convId);
        if (conv == null) {
            return;
        }
        conv.setRejected(rejected);
    }
    
    /**
     * The cache changes only if the database update succeeded. Statuses map to cache values:
     * EDelivered to 7, EFailed to 5, all others to 2; onTPFEvent writes the same 2 and 5.
     */
    private void updateMsgStatus(long id, long convId, MsgItem.MsgStatus status)
    {
        if (!OwnMsgData.getInstance().updateSyncStatus(id, status)) {
            return;
        }
        int uiStatus;
        switch (status)
        {
            case EDelivered: 
                uiStatus = 7;
                break;
            case EFailed: 
                uiStatus = 5;
                break;
            default: 
                uiStatus = 2;
        }
        MsgSegmentCache.getInstance().setMsgStatusSent(uiStatus, id, convId);
    }
    
    /**
     * Each non-null item gets the SIM slot and a date (its own if positive, else now) and is
     * appended to the cache. Only the last item updates the conversation, so its preview comes
     * from that item while the message count grows by the whole list size once.
     */
    private void insertMsgs(List<String> addresses, ArrayList<MsgItem> msgList, int simSlotPos, long convId, ResultCallback2 callback)
    {
        Conversation conv = ConversationStore.getInstance().findById(convId);
        
        int msgSize = msgList.size();
        int msgIndex = 0;
        for (MsgItem msg : msgList)
        {
            if (msg == null) {
                continue;
            }
            msgIndex++;
            long sendDate = (msg != null) && (msg.getDate() > 0L) ? msg.getDate() : System.currentTimeMillis();
            if (msg != null)
            {
                msg.setSimSlotPos(simSlotPos);
                msg.setDate(sendDate);
            }
            this.msgCache.appendItem(msg, convId);
            if (msgIndex != msgSize) {
                continue;
            }
            boolean isText = false;
            // Items with MMS parts are forced to EMMS and previewed with the resource string; so
            // are items with neither parts nor a body, since isText stays false.
            if ((msg != null) && (msg.getMmsPartList() != null) && (msg.getMmsPartList().size() > 0))
            {
                isText = false;
                msg.setMsgType(MsgItem.MsgType.EMMS);
            }
            else if ((msg != null) && (msg.getBody() != null) && (msg.getBody().length() > 0))
            {
                isText = true;
            }
            // A missing conversation is created and added to the store before the fields below are
            // set.
            if (conv == null)
            {
                conv = new Conversation();
                conv.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
                ConversationStore.getInstance().addConversation(conv);
            }
            conv.setAddresses(addresses);
            conv.setId(convId);
            conv.setTime(sendDate);
            conv.setDate(DateUtil.formatRelativeDate(sendDate));
            RecipientParser.fillRecipients(addresses, conv);
            if (isText) {
                conv.setNumber(msg.getBody());
            } else {
                conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625001));
            }
            conv.setMessageCount(conv.getMessageCount() + msgSize);
            if (isText) {
                // Only text items update ConversationNoticeMgr.
                ConversationNoticeMgr.getInstance().onSmsUpdate(convId, msg.getBody(), sendDate, simSlotPos);
            }
        }
        // The list event and the callback run even when the list was empty; the callback receives
        // convId.
        postUiEvent(256, 0, null);
        notifyResult(callback, convId);
    }
    
    /**
     * A null listener is skipped; otherwise CallbackTask runs on the main thread after the work
     * already queued there.
     */
    public static void notifyResult(ResultCallback2 listener, long convId)
    {
        if (listener == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CallbackTask(listener, convId));
    }
    
    @Override
    public Conversation getConversation(long threadId)
    {
        // The store is tried first; a conversation loaded from OwnMsgData here is returned but not
        // added to the store.
        Conversation conversation = ConversationStore.getInstance().findById(threadId);
        if (conversation == null) {
            conversation = OwnMsgData.getInstance().getConversation(threadId);
        }
        return conversation;
    }
    
    @Override
    public void deleteThreads(List<Long> convIds)
    {
        if (convIds == null) {
            return;
        }
        // The in-memory removal and the list event come before the database delete, so the list
        // redraws without the threads while the slower delete, disk save and unread cleanup
        // follow.
        ConversationStore.getInstance().removeConversations(convIds);
        
        postUiEvent(256, 0, null);
        
        OwnMsgData.getInstance().deleteConversations(convIds);
        ConversationStore.getInstance().saveToDisk();
        ConvUnreadCache.getInstance().removeUnread(convIds);
    }
    
    @Override
    public void setMuted(long convId, boolean muted)
    {
        // Forwards the muted flag as setPinned's pin argument.
        setPinned(convId, muted, false);
    }
    
    @Override
    public void setPinned(long convId, boolean pin, boolean unused)
    {
        // Does nothing unless the conversation is unread. It then drops the unread entry, marks
        // the database read on the pool, and posts a list event only when pin is true; the third
        // argument is not read.
        if (!ConvUnreadCache.getInstance().isUnread(convId)) {
            return;
        }
        List<Long> convIds = new ArrayList();
        convIds.add(Long.valueOf(convId));
        ConvUnreadCache.getInstance().removeUnread(convIds);
        ThreadPool.executor.execute(new MarkConvReadTask(convId));
        if (pin)
        {
            postUiEvent(256, 0, null);
        }
    }
    
    @Override
    public List<MsgItem> getMessagesByThread(long convId)
    {
        // Only negative ids are rejected; zero reaches the cache.
        if (convId < 0L) {
            return new ArrayList();
        }
        List<MsgItem> result = null;
        MsgItemListSegment segment = this.msgCache.getSegment(convId);
        // An empty memory segment is cleared and the disk copy is read instead; that disk segment
        // is not put back into memory here.
        if ((segment != null) && (!segment.isEmpty())) {
            result = segment.getMsgItemList();
        } else {
            this.msgCache.clearMemCache(convId);
            segment = MsgSegmentCache.loadSegmentFromDisk(convId);
            result = segment != null ? segment.getMsgItemList() : null;
        }
        if (result != null) {
            // A copy wrapped as unmodifiable, so callers cannot change the cached list; the empty
            // results are plain mutable lists.
            return Collections.unmodifiableList(new ArrayList(result));
        }
        return new ArrayList();
    }
    
    @Override
    public void markRead(long convId)
    {
        // Only drops the memory segment; no unread state or database row changes.
        MsgSegmentCache.getInstance().clearMemCache(convId);
    }
    
    @Override
    public void markUnread(long convId)
    {
        if (convId < 0L) {
            return;
        }
        // Loads the page just past the end of the cached segment on the pool, with type 1296.
        loadMessagesAsync(convId, MsgSegmentCache.getInstance().getSegmentOffset(convId) + MsgSegmentCache.getInstance().getSegmentLength(convId), 1296);
    }
    
    @Override
    public void lockThread(long convId)
    {
        if (convId < 0L) {
            return;
        }
        synchronized (this.lock)
        {
            // Same page as markUnread but loaded on the calling thread under the lock, with
            // holdConv true so no event is posted.
            loadSegment(convId, MsgSegmentCache.getInstance().getSegmentOffset(convId) + MsgSegmentCache.getInstance().getSegmentLength(convId), 1296, true);
        }
    }
    
    @Override
    public void unlockThread(long convId)
    {
        if (convId < 0L) {
            return;
        }
        // Asks for the 20 rows before the segment start. With a segment at 40 this loads 20 and
        // sets hasNewer; at 10 the offset is -10, the start clamps to 0, hasNewer is false and the
        // memory cache is cleared.
        loadMessagesAsync(convId, this.msgCache.getSegmentOffset(convId) - 20, 1312);
    }
    
    @Override
    public void moveMessage(long convId, long msgId)
    {
        if (convId < 0L) {
            return;
        }
        synchronized (this.lock)
        {
            this.msgCache.clearMemCache(convId);
            int offset = 0;
            int length = 0;
            // Arguments 0 and 0 are what this call passes for the full list that is searched below
            // for msgId.
            List<MsgItem> dbList = OwnMsgData.getInstance().getMsgList(convId, 0, 0, -1L, null, true);
            if ((dbList != null) && (dbList.size() > 0))
            {
                int index = -1;
                for (int i = 0; i < dbList.size(); i++) {
                    // Ids are compared by position; when msgId is absent, index stays -1, the
                    // cleared cache is left empty and only the event below is posted.
                    if (msgId == dbList.get(i).getId())
                    {
                        index = i;
                        break;
                    }
                }
                if (index >= 0)
                {
                    // Center the segment on the found message
                    index -= 20 / 2;
                    // Example with 50 rows and the message at index 35: index becomes 25, offset
                    // 25, length min(20, 25) = 20, rows 25 to 44, hasNewer true. With the message
                    // at index 3: index -7, offset 0, hasNewer false.
                    offset = Math.max(index, 0);
                    length = Math.min(20, dbList.size() - offset);
                    if (length > 0)
                    {
                        List<MsgItem> sublist = dbList.subList(offset, offset + length);
                        // subList is a view, so this reverse also reorders that range of dbList
                        // itself; the segment then takes its own copy.
                        Collections.reverse(sublist);
                        ArrayList<MsgItem> segmentList = new ArrayList(sublist);
                        
                        MsgItemListSegment segment = new MsgItemListSegment();
                        segment.setOffset(offset);
                        segment.setHasNewer(index > 0);
                        // With the 50-row example, 25 + 20 < 50 is true, so hasOlder is true.
                        segment.setHasOlder(offset + length < dbList.size());
                        segment.setMsgItemList(segmentList);
                        this.msgCache.addToMemCache(convId, segment);
                        // Walks the reversed view, whose items are the same objects as in the
                        // segment, so their MMS parts are loaded for the cached copy too.
                        for (MsgItem item : sublist) {
                            MmsUtils.loadMmsParts(item);
                        }
                    }
                }
            }
            // Posted whether or not a segment was built, so the UI always redraws after a move.
            postUiEvent(304, 1344, Long.valueOf(convId));
        }
    }
    
    @Override
    public void moveMessages(long convId, List<MsgItem> msgList)
    {
        // Negative ids and null or empty lists are ignored.
        if ((convId < 0L) || (msgList == null) || (msgList.size() == 0)) {
            return;
        }
        // The cache changes and the event go out first; the database work follows on the pool in
        // RemoveConversationTask.
        MsgSegmentCache.getInstance().removeItems(msgList, convId);
        postUiEvent(304, 1328, Long.valueOf(convId));
        ThreadPool.executor.execute(new RemoveConversationTask(this, msgList, convId));
    }
    
    @Override
    public void mergeMessage(List<String> addressList, MsgItem msgItem, int simSlotPos, ResultCallback2 cb)
    {
        // Bad input still answers the callback, with -1 as the conversation id.
        if ((addressList == null) || (addressList.size() < 1) || (msgItem == null))
        {
            notifyResult(cb, -1L);
            
            Log.w("PbOwnMsgEngine", "sendMsg addressList or msg is null");
            return;
        }
        Log.forceOpenServerLog();
        msgItem.setAddress(addressList.get(0));
        long id = msgItem.getId();
        long crtMills = msgItem.getDate();
        // A non-positive id marks a new message; a positive id means the item already exists and
        // is sent again.
        boolean isNeedTask = id <= 0L;
        long msgId;
        if (isNeedTask)
        {
            boolean isBusiness = (MsgItem.MsgType.EText != msgItem.getMsgType()) && (MsgItem.MsgType.EBusinessCard != msgItem.getMsgType());
            // Text and business-card items are saved with net type 1, all other types with 2.
            int netType = isBusiness ? 2 : 1;
            
            msgId = OwnMsgData.getInstance().saveOwnMsg(msgItem, cb, true, netType);
            // The saved id is read back from the item, so an id still at or below zero means the
            // save failed.
            if (msgItem.getId() <= 0L)
            {
                notifyResult(cb, -1L);
                
                Log.w("PbOwnMsgEngine", "insert msg failed");
                return;
            }
            ArrayList<MsgItem> msgList = new ArrayList();
            msgList.add(msgItem);
            // The caller's callback went to saveOwnMsg, so insertMsgs gets null and does not
            // answer it a second time.
            insertMsgs(addressList, msgList, simSlotPos, msgItem.getConvsersationID(), null);
        }
        else
        {
            // Sending again stamps the notice with now and leaves msgId at 0; status goes to
            // ESending both in the database and in the cache.
            crtMills = System.currentTimeMillis();
            msgId = 0L;
            OwnMsgData.getInstance().updateSyncStatus(id, MsgItem.MsgStatus.ESending);
            MsgSegmentCache.getInstance().updateMsgStatus(id, MsgItem.MsgStatus.ESending, msgItem.getConvsersationID());
        }
        Conversation conv = ConversationStore.getInstance().findById(msgItem.getConvsersationID());
        // Sending clears rejection in two places: the config flag through setRejected and the
        // in-memory flag on the stored conversation.
        setRejected(conv, false);
        setConvRejected(msgItem.getConvsersationID(), false);
        
        ConversationNoticeMgr.getInstance().onSmsUpdate(msgItem.getConvsersationID(), msgItem.getBody(), crtMills, simSlotPos);
        if (WxAccountManager.isLoggedIn())
        {
            refreshUi();
        }
        else
        {
            // A resend reaches here with msgId 0, so a fresh unique id is made for the request.
            if (msgId <= 0L) {
                msgId = PhoneBookUtils.generateUniqueId(0);
            }
            FeedbackRequest request = new FeedbackRequest(msgItem, msgId);
            NetSceneQueue queue = NetSceneQueue.getInstance();
            // Removing before adding keeps contactListener registered only once for this request
            // type, however often this runs.
            queue.removeSceneEndListener(request.getType(), this.contactListener);
            queue.addSceneEndListener(request.getType(), this.contactListener);
            queue.enqueue(request);
        }
        // These three events are posted on every path that got past the input checks.
        postUiEvent(256, 0, null);
        postUiEvent(304, 1280, Long.valueOf(msgItem.getConvsersationID()));
        postUiEvent(304, 1392, Long.valueOf(msgItem.getConvsersationID()));
    }
    
    @Override
    public void mergeMessages(List<String> addressList, ArrayList<MsgItem> msgList, int simSlotPos, long customConvId, ResultCallback2 cb)
    {
        // Bad input answers the callback with -1 and sends nothing.
        if ((addressList == null) || (msgList == null) || (msgList.size() <= 0) || (addressList.size() < 1))
        {
            notifyResult(cb, -1L);
            
            Log.w("PbOwnMsgEngine", "sendMultiMsg addressList or msg is null");
            return;
        }
        setRejected(getConversation(customConvId), false);
        Log.forceOpenServerLog();
        for (MsgItem msgItem : msgList) {
            // MMS items are handled here; every other item goes through mergeMessage with SIM slot
            // -1, not simSlotPos.
            if (MsgItem.MsgType.EMMS == msgItem.getMsgType())
            {
                boolean isSaved = false;
                
                Iterator<MMSPartItem> partIter = msgItem.getMmsPartList().iterator();
                if (partIter.hasNext())
                {
                    String uri = partIter.next().getUri();
                    if (!StringUtils.isEmpty(uri)) {
                        if (uri.startsWith("file://")) {
                            uri = uri.replace("file://", "");
                        }
                    }
                    long attachmentId = Long.valueOf(StringUtils.isEmpty(msgItem.getAttachmentID()) ? "0" : msgItem.getAttachmentID()).longValue();
                    int imgWidth = 0;
                    int imgHeight = 0;
                    // A new attachment is saved only when the item has none and the file exists;
                    // the width and height stay 0 when the bitmap cannot be decoded.
                    if ((attachmentId <= 0L) && (FileUtil.isFileExist(uri)))
                    {
                        Bitmap bmpOri = BitmapUtil.loadBitmap(uri, 150.0F);
                        if (bmpOri != null)
                        {
                            imgWidth = bmpOri.getWidth();
                            imgHeight = bmpOri.getHeight();
                        }
                        attachmentId = AttachmentManager.getInstance().saveAttachment(uri, 1, imgWidth, imgHeight);
                    }
                    if (attachmentId > 0L)
                    {
                        msgItem.setAttachmentID(String.valueOf(attachmentId));
                        msgItem.setAddress(addressList.get(0));
                        long id = msgItem.getId();
                        // An item with an id is a resend and only changes status; a new one is
                        // saved with sendCallback and net type 2.
                        if (id > 0L) {
                            isSaved = true;
                        } else {
                            OwnMsgData.getInstance().saveOwnMsg(msgItem, this.sendCallback, false, 2);
                        }
                        id = msgItem.getId();
                        if (id <= 0L)
                        {
                            Log.w("PbOwnMsgEngine", "insert multi msg failed:");
                        }
                        else
                        {
                            msgItem.setIncoming(false);
                            // New items go through insertMsgs with the caller's callback, which is
                            // answered with customConvId.
                            if (isSaved)
                            {
                                OwnMsgData.getInstance().updateSyncStatus(msgItem.getId(), MsgItem.MsgStatus.ESending);
                                MsgSegmentCache.getInstance().updateMsgStatus(id, MsgItem.MsgStatus.ESending, msgItem.getConvsersationID());
                            }
                            else
                            {
                                ArrayList<MsgItem> sendMsgList = new ArrayList();
                                sendMsgList.add(msgItem);
                                insertMsgs(addressList, sendMsgList, simSlotPos, customConvId, cb);
                            }
                            Attachment attachment = AttachmentDao.getAttachmentById(attachmentId);
                            if (attachment == null)
                            {
                                Log.w("PbOwnMsgEngine", "get attachment by id fialed");
                            }
                            else
                            {
                                String localPath = attachment.getFilePath();
                                String onlyDownLoad = attachment.getDownUrl();
                                // Upload only when not yet on the server and the local file exists
                                if (((StringUtils.isEmpty(onlyDownLoad)) || (!onlyDownLoad.toLowerCase().startsWith("http://")))
                                        && (!StringUtils.isEmpty(localPath)) && (FileUtil.isFileExist(localPath))) {
                                    this.attachmentSender.addUploadTaskAsync(1, msgItem.getId(), msgItem.getConvsersationID(), localPath);
                                }
                            }
                        }
                    }
                    else
                    {
                        Log.w("PbOwnMsgEngine", "create attachment id failed:");
                    }
                }
                // When uploadPicsWifi returns false, a record of type 5 and status 128 is posted
                // on the own topic; onTPFEvent treats type 5 as a failure and sets status 5 and
                // rejection. The database row is set to EFailed only for resent items.
                if (!this.attachmentSender.uploadPicsWifi())
                {
                    MsgRecord msgRecord = new MsgRecord();
                    msgRecord.type = 5;
                    msgRecord.status = 128;
                    msgRecord.msgDbId = msgItem.getId();
                    msgRecord.msgTime = msgItem.getId();
                    msgRecord.convId = msgItem.getConvsersationID();
                    if (isSaved) {
                        OwnMsgData.getInstance().updateSyncStatus(msgItem.getId(), MsgItem.MsgStatus.EFailed);
                    }
                    EventCenter center = (EventCenter)ServiceLocator.get("EventCenter");
                    
                    center.post("pb_own_msg_topic", 0, 0, 0, msgRecord);
                }
            }
            else
            {
                mergeMessage(addressList, msgItem, -1, cb);
            }
        }
        // Posted once after the whole list, with -1 in place of a conversation id.
        postUiEvent(256, 0, null);
        postUiEvent(304, 1280, Long.valueOf(-1L));
        postUiEvent(304, 1392, Long.valueOf(-1L));
    }
    
    @Override
    public void deleteMsgItem(MsgItem msgItem)
    {
        // Nothing happens for a null item, an unknown conversation or a conversation without
        // addresses.
        if (msgItem == null) {
            return;
        }
        Conversation conv = getConversation(msgItem.getConvsersationID());
        if (conv == null) {
            return;
        }
        List<String> addressList = conv.getAddresses();
        if (addressList != null) {
            // MMS items go through mergeMessages and all other items through mergeMessage, using
            // the conversation's addresses and no callback.
            if (MsgItem.MsgType.EMMS == msgItem.getMsgType())
            {
                ArrayList<MsgItem> msgList = new ArrayList();
                msgList.add(msgItem);
                mergeMessages(addressList, msgList, -1, msgItem.getConvsersationID(), null);
            }
            else
            {
                mergeMessage(addressList, msgItem, -1, null);
            }
        }
    }
    
    @Override
    public void updateFolder(ConvMsgInfo f, int pbType)
    {
        // A null info or null name is ignored.
        if ((f == null) || (f.getName() == null)) {
            return;
        }
        long crtMills = f.getDate();
        long convId = f.getConvId();
        if (convId <= 0L) {
            // A non-positive id saves a draft and uses the id returned; a positive id instead runs
            // ReportMsgRunnable on the pool.
            convId = SmsInterceptDao.getInstance().saveDraft(f.getConvId(), f.getName(), f.getKeywords(), f.getPbType());
        } else {
            ThreadPool.executor.execute(new ReportMsgRunnable(this, f));
        }
        List<String> addresses = f.getKeywords();
        Conversation conv = ConversationStore.getInstance().findById(convId);
        if (conv == null)
        {
            // No conversation is created when the draft save gave a non-positive id; the event
            // below is still posted.
            if (convId > 0L)
            {
                conv = new Conversation();
                conv.setAddresses(addresses);
                conv.setId(convId);
                conv.setStatus(8);
                conv.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
                conv.setDate(DateUtil.formatRelativeDate(crtMills));
                conv.setTime(crtMills);
                RecipientParser.parse(addresses, conv);
                
                // The preview is a fixed resource string followed by the name, and the summary is
                // built from it with pbType as the second argument.
                conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997) + f.getName());
                
                conv.setSummary(MsgTextFormatter.parseSmileys(conv.getNumber(), pbType));
                ConversationStore.getInstance().addConversation(conv);
            }
        }
        else
        {
            conv.setAddresses(addresses);
            conv.setId(convId);
            conv.setStatus(8);
            conv.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
            conv.setDate(DateUtil.formatRelativeDate(crtMills));
            conv.setTime(crtMills);
            RecipientParser.parse(addresses, conv);
            conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997) + f.getName());
            
            conv.setSummary(MsgTextFormatter.parseSmileys(conv.getNumber(), pbType));
        }
        // Posted through ConversationMsgEngine rather than postUiEvent.
        ConversationMsgEngine.postUpdateEvent(256, 0, null);
    }
    
    @Override
    public ConvMsgInfo getFolder(long convId)
    {
        return OwnMsgData.getInstance().getDraft(convId);
    }
    
    @Override
    public void unpinThread(long convId)
    {
        // The draft is deleted before anything else, even when no conversation is stored for the
        // id.
        OwnMsgData.getInstance().deleteDraft(convId);
        
        List<MsgItem> msgList = getMessagesByThread(convId);
        Conversation conv = ConversationStore.getInstance().findById(convId);
        if (conv == null) {
            return;
        }
        if ((msgList != null) && (msgList.size() > 0))
        {
            // The last item of the returned list sets the date, time and preview; MMS items show a
            // fixed resource string instead of a body.
            MsgItem msg = msgList.get(msgList.size() - 1);
            if (msg != null)
            {
                conv.setDate(DateUtil.formatRelativeDate(msg.getDate()));
                conv.setTime(msg.getDate());
                if ((msg.getMmsPartList() != null) && (msg.getMmsPartList().size() > 0))
                {
                    conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625002));
                    
                    conv.setSummary(MsgTextFormatter.parseSmileys(conv.getNumber(), DisplayDimens.getInstance().getCardWidthPx()));
                }
                else
                {
                    conv.setNumber(msg.getBody());
                    
                    conv.setSummary(MsgTextFormatter.parseSmileys(conv.getNumber(), DisplayDimens.getInstance().getCardWidthPx()));
                }
            }
        }
        else
        {
            // A conversation with no messages left is removed from the store.
            ConversationStore.getInstance().removeConversation(convId);
        }
        // Not reached when no conversation was stored, so no event is posted in that case.
        notifyConvChanged();
    }
    
    @Override
    public int getUnreadCount(long convId)
    {
        // Only 0 or 1, from the unread flag; no message count is kept here.
        return ConvUnreadCache.getInstance().isUnread(convId) ? 1 : 0;
    }
    
    public void notifyConvChanged()
    {
        postUiEvent(256, 0, null);
    }
    
    private void refreshUi()
    {
        int version = 7;
        // Sends request 5 with 7 as the version argument through ForeStageProxy.
        ForeStageProxy.sendRequest(5, version, null, null);
    }
    
    @Override
    public void onTPFEvent(String topic, int type, int what, int status, Object obj)
    {
        if ("pb_own_msg_topic".equals(topic))
        {
            switch (type)
            {
                // A null record returns before the pending notice is removed.
                case 0: 
                    MsgRecord rec = (MsgRecord)obj;
                    Log.d("PbOwnMsgEngine", "updateInfo:" + rec);
                    if (rec == null) {
                        return;
                    }
                    long dbId = rec.msgDbId;
                    long convId = rec.convId;
                    
                    ConversationNoticeMgr.getInstance().removePending(convId);
                    // Failure means type 5, or type 2 with status 128; every other record counts
                    // as sent, status 2, and clears rejection. The record mergeMessages posts has
                    // type 5, so it lands in the failure branch.
                    if ((rec.type != 5) && ((rec.type != 2) || (rec.status != 128)))
                    {
                        Log.d("PbOwnMsgEngine", "[setMsgStatusSent success]");
                        this.msgCache.setMsgStatusSent(2, dbId, convId);
                        setConvRejected(convId, false);
                    }
                    else
                    {
                        Log.d("PbOwnMsgEngine", "[setMsgStatusSent faild]");
                        this.msgCache.setMsgStatusSent(5, dbId, convId);
                        setConvRejected(convId, true);
                    }
                    postUiEvent(304, 272, Long.valueOf(convId));
                    
                    break;
                // The object is taken as an address string and reloaded through reloadForAddress.
                case 1: 
                    reloadForAddress((String)obj);
            }
        }
        else if (("pb_own_msg_account_change_topic".equals(topic)) && (type == 3))
        {
            this.mHandler.sendEmptyMessage(0);
        }
    }
    
    @Override
    public void onUploadResult(int type, long dbId, long convId, String remoteUrl)
    {
        ConversationNoticeMgr.getInstance().removePending(convId);
        if ((StringUtils.isEmpty(remoteUrl)) || (!remoteUrl.startsWith("http://")))
        {
            updateMsgStatus(dbId, convId, MsgItem.MsgStatus.EFailed);
            setConvRejected(convId, true);
        }
        else
        {
            // A missing message, or a failed path update, returns without changing the status, so
            // the message keeps whatever status it had.
            MsgItem msgItem = OwnMsgData.getInstance().getMsgItem(dbId);
            if (msgItem == null)
            {
                Log.w("PbOwnMsgEngine", "update attachment url fialed");
                return;
            }
            long attachId = Long.valueOf(msgItem.getAttachmentID()).longValue();
            if (!AttachmentManager.getInstance().updateAttachmentPath(attachId, remoteUrl)) {
                return;
            }
            // The UI refresh runs only when the status update succeeded.
            boolean updateOK = OwnMsgData.getInstance().updateSyncStatus(dbId, MsgItem.MsgStatus.ESending);
            if (updateOK) {
                refreshUi();
            }
        }
    }
    
    /**
     * Returns null, not an empty list; this engine hands out its conversations through
     * fillConversations.
     */
    @Override
    public List<Conversation> getConversations()
    {
        return null;
    }
    
    @Override
    public List<Conversation> getArchivedConversations()
    {
        return null;
    }
    
    /**
     * Both refresh and clear are empty here.
     */
    @Override
    public void refreshConversations() {}
    
    @Override
    public void clearConversations() {}
    
    /**
     * The answer is one config flag shared by all conversations; the conversation only gates it,
     * so null or no addresses give false.
     */
    public boolean isRejected(Conversation conv)
    {
        if (conv == null) {
            return false;
        }
        if ((conv.getAddresses() == null) || (conv.getAddresses().size() < 1)) {
            return false;
        }
        return ConfigFactory.getInstance().getDataConfig().getBoolean(ConfigKeys.DataKeys.OWN_MSG_REJECTED);
    }
    
    /**
     * Returns false when nothing changes: null conversation, no addresses, or a flag that already
     * matches. Otherwise it writes the flag, sends request 5 with argument 3, adds a notice
     * message and returns true.
     */
    public boolean setRejected(Conversation conv, boolean isRejected)
    {
        if (conv == null) {
            return false;
        }
        if ((conv.getAddresses() == null) || (conv.getAddresses().size() < 1))
        {
            Log.w("PbOwnMsgEngine", "setRejectConvAddress with null address!");
            return false;
        }
        boolean exist = isRejected(conv);
        if (exist == isRejected)
        {
            Log.w("PbOwnMsgEngine", "setRejectConvAddress no need");
            return false;
        }
        // Only the first address is logged and used for the notice.
        String address = conv.getAddresses().get(0);
        Log.d("PbOwnMsgEngine", "setRejectConvAddress convId=" + conv.getId() + ",address=" + address + ", bReject=" + isRejected);
        ConfigFactory.getInstance().getDataConfig().setBoolean(ConfigKeys.DataKeys.OWN_MSG_REJECTED, isRejected);
        ForeStageProxy.sendRequest(5, 3, null, null);
        
        insertRejectNotice(isRejected, address, conv.getId());
        return true;
    }
    
    /**
     * Builds an incoming, read, delivered text with one of two resource strings; it is saved,
     * appended to the cache and both events are posted. The id returned by saveOwnMsg is not
     * stored on the item, and the result is always true.
     */
    private boolean insertRejectNotice(boolean isRejected, String address, long convId)
    {
        MsgItem msg = new MsgItem();
        msg.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
        msg.setMsgStatus(MsgItem.MsgStatus.EDelivered);
        msg.setMsgType(MsgItem.MsgType.EText);
        msg.setAddress(address);
        msg.setIncoming(true);
        msg.setRead(true);
        if (isRejected) {
            msg.setBody(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625186));
        } else {
            msg.setBody(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625180));
        }
        msg.setAttachmentID(null);
        msg.setConvsersationID(convId);
        msg.setDate(System.currentTimeMillis());
        
        OwnMsgData.getInstance().saveOwnMsg(msg, null, false, 1);
        MsgSegmentCache.getInstance().appendItem(msg, convId);
        postUiEvent(256, 0, null);
        postUiEvent(304, 1280, Long.valueOf(convId));
        return true;
    }
    
    /**
     * Stops when no default conversation can be found or created.
     */
    public void insertLocalMsg(String body)
    {
        Conversation conv = getDefaultConversation();
        if (conv == null) {
            return;
        }
        MsgItem msg = new MsgItem();
        msg.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
        msg.setMsgStatus(MsgItem.MsgStatus.EDelivered);
        msg.setMsgType(MsgItem.MsgType.EText);
        msg.setAddress(conv.getFirstAddress());
        msg.setIncoming(true);
        msg.setRead(false);
        msg.setBody(body);
        msg.setAttachmentID(null);
        msg.setDate(System.currentTimeMillis());
        // The id returned by saveOwnMsg is stored on the item before notifyNewMsg uses it for the
        // unread entry.
        msg.setId(OwnMsgData.getInstance().saveOwnMsg(msg, null, false, 1));
        // pbType 0 clears bit 0x10, so the message updates the list and unread state without a
        // system notification.
        notifyNewMsg(msg, 0);
    }
    
    public void checkVersionNotice()
    {
        // Unregistered users get no version notice.
        if (!WxAccountManager.isRegistered()) {
            return;
        }
        int crtVersion = PhoneBookUtils.getVersionCode();
        int lastVersion = ConfigFactory.getInstance().getMsgConfig().getInt("sms_pb_version", -1);
        // The default -1 makes the first run show the notice; HandlerCallback writes -1 again to
        // force it after an account change.
        if (lastVersion < crtVersion)
        {
            // The new version is stored before the message is inserted, so the notice is shown at
            // most once per version even if the insert stops early.
            ConfigFactory.getInstance().getMsgConfig().setInt("sms_pb_version", crtVersion);
            String versionName = PhoneBookUtils.getVersionName();
            if (versionName != null) {
                // Example: version name 5.2.1 becomes 5_2_1; a null name becomes 1_0.
                versionName = versionName.replace(".", "_");
            } else {
                versionName = "1_0";
            }
            String content = PhoneBookUtils.APPLICATION_CONTEXT.getString(WxAccountManager.isLoggedIn() ? 2131625190 : 2131625191);
            String body = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625189, new Object[] { versionName, content });
            
            insertLocalMsg(body);
        }
    }
    
    public List<ChatMessage> searchMsgs(String keyWord)
    {
        // Delegates the search to OwnMsgData.
        return OwnMsgData.getInstance().searchMsg(keyWord);
    }
    
    @Override
    public List<FavoriteMsg> getFavoriteList()
    {
        // Favorites are not kept here: list and latest return null, sync does nothing, and the add
        // and remove calls return false.
        return null;
    }
    
    @Override
    public FavoriteMsg getLatestFavorite()
    {
        return null;
    }
    
    @Override
    public void startFavoriteSync() {}
    
    @Override
    public void stopFavoriteSync() {}
    
    /**
     * These send, share and member entry points are empty; this engine sends only through
     * mergeMessage and mergeMessages.
     */
    @Override
    public void sendMsgItem(Context context, MsgItem msg, boolean bySimore) {}
    
    @Override
    public void sendMessage(Context context, String address, long threadId, int simSlotPos) {}
    
    @Override
    public void forwardMessage(Context context, List<String> addresses, String content) {}
    
    @Override
    public void shareCard(BusinessCard card, Activity callback, long convId, int simSlotPos) {}
    
    @Override
    public void setMsgCallback(MsgItem msg, DownloadCallback cb) {}
    
    @Override
    public void addMembers(MsgItem msg, List<String> addressList) {}
    
    @Override
    public boolean updateStatus(long msgId, MsgItem.MsgStatus status, long convId)
    {
        // The status update, delete and yes-or-no queries from here on return false without
        // reading their arguments.
        return false;
    }
    
    @Override
    public boolean addFavorite(FavoriteMsg favoriteMsg)
    {
        return false;
    }
    
    @Override
    public boolean removeFavorites(List<FavoriteMsg> msgList)
    {
        return false;
    }
    
    @Override
    public boolean removeFavorite(FavoriteMsg favoriteMsg)
    {
        return false;
    }
    
    @Override
    public boolean deleteMessages(List<MsgItem> list)
    {
        return false;
    }
    
    @Override
    public boolean isLocked(long threadId)
    {
        return false;
    }
    
    @Override
    public boolean isDraft(MsgItem msg)
    {
        return false;
    }
    
    @Override
    public boolean isPinned(long threadId)
    {
        return false;
    }
    
    @Override
    public boolean isOutgoing(MsgItem msg)
    {
        return false;
    }
    
    @Override
    public void updateConversation(Conversation conv) {}
    
    @Override
    public String getEncryptedName(String conv)
    {
        // Returns null for any conversation, as normalizeAddress does for any address.
        return null;
    }
    
    @Override
    public long parseThreadId(String address)
    {
        // Returns 0 for every address.
        return 0L;
    }
    
    @Override
    public void setFolderId(long folderId, int conv) {}
    
    @Override
    public void addToBlacklist(String address) {}
    
    @Override
    public void removeFromBlacklist(String address) {}
    
    @Override
    public String normalizeAddress(String address)
    {
        return null;
    }

    /** Messages from this conversation's sender are refused (its one menu item toggles it). */
    public boolean isBlocked(Conversation conv) {
        // Delegates, so the answer is the shared config flag for any conversation with at least
        // one address.
        return isRejected(conv);
    }

    /** Account changes (message 0): the version notice is shown again for the new account. */
    static final class HandlerCallback implements Handler.Callback {
        final PbOwnMsgEngine engine;

        HandlerCallback(PbOwnMsgEngine engine) {
            this.engine = engine;
        }

        @Override
        public boolean handleMessage(android.os.Message msg) {
            // Only message 0 is handled; it resets the stored version, drops the conversation
            // stored under id 12815, and runs checkVersionNotice again.
            if (msg.what == 0) {
                ConfigFactory.getInstance().getMsgConfig().setInt("sms_pb_version", -1);
                Conversation conv = ConversationStore.getInstance().findById(12815);
                if (conv != null) {
                    ConversationStore.getInstance().removeConversation(conv.getId());
                }
                engine.checkVersionNotice();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

    /** Result of a feedback SMS request: a local confirmation message is shown once it went through. */
    static final class ContactListenerImpl implements ResultCallback {
        final PbOwnMsgEngine engine;

        ContactListenerImpl(PbOwnMsgEngine engine) {
            this.engine = engine;
        }

        @Override
        public void onResult(int event, int result, String errMsg, NetSceneRequest response) {
            // A null response returns before scheduleMarkRead runs.
            if (response == null) {
                return;
            }
            if (result == 0 && response.getResponse() != null) {
                // The first success shows confirm_1 and stores 1, so every later success shows
                // confirm_2.
                int notBound = ConfigFactory.getInstance().getMsgConfig().getInt("sms_feedback_notbind_msg", -1);
                String text;
                if (notBound < 0) {
                    text = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.feedback_sms_confirm_1);
                    ConfigFactory.getInstance().getMsgConfig().setInt("sms_feedback_notbind_msg", 1);
                } else {
                    text = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.feedback_sms_confirm_2);
                }
                engine.insertLocalMsg(text);
            }
            // Runs after failures too, as long as a response object arrived.
            OwnMsgData.getInstance().scheduleMarkRead(0L);
        }
    }

    /** Callback of the own-message inserts; the engine posts the list events itself. */
    static final class SendCallbackImpl extends ResultCallback2 {
        /**
         * Holds the engine but declares no overrides of its own.
         */
        final PbOwnMsgEngine engine;

        SendCallbackImpl(PbOwnMsgEngine engine) {
            this.engine = engine;
        }
    }

    /** Marks the conversation's own messages read. */
    static final class MarkConvReadTask implements Runnable {
        final long convId;

        MarkConvReadTask(long convId) {
            this.convId = convId;
        }

        @Override
        public void run() {
            // Queued on the pool by setPinned after the unread entry is removed from the cache.
            OwnMsgData.getInstance().markAllReadForConversation(convId);
        }
    }
}
