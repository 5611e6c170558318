/*
 * Handles start-up message 1 from OwnMsgDbHelperProxy on the main looper. The push process creates
 * QcMsgSync; the main process creates PbOwnMsgEngine and posts type 2 on the account-change topic.
 * Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.launch.PhoneBookApp;

class ProxyHandler extends Handler {
    final OwnMsgDbHelperProxy owner;

    ProxyHandler(OwnMsgDbHelperProxy val, Looper looper) {
        super(looper);
        this.owner = val;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (PhoneBookApp.pushProcess) {
                QcMsgSync.getInstance();
            } else if (PhoneBookApp.mainProcess) {
                PbOwnMsgEngine.getInstance();
                ((EventCenter) ServiceLocator.getService("EventCenter")).postEvent("pb_own_msg_account_change_topic", 2, 0, 0, null);
            }
        }
    }
}
