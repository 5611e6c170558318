/*
 * Runs the own-message conversation as a singleton. It reads message windows from OwnMsgData into
 * MsgSegmentCache and announces changes on the main thread through postToMain. Text sends go out
 * either as a sync request or as a FeedbackRequest on NetSceneQueue. MMS attachments are saved
 * through AttachmentManager and uploaded by PicUploader, and onUploadResult continues the send.
 * Results from the "pb_own_msg_topic" events set message status and the conversation error flag.
 * Conversation summaries live in ConvDiskCache and are updated on send, receive, draft and delete.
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
 * Message engine for own-message conversations. It keeps segments in MsgSegmentCache, listens on the
 * own-message and account-change topics, and uploads MMS attachments.
 */
public class OwnMsgEngine implements ConversationEngine, UploadCallback, EventListener2
{
  /**
   * Assigned from MsgSegmentCache.getInstance() in the constructor; some methods use this field
   * and others call getInstance() directly.
   */
  private MsgSegmentCache msgCache = null;
  /**
   * Held by loadSegmentSync and locateMsg so that a clear-and-reload of one conversation's segment
   * does not interleave with another.
   */
  Object lock = new Object();
  /**
   * Main-looper handler; onTPFEvent sends it an empty message 0 on an account change, and
   * ResetHandlerCallback handles it.
   */
  private Handler mHandler = null;
  private EventCenter mEventCenter = null;
  /**
   * Calls back into onUploadResult when an attachment upload ends.
   */
  private PicUploader attachmentUploader = null;
  private static OwnMsgEngine instance = null;
  /**
   * Passed to saveOwnMsg when sendMultiMsg inserts a new MMS row.
   */
  private ResultCallback2 insertCallback = null;
  /**
   * Registered on NetSceneQueue for the FeedbackRequest type each time sendMsg takes the
   * not-logged-in path.
   */
  public ResultCallback listener = new SmsFeedbackCallback(this);

  /**
   * Marks delayed-send messages as failed before anything else, then wires the cache, handler,
   * event topics, uploader and insert callback in that order.
   */
  private OwnMsgEngine()
  {
    OwnMsgData.getInstance().markDelaySendMsgFailStatus();
    this.msgCache = MsgSegmentCache.getInstance();

    this.mHandler = new Handler(Looper.getMainLooper(), new ResetHandlerCallback(this));

    this.mEventCenter = ((EventCenter)ServiceLocator.getService("EventCenter"));
    this.mEventCenter.addListener(this, new String[] { "pb_own_msg_topic", "pb_own_msg_account_change_topic" });

    this.attachmentUploader = new PicUploader();
    this.attachmentUploader.setCallback(this);
    this.insertCallback = new PbMsgCallbackBase(this);
  }

  /**
   * Creates the engine on the first call, and later calls return the stored instance.
   */
  public static OwnMsgEngine getInstance()
  {
    if (instance == null)
      synchronized (OwnMsgEngine.class)
      {
        instance = new OwnMsgEngine();
      }
    return instance;
  }

  /**
   * Appends OwnMsgData's conversation list to the caller's list; a null argument or a null cached
   * list leaves the caller's list unchanged.
   */
  public void addCachedConversations(List<Conversation> conversationInfos)
  {
    if (conversationInfos != null)
    {
      ArrayList cachedConv = OwnMsgData.getInstance().getConvList();
      if (cachedConv != null)
        conversationInfos.addAll(cachedConv);
    }
  }

  /**
   * Every UI notification in this engine goes through here, wrapping the event code, status and
   * payload in a MsgEventPoster run on the main looper.
   */
  public static void postToMain(int what, int status, Object data)
  {
    new Handler(Looper.getMainLooper()).post(new MsgEventPoster(what, status, data));
  }

  /**
   * Queries up to twice the segment size from the requested offset and keeps one segment of it. It
   * reverses that segment and folds group sends together, then stores it with its
   * hasNewer/hasOlder flags. When isSync is false it posts event 304 to the main thread. A
   * negative offset is clamped to 0.
   */
  void loadSegment(long convId, int offset, int reqCode, boolean isSync)
  {
    if (convId > 0L)
    {
      int startOffset = offset;
      if (startOffset < 0)
        startOffset = 0;

      // Default window of 20 messages; the extra rows read beyond this only serve to decide
      // hasOlder.
      int maxSegSize = 20;
      Conversation convInfo = getConversation(convId);
      // conversations with several addresses are loaded in one segment
      if ((convInfo != null) && (convInfo.getPhones() != null) && (convInfo.getPhones().size() > 1))
        maxSegSize = 2147483647;

      int loadSize = maxSegSize * 2;

      ArrayList msgs = OwnMsgData.getInstance().getMsgList(convId, startOffset, startOffset + loadSize, -1L, null, true);

      // An empty result drops both the memory and the disk copy for the conversation and still
      // posts 304 with the request code, so listeners redraw an empty list.
      if ((msgs == null) || (msgs.size() == 0))
      {
        MsgSegmentCache.getInstance().clearMemCache(convId);
        MsgSegmentCache.deleteCacheFile(convId);
        postToMain(304, reqCode, Long.valueOf(convId));
        return;
      }

      // Read before the cache is touched so the later comparison can tell whether the reload
      // brought in a message with a higher id.
      long oldMaxID = MsgSegmentCache.getInstance().getLastMsgId(convId);

      // A load from offset 0 rebuilds the segment from scratch instead of merging into the old
      // one.
      if (startOffset == 0)
        MsgSegmentCache.getInstance().clearMemCache(convId);

      // Older messages exist only when the load starts at or past the end of the cached segment
      // and the query returned more than one segment's worth. For example, a cache offset of 0
      // with length 20, a start of 20 and 40 rows gives true; 15 rows gives false.
      boolean hasOlderMsg = false;
      if ((startOffset >= MsgSegmentCache.getInstance().getSegmentOffset(convId) + MsgSegmentCache.getInstance().getSegmentLength(convId)) && (msgs.size() > maxSegSize))
        hasOlderMsg = true;
      Log.d("PbOwnMsgEngine", "offset:" + startOffset + " cacheOffset:" + MsgSegmentCache.getInstance().getSegmentOffset(convId) + " cacheLen:" + MsgSegmentCache.getInstance().getSegmentLength(convId) + " msgSize:" + msgs.size() + " segLen:" + maxSegSize + " hasOlderMsg:" + hasOlderMsg);

      boolean hasNewerMsg = false;

      // Uses the raw offset, not the clamped one. For example, loadOlderMsgs on a segment at
      // offset 40 asks for offset 20, and 0 < 20 < 40 sets hasNewer. A negative offset never does.
      if ((offset < MsgSegmentCache.getInstance().getSegmentOffset(convId)) && (offset > 0))
        hasNewerMsg = true;

      // Keeps only the first segment of the query result; for example, 33 rows with a segment size
      // of 20 keep rows 0 to 19.
      int segSize = Math.min(maxSegSize, msgs.size());
      msgs = new ArrayList(msgs.subList(0, segSize));

      Collections.reverse(msgs);

      // Runs after the reversal, so neighbouring items are compared in the order they will be
      // shown.
      mergeDuplicateMsgs(msgs);

      MsgItemListSegment msgSeg = new MsgItemListSegment();

      msgSeg.setOffset(startOffset);
      msgSeg.setMsgItemList(msgs);
      msgSeg.setHasNewer(hasNewerMsg);
      msgSeg.setHasOlder(hasOlderMsg);
      if (convInfo != null)
        msgSeg.setPbType(convInfo.getPbType());

      MsgSegmentCache.getInstance().addToMemCache(convId, msgSeg);

      MsgSegmentCache.getInstance().setHasNewer(hasNewerMsg, convId);

      MsgSegmentCache.getInstance().setHasOlder(hasOlderMsg, convId);

      // Trimming is only done after a full reload from offset 0.
      if (startOffset == 0)
        MsgSegmentCache.getInstance().trimSegment(convId);

      long newMaxID = MsgSegmentCache.getInstance().getLastMsgId(convId);

      Log.d("PbOwnMsgEngine", String.format("newMaxID:%d, oldMaxId:%d", new Object[] { Long.valueOf(newMaxID), Long.valueOf(oldMaxID) }));

      // A synchronous load posts nothing. Otherwise, if no higher id appeared or the request came
      // from loadOlderMsgs (1312), the caller's code is posted; a new id switches it to 1280. For
      // example, old max 100, new max 105 and code 1296 post 1280.
      if (!isSync)
      {
        if ((newMaxID <= oldMaxID) || (reqCode == 1312))
          postToMain(304, reqCode, Long.valueOf(convId));
        else
          postToMain(304, 1280, Long.valueOf(convId));
      }
    }
  }

  /**
   * Hands loadSegment to the shared executor through SyncMsgTask so the database read runs off the
   * calling thread.
   */
  private void loadSegmentAsync(long convId, int offset, int reqCode)
  {
    ThreadPool.EXECUTOR.execute(new SyncMsgTask(this, convId, offset, reqCode));
  }

  // outgoing messages with the same date belong to one group send and are folded into the first of them
  private void mergeDuplicateMsgs(ArrayList<MsgItem> list) {
    Iterator it = list.iterator();
    MsgItem pre = null;
    while (it.hasNext()) {
      MsgItem current = (MsgItem)it.next();
      if ((pre == null) || (pre.getDate() != current.getDate()) || (pre.isIncoming()) || (current.isIncoming())) {
        pre = current;
      }
      else
      {
        recordFailedGroup(pre, pre);
        pre.setMsgStatus(MsgItem.MsgStatus.EDefault);

        recordFailedGroup(pre, current);
        it.remove();
      }
    }
  }

  /**
   * Does nothing unless the item failed. It creates the owner's three failure lists on first use,
   * so they exist even when the address is null and nothing is appended. The display name comes
   * from the first contact matching the phone, falling back to the phone itself.
   */
  private void recordFailedGroup(MsgItem ownerMsgItem, MsgItem itemInGroup) {
    if (itemInGroup.getMsgStatus() != MsgItem.MsgStatus.EFailed) {
      return;
    }
    List addresses = ownerMsgItem.getFaildGroupMsgAddressList();
    List displaynames = ownerMsgItem.getFaildGroupMsgNameList();
    List id = ownerMsgItem.getFaiildGroupMsgIdList();
    if (addresses == null) {
      addresses = new LinkedList();
      ownerMsgItem.setFaildGroupMsgAddressList(addresses);
    }
    if (displaynames == null) {
      displaynames = new LinkedList();
      ownerMsgItem.setFaildGroupMsgNameList(displaynames);
    }
    if (id == null) {
      id = new LinkedList();
      ownerMsgItem.setFaiildGroupMsgIdList(id);
    }
    String phone = itemInGroup.getAddress();
    if (phone == null)
      return;
    addresses.add(phone);
    id.add(Long.valueOf(itemInGroup.getId()));
    List list1 = ContactEngine2.getInstance().getContactsByPhone(phone);
    String displayname = null;
    if ((list1 != null) && (list1.size() > 0))
      displayname = ((ContactAbstract)list1.get(0)).getDisplayName();
    if ((displayname == null) || (displayname.length() == 0))
      displayname = phone;
    displaynames.add(displayname);
  }

  /**
   * Looks the conversation up by the address built from the constant 12815. If it is not known, it
   * gets or creates a thread id for that address in OwnMsgData and adds the loaded conversation to
   * ConvDiskCache.
   */
  public Conversation getOwnMsgConv() {
    List convAddresslist = new ArrayList();
    String convAddress = String.valueOf(12815L);
    convAddresslist.add(convAddress);
    Conversation convInfo = MsgEngineImpl.getInstance().getConvByAddress(convAddress);
    if (convInfo == null) {
      long convId = OwnMsgData.getInstance().getOrCreateThreadId(convAddresslist);
      convInfo = OwnMsgData.getInstance().getConversation(convId);
      if (convInfo != null) {
        ConvDiskCache.getInstance().addItem(convInfo);
      }
    }
    return convInfo;
  }

  /**
   * An empty or null id is ignored; otherwise a JsonFlagUpdateTask runs on the executor.
   */
  private void syncFromServer(String id) {
    if (!TextUtils.isEmpty(id))
      ThreadPool.EXECUTOR.execute(new JsonFlagUpdateTask(this, id));
  }

  /**
   * Updates the conversation summary first, starts an MMS attachment download, and notifies only
   * when bit 0x10 is set in requestCode. For example, 0x10 notifies, while insertLocalMsg passes 0
   * and does not.
   */
  final void processNewMsg(MsgItem msg, int requestCode)
  {
    updateConvForMsg(msg);

    if (MsgItem.MsgType.EMMS == msg.getMsgType())
      AttachmentManager.getInstance().downloadAttachment(msg, null);

    if ((0x10 & requestCode) != 0)
      if (MsgItem.MsgType.EMMS == msg.getMsgType())
        MsgNotificationHelper.asyncNotifyNewMMS(msg, 1);
      else
        MsgNotificationHelper.asyncNotifyNewSMS(msg.getAddress(), msg.getBody(), msg.getConvsersationID(), msg.getId(), msg.getPbType(), 1);
  }

  /**
   * Creates a conversation when none is cached and replaces its addresses with the message's
   * single address. It uses the body, or the MMS notice text, as the summary and counts one more
   * message. It then marks the message unread, reloads the segment and posts 256.
   */
  private void updateConvForMsg(MsgItem msgItem)
  {
    Conversation convInfo = ConvDiskCache.getInstance().findById(msgItem.getConvsersationID());
    if (convInfo == null)
    {
      convInfo = new Conversation();
      convInfo.setId(msgItem.getConvsersationID());
    }
    ArrayList address = new ArrayList();
    address.add(msgItem.getAddress());

    convInfo.setPhones(address);

    String body = msgItem.getBody();

    if (MsgItem.MsgType.EMMS == msgItem.getMsgType())
      body = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.own_msg_mms_notice);

    convInfo.setNumber(body);
    convInfo.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
    convInfo.setStatus(8);
    convInfo.setId(msgItem.getConvsersationID());
    convInfo.setTime(msgItem.getDate());
    convInfo.setMsgCount(convInfo.getMsgCount() + 1);

    ConversationLoader.resolveContactName(address, convInfo);

    ConvDiskCache.getInstance().addItem(convInfo);

    ConvUnreadCache.getInstance().addUnreadMsg(msgItem.getId(), convInfo.getId());

    refreshConversation(convInfo.getId());
    postToMain(256, 0, null);
  }

  /**
   * Clears the memory segment, then starts an async load at the offset after it, so the
   * conversation's messages are read again.
   */
  private void refreshConversation(long convId)
  {
    if (convId > 0L)
    {
      clearCache(convId);
      loadNewerMsgs(convId);
    }
  }

  /**
   * Only changes a conversation already in ConvDiskCache; an unknown id is a no-op.
   */
  private void setConvFlag(long convId, boolean isError)
  {
    Conversation convInfo = ConvDiskCache.getInstance().findById(convId);
    if (convInfo != null)
      convInfo.setError(isError);
  }

  /**
   * The cache status is only changed when the database update succeeds. EFailed maps to 5,
   * EDelivered to 7 and every other status to 2.
   */
  private void updateMsgStatus(long id, long convId, MsgItem.MsgStatus msgStatus)
  {
    int status = 0;
    if (OwnMsgData.getInstance().updateSyncStatus(id, msgStatus))
    {
      switch (msgStatus) {
      case EFailed:
        status = 5;
        break;
      case EDelivered:
        status = 7;
        break;
      default:
        status = 2;
      }

      MsgSegmentCache.getInstance().setMsgStatusSent(status, id, convId);
    }
  }

  /**
   * Appends each non-null message to the segment cache with the SIM slot, fixing a non-positive
   * date to the current time. The message where count reaches listSize rewrites the conversation
   * summary. Afterwards it posts 256 and invokes the callback on the main thread.
   */
  private void saveAndNotifyMsgs(List<String> addressList, ArrayList<MsgItem> listMsgs, int simSlotPos, long convId, ResultCallback2 callback)
  {
    Conversation convInfo = ConvDiskCache.getInstance().findById(convId);

    int listSize = listMsgs.size();
    int count = 0;

    for (MsgItem msg : listMsgs)
    {
      if (msg != null)
      {
        count++;

        long latestDate = msg != null ? msg.getDate() : System.currentTimeMillis();
        if (latestDate <= 0L)
          latestDate = System.currentTimeMillis();
        msg.setSimSlotPos(simSlotPos);
        msg.setDate(latestDate);

        msgCache.appendItem(msg, convId);

        // the last message of the batch updates the conversation summary
        if (count == listSize)
        {
          boolean hasBody = false;

          // A message with MMS parts is retyped as EMMS and leaves hasBody false, so the summary
          // shows the MMS notice and no sending notification is raised.
          if ((msg != null) && (msg.getMmsPartList() != null) && (msg.getMmsPartList().size() > 0))
          {
            msg.setMsgType(MsgItem.MsgType.EMMS);
          }
          else if ((msg != null) && (msg.getBody() != null) && (msg.getBody().length() > 0))
          {
            hasBody = true;
          }

          // The new conversation is added to the cache before its fields are filled; the setters
          // below act on that same cached object.
          if (convInfo == null) {
            convInfo = new Conversation();
            convInfo.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
            ConvDiskCache.getInstance().addItem(convInfo);
          }

          convInfo.setPhones(addressList);
          convInfo.setId(convId);
          convInfo.setTime(latestDate);
          convInfo.setDateText(DateUtil.formatRelativeDay(latestDate));

          QueryUtil.resolveDisplayName(addressList, convInfo);

          if (hasBody)
            convInfo.setNumber(msg.getBody());
          else {
            convInfo.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.own_msg_mms_notice));
          }

          // Counts the whole batch size, not just the non-null items.
          convInfo.setMsgCount(convInfo.getMsgCount() + listSize);

          if (hasBody)
            MsgNotifier.getInstance().notifySending(convId, msg.getBody(), latestDate, simSlotPos);
        }
      }
    }
    postToMain(256, 0, null);

    notifyCallback(callback, convId);
  }

  /**
   * A null callback is ignored; otherwise CallbackInvokeTask runs it on the main looper with the
   * conversation id.
   */
  public static void notifyCallback(ResultCallback2 callback, long convId) {
    if (callback != null)
      new Handler(Looper.getMainLooper()).post(new CallbackInvokeTask(callback, convId));
  }

  /**
   * Saves a draft. A non-positive conversation id is replaced by the id saveDraft returns, and an
   * existing one is updated by RecordUpdateTask on the executor. The cached conversation then gets
   * the draft label plus snippet as its summary. Nothing is created when the resulting id is still
   * non-positive.
   */
  @Override
  public void updateConvFromRecord(ConvMsgInfo draftInfo2, int textLen2Emojii)
  {
    if ((draftInfo2 == null) || (draftInfo2.getSnippet() == null))
      return;
    long date = draftInfo2.getDate();
    long convId = draftInfo2.getConvId();

    if (convId <= 0L)
      convId = SmsInterceptDao.getInstance().saveDraft(draftInfo2.getConvId(), draftInfo2.getSnippet(), draftInfo2.getAddresses(), draftInfo2.getPbType());
    else
      ThreadPool.EXECUTOR.execute(new RecordUpdateTask(this, draftInfo2));

    List addressList = draftInfo2.getAddresses();

    Conversation conversationInfo = ConvDiskCache.getInstance().findById(convId);

    if (conversationInfo == null) {
      if (convId > 0L) {
        conversationInfo = new Conversation();
        conversationInfo.setPhones(addressList);
        conversationInfo.setId(convId);
        conversationInfo.setStatus(8);
        conversationInfo.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
        conversationInfo.setDateText(DateUtil.formatRelativeDay(date));
        conversationInfo.setTime(date);

        ConversationLoader.resolveContactName(addressList, conversationInfo);

        conversationInfo.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.conv_draft_text) + draftInfo2.getSnippet());
        // The draft field holds the same summary text run through the smiley parser at the size
        // given by textLen2Emojii.
        conversationInfo.setDraft(MsgTextFormatter.parseSmileys(conversationInfo.getNumber(), textLen2Emojii));

        ConvDiskCache.getInstance().addItem(conversationInfo);
      }
    }
    else
    {
      conversationInfo.setPhones(addressList);
      conversationInfo.setId(convId);
      conversationInfo.setStatus(8);
      conversationInfo.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
      conversationInfo.setDateText(DateUtil.formatRelativeDay(date));
      conversationInfo.setTime(date);

      ConversationLoader.resolveContactName(addressList, conversationInfo);

      conversationInfo.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.conv_draft_text) + draftInfo2.getSnippet());

      conversationInfo.setDraft(MsgTextFormatter.parseSmileys(conversationInfo.getNumber(), textLen2Emojii));
    }

    MsgEngineImpl.postToMain(256, 0, null);
  }

  @Override
  public List<Conversation> getConvList()
  {
    return null;
  }

  @Override
  public List<Conversation> getConvListAlt()
  {
    return null;
  }

  @Override
  public void onConversationChanged(Conversation convInfo)
  {
  }

  /**
   * ConvDiskCache is checked first; only a cache miss reads OwnMsgData.
   */
  @Override
  public Conversation getConversation(long convId)
  {
    Conversation convInfo = ConvDiskCache.getInstance().findById(convId);
    if (convInfo == null)
      convInfo = OwnMsgData.getInstance().getConversation(convId);

    return convInfo;
  }

  @Override
  public String resolveConvAddress(String convId)
  {
    return null;
  }

  /**
   * Removes the conversations from the memory cache and posts 256 before the database delete, then
   * saves the cache to disk and drops their unread marks.
   */
  @Override
  public void deleteConvs(List<Long> convIdList)
  {
    if (convIdList != null)
    {
      ConvDiskCache.getInstance().deleteByIds(convIdList);
      postToMain(256, 0, null);
      OwnMsgData.getInstance().deleteConversations(convIdList);

      ConvDiskCache.getInstance().saveToDisk();

      ConvUnreadCache.getInstance().removeUnread(convIdList);
    }
  }

  @Override
  public void onSyncStart()
  {
  }

  @Override
  public void onSyncEnd()
  {
  }

  @Override
  public void deleteConv(long convId, boolean isDeleteNewOnly)
  {
    deleteConvMsgs(convId, isDeleteNewOnly, false);
  }

  /**
   * Acts only when the conversation is marked unread: it removes the mark, deletes in
   * MsgDeleteTask, and posts 256 only when delteNewOnly is set.
   */
  @Override
  public void deleteConvMsgs(long convId, boolean delteNewOnly, boolean clearMarks)
  {
    if (ConvUnreadCache.getInstance().isUnread(convId))
    {
      List convIdList = new ArrayList();
      convIdList.add(Long.valueOf(convId));
      ConvUnreadCache.getInstance().removeUnread(convIdList);

      ThreadPool.EXECUTOR.execute(new MsgDeleteTask(this, convId));

      if (delteNewOnly)
        postToMain(256, 0, null);
    }
  }

  /**
   * A negative id returns an empty list. A missing or empty memory segment is cleared and the disk
   * copy is read instead. The result is an unmodifiable copy, so callers cannot change the cached
   * list.
   */
  @Override
  public List<MsgItem> getMsgList(long convId)
  {
    if (convId < 0L)
      return new ArrayList();
    ArrayList msgList = null;

    MsgItemListSegment memCache = this.msgCache.getSegment(convId);
    if ((memCache == null) || (memCache.isEmpty()))
    {
      this.msgCache.clearMemCache(convId);
      MsgItemListSegment diskCache = MsgSegmentCache.loadSegmentFromDisk(convId);
      if (diskCache != null)
        msgList = diskCache.getMsgItemList();
    }
    else {
      msgList = memCache.getMsgItemList();
    }
    if (msgList != null)
      return Collections.unmodifiableList(new ArrayList(msgList));

    return new ArrayList();
  }

  @Override
  public long getConvIdByAddress(String address)
  {
    return 0L;
  }

  @Override
  public boolean canDeleteMsg(long msgId)
  {
    return false;
  }

  @Override
  public boolean canEditMsg(long msgId)
  {
    return false;
  }

  @Override
  public void clearCache(long convId)
  {
    MsgSegmentCache.getInstance().clearMemCache(convId);
  }

  /**
   * Example: a cached segment at offset 0 with length 20 loads from offset 20, with request code
   * 1296.
   */
  @Override
  public void loadNewerMsgs(long convId)
  {
    if (convId >= 0L)
    {
      int newOffset = MsgSegmentCache.getInstance().getSegmentOffset(convId) + MsgSegmentCache.getInstance().getSegmentLength(convId);
      loadSegmentAsync(convId, newOffset, 1296);
    }
  }

  /**
   * Same offset as loadNewerMsgs, but it runs on the calling thread under lock and posts no event.
   */
  @Override
  public void loadSegmentSync(long convId)
  {
    if (convId >= 0L)
      synchronized (this.lock)
      {
        int newOffset = MsgSegmentCache.getInstance().getSegmentOffset(convId) + MsgSegmentCache.getInstance().getSegmentLength(convId);
        loadSegment(convId, newOffset, 1296, true);
      }
  }

  /**
   * Steps one default segment (20) back from the cached segment's offset. With no segment the
   * offset is -20, which loadSegment clamps to 0.
   */
  @Override
  public void loadOlderMsgs(long convId) {
    if (convId >= 0L)
    {
      MsgItemListSegment oldSegment = this.msgCache.getSegment(convId);
      int newOffset = (oldSegment == null ? 0 : oldSegment.getOffset()) - 20;
      loadSegmentAsync(convId, newOffset, 1312);
    }
  }

  /**
   * Clears the memory segment and reads the conversation with a range of 0 and 0, then scans for
   * msgId. When the id is found it caches a window of up to 20 items starting 10 before it. Event
   * 304 with 1344 is posted whether or not the id was found.
   */
  @Override
  public void locateMsg(long convId, long msgId)
  {
    if (convId >= 0L)
      synchronized (this.lock)
      {
        this.msgCache.clearMemCache(convId);
        List msgs = OwnMsgData.getInstance().getMsgList(convId, 0, 0, -1L, null, true);
        if ((msgs != null) && (msgs.size() > 0))
        {
          int location = -1;
          for (int i = 0; i < msgs.size(); i++) {
            if (msgId == ((MsgItem)msgs.get(i)).getId())
            {
              location = i;
              break;
            }
          }
          if (location >= 0)
          {
            // load a window of messages around the located one
            int locationOffset = 10;
            int start = Math.max(location - locationOffset, 0);
            int listSize = 20;
            int size = Math.min(listSize, msgs.size() - start);
            if (size > 0)
            {
              List subList = msgs.subList(start, start + size);
              // subList is a view, so this reverses those items inside msgs as well; the copy on
              // the next line holds the reversed order.
              Collections.reverse(subList);
              ArrayList subListArray = new ArrayList(subList);
              MsgItemListSegment segment = new MsgItemListSegment();
              segment.setOffset(start);
              // A message at index 10 or below gives start 0 and hasNewer false.
              segment.setHasNewer(location - locationOffset > 0);
              // Worked example: location 35 in 100 messages gives start 25 and items 25 to 44.
              // hasNewer is true because 25 > 0, and hasOlder is true because 25 + 20 <= 99.
              segment.setHasOlder(start + listSize <= msgs.size() - 1);
              segment.setMsgItemList(subListArray);
              this.msgCache.addToMemCache(convId, segment);

              // Each item in the window is passed to EmailValidator.validate.
              for (MsgItem smsItem : (List<MsgItem>) subList)
                EmailValidator.validate(smsItem);
            }
          }
        }
        postToMain(304, 1344, Long.valueOf(convId));
      }
  }

  /**
   * Null, empty or negative input is ignored. The items leave the cache and 1328 is posted before
   * MsgBatchSaveTask saves them in the background.
   */
  @Override
  public void addMsgs(long convId, List<MsgItem> msgs)
  {
    if ((convId < 0L) || (msgs == null) || (msgs.size() == 0))
      return;
    MsgSegmentCache.getInstance().removeItems(msgs, convId);

    postToMain(304, 1328, Long.valueOf(convId));

    ThreadPool.EXECUTOR.execute(new MsgBatchSaveTask(this, msgs, convId));
  }

  /**
   * A new message (id <= 0) is saved and appended to the cache; a resend only marks the stored row
   * as ESending. Both then clear the reject flag and the error flag and raise a sending
   * notification. The message goes out as a sync request when logged in, otherwise as a
   * FeedbackRequest. Three events are posted at the end.
   */
  @Override
  public void sendMsg(List<String> addressList, MsgItem msg, int simSlotPos, ResultCallback2 callback)
  {
    if ((addressList == null) || (addressList.size() < 1) || (msg == null))
    {
      MsgEngineImpl.postCallback(callback, -1L);
      Log.w("PbOwnMsgEngine", "sendMsg addressList or msg is null");
      return;
    }
    Log.forceOpenServerLog();
    msg.setAddress(addressList.get(0));
    long msgId = msg.getId();
    long date = msg.getDate();
    long requestId = 0L;
    if (msgId <= 0L)
    {
      // Text and business-card messages are saved with flag 1, anything else with 2.
      int insertFlag = (MsgItem.MsgType.EText == msg.getMsgType()) || (MsgItem.MsgType.EBusinessCard == msg.getMsgType()) ? 1 : 2;
      requestId = OwnMsgData.getInstance().saveOwnMsg(msg, callback, true, insertFlag);
      // The save is expected to fill in the message id; a non-positive id means the insert failed,
      // and the callback gets -1.
      if (msg.getId() <= 0L)
      {
        MsgEngineImpl.postCallback(callback, -1L);
        Log.w("PbOwnMsgEngine", "insert msg failed");
        return;
      }

      ArrayList msgList = new ArrayList();
      msgList.add(msg);
      saveAndNotifyMsgs(addressList, msgList, simSlotPos, msg.getConvsersationID(), null);
    }
    else {
      // A resend reports the current time in the sending notification instead of the stored date.
      date = System.currentTimeMillis();
      OwnMsgData.getInstance().updateSyncStatus(msgId, MsgItem.MsgStatus.ESending);
      MsgSegmentCache.getInstance().updateMsgStatus(msgId, MsgItem.MsgStatus.ESending, msg.getConvsersationID());
    }

    Conversation convInfo = ConvDiskCache.getInstance().findById(msg.getConvsersationID());
    setRejectConv(convInfo, false);
    setConvFlag(msg.getConvsersationID(), false);

    MsgNotifier.getInstance().notifySending(msg.getConvsersationID(), msg.getBody(), date, simSlotPos);

    if (WxAccountManager.isLoggedIn()) {
      notifySyncNeeded();
    } else {
      // A new message reuses the id from saveOwnMsg; a resend has 0 here and gets a generated
      // unique id.
      if (requestId <= 0L) {
        requestId = PhoneBookUtils.generateUniqueId(0);
      }
      FeedbackRequest request = new FeedbackRequest(msg, requestId);
      NetSceneQueue sceneQueue = NetSceneQueue.getInstance();
      // Removing before adding keeps a single registration of the listener per request type.
      sceneQueue.removeSceneEndListener(request.getType(), this.listener);
      sceneQueue.addSceneEndListener(request.getType(), this.listener);
      sceneQueue.enqueue(request);
    }

    postToMain(256, 0, null);
    postToMain(304, 1280, Long.valueOf(msg.getConvsersationID()));
    postToMain(304, 1392, Long.valueOf(msg.getConvsersationID()));
  }

  /**
   * Handles each message in turn. For an MMS it takes only the first part, makes sure an
   * attachment id exists, saves or re-marks the message, and queues an upload. Other messages go
   * through sendMsg with SIM slot -1. The final events use conversation id -1.
   */
  @Override
  public void sendMultiMsg(List<String> addressList, ArrayList<MsgItem> listMsgs, int simSlotPos, long convId, ResultCallback2 callback)
  {
    if ((addressList == null) || (listMsgs == null) || (listMsgs.size() <= 0) || (addressList.size() < 1))
    {
      notifyCallback(callback, -1L);
      Log.w("PbOwnMsgEngine", "sendMultiMsg addressList or msg is null");
      return;
    }
    Conversation convInfo = getConversation(convId);
    setRejectConv(convInfo, false);
    Log.forceOpenServerLog();
    for (MsgItem msg : listMsgs)
    {
      if (MsgItem.MsgType.EMMS == msg.getMsgType()) {
        boolean isSaveMsgFirst = false;
        long attachmentId = 0L;

        // only the first part of the MMS is sent as attachment
        Iterator<MMSPartItem> partIterator = msg.getMmsPartList().iterator();
        if (partIterator.hasNext())
        {
          String localPath = partIterator.next().getUri();

          if ((!StringUtils.isEmpty(localPath)) && (localPath.startsWith("file://")))
            localPath = localPath.replace("file://", "");

          // An empty attachment id is read as 0.
          attachmentId = Long.valueOf(StringUtils.isEmpty(msg.getAttachmentID()) ? "0" : msg.getAttachmentID()).longValue();

          // A new attachment is only created when none exists and the file is present. The image
          // is decoded at 150 to record its width and height, and a failed decode records 0 by 0.
          if ((attachmentId <= 0L) && (FileUtil.isFileExist(localPath)))
          {
            Bitmap bitmap = ImageUtils.getBitmap2(localPath, 150.0F);
            int w = bitmap == null ? 0 : bitmap.getWidth();
            int h = bitmap == null ? 0 : bitmap.getHeight();

            attachmentId = AttachmentManager.getInstance().saveAttachment(localPath, 1, w, h);
          }

          if (attachmentId <= 0L)
          {
            Log.w("PbOwnMsgEngine", "create attachment id failed:");
          }
          else {
            msg.setAttachmentID(String.valueOf(attachmentId));
            msg.setAddress(addressList.get(0));
            long msgId = msg.getId();
            // A stored message is a resend and is only re-marked as sending; a new one is inserted
            // with insertCallback and then appended through saveAndNotifyMsgs.
            if (msgId > 0L)
            {
              isSaveMsgFirst = true;
            }
            else {
              isSaveMsgFirst = false;
              OwnMsgData.getInstance().saveOwnMsg(msg, this.insertCallback, false, 2);
              msgId = msg.getId();
            }

            if (msgId <= 0L)
            {
              Log.w("PbOwnMsgEngine", "insert multi msg failed:");
            }
            else
            {
              msg.setIncoming(false);

              if (isSaveMsgFirst)
              {
                OwnMsgData.getInstance().updateSyncStatus(msg.getId(), MsgItem.MsgStatus.ESending);

                MsgSegmentCache.getInstance().updateMsgStatus(msgId, MsgItem.MsgStatus.ESending, msg.getConvsersationID());
              }
              else
              {
                ArrayList msgList = new ArrayList();
                msgList.add(msg);
                saveAndNotifyMsgs(addressList, msgList, simSlotPos, convId, callback);
              }

              Attachment attachment = AttachmentDao.getAttachmentById(attachmentId);
              if (attachment == null)
              {
                Log.w("PbOwnMsgEngine", "get attachment by id fialed");
              }
              else {
                String filePath = attachment.getFilePath();
                String downUrl = attachment.getDownUrl();
                // upload only when the attachment has no remote url yet
                if ((StringUtils.isEmpty(downUrl)) || (!downUrl.toLowerCase().startsWith("http://")))
                {
                  if ((!StringUtils.isEmpty(filePath)) && (FileUtil.isFileExist(filePath)))
                    this.attachmentUploader.addUploadTaskAsync(1, msg.getId(), msg.getConvsersationID(), filePath);
                }
              }
            }
          }
        }
        // When uploadPicsWifi returns false, a record of type 5 with status 128 is sent on
        // "pb_own_msg_topic", and onTPFEvent treats it as a failed send. A resent message is also
        // set to EFailed in the database.
        if (!this.attachmentUploader.uploadPicsWifi())
        {
          MsgRecord convEvent = new MsgRecord();
          convEvent.type = 5;
          convEvent.status = 128;
          convEvent.msgDbId = msg.getId();
          convEvent.itemId = msg.getId();
          convEvent.convId = msg.getConvsersationID();

          if (isSaveMsgFirst)
            OwnMsgData.getInstance().updateSyncStatus(msg.getId(), MsgItem.MsgStatus.EFailed);
          ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("pb_own_msg_topic", 0, 0, 0, convEvent);
        }
      }
      else {
        sendMsg(addressList, msg, -1, callback);
      }
    }

    postToMain(256, 0, null);
    postToMain(304, 1280, Long.valueOf(-1L));
    postToMain(304, 1392, Long.valueOf(-1L));
  }

  @Override
  public List<FavoriteMsg> getTemplates()
  {
    return null;
  }

  @Override
  public boolean addTemplates(List<FavoriteMsg> templates)
  {
    return false;
  }

  @Override
  public boolean addTemplate(FavoriteMsg model)
  {
    return false;
  }

  @Override
  public FavoriteMsg getDefaultTemplate()
  {
    return null;
  }

  @Override
  public boolean removeTemplate(FavoriteMsg model)
  {
    return false;
  }

  @Override
  public boolean hasSendableMsgs(List<MsgItem> aMsgList)
  {
    return false;
  }

  /**
   * Returns 1 for a conversation marked unread and 0 otherwise.
   */
  @Override
  public int getSegmentState(long convId)
  {
    return ConvUnreadCache.getInstance().isUnread(convId) ? 1 : 0;
  }

  @Override
  public boolean canResend(MsgItem msgItem)
  {
    return false;
  }

  @Override
  public boolean canRecall(MsgItem msgItem)
  {
    return false;
  }

  @Override
  public boolean isStatusChangeable(long msgId, MsgItem.MsgStatus status, long threadId)
  {
    return false;
  }

  @Override
  public void onCardShared(BusinessCard businessCard, Activity activity, long convId, int convType)
  {
  }

  public void refreshUi()
  {
    postToMain(256, 0, null);
  }

  @Override
  public void onMsgDeleted(long convId, int deleteOperation)
  {
  }

  /**
   * On the own-message topic, type 0 ends a send. A record of type 5, or type 2 with status 128,
   * sets status 5 and the error flag; any other record sets status 2 and clears the flag. Then 272
   * is posted. Type 1 carries a string id for syncFromServer. On the account topic, type 3 sends
   * the handler message 0.
   */
  @Override
  public void onTPFEvent(String topic, int type, int subType, int flags, Object msg)
  {
    if ("pb_own_msg_topic".equals(topic))
      switch (type) {
      case 0:
        MsgRecord convEvent = (MsgRecord)msg;
        Log.d("PbOwnMsgEngine", "updateInfo:" + msg);
        if (convEvent != null) {
          long msgId = convEvent.msgDbId;
          long convId = convEvent.convId;
          MsgNotifier.getInstance().notifySendDone(convId);
          if ((convEvent.type == 5) || ((convEvent.type == 2) && (convEvent.status == 128)))
          {
            Log.d("PbOwnMsgEngine", "[setMsgStatusSent faild]");
            this.msgCache.setMsgStatusSent(5, msgId, convId);
            setConvFlag(convId, true);
          } else {
            Log.d("PbOwnMsgEngine", "[setMsgStatusSent success]");
            this.msgCache.setMsgStatusSent(2, msgId, convId);
            setConvFlag(convId, false);
          }

          postToMain(304, 272, Long.valueOf(convId));
        }
        break;
      case 1:
        syncFromServer((String)msg);
      }
    else if ("pb_own_msg_account_change_topic".equals(topic)) {
      if (type == 3) {
        this.mHandler.sendEmptyMessage(0);
      }
    }
  }

  @Override
  public void onUploadResult(int type, long id, long convId, String remotePath)
  {
    MsgNotifier.getInstance().notifySendDone(convId);
    if ((StringUtils.isEmpty(remotePath)) || (!remotePath.startsWith("http://")))
    {
      updateMsgStatus(id, convId, MsgItem.MsgStatus.EFailed);
      setConvFlag(convId, true); } else {
      MsgItem msgItem = OwnMsgData.getInstance().getMsgItem(id);
      if (msgItem == null)
      {
        Log.w("PbOwnMsgEngine", "update attachment url fialed");
        return;
      }
      // Reads the attachment id back from the stored message, as a number.
      long attachmentId = Long.valueOf(msgItem.getAttachmentID()).longValue();
      boolean isUpdate = AttachmentManager.getInstance().updateAttachmentPath(attachmentId, remotePath);

      if ((isUpdate) && (OwnMsgData.getInstance().updateSyncStatus(id, MsgItem.MsgStatus.ESending)))
        notifySyncNeeded();
    }
  }

  /**
   * Sends request 5,7 through ForeStageProxy; it is used after a text send when logged in and
   * after a successful upload.
   */
  private void notifySyncNeeded()
  {
    ForeStageProxy.sendRequest(5, 7, null, null);
  }

  /**
   * Reads one global OWN_MSG_REJECTED flag; the conversation only matters in that one without
   * addresses reports false.
   */
  public boolean isRejected(Conversation convInfo)
  {
    if ((convInfo == null) || (convInfo.getPhones() == null) || (convInfo.getPhones().size() < 1))
      return false;
    return ConfigFactory.getInstance().getCommonConfig().getBoolean(ConfigKeys.DataKeys.OWN_MSG_REJECTED);
  }

  /**
   * Returns true only when the flag actually changes. It then writes the flag, sends request 5,3
   * and inserts a notice into the conversation. For example, sendMsg passes false, so a
   * conversation that is not rejected is left untouched.
   */
  public boolean setRejectConv(Conversation convInfo, boolean bReject)
  {
    if (convInfo == null)
      return false;
    if ((convInfo.getPhones() == null) || (convInfo.getPhones().size() < 1))
    {
      Log.w("PbOwnMsgEngine", "setRejectConvAddress with null address!");
      return false;
    }
    if (isRejected(convInfo) == bReject)
    {
      Log.w("PbOwnMsgEngine", "setRejectConvAddress no need");
      return false;
    }
    String address = convInfo.getPhones().get(0);
    Log.d("PbOwnMsgEngine", "setRejectConvAddress convId=" + convInfo.getId() + ",address=" + address + ", bReject=" + bReject);

    ConfigFactory.getInstance().getCommonConfig().setBoolean(ConfigKeys.DataKeys.OWN_MSG_REJECTED, bReject);
    ForeStageProxy.sendRequest(5, 3, null, null);
    insertRejectNotice(bReject, address, convInfo.getId());
    return true;
  }

  /**
   * Builds a read, delivered, incoming text notice whose body depends on bReject. It saves it with
   * flag 1, appends it to the segment cache and posts 256 and 1280. It returns true in every case.
   */
  private boolean insertRejectNotice(boolean bReject, String address, long convId)
  {
    MsgItem msg = new MsgItem();
    msg.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
    msg.setMsgStatus(MsgItem.MsgStatus.EDelivered);
    msg.setMsgType(MsgItem.MsgType.EText);
    msg.setAddress(address);
    msg.setIncoming(true);
    msg.setRead(true);
    if (bReject)
      msg.setBody(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.own_setting_reject_notice));
    else
      msg.setBody(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.own_setting_allow_notice));
    msg.setAttachmentID(null);
    msg.setConvsersationID(convId);
    msg.setDate(System.currentTimeMillis());

    OwnMsgData.getInstance().saveOwnMsg(msg, null, false, 1);

    this.msgCache.appendItem(msg, convId);

    postToMain(256, 0, null);
    postToMain(304, 1280, Long.valueOf(convId));
    return true;
  }

  /**
   * Adds an unread incoming text to the own-message conversation. It goes through processNewMsg
   * with request code 0, so the summary, unread mark and cache are updated without a notification.
   */
  public void insertLocalMsg(String content)
  {
    Conversation convInfo = getOwnMsgConv();
    if (convInfo != null)
    {
      MsgItem msg = new MsgItem();
      msg.setPbType(InterceptDefine.PbType.EOwnMsg.ordinal());
      msg.setMsgStatus(MsgItem.MsgStatus.EDelivered);
      msg.setMsgType(MsgItem.MsgType.EText);
      msg.setAddress(convInfo.getFirstPhone());
      msg.setIncoming(true);
      msg.setRead(false);

      msg.setBody(content);
      msg.setAttachmentID(null);

      msg.setDate(System.currentTimeMillis());

      long msgId = OwnMsgData.getInstance().saveOwnMsg(msg, null, false, 1);
      msg.setId(msgId);
      processNewMsg(msg, 0);
    }
  }

  /**
   * Runs only after auth is done, and only once per app version code, because the new code is
   * stored before the notice is inserted. Dots in the version name become underscores, and a
   * missing name becomes "1_0". The tip text depends on whether the account is logged in.
   */
  public void checkSmsVersionUpdate()
  {
    if (WxAccountManager.isWxAuthDone()) {
      int curVersion = PhoneBookUtils.getVersionCode();
      if (ConfigFactory.getInstance().getMsgConfig().getInt("sms_pb_version", -1) < curVersion)
      {
        ConfigFactory.getInstance().getMsgConfig().setInt("sms_pb_version", curVersion);

        String appVersion = PhoneBookUtils.getVersionName();
        if (appVersion != null)
          appVersion = appVersion.replace(".", "_");
        else {
          appVersion = "1_0";
        }

        String msg = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.sms_tip_version_update, new Object[] { appVersion, PhoneBookUtils.APPLICATION_CONTEXT.getString(WxAccountManager.isLoggedIn() ? R.string.sms_tip_msg_auto_send_desktop : R.string.sms_tip_msg_auto_send_mobile) });

        insertLocalMsg(msg);
      }
    }
  }

  public List<ChatMessage> searchMsgs(String keyword)
  {
    return OwnMsgData.getInstance().searchMsg(keyword);
  }

  @Override
  public void onSendResult(Context context, String address, long msgId, int resultCode)
  {
  }

  @Override
  public void onMultiSendResult(Context context, List<String> addressList, String attachmentID)
  {
  }

  /**
   * Sends again to the conversation's stored addresses: MMS through sendMultiMsg and any other
   * type through sendMsg. A missing conversation or address list does nothing.
   */
  @Override
  public void resendMsg(MsgItem msgItem)
  {
    if (msgItem != null) {
      Conversation convInfo = getConversation(msgItem.getConvsersationID());
      if (convInfo != null) {
        List addressList = convInfo.getPhones();
        if (addressList != null) {
          if (MsgItem.MsgType.EMMS == msgItem.getMsgType()) {
            ArrayList msgList = new ArrayList();
            msgList.add(msgItem);
            sendMultiMsg(addressList, msgList, -1, msgItem.getConvsersationID(), null);
          }
          else {
            sendMsg(addressList, msgItem, -1, null);
          }
        }
      }
    }
  }

  @Override
  public void onMsgAction(Context activity, MsgItem item, boolean flag)
  {
  }

  @Override
  public void onMsgCallback(MsgItem msg, DownloadCallback callback)
  {
  }

  @Override
  public void onReceiptSent(MsgItem msgItem, List<String> arrayList)
  {
  }

  @Override
  public void onSyncFailed(String mark)
  {
  }

  @Override
  public void onSyncCompleted(String mark)
  {
  }

  @Override
  public ConvMsgInfo getRecordById(long convId)
  {
    return OwnMsgData.getInstance().getDraft(convId);
  }

  /**
   * Deletes the draft, then takes the last item of the message list to restore the conversation's
   * time and summary. An item with MMS parts shows the attachment text instead of its body. When
   * the list is empty, the conversation is removed from the cache.
   */
  @Override
  public void deleteMsg(long convId)
  {
    OwnMsgData.getInstance().deleteDraft(convId);
    List msgList = getMsgList(convId);
    Conversation convInfo = ConvDiskCache.getInstance().findById(convId);

    if (convInfo != null)
    {
      if ((msgList != null) && (msgList.size() > 0))
      {
        MsgItem mi = (MsgItem)msgList.get(msgList.size() - 1);
        if (mi != null)
        {
          convInfo.setDateText(DateUtil.formatRelativeDay(mi.getDate()));
          convInfo.setTime(mi.getDate());

          if ((mi.getMmsPartList() != null) && (mi.getMmsPartList().size() > 0))
          {
            convInfo.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.conv_attachment_text));
            convInfo.setDraft(MsgTextFormatter.parseSmileys(convInfo.getNumber(), DimenConfig.getInstance().getPixelSizeTwo()));
          }
          else {
            convInfo.setNumber(mi.getBody());
            convInfo.setDraft(MsgTextFormatter.parseSmileys(convInfo.getNumber(), DimenConfig.getInstance().getPixelSizeTwo()));
          }
        }
      } else {
        ConvDiskCache.getInstance().deleteById(convId);
      }
      refreshUi();
    }
  }

  @Override
  public String getDisplayName3(String address)
  {
    return null;
  }

  @Override
  public void onLoadStart()
  {
  }

  @Override
  public void onLoadEnd()
  {
  }
}
