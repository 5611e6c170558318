/*
 * When run, asks CustomCallEngine to close the custom call window, passing the application context
 * rather than the stored service.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.CallStateReceiverService;

public class ServiceInitTask implements Runnable {
  final CallStateReceiverService service;
  
  public ServiceInitTask (CallStateReceiverService service) {
    this.service = service;
  }
  
  public void run() {
	  CustomCallEngine.getInstance().closeCustomCallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
  }
}
