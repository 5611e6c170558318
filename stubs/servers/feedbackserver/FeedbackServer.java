package feedbackserver;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.PushMessage;
import voipserver.VoipServer;

/**
 * Replacement of the feedback server, on this machine: the CS command 43
 * (Cmd_CSUserFeedBackReq, a PushMessage whose title is the text, subtitle the contact the user
 * left and meta the device info) on the long link of voipserver.VoipServer (the client's
 * "longlink.address" setting). Each feedback is kept and answered with errCode 0.
 */
public class FeedbackServer implements VoipServer.Extension {

    static final int CMD_FEEDBACK = 43;

    /** The feedback taken, in order. */
    public final List<PushMessage> received = Collections.synchronizedList(new ArrayList<PushMessage>());
    /** While set, an answer waits until it is opened (see updateserver.UpdateServer.hold). */
    public volatile CountDownLatch hold;

    public FeedbackServer(VoipServer link) {
        link.addExtension(this);
    }

    @Override
    public VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        if (cmdId != CMD_FEEDBACK) {
            return null;
        }
        PushMessage feedback = MessageNano.mergeFrom(new PushMessage(), body);
        CountDownLatch gate = hold;
        try {
            if (gate != null && !gate.await(10, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            return null;
        }
        received.add(feedback);
        return new VoipServer.Answer(0, null);
    }
}
