/*
 * Splits one thread's messages into those whose address is on the private list and all others.
 * Private items are retyped, attached to a flagged thread for their address, and taken out of the
 * input list. A local map caches that thread per address for this run, and the store then gets the
 * new thread and type. The callback first receives 0 and a thread id. The other messages are then
 * re-read from the store, cleared of their thread, and written to the system store as text batches
 * and single multimedia moves. Finally they are deleted from the interception store, the unread
 * entry is cleared if nothing unread is left, and the callback receives true.
 */
package unnamed;

import android.annotation.TargetApi;

import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.dao.MsgItem;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PrivateSortTask implements Runnable {
    final MessageEngine owner;
    final List msgList;
    final ResultCallback2 callback;
    final long threadId;

    PrivateSortTask(MessageEngine engine, List list, ResultCallback2 resultCallback, long id) {
        owner = engine;
        msgList = list;
        callback = resultCallback;
        threadId = id;
    }

    @Override
    @TargetApi(19)
    public void run() {
        MsgItem sampleItem = null;
        List privateMsgs = new ArrayList();
        Map addressThreads = new HashMap();
        long lastThreadId = -1;
        // Removing at i and then decrementing i keeps the scan from skipping the element that
        // shifts into that slot. Because a private item sets sampleItem to null, after the loop it
        // is non-null only if the last list element was non-private.
        for (int i = 0; i < msgList.size(); i++) {
            sampleItem = (MsgItem) msgList.get(i);
            if (sampleItem != null && PrivateListManager.getInstance().containsNumber(sampleItem.getAddress())) {
                sampleItem.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
                // Reset only for private items, so after the loop it holds the thread of the last
                // private item, or -1 if there was none.
                lastThreadId = -1;
                if (addressThreads.containsKey(sampleItem.getAddress())) {
                    lastThreadId = ((Long) addressThreads.get(sampleItem.getAddress())).longValue();
                }
                if (lastThreadId < 0) {
                    List<String> phones = new ArrayList();
                    phones.add(sampleItem.getAddress());
                    lastThreadId = SmsInterceptDao.getInstance().getFlaggedThreadId(phones, InterceptDefine.PbType.EPrivate.ordinal());
                    addressThreads.put(sampleItem.getAddress(), Long.valueOf(lastThreadId));
                }
                sampleItem.setConvsersationID(SmsInterceptDao.idMask & lastThreadId);
                privateMsgs.add(msgList.remove(i));
                sampleItem = null;
                i--;
            }
        }
        addressThreads.clear();
        // The fallback thread comes from the last non-private item's address. It is used only when
        // no private thread was resolved and the list did not end with a private item.
        if (lastThreadId < 0 && sampleItem != null) {
            List<String> refPhones = new ArrayList();
            refPhones.add(sampleItem.getAddress());
            lastThreadId = ThreadIdCache.getInstance().getOrCreateThreadId(refPhones);
        }
        // The first of two callback calls, made before any store writes for either group.
        if (callback != null) {
            callback.call(Integer.valueOf(0), Long.valueOf(lastThreadId));
        }
        for (MsgItem privItem : (List<MsgItem>) privateMsgs) {
            // Skips items whose message id or masked conversation id is negative.
            if (!(privItem == null || privItem.getId() < 0 || privItem.getConvsersationID() < 0)) {
                SmsInterceptDao.getInstance().updateMsgThreadAndPbType(privItem.getId(), privItem.getConvsersationID(), privItem.getPbType(), privItem.getMsgType() == MsgItem.MsgType.EMMS);
            }
        }
        // By now msgList holds only the non-private messages, and these are re-read from the store
        // for this thread.
        List newSysSmsList = SmsInterceptDao.getInstance().getMsgListByItems(threadId, msgList);
        List newMmsList = new ArrayList();
        long lastSmsDate = 0;
        long lastMmsDate = 0;
        // Each date records the last item of its kind in list order, not the latest date of that
        // kind.
        for (int i = 0; i < newSysSmsList.size(); i++) {
            ((SmsMessage2) newSysSmsList.get(i)).setThreadId(null);
            ((SmsMessage2) newSysSmsList.get(i)).setPbType(InterceptDefine.PbType.ENone.ordinal());
            ((SmsMessage2) newSysSmsList.get(i)).setRead(1);
            ((SmsMessage2) newSysSmsList.get(i)).setSeen(1);
            if (((SmsMessage2) newSysSmsList.get(i)).getMsgType() == 1) {
                lastMmsDate = ((SmsMessage2) newSysSmsList.get(i)).getDate();
                newMmsList.add(newSysSmsList.remove(i));
                i--;
            } else {
                lastSmsDate = ((SmsMessage2) newSysSmsList.get(i)).getDate();
            }
        }
        // Example: if the last text date is 1000 and the last multimedia date is 2000, the texts
        // are inserted first. A tie, or an empty list where both dates are 0, moves the multimedia
        // items first.
        if (lastSmsDate < lastMmsDate) {
            if (newSysSmsList.size() > 0) {
                SmsInterceptDao.getInstance().insertSysSmsBatch(newSysSmsList);
            }
            for (SmsMessage2 mmsItem : (List<SmsMessage2>) newMmsList) {
                SmsInterceptDao.getInstance().moveMmsToSys(mmsItem.getUniqueId().getId(), -1, mmsItem.getMmsMessageBox(), mmsItem.getSimSlotPos(), mmsItem.getDate(), true);
            }
        } else {
            for (SmsMessage2 mmsItem2 : (List<SmsMessage2>) newMmsList) {
                SmsInterceptDao.getInstance().moveMmsToSys(mmsItem2.getUniqueId().getId(), -1, mmsItem2.getMmsMessageBox(), mmsItem2.getSimSlotPos(), mmsItem2.getDate(), true);
            }
            if (newSysSmsList.size() > 0) {
                SmsInterceptDao.getInstance().insertSysSmsBatch(newSysSmsList);
            }
        }
        MsgChangeNotifier.notifyChanged();
        // Only the non-private messages are deleted here, since the private ones were already
        // removed from msgList.
        SmsInterceptDao.getInstance().deleteMsgList(msgList);
        if (SmsInterceptDao.getInstance().getConvUnreadCount(threadId) <= 0) {
            List<Long> unReadIds = new ArrayList();
            unReadIds.add(Long.valueOf(threadId));
            ConvUnreadCache.getInstance().removeUnread(unReadIds);
        }
        if (callback != null) {
            callback.call(Boolean.valueOf(true));
        }
    }
}
