/*
 * When run, sends an explicit broadcast to CallGuideReceiver using the stored service as the
 * context, so that service must still be usable then.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.calllog.controller.CallGuideReceiver;
import com.tencent.pb.remote.CallStateReceiverService;

public class SendCallGuideTask implements Runnable {
  final CallStateReceiverService service;
  
  public SendCallGuideTask (CallStateReceiverService service) {
    this.service = service;
  }
  
  public void run() {
	  Intent intent = new Intent(service, CallGuideReceiver.class);
	  service.sendBroadcast(intent);
  }
}
