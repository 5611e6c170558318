/*
 * Asks native code to reset through Java2C.reset. The attempt is logged, and any Throwable, errors
 * included, is caught so the executing thread keeps running.
 */
package unnamed;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.common.util.Log;

class ResetLonglinkTask implements Runnable {
    final NetworkSender netCore;

    ResetLonglinkTask(NetworkSender sender) {
        super();
        this.netCore = sender;
    }

    @Override
    public void run() {
        try {
            Log.d("NETCMD", "CLTNET EXP|resetLonglink");
            Java2C.reset();
        } catch (Throwable throwable) {
            Log.w("NETCMD", "resetLonglink", throwable);
        }
    }
}
