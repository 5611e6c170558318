/*
 * Sends one message off the main thread and records it locally with the sending status. The item
 * goes as MMS when it has parts and as SMS when it has a body, through MmsComposer. When that
 * returns a positive conversation id, the task finds or creates the conversation, appends the item
 * to the memory cache and posts the callback and update messages to the main thread. SMS sends
 * also trigger the notifier.
 */
package unnamed;

import android.net.Uri;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;
import com.tencent.pb.msg.dao.MsgItem.MsgType;

import java.util.List;

class SendMsgTask implements Runnable {
    final MsgEngineImpl engine;
    final MsgItem msgItem;
    final List addresses;
    final int simSlot;
    final ResultCallback2 callback;

    SendMsgTask(MsgEngineImpl msgEngineImpl, MsgItem msgItem, List list, int i, ResultCallback2 resultCallback) {
        this.engine = msgEngineImpl;
        this.msgItem = msgItem;
        this.addresses = list;
        this.simSlot = i;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        long convId;
        boolean z;
        MmsComposer mmsComposer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, this.engine);
        mmsComposer.setMsgItem(this.msgItem);
        // An item with MMS parts is sent as MMS even if it also has a body, and only the first
        // part's URI is passed to the composer.
        if (this.msgItem != null && this.msgItem.getMmsPartList() != null && this.msgItem.getMmsPartList().size() > 0) {
            this.msgItem.setMsgType(MsgType.EMMS);
            mmsComposer.setDate(this.msgItem.getDate());
            mmsComposer.setAddresses(this.addresses);
            mmsComposer.setUri(Uri.parse(this.msgItem.getMmsPartList().get(0).getUri()));
            mmsComposer.setType((byte) 1);
            convId = mmsComposer.send(this.simSlot, false);
            StatReporter.report(46, 15, 1);
            z = false;
        } else if (this.msgItem != null && this.msgItem.getBody() != null && this.msgItem.getBody().length() > 0) {
            mmsComposer.setAddresses(this.addresses);
            mmsComposer.setText(this.msgItem.getBody());
            mmsComposer.setType((byte) 0);
            mmsComposer.setDate(this.msgItem.getDate());
            convId = mmsComposer.send(this.simSlot, false);
            StatReporter.report(47, 15, 1);
            z = true;
        } else {
            // A null item, or one with neither parts nor body, is reported as -1 through the
            // callback without any send.
            z = false;
            convId = -1;
        }
        if (convId <= 0) {
            MsgEngineImpl.postCallback(this.callback, convId);
            return;
        }
        this.msgItem.setConvsersationID(convId);
        // An item dated 0 or less is stamped with the current time, and that time is reused for
        // the new conversation's date text, the cached item and the notification.
        long currentTimeMillis = this.msgItem.getDate() > 0 ? this.msgItem.getDate() : System.currentTimeMillis();
        Conversation findConversation = this.engine.diskCache.findById(convId);
        // The disk cache is checked first, then the disabled-advert conversations; a new
        // conversation is built and added to the disk cache only when both miss.
        if (findConversation == null) {
            findConversation = AdvertiseSmsManager.getDisabledAdConv(convId);
        }
        if (findConversation == null) {
            findConversation = new Conversation();
            findConversation.setPhones(this.addresses);
            findConversation.setId(convId);
            findConversation.setDateText(DateUtil.formatRelativeDay(currentTimeMillis));
            QueryUtil.resolveDisplayName(this.addresses, findConversation);
            String string;
            // A new SMS conversation stores the message body through setNumber, and an MMS one
            // stores a fixed string resource.
            if (z) {
                findConversation.setNumber(this.msgItem.getBody());
            } else {
                string = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427789);
                findConversation.setNumber(string);
            }
            this.engine.diskCache.addItem(findConversation);
        }
        this.msgItem.setSimSlotPos(this.simSlot);
        this.msgItem.setMsgStatus(MsgStatus.ESending);
        this.msgItem.setDate(currentTimeMillis);
        // For a conversation in a valid folder, the item is first appended under the folder id.
        // Its conversation id is switched to the folder id for that call and restored afterwards,
        // so the append under convId below sees the original id.
        if (findConversation != null && findConversation.isValidFolder()) {
            this.msgItem.setConvsersationID(findConversation.getFolderId());
            this.engine.memCache.appendItem(this.msgItem, findConversation.getFolderId());
            MsgEngineImpl.postToMain(304, 1280, Long.valueOf(findConversation.getFolderId()));
            this.msgItem.setConvsersationID(convId);
        }
        this.engine.memCache.appendItem(this.msgItem, convId);
        MsgEngineImpl.postCallback(this.callback, convId);
        MsgEngineImpl.postToMain(304, 1280, Long.valueOf(convId));
        MsgEngineImpl.postToMain(304, 1392, Long.valueOf(convId));
        if (z) {
            MsgNotifier.getInstance().notifySms(convId, this.msgItem.getBody(), currentTimeMillis, this.simSlot);
        }
    }
}
