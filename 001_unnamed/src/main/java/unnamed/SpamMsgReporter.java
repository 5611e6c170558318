package unnamed;

import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reports messages the user marked as spam (or took out of the spam box) to the cloud: each report
 * is a SpamMsgItem (sender, service center, text, age in seconds, the user's final action, content
 * type, reason); they wait in a batch that report() sends as one CSSpamMsgReq.
 */
public class SpamMsgReporter implements RespDataListener {

    static final int CMD_SPAM_MSG = 27;
    static final String CMD_NAME = "CsCmd.Cmd_CSSpamMsgReq";
    private static final SpamMsgReporter INSTANCE = new SpamMsgReporter();

    private final List<ProtocolContacts.SpamMsgItem> pending = new ArrayList<ProtocolContacts.SpamMsgItem>();

    public static SpamMsgReporter getInstance() {
        return INSTANCE;
    }

    /** Queues one report; nothing is queued without a sender. */
    public void sendRawReport(String sender, String body, String serviceCenter, int ageSeconds, int finalAction,
                              int contentType, int reason) {
        if (sender == null || sender.length() == 0) {
            return;
        }
        ProtocolContacts.SpamMsgItem item = ProtocolContacts.SpamMsgItem.newBuilder()
                .setSender(sender)
                .setReceiver(serviceCenter != null ? serviceCenter : "")
                .setSpamMsg(body != null ? body : "")
                .setMatchTime(ageSeconds)
                .setUcFinalAction(finalAction)
                .setUcContentType(contentType)
                .setActionReason(reason)
                .build();
        synchronized (pending) {
            pending.add(item);
        }
    }

    public void reportSpam(SmsMessage2 msg, int ageSeconds, int finalAction, int contentType, int reason) {
        if (msg != null) {
            sendRawReport(msg.getAddress(), msg.getBody(), msg.getServiceCenter(), ageSeconds, finalAction, contentType, reason);
        }
    }

    public void report(SmsMessage2 msg, int ageSeconds, int finalAction, int contentType, int reason) {
        reportSpam(msg, ageSeconds, finalAction, contentType, reason);
    }

    /** Messages moved to the spam box from a conversation (reason 11), then sent at once. */
    public void reportSpamList(List<MsgItem> msgs) {
        long now = new Date().getTime();
        for (MsgItem msg : msgs) {
            int age = (int) ((now - msg.getDate()) / 1000);
            sendRawReport(msg.getAddress(), msg.getBody(), msg.getServiceCenter(), age, 0, 1, 11);
        }
        report();
    }

    /** Sends the waiting reports; they stay queued when the request cannot go out. */
    public void report() {
        ProtocolContacts.CSSpamMsgReq.Builder request = ProtocolContacts.CSSpamMsgReq.newBuilder();
        List<ProtocolContacts.SpamMsgItem> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<ProtocolContacts.SpamMsgItem>(pending);
            pending.clear();
        }
        for (ProtocolContacts.SpamMsgItem item : batch) {
            request.addItemList(item);
        }
        if (NetworkSender.getInstance().send(this, CMD_SPAM_MSG, CMD_NAME, request.build().toByteArray()) < 0) {
            synchronized (pending) {
                pending.addAll(0, batch);
            }
        }
    }

    @Override
    public void onRespData(String cmd, int seq, int errCode, byte[] data) {
        Log.d("SpamMsgReporter", "report sent", seq, "err", errCode);
    }
}
