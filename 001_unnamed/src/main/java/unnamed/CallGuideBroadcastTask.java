/*
 * Runnable that, when run, sends an explicit broadcast to CallGuideReceiver, using the stored
 * CallStateReceiverService as the sending context.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.calllog.controller.CallGuideReceiver;
import com.tencent.pb.remote.CallStateReceiverService;

public class CallGuideBroadcastTask implements Runnable {
    public CallGuideBroadcastTask(CallStateReceiverService service) {
        this.service = service;
    }
    
    @Override
    public void run() {
        // The class-targeted Intent resolves only to CallGuideReceiver, so no other receiver gets
        // this broadcast.
        Intent intentShowGuide = new Intent(service, CallGuideReceiver.class);
        service.sendBroadcast(intentShowGuide);
    }
    
    final CallStateReceiverService service;
}
