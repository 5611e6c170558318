/*
 * On message 0, resets "sms_pb_version" to -1, removes the conversation with address 12815 if it
 * exists, and asks the engine to check its version notice. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SmsVersionHandler implements Handler.Callback {
    final PbOwnMsgEngine owner;

    SmsVersionHandler(PbOwnMsgEngine val) {
        this.owner = val;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            ConfigFactory.getInstance().getMsgConfig().setInt("sms_pb_version", -1);
            Conversation conv = ConversationMsgEngine.getInstance().findConversationByAddress(String.valueOf(12815));
            if (conv != null) {
                ConversationStore.getInstance().removeConversation(conv.getId());
            }
            this.owner.checkVersionNotice();
        }
        return false;
    }
}
