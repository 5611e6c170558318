package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

class NotifySendFailTask implements Runnable {
    final ConversationMsgEngine engine;
    final StringBuilder text;
    final int msgId;

    NotifySendFailTask(ConversationMsgEngine conversationMsgEngine, StringBuilder stringBuilder, int i) {
        this.engine = conversationMsgEngine;
        this.text = stringBuilder;
        this.msgId = i;
    }

    @Override
    public void run() {
        // The builder is read only when run executes, so text appended before then is shown too.
        ToastUtil.show(this.text.toString());
        ((EventCenter) ServiceLocator.getService("EventCenter")).publish("msg_topic", 272, this.msgId, 0, MsgItem.MsgStatus.EFailed);
    }
}
