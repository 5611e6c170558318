package unnamed;

import com.tencent.pb.remote.PushService;

/**
 * Two minutes after the push service starts: contact set-up is tried again if it did not finish
 * (the migration task clears its started flag only when it is done).
 */
public class DelayedRetryTask implements Runnable {
    final PushService service;

    public DelayedRetryTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        PushService.initContacts(service);
    }
}
