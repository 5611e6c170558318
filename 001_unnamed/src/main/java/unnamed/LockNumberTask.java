/*
 * Moves one conversation's messages into the private store on a worker thread, then points the
 * caches at the private id. run reads every message through a cursor and copies the messages in
 * batches of at most 100. It handles the cursor's final row on its own. It then renames or drops
 * the cached conversation, deletes the source conversation and reports through the callback that
 * the manager's lockCallbacks holds under the source id. The private id used throughout is
 * threadId ORed with SmsInterceptDao.THREAD_ID_FLAG, and that id is removed from pendingConvs at
 * the end.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItemListSegment;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;

class LockNumberTask implements Runnable {
  final PrivateListManager manager;

  /**
   * Id of the conversation being locked; it is also the key for lockCallbacks and MsgSegmentCache.
   */
  final long conversationId;

  /**
   * Base id of the target private conversation, before the flag is ORed in.
   */
  final long threadId;

  LockNumberTask(PrivateListManager manager, long conversationId, long threadId) {
    this.manager = manager;

    this.conversationId = conversationId;

    this.threadId = threadId;
  }

  public void run() {
    Log.d("PrivateListManager", "lockNumber begin", Long.valueOf(this.conversationId));

    // The returned draft, if it has a non-empty body, later becomes part of the renamed
    // conversation's number.
    SmsMessage2 draft = this.manager.processDrafts(this.conversationId, this.threadId, true);

    SmsMessage2 lastOneMsg = null;
    List convCache = new ArrayList();
    // size stays 0 when the cursor is null or empty. That skips the batch loop and the
    // last-message step, and it also skips the final delete.
    int size = 0;

    SafeCursor cursor = SmsInterceptDao.getInstance().getMsgCursor(this.conversationId, -1L, true, false);
    if ((cursor != null) && (cursor.moveToFirst())) {
      size = cursor.getCount();

      Log.d("PrivateListManager", "lockNumber allmsgs size", Integer.valueOf(size));

      lastOneMsg = PbMsgUtil.contentValuesToMsg(PbMsgUtil.cursorToContentValues(cursor));

      // the cursor's last message is kept apart and handled on its own below
      int remaining = size - 1;
      // Worked case: with size 3, rows one and two go into convCache and row three stays in
      // lastOneMsg. With size 1, row one stays in lastOneMsg and convCache remains empty.
      if (remaining > 0) {
        convCache.add(lastOneMsg);
        lastOneMsg = null;
      }

      boolean ended = false;
      // Each pass either reads one more row or, once convCache holds 100 or the cursor is
      // exhausted, flushes the batch. So 250 cached rows flush as 100, 100 and 50.
      while (true) {
        if ((convCache.size() < 100) && (!ended)) {
          if (cursor.moveToNext()) {
            lastOneMsg = PbMsgUtil.contentValuesToMsg(PbMsgUtil.cursorToContentValues(cursor));
            if (--remaining > 0) {
              convCache.add(lastOneMsg);
              lastOneMsg = null;
            }
          } else {
            ended = true;
          }
          continue;
        }

        Log.d("PrivateListManager", "lockNumber msgs size", Integer.valueOf(convCache.size()));

        List<SmsMessage2> smses = new ArrayList();
        for (int i = 0; i < convCache.size(); ++i) {
          SmsMessage2 msg = (SmsMessage2) convCache.get(i);
          // MMS rows are copied into the private store one at a time here and are not added to
          // smses, so only SMS rows reach the bulk insert.
          if (msg.getMsgType() == 1) {
            Log.d("PrivateListManager", "lockNumber mms", SmsInterceptDao.getInstance().copyMmsToPb(msg.getUniqueId().getId(), msg.getMmsMessageBox(), msg.getDate(), true, msg.getSimSlotPos(), InterceptDefine.PbType.EPrivate.ordinal()));

            msg.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
            msg.setThreadId(IdModel.Id.ofId(this.threadId));
          } else {
            // SMS rows get their type and status fixed. Inbox ones are also marked read and seen
            // and get the subject READ_FAKE before the bulk insert.
            PbMsgUtil.fixMsgTypeAndStatus(msg);
            if (PbMsgUtil.isInboxMsg(msg)) {
              msg.setRead(1);
              msg.setSeen(1);
              ((SmsMessageRecord) msg).setSubject("READ_FAKE");
            }

            msg.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
            msg.setThreadId(IdModel.Id.ofId(this.threadId));

            smses.add(msg);
          }
        }

        if (smses.size() > 0) {
          Log.d("PrivateListManager", "lockNumber sms insert size", Integer.valueOf(smses.size()));

          SmsInterceptDao.getInstance().insertSmsListToInbox(smses);

          Log.d("PrivateListManager", "lockNumber sms inserted");
        }

        // Clearing lets the next pass refill the cache. Without it the size check would stay at
        // 100 and the same rows would be flushed forever.
        convCache.clear();

        if (ended) {
          break;
        }
      }
    }

    // The cursor is closed before the last message is written, including when moveToFirst found no
    // row.
    if (cursor != null) {
      cursor.close();
    }

    if (lastOneMsg != null) {
      // The final row uses the WithErr and single-insert variants, and passes its error code for
      // MMS.
      if (lastOneMsg.getMsgType() == 1) {
        Log.d("PrivateListManager", "lockNumber last mms", SmsInterceptDao.getInstance().copyMmsToPbWithErr(lastOneMsg.getUniqueId().getId(), lastOneMsg.getMmsMessageBox(), lastOneMsg.getDate(), true, lastOneMsg.getSimSlotPos(), InterceptDefine.PbType.EPrivate.ordinal(), lastOneMsg.getErrorCode()));

        lastOneMsg.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
        lastOneMsg.setThreadId(IdModel.Id.ofId(this.threadId));
      } else {
        PbMsgUtil.fixMsgTypeAndStatus(lastOneMsg);
        if (PbMsgUtil.isInboxMsg(lastOneMsg)) {
          lastOneMsg.setRead(1);
          lastOneMsg.setSeen(1);
          ((SmsMessageRecord) lastOneMsg).setSubject("READ_FAKE");
        }

        lastOneMsg.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
        lastOneMsg.setThreadId(IdModel.Id.ofId(this.threadId));

        SmsInterceptDao.getInstance().insertSmsToPbWithType(lastOneMsg);

        Log.d("PrivateListManager", "lockNumber last sms inserted");
      }
    }

    Log.d("PrivateListManager", "lockNumber undate cache");

    // The cached message segment for the old id is retagged as private, not reloaded.
    MsgItemListSegment segment = MsgSegmentCache.getInstance().getSegment(this.conversationId);
    if (segment != null) {
      segment.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
    }

    List convIds = new ArrayList();
    convIds.add(Long.valueOf(this.conversationId));
    Conversation item = ConversationStore.getInstance().findById(this.conversationId);
    // item2 is any conversation already cached under the private id. When one exists, the old
    // entry is not renamed, and only its time is pushed to the private conversation.
    Conversation item2 = ConversationStore.getInstance().findById(this.threadId | SmsInterceptDao.THREAD_ID_FLAG.longValue());
    if (item != null) {
      Log.d("PrivateListManager", "lockNumber undate cache item != null && item2 == null");

      if (item2 == null) {
        item.setId(this.threadId | SmsInterceptDao.THREAD_ID_FLAG.longValue());
        item.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
        // The draft body is appended to a string resource and stored as the conversation's number.
        if ((draft != null) && (!TextUtils.isEmpty(draft.getBody())))
            item.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997) + draft.getBody());
      }
      SmsInterceptDao.getInstance().updateConversationDate(this.threadId | SmsInterceptDao.THREAD_ID_FLAG.longValue(), item.getTime(), true);
    }

    // msgsCount adds the cursor row count to the count returned by TimeMsgEngine.replaceConvId for
    // the same id pair; for example, 12 rows plus 3 from replaceConvId give 15.
    int msgsCount = size + TimeMsgEngine.getInstance().replaceConvId(this.conversationId, this.threadId | SmsInterceptDao.THREAD_ID_FLAG.longValue());

    // Removal comes before saveToDisk, so the saved store no longer holds the old id. The
    // main-thread post with code 256 happens in between.
    ConversationStore.getInstance().removeConversations(convIds);

    PrivateListManager.postToMainThread(256, 0, null);

    ConversationStore.getInstance().saveToDisk();

    long result = 0L;
    // result becomes -4 only when there were messages and MessageEngine deleted no conversation.
    // With no messages the delete is skipped and result stays 0.
    if ((size > 0) && (MessageEngine.getInstance().deleteConversations(convIds) <= 0)) {
      result = -4L;
    }

    // The callback is taken out of lockCallbacks, so a later lock of the same id will not find it
    // again. It receives the private id alone, then result, private id and msgsCount, which is the
    // shape LockNumbersCallback.call reads.
    ResultCallback2 callback = this.manager.lockCallbacks.get(Long.valueOf(this.conversationId));
    this.manager.lockCallbacks.remove(Long.valueOf(this.conversationId));
    if (callback != null) {
      callback.call(Long.valueOf(this.threadId | SmsInterceptDao.THREAD_ID_FLAG.longValue()));
      callback.call(Long.valueOf(result), Long.valueOf(this.threadId | SmsInterceptDao.THREAD_ID_FLAG.longValue()), Integer.valueOf(msgsCount));
    }

    // pendingConvs is keyed by the private id, not the source id.
    this.manager.pendingConvs.remove(Long.valueOf(this.threadId | SmsInterceptDao.THREAD_ID_FLAG.longValue()));

    Log.d("PrivateListManager", "lockNumber end", Long.valueOf(this.conversationId));

    // Listeners are told of the change last, after the callback and the pending entry are settled.
    AppContext.onPrivateListChanged();
  }

}
