/*
 * Runnable that asks the CustomCallEngine singleton to close its custom call window, passing the
 * shared application context.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.CallStateReceiverService;

public class CallStateInitTask implements Runnable {
    public CallStateInitTask(CallStateReceiverService service) {
        this.service = service;
    }
    
    @Override
    public void run() {
        // The window is closed through the application context, not the stored service, so this
        // call does not depend on that service.
        CustomCallEngine.getInstance()
            .closeCustomCallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
    }
    
    final CallStateReceiverService service;
}
