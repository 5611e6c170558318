package unnamed;

import android.net.Uri;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SaveMsgListTask implements Runnable {
    final ConversationMsgEngine engine;
    final ArrayList items;
    final List addresses;
    final int convType;
    final ResultCallback2 callback;

    SaveMsgListTask(ConversationMsgEngine conversationMsgEngine, ArrayList arrayList, List list, int i, ResultCallback2 resultCallback) {
        this.engine = conversationMsgEngine;
        this.items = arrayList;
        this.addresses = list;
        this.convType = i;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        // -1 means no thread id yet; it stays -1 if every item is null or has no part and an empty
        // body, and then nothing is sent.
        long j = -1;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            MsgItem msgItem = (MsgItem) it.next();
            MmsComposer mmsComposer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, this.engine);
            mmsComposer.setMsgItem(msgItem);
            // Forwarded MMS takes the else branch; other items with at least one MMS part are
            // saved as an attachment, and the rest as text only when the body is non-empty.
            if (msgItem == null || msgItem.getMsgType() != MsgItem.MsgType.EMMS_FORWARD) {
                if (msgItem == null || msgItem.getMmsPartList() == null || msgItem.getMmsPartList().size() <= 0) {
                    if (!(msgItem == null || msgItem.getBody() == null || msgItem.getBody().length() <= 0)) {
                        mmsComposer.setRecipients(this.addresses);
                        mmsComposer.setText(msgItem.getBody());
                        mmsComposer.setContentType((byte) 0);
                        mmsComposer.setDate(msgItem.getDate());
                        j = mmsComposer.save(this.convType, false);
                        StatReporter.report(47, 15, 1);
                    }
                } else {
                    msgItem.setMsgType(MsgItem.MsgType.EMMS);
                    mmsComposer.setDate(msgItem.getDate());
                    mmsComposer.setRecipients(this.addresses);
                    // Only the first part's Uri is attached, so an item with two parts is saved
                    // with one attachment.
                    mmsComposer.addAttachment(Uri.parse(msgItem.getMmsPartList().get(0).getUri()));
                    mmsComposer.setContentType((byte) 1);
                    j = mmsComposer.save(this.convType, false);
                    StatReporter.report(46, 15, 1);
                }
            } else {
                msgItem.setMsgType(MsgItem.MsgType.EMMS);
                MmsUtils.loadMmsParts(msgItem);
                // The thread id comes from MessageEngine when the pb type is kept by the system
                // store, otherwise from SmsInterceptDao.
                if (InterceptDefine.isSystemPbType(msgItem.getPbType())) {
                    j = MessageEngine.getInstance().getThreadId(this.addresses);
                } else {
                    j = SmsInterceptDao.getInstance().getThreadId(this.addresses, msgItem.getPbType());
                }
                this.engine.addMembers(msgItem, this.addresses);
                msgItem.setId(-1);
            }
        }
        // j holds the id from the last assignment, so items that give 12 and then 15 send the
        // whole list under 15.
        if (j > 0) {
            this.engine.saveAndSendMsgs(this.addresses, this.items, this.convType, j, this.callback);
            ConversationMsgEngine.postUpdateEvent(304, 1392, Long.valueOf(j));
        }
    }
}
