package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.remote.keepalive.ForeService;

/**
 * ForeService's side of the bind (the CoreServiceBinder protocol): message 100 from a client is
 * answered with this process id, and the service learns that a client is up.
 */
public class ForeServiceHandler extends Handler {
    static final int MSG_BIND_FORE_SERVICE = 100;
    private final ForeService service;

    public ForeServiceHandler(ForeService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_BIND_FORE_SERVICE) {
            ForeService.sendCommandFrom(service, msg.replyTo, MSG_BIND_FORE_SERVICE, ForeService.getPid(), "MSG_BIND_FORE_SERVICE");
            service.notifyForeInit();
        }
    }
}
