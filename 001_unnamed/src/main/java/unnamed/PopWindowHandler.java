/*
 * Delivers the delayed call log message that PhoneExtraInfoEngine.scheduleMarkWindow queues on the
 * main looper. It unpacks the CallLogItem and the immediate flag (arg1 of 1) and hands them to
 * handleMarkWindowMessage, ignoring a null item and any other message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PopWindowHandler extends Handler {

    static final int MSG_SHOW_CALL_LOG_WINDOW = 1;
    final PhoneExtraInfoEngine engine;

    PopWindowHandler(PhoneExtraInfoEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_CALL_LOG_WINDOW:
                CallLogItem item = (CallLogItem) msg.obj;
                boolean immediate = (msg.arg1 == 1);
                if (item != null) {
                    engine.handleMarkWindowMessage(item, immediate);
                }
        }
    }
}
