/*
 * Moves each unblocked private single-number conversation in the given list back to the system
 * message store, then unlocks its number. Conversations that qualify are removed from the caller's
 * list in place. For each one, a system thread id is obtained for its phones, its SMS are batched
 * and its MMS moved one by one, its drafts processed, and then its number is dropped from
 * lockedNumbers and the private-list table. The first failure stops the loop. The callback gets 0
 * on success or -5 on failure, and clearLockState runs only when nothing failed.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UnlockAllTask implements Runnable
{
  UnlockAllTask(PrivateListManager paramPrivateListManager, List<Conversation> paramList, ResultCallback2 paramResultCallback)
  {
    this.manager = paramPrivateListManager;
    this.convs = paramList;
    this.callback = paramResultCallback;
  }

  public void run()
  {
    // A null or empty list still reports 0 and clears the lock state, so the caller always gets a
    // callback.
    if ((this.convs == null) || (this.convs.size() <= 0))
    {
      Log.d("PrivateListManager", new Object[] { "unLockAll", "empty" });
      if (this.callback != null)
        this.callback.call(Long.valueOf(0L));
      this.manager.clearLockState();
      return;
    }
    List<Conversation> localList1 = new ArrayList<Conversation>();
    List<Long> localList2 = new ArrayList<Long>();
    // take out the private single-number conversations that are not blocked
    for (int i = 0; i < this.convs.size(); i++)
    {
      Conversation localConversationInfo2 = this.convs.get(i);
      if ((localConversationInfo2 == null) || (localConversationInfo2.isBlocked()) || ((localConversationInfo2.getPhones() != null) && (localConversationInfo2.getPhones().size() > 1)) || (!localConversationInfo2.isPrivate()))
          continue;
      localList1.add(localConversationInfo2);
      // This removal changes the caller's list, and i-- keeps the index on the element that slides
      // into slot i. For example, removing index 2 of 5 makes the old index 3 the next one
      // checked.
      this.convs.remove(i);
      i--;
    }
    // Nothing qualified, so the result is the same 0 as for an empty input.
    if ((localList1 == null) || (localList1.size() <= 0))
    {
      Log.d("PrivateListManager", new Object[] { "unLockAll", "empty2" });
      if (this.callback != null)
        this.callback.call(Long.valueOf(0L));
      this.manager.clearLockState();
      return;
    }
    // Paired with endUpdate after the loop; every break still reaches it.
    AppContext.beginUpdate();
    // non-zero once a conversation failed to move back
    int k = 0;
    Iterator<Conversation> localIterator = localList1.iterator();
    while (localIterator.hasNext())
    {
      Conversation localConversationInfo1 = localIterator.next();
      long l1 = localConversationInfo1.getId();
      long l2 = MessageEngine.getInstance().getOrCreateThreadId(localConversationInfo1.getPhones());
      if (l2 >= 0L)
        localConversationInfo1.setId(l2);
      Log.d("PrivateListManager", new Object[] { "unLockAll unlock", Long.valueOf(l1), "to", Long.valueOf(l2) });
      // A negative thread id means no system thread, so the loop stops and later conversations are
      // left as they are.
      if (l2 < 0L)
      {
        k = 1;
        break;
      }
      // The normalised first phone is the key for both lockedNumbers and the private-list table.
      String str = PrivateListManager.normalizeNumber(localConversationInfo1.getFirstPhone());
      // Messages are still read under the old intercept id l1, not the new thread id.
      List<SmsMessage2> localList3 = SmsInterceptDao.getInstance().getMsgList(l1, 0L, false, false);
      if ((localList3 != null) && (localList3.size() > 0))
      {
        List<SmsMessage2> localArrayList1 = new ArrayList<SmsMessage2>();
        // Marks the new id as in progress while its messages move, and the mark is removed again
        // whether or not the move worked.
        this.manager.pendingConvs.put(localConversationInfo1.getId(), Boolean.valueOf(true));
        for (int i1 = 0; i1 < localList3.size(); i1++)
        {
          SmsMessage2 localSmsMessage2 = localList3.get(i1);
          if (localSmsMessage2.getMsgType() == 1)
          {
            // Batched SMS are flushed here only when the MMS is the last message. Otherwise they
            // wait and are inserted after the loop, after that MMS.
            if ((i1 == localList3.size() - 1) && (localArrayList1.size() > 0))
            {
              SmsInterceptDao.getInstance().insertSmsListToSys(localArrayList1);
              localArrayList1.clear();
            }
            Uri localUri = SmsInterceptDao.getInstance().moveMmsToSys(localSmsMessage2.getUniqueId().getId(), l2, localSmsMessage2.getMmsMessageBox(), localSmsMessage2.getSimSlotPos(), localSmsMessage2.getDate(), true);
            // Failure is set before parsing, so an exception from parseId counts as failure, and
            // so does a parsed id of 0 or less.
            k = 1;
            try
            {
              k = ContentUris.parseId(localUri) <= 0L ? 1 : 0;
            }
            catch (Throwable localThrowable)
            {
            }
            if (k != 0)
              break;
          }
          else
          {
            // Each SMS is rewritten for the system store: its type and status are fixed, its pb
            // type is cleared and it gets the new thread id.
            PbMsgUtil.fixMsgTypeAndStatus(localSmsMessage2);
            localSmsMessage2.setPbType(InterceptDefine.PbType.ENone.ordinal());
            localSmsMessage2.setThreadId(IdModel.Id.ofId(l2));
            localArrayList1.add(localSmsMessage2);
          }
        }
        // The rest of the batch is inserted only if no MMS failed, and an insert count of 0 or
        // less counts as failure.
        if ((localArrayList1.size() > 0) && (k == 0))
        {
          if (SmsInterceptDao.getInstance().insertSmsListToSys(localArrayList1) <= 0)
            k = 1;
          else
            k = 0;
        }
        if (k == 0)
          this.manager.processDrafts(SmsInterceptDao.THREAD_ID_MASK & l1, l2, false);
        this.manager.pendingConvs.remove(localConversationInfo1.getId());
        if (k != 0)
        {
          // On failure the conversation gets its old id back and keeps its lock.
          localConversationInfo1.setId(l1);
          break;
        }
        synchronized (this.manager.lockedNumbers)
        {
          this.manager.lockedNumbers.remove(str);
        }
        PrivateListDao.getInstance().deleteByAddress(str);
        // The old id is queued so the disk cache and the intercept conversation are deleted after
        // the loop.
        localList2.add(Long.valueOf(l1));
        localConversationInfo1.setPbType(InterceptDefine.PbType.ENone.ordinal());
        continue;
      }
      // A conversation with no stored messages skips the move but is unlocked and queued the same
      // way.
      Log.d("PrivateListManager", new Object[] { "unLockAll", Long.valueOf(l1), "empty" });
      this.manager.processDrafts(SmsInterceptDao.THREAD_ID_MASK & l1, l2, false);
      synchronized (this.manager.lockedNumbers)
      {
        this.manager.lockedNumbers.remove(str);
      }
      PrivateListDao.getInstance().deleteByAddress(str);
      localList2.add(Long.valueOf(l1));
      localConversationInfo1.setPbType(InterceptDefine.PbType.ENone.ordinal());
    }
    // After a failure the lock state is kept, yet conversations already moved are still purged
    // below.
    if (k == 0)
      this.manager.clearLockState();
    Log.d("PrivateListManager", new Object[] { "updateLockConvs update cache" });
    ConvDiskCache.getInstance().deleteByIds(localList2);
    Log.d("PrivateListManager", new Object[] { "updateLockConvs update pb" });
    SmsInterceptDao.getInstance().deleteConversationList(localList2);
    AppContext.endUpdate();
    if (this.callback != null)
      this.callback.call(Long.valueOf(k != 0 ? -5L : 0L));
  }

  final PrivateListManager manager;
  final List<Conversation> convs;
  final ResultCallback2 callback;
}
