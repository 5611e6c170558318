/*
 * Message handler for a memory-manager service. Clients send requests that carry a reply
 * Messenger. The handler registers or unregisters that Messenger in the service's client list and
 * acknowledges each change, or asks the service to run a collection for that Messenger.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.webview.MemManagerService;

public class MemManagerHandler extends Handler {
    final MemManagerService service;

    public MemManagerHandler(MemManagerService memManagerService) {
        this.service = memManagerService;
    }

    @Override
    public void handleMessage(Message message) {
        Messenger messenger = message.replyTo;
        // Every request, 1004 included, is dropped without a reply Messenger, because register,
        // unregister and gc all take it.
        if (messenger == null) {
            Log.w("samlee:MemManagerService", "");
            return;
        }
        switch (message.what) {
            case 1000:
                // Acknowledged with code 2000; unregister below answers with 2001.
                MemManagerService.getClients(this.service).add(messenger);
                MemManagerService.sendToClient(this.service, messenger, 2000, 1, "MSG_REGISTER");
                return;
            case 1001:
                MemManagerService.getClients(this.service).remove(messenger);
                MemManagerService.sendToClient(this.service, messenger, 2001, 1, "MSG_UNREGISTER");
                return;
            case 1002:
                MemManagerService.gc(this.service, messenger, false);
                return;
            case 1003:
                MemManagerService.gc(this.service, messenger, true);
                return;
            case 1004:
                Log.d("samlee:MemManagerService", "MSG_PROC_INTERRUPT_GC");
                return;
            default:
                return;
        }
    }
}
