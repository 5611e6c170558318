/*
 * Handles messages on the looper given at construction; for what code 1 it hands a call-log item
 * and an in-call flag to the engine's mark-window method.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MarkWindowHandler extends Handler {
    final PhoneExtraInfoEngine engine;
    MarkWindowHandler(PhoneExtraInfoEngine engine,Looper looper){
        super(looper);
        this.engine=engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            final PbCallLogItem item = (PbCallLogItem) msg.obj;
            // An arg1 of 1 means calling; any other value gives false.
            boolean calling = (msg.arg1 == 1);

            // A null item is dropped with no call.
            if (item != null) {
                engine.openMarkWindowExecute(item, calling);
            }
            break;
        }
    }
    
}
