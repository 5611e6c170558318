package unnamed;

import android.net.Uri;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Background part of MsgEngine.mergeMessage: sends one message of the app's store (text, or MMS
 * with its first part) and puts it into the cache as sending; the callback gets the thread id
 * (-1 when nothing was sent).
 */
class MergeMessageTask implements Runnable {
    final MsgEngine engine;
    final MsgItem item;
    final List<String> addrList;
    final int simSlot;
    final ResultCallback2 callback;

    MergeMessageTask(MsgEngine engine, MsgItem item, List<String> addrList, int simSlot, ResultCallback2 callback) {
        this.engine = engine;
        this.item = item;
        this.addrList = addrList;
        this.simSlot = simSlot;
        this.callback = callback;
    }

    /** Sends item to the numbers; the thread id, or -1 when it holds nothing to send. */
    static long send(MsgItem item, List<String> numbers, int simSlot) {
        MmsComposer composer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, ConversationMsgEngine.getInstance());
        composer.setMsgItem(item);
        composer.setPbType(item.getPbType());
        composer.setDate(item.getDate());
        composer.setRecipients(numbers);
        if (item.getMmsPartList() != null && item.getMmsPartList().size() > 0) {
            item.setMsgType(MsgItem.MsgType.EMMS);
            composer.setAttachment(Uri.parse(item.getMmsPartList().get(0).getUri()));
            composer.setMsgType((byte) 1);
            StatReporter.report(46, 15, 1);
        } else if (item.getBody() != null && item.getBody().length() > 0) {
            composer.setText(item.getBody());
            composer.setMsgType((byte) 0);
            StatReporter.report(47, 15, 1);
        } else {
            return -1;
        }
        return composer.send(simSlot, false);
    }

    @Override
    public void run() {
        long threadId = send(item, addrList, simSlot);
        if (threadId <= 0) {
            ConversationMsgEngine.postSendResult(callback, threadId);
            return;
        }
        item.setConvsersationID(threadId);
        ArrayList<MsgItem> sent = new ArrayList<MsgItem>();
        sent.add(item);
        engine.saveAndSendMsgs(addrList, sent, simSlot, threadId, callback);
    }
}
