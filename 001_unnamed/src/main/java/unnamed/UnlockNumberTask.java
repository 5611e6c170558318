/*
 * Moves one private conversation's messages back into the system message store and, on success,
 * points the caches at the plain thread id. run reads the messages through a cursor in batches of
 * at most 100, plus a final row handled on its own. A sysfailed flag stops the copy at the first
 * failed MMS move or empty bulk insert. On success it drops the cached number and the old
 * conversation; on failure it puts the number back into lockedNumbers and PrivateListDao. Either
 * way it reports through the callback stored in lockCallbacks under the source id and removes
 * threadId from pendingConvs.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItemListSegment;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;

class UnlockNumberTask implements Runnable {
  final PrivateListManager manager;

  /**
   * Private id of the conversation being unlocked. It is masked with THREAD_ID_MASK only for the
   * draft step.
   */
  final long conversationId;

  /**
   * Plain thread id under which the messages are written back.
   */
  final long threadId;

  /**
   * Address given to every SMS that is moved back.
   */
  final String address;

  /**
   * Private-list entry, removed on success and put back on failure.
   */
  final String key;

  UnlockNumberTask(PrivateListManager manager, long conversationId, long threadId, String address, String key) {
    this.manager = manager;

    this.conversationId = conversationId;

    this.threadId = threadId;

    this.address = address;

    this.key = key;
  }

  public void run() {
    Log.d("PrivateListManager", "unlockNumber begin", Long.valueOf(this.conversationId));

    SmsMessage2 draft = this.manager.processDrafts(this.conversationId & SmsInterceptDao.THREAD_ID_MASK.longValue(), this.threadId, false);

    int size = 0;
    SmsMessage2 lastOneMsg = null;
    // Once true, no further batch or last row is written, and the cache update is replaced by
    // putting the lock back.
    boolean sysfailed = false;
    List convCache = new ArrayList();

    SafeCursor cursor = SmsInterceptDao.getInstance().getMsgCursor(this.conversationId, -1L, false, false);
    if ((cursor != null) && (cursor.moveToFirst())) {
      size = cursor.getCount();

      Log.d("PrivateListManager", "unlockNumber allmsgs size", Integer.valueOf(size));

      lastOneMsg = PbMsgUtil.contentValuesToMsg(PbMsgUtil.cursorToContentValues(cursor));

      // the cursor's last message is kept apart and handled on its own below
      int remaining = size - 1;
      if (remaining > 0) {
        convCache.add(lastOneMsg);
        lastOneMsg = null;
      }

      boolean ended = false;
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

        Log.d("PrivateListManager", "unlockNumber msgs size", Integer.valueOf(convCache.size()));

        List<SmsMessage2> smses = new ArrayList();
        for (int i = 0; i < convCache.size(); ++i) {
          SmsMessage2 msg = (SmsMessage2) convCache.get(i);
          // An MMS counts as failed when the returned Uri's id is not positive or cannot be
          // parsed, including when the Uri is null. The first failure ends the for loop.
          if (msg.getMsgType() == 1) {
            Uri mmsUri = SmsInterceptDao.getInstance().moveMmsToSys(msg.getUniqueId().getId(), this.threadId, msg.getMmsMessageBox(), msg.getSimSlotPos(), msg.getDate(), true);

            Log.d("PrivateListManager", "unlockNumber mms", mmsUri);

            msg.setPbType(InterceptDefine.PbType.ENone.ordinal());
            msg.setThreadId(IdModel.Id.ofId(this.threadId));
            try {
              sysfailed = ContentUris.parseId(mmsUri) <= 0L;
            } catch (Throwable e) {
              sysfailed = true;
            }
            if (sysfailed) {
              // This break only leaves the for loop. The check below ends the outer loop before
              // the partial smses list is inserted.
              break;
            }
          } else {
            PbMsgUtil.fixMsgTypeAndStatus(msg);
            if (PbMsgUtil.isInboxMsg(msg)) {
              msg.setRead(1);
              msg.setSeen(1);
              ((SmsMessageRecord) msg).setSubject("READ_FAKE");
            }

            msg.setPbType(InterceptDefine.PbType.ENone.ordinal());
            msg.setThreadId(IdModel.Id.ofId(this.threadId));
            // Unlike locking, each SMS also has its address set to the given address.
            msg.setAddress(this.address);

            smses.add(msg);
          }

        }

        if (sysfailed) {
          break;
        }

        if (smses.size() > 0) {
          Log.d("PrivateListManager", "unlockNumber sms insert size", Integer.valueOf(smses.size()));

          int n = SmsInterceptDao.getInstance().insertSmsListToSys(smses);

          Log.d("PrivateListManager", "unlockNumber sms inserted", Integer.valueOf(n));

          // A non-positive insert count counts as failure and stops further batches.
          sysfailed = n <= 0;
        }

        // Cleared so the next pass refills the batch. Without it the loop would flush the same 100
        // rows again and again.
        convCache.clear();

        if ((ended) || (sysfailed))
          break;
      }
    }

    if (cursor != null) {
      cursor.close();
    }

    // After any earlier failure the last row is not written.
    if ((lastOneMsg != null) && (!sysfailed)) {
      if (lastOneMsg.getMsgType() == 1) {
        Uri mmsUri = SmsInterceptDao.getInstance().moveMmsToSysWithErr(lastOneMsg.getUniqueId().getId(), this.threadId, lastOneMsg.getMmsMessageBox(), lastOneMsg.getSimSlotPos(), lastOneMsg.getDate(), true, lastOneMsg.getErrorCode());

        Log.d("PrivateListManager", "unlockNumber last mms", mmsUri);

        lastOneMsg.setPbType(InterceptDefine.PbType.ENone.ordinal());
        lastOneMsg.setThreadId(IdModel.Id.ofId(this.threadId));
        try {
          sysfailed = ContentUris.parseId(mmsUri) <= 0L;
        } catch (Throwable e) {
          sysfailed = true;
        }
      } else {
        PbMsgUtil.fixMsgTypeAndStatus(lastOneMsg);
        if (PbMsgUtil.isInboxMsg(lastOneMsg)) {
          lastOneMsg.setRead(1);
          lastOneMsg.setSeen(1);
          ((SmsMessageRecord) lastOneMsg).setSubject("READ_FAKE");
        }

        lastOneMsg.setPbType(InterceptDefine.PbType.ENone.ordinal());
        lastOneMsg.setThreadId(IdModel.Id.ofId(this.threadId));
        lastOneMsg.setAddress(this.address);

        // The final SMS goes through insertSmsToPbWithType, the same call LockNumberTask uses. Its
        // Uri id is checked the same way as for MMS.
        Uri smsUri = SmsInterceptDao.getInstance().insertSmsToPbWithType(lastOneMsg);

        Log.d("PrivateListManager", "unlockNumber last sms inserted", smsUri);
        try {
          sysfailed = ContentUris.parseId(smsUri) <= 0L;
        } catch (Throwable e) {
          sysfailed = true;
        }
      }
    }

    long result = 0L;
    int msgsCount = 0;
    if (!sysfailed) {
      Log.d("PrivateListManager", "unlockNumber undate cache");

      MsgItemListSegment segment = MsgSegmentCache.getInstance().getSegment(this.conversationId);
      if (segment != null) {
        segment.setPbType(InterceptDefine.PbType.ENone.ordinal());
      }

      List convIds = new ArrayList();
      convIds.add(Long.valueOf(this.conversationId));
      Conversation item = ConversationStore.getInstance().findById(this.conversationId);
      Conversation item2 = ConversationStore.getInstance().findById(this.threadId);
      // Renaming happens only when no conversation is cached under threadId yet. Otherwise the old
      // entry is just removed below.
      if ((item != null) && (item2 == null)) {
        Log.d("PrivateListManager", "unlockNumber undate cache item != null && item2 == null");

        item.setId(this.threadId);
        item.setPbType(InterceptDefine.PbType.ENone.ordinal());
        if ((draft != null) && (!TextUtils.isEmpty(draft.getBody())))
          item.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997) + draft.getBody());
      }

      PrivateListCache.getInstance().removeNumber(this.key);

      // msgsCount is set only on success. On failure it stays 0 and the reported result is -5.
      msgsCount = size + TimeMsgEngine.getInstance().replaceConvId(this.conversationId, this.threadId);

      ConversationStore.getInstance().removeConversations(convIds);

      PrivateListManager.postToMainThread(256, 0, null);

      ConversationStore.getInstance().saveToDisk();

      // The private conversation rows are deleted last, after the store has been saved.
      SmsInterceptDao.getInstance().deleteConversationList(convIds);
    } else {
      // lockedNumbers is guarded by its own monitor. Putting the key back with 0L restores the
      // entry removed before this task ran.
      synchronized (this.manager.lockedNumbers) {
        this.manager.lockedNumbers.put(this.key, Long.valueOf(0L));
      }

      PrivateListDao.getInstance().add(this.key);
    }

    // Fetched and removed before the call. The three-argument call carries -5 on failure or 0 on
    // success, followed by threadId and msgsCount.
    ResultCallback2 callback = this.manager.lockCallbacks.get(Long.valueOf(this.conversationId));
    this.manager.lockCallbacks.remove(Long.valueOf(this.conversationId));
    if (callback != null) {
      callback.call(Long.valueOf(this.threadId));
      callback.call(Long.valueOf(sysfailed ? -5L : result), Long.valueOf(this.threadId), Integer.valueOf(msgsCount));
    }

    // pendingConvs is cleared on failure as well.
    this.manager.pendingConvs.remove(Long.valueOf(this.threadId));

    AppContext.onPrivateListChanged();

    Log.d("PrivateListManager", "unlockNumber end", Long.valueOf(this.conversationId), Boolean.valueOf(sysfailed));
  }

}
