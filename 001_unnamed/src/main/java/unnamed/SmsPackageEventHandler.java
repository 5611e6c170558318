package unnamed;

import com.tencent.pb.remote.PushService;

/** The push service's handle for SMS package events; it only keeps its service. */
public class SmsPackageEventHandler {
    final PushService service;

    public SmsPackageEventHandler(PushService service) {
        this.service = service;
    }
}
