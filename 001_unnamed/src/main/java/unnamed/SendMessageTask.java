/*
 * Sends one message through a new MmsComposer, then records it in the owning engine's caches. A
 * message with parts is sent as MMS using only the first part's uri; otherwise a non-empty body is
 * sent as text. With a positive conversation id, the task finds or creates the Conversation, adds
 * the message as sending to the segment cache (also under the folder id when there is one),
 * reports the id to the callback and posts update events. Otherwise it only reports the id.
 */
package unnamed;

import android.net.Uri;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.List;

class SendMessageTask implements Runnable {
	
	final ConversationMsgEngine owner;
	final MsgItem msgItem;
	final List recipients;
	final int simSlot;
	final ResultCallback2 callback;
	
	SendMessageTask(ConversationMsgEngine owner, MsgItem msgItem, List recipients, int simSlot, ResultCallback2 callback) {
		this.owner = owner;
		this.msgItem = msgItem;
		this.recipients = recipients;
		this.simSlot = simSlot;
		this.callback = callback;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

        MmsComposer composer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, owner);
        composer.bindMessage(msgItem);
        long convId = -1;
        boolean bNotificationInboxMessage = false;
        // A non-empty part list is checked before the body text, so a message that has both is
        // sent as MMS.
        if (msgItem != null
            && (msgItem.getMmsPartList() != null && msgItem.getMmsPartList().size() > 0)) {
            msgItem.setMsgType(MsgItem.MsgType.EMMS);
            composer.setSendDate(msgItem.getDate());
            composer.setRecipients(recipients);
            composer.setAttachmentUri(Uri.parse(msgItem.getMmsPartList().get(0).getUri()));
            composer.setMessageType((byte) 1);
            convId = composer.send(simSlot, false);
            StatReporter.report(46, 15, 1);
        } else if (msgItem != null && msgItem.getBody() != null && msgItem.getBody().length() > 0) {
            composer.setRecipients(recipients);
            composer.setText(msgItem.getBody());
            composer.setMessageType((byte) 0);
            composer.setSendDate(msgItem.getDate());
            convId = composer.send(simSlot, false);
            bNotificationInboxMessage = true;
            StatReporter.report(47, 15, 1);
        }

        // convId stays -1 when neither branch ran (null item, no parts and an empty body), and
        // that value is passed to the callback unchanged.
        if (convId <= 0) {
            ConversationMsgEngine.postSendResult(callback, convId);
            return;
        } else {
            msgItem.setConvsersationID(convId);
        }

        Conversation conv = null;
        long sentDate = 0;
        if (msgItem.getDate() > 0) {
            sentDate = msgItem.getDate();
        } else {
            sentDate = System.currentTimeMillis();
        }
        // The lookup order is the live cache, then the disabled-ad conversation for that id, then
        // a new Conversation built from the recipients and cached. For a text send its number
        // field holds the body; for MMS it holds the localized "recently" string.
        conv = owner.conversationCache.get(convId);
        if (conv == null) {
            conv = AdvertiseSmsManager.getDisabledAdConv(convId);
        }
        if (conv == null) {
            conv = new Conversation();
            conv.setAddresses(recipients);
            conv.setId(convId);
            conv.setDate(DateUtil.formatRelativeDate(sentDate));
            RecipientParser.fillConversation(recipients, conv);
            if (bNotificationInboxMessage) {
                conv.setNumber(msgItem.getBody());
            } else {
                conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.recently));
            }
            owner.conversationCache.put(conv);
        }
        msgItem.setSimSlotPos(simSlot);
        msgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
        msgItem.setDate(sentDate);
        // For the folder copy, the id is switched to the folder id for that insert and its event,
        // then restored before the main insert.
        if (conv != null && conv.isNonEmptyFolder()) {
            msgItem.setConvsersationID(conv.getFolderId());
            owner.msgSegmentCache.addMessage(msgItem, conv.getFolderId());
            ConversationMsgEngine.postUpdateEvent(304, 1280, Long.valueOf(conv.getFolderId()));
            msgItem.setConvsersationID(convId);
        }
        owner.msgSegmentCache.addMessage(msgItem, convId);
        ConversationMsgEngine.postSendResult(callback, convId);

        ConversationMsgEngine.postUpdateEvent(304, 1280, Long.valueOf(convId));
        ConversationMsgEngine.postUpdateEvent(304, 1392, Long.valueOf(convId));
        if (bNotificationInboxMessage) {
            ConversationNoticeMgr.getInstance().onSmsUpdate(convId, msgItem.getBody(), sentDate, simSlot);
        }
	}	
}
