/*
 * Sends each message item of a batch to one shared recipient list on one SIM slot. An item with no
 * media parts is sent as plain text if it has a non-empty body, and otherwise skipped. An item
 * with parts is sent as a multimedia message built from its first part. After the first send that
 * returns a positive id, the whole batch goes back to the owning engine to be saved as a
 * multi-recipient draft, but only when the thread hint is zero or below.
 */
package unnamed;

import android.net.Uri;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BatchSendTask implements Runnable {
    final MessageEngine owner;
    final ArrayList msgItemList;
    final List recipients;
    final int simSlot;
    final long threadHint;
    final ResultCallback2 callback;

    BatchSendTask(MessageEngine engine, ArrayList list, List list1, int i, long l, ResultCallback2 resultCallback) {
        owner = engine;
        msgItemList = list;
        recipients = list1;
        simSlot = i;
        threadHint = l;
        callback = resultCallback;
    }

    @Override
    public void run() {
        // Not reset for each item, so an item that is skipped keeps the id from the previous send.
        long newId = -1;
        MessageEngine.postEvent(304, 1392, Long.valueOf(-1L));
        boolean draftSaved = false;
        Iterator it = msgItemList.iterator();
        while (it.hasNext()) {
            MsgItem msgItem = (MsgItem) it.next();
            // A new composer is made for each item, so settings from one item never carry over to
            // the next.
            MmsComposer mmsComposer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, MsgEngineImpl.getInstance());
            mmsComposer.setMessage(msgItem);
            // A null item, a null part list and an empty part list all take the text path, which
            // then also needs a non-empty body, so a null item sends nothing.
            if (msgItem == null || msgItem.getMmsPartList() == null || msgItem.getMmsPartList().size() <= 0) {
                if (msgItem != null && msgItem.getBody() != null && msgItem.getBody().length() > 0) {
                    mmsComposer.setRecipients(recipients);
                    mmsComposer.setText(msgItem.getBody());
                    mmsComposer.setMsgType((byte) 0);
                    mmsComposer.setPbType(msgItem.getPbType());
                    mmsComposer.setDate(msgItem.getDate());
                    newId = mmsComposer.send(simSlot, false);
                    StatReporter.reportCount(47, 15, 1);
                }
            } else {
                msgItem.setMsgType(MsgItem.MsgType.EMMS);
                mmsComposer.setPbType(msgItem.getPbType());
                mmsComposer.setDate(msgItem.getDate());
                mmsComposer.setRecipients(recipients);
                // Only the first part's URI goes to the composer; any later parts are not read
                // here.
                mmsComposer.setPartUri(Uri.parse(((MMSPartItem) msgItem.getMmsPartList().get(0)).getUri()));
                mmsComposer.setMsgType((byte) 1);
                newId = mmsComposer.send(simSlot, false);
                StatReporter.reportCount(46, 15, 1);
            }
            // Example: with three items where the first send returns 0 and the second returns 42,
            // the draft is saved with id 42 after the second item. The third item does not save
            // again, because the flag is set even when a positive thread hint skipped the save.
            if (newId > 0 && !draftSaved) {
                if (threadHint <= 0) {
                    owner.saveMultiMsgDraft(recipients, msgItemList, simSlot, newId, callback);
                }
                draftSaved = true;
            }
        }
    }
}
