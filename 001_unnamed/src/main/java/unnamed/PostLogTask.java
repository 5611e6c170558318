package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipContext;

/** Writes a line of the call's log on the call's handler thread, in order with its other work. */
public class PostLogTask implements Runnable {
    private final VoipContext context;
    private final String log;

    public PostLogTask(VoipContext context, String log) {
        this.context = context;
        this.log = log;
    }

    @Override
    public void run() {
        Log.i("simon:MicroMsg.Voip", "room ", context.protocol.roomId, ": ", log);
    }
}
