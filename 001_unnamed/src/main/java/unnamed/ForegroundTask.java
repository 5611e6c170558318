/*
 * Tells native code whether the app moved to the foreground, ignoring any Throwable that call
 * throws. On a move to the background, it also flushes pending connection statistics through
 * ConnectReportMgr.
 */
package unnamed;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.common.util.Log;

class ForegroundTask implements Runnable {
    final NetworkSender netCore;
    final boolean mIsForeground;

    ForegroundTask(NetworkSender sender, boolean flag) {
        super();
        this.netCore = sender;
        this.mIsForeground = flag;
    }

    @Override
    public void run() {
        Log.d("NETCMD", "Java2C onForeground:" + this.mIsForeground);
        try {
            Java2C.onForeground(this.mIsForeground);
        } catch (Throwable throwable) {
        }

        if (!this.mIsForeground) {
            ConnectReportMgr.getInstance().report();
        }
    }
}
