/*
 * Starts sync requests for data types 7, 3 and 8 in that order, then sends a phone authentication
 * request when PhoneAuthHelper allows it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class SyncAllTask implements Runnable {
    final NetworkSender netCore;

    SyncAllTask(NetworkSender sender) {
        super();
        this.netCore = sender;
    }

    @Override
    public void run() {
        Log.d("NETCMD", "doSomethingSync");
        SyncHelper.getInstance().doSendSyncReq(7);
        SyncHelper.getInstance().doSendSyncReq(3);
        SyncHelper.getInstance().doSendSyncReq(8);
        if (PhoneAuthHelper.getInstance().canCheckPhoneAuth()) {
            PhoneAuthHelper.getInstance().sendPhoneAuthReq();
        }
    }
}
