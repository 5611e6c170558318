/*
 * Moves a list of conversations into one junk-report thread and removes them as ordinary
 * conversations. It first evicts every conversation from the unread and disk caches. Then, one
 * conversation at a time, it may file a spam report and reassigns the stored messages to the junk
 * thread, marked read and seen. Text messages are inserted in one batch, and each multimedia
 * message is copied on its own. Conversation ids are deleted in groups once ten have built up, and
 * any left over are deleted after the loop. Last, it notifies listeners, releases the pending list
 * from the owner, waits three seconds and passes true to the callback.
 */
package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.model.IdModel.Id;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class JunkReportTask implements Runnable {
    final MessageEngine owner;
    final List pendingList;
    final ResultCallback2 callback;
    final List threads;

    JunkReportTask(MessageEngine engine, List list, List list1, ResultCallback2 resultCallback) {
        owner = engine;
        // The constructor's second argument is the list of conversations to process. Its third
        // argument is only passed to the owner's removeProcessingConvs at the end.
        threads = list;
        pendingList = list1;
        callback = resultCallback;
    }

    @Override
    public void run() {
        List<String> addrs = new ArrayList();
        // A fixed address that is not taken from the conversations, so every reported message in a
        // run gets the same target thread id.
        addrs.add("88888888888");
        long refThreadId = SmsInterceptDao.getInstance().getOrCreateThreadId(addrs, InterceptDefine.PbType.EJUnk.ordinal());
        List addConversationIds = new ArrayList();
        for (Conversation ci : (List<Conversation>) threads) {
            addConversationIds.add(Long.valueOf(AdvertiseSmsManager.getConversationId(ci)));
        }
        // Before any message is moved, the caches are emptied and an event is posted. The id list
        // is then cleared so it can be reused to collect ids for deletion.
        if (addConversationIds.size() > 0) {
            ConvUnreadCache.getInstance().removeUnread(addConversationIds);
            ConvDiskCache.getInstance().deleteByIds(addConversationIds);
            MessageEngine.postEvent(256, 0, null);
            addConversationIds.clear();
        }
        for (Conversation reportedConv : (List<Conversation>) threads) {
            // Only conversations with a non-zero status and a single phone are reported. The age
            // argument is in seconds: if the conversation time is 90,000 ms before now, it passes
            // 90.
            if (reportedConv.getStatus() != 0 && !reportedConv.hasMultiplePhones()) {
                SpamMsgReporter.getInstance().report(InterceptManager.fromSmsRecord(reportedConv), (int) ((new Date().getTime() - reportedConv.getTime()) / 1000), 0, 1, 9);
            }
            // The id is added even when the conversation has no messages. Such ids are only
            // removed by a later group flush or by the final flush.
            addConversationIds.add(Long.valueOf(AdvertiseSmsManager.getConversationId(reportedConv)));
            List reportMsgList = SmsInterceptDao.getInstance().getMsgListByDate(AdvertiseSmsManager.getConversationId(reportedConv), -1, true, false);
            if (reportMsgList != null && reportMsgList.size() > 0) {
                List mmsList = new ArrayList();
                int msgIdx = 0;
                // When a multimedia item is taken out, the index is stepped back so the next
                // element is not skipped. For example, in [text, mms, text] the item at 1 is
                // removed, the index drops to 0 and then rises to 1, which now holds the former
                // third item.
                while (msgIdx < reportMsgList.size()) {
                    ((SmsMessage2) reportMsgList.get(msgIdx)).setThreadId(IdModel.Id.ofId(refThreadId));
                    ((SmsMessage2) reportMsgList.get(msgIdx)).setPbType(InterceptDefine.PbType.EReportJUnk.ordinal());
                    ((SmsMessage2) reportMsgList.get(msgIdx)).setRead(1);
                    ((SmsMessage2) reportMsgList.get(msgIdx)).setSeen(1);
                    SmsMessage2 msg = (SmsMessage2) reportMsgList.get(msgIdx);
                    if (((SmsMessage2) reportMsgList.get(msgIdx)).getMsgType() == 1) {
                        mmsList.add(reportMsgList.remove(msgIdx));
                        msgIdx--;
                    }
                    msgIdx++;
                }
                // After the multimedia items are taken out, only text messages are left here for
                // the batch insert.
                if (reportMsgList.size() > 0) {
                    SmsInterceptDao.getInstance().insertPbSmsBatch(reportMsgList);
                }
                for (SmsMessage2 mmsMessage : (List<SmsMessage2>) mmsList) {
                    SmsInterceptDao.getInstance().copyMmsToPb(mmsMessage.getUniqueId().getId(), mmsMessage.getMmsMessageBox(), mmsMessage.getDate(), true, mmsMessage.getSimSlotPos(), InterceptDefine.PbType.EReportJUnk.ordinal());
                }
                // Flushing only happens after a conversation that had messages, once ten or more
                // ids have built up.
                if (addConversationIds.size() >= 10) {
                    ConvUnreadCache.getInstance().removeUnread(addConversationIds);
                    ConvDiskCache.getInstance().deleteByIds(addConversationIds);
                    MsgEngineImpl.getInstance().deleteConversationsById(addConversationIds);
                    AdvertiseSmsManager.refreshConversationNames(threads);
                    addConversationIds.clear();
                }
            }
        }
        // Deletes the ids still left after the last group of fewer than ten.
        if (addConversationIds.size() > 0) {
            ConvUnreadCache.getInstance().removeUnread(addConversationIds);
            ConvDiskCache.getInstance().deleteByIds(addConversationIds);
            MsgEngineImpl.getInstance().deleteConversationsById(addConversationIds);
            AdvertiseSmsManager.refreshConversationNames(threads);
            addConversationIds.clear();
        }
        MsgChangeNotifier.notifyChanged();
        owner.removeProcessingConvs(pendingList);
        try {
            // If the sleep is interrupted, the stack trace is printed and the callback still runs.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.call(Boolean.valueOf(true));
        }
    }
}
