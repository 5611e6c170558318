/*
 * On the handler thread where AuthIpParseTask posted it, passes the parsed authentication IP
 * arrays to native code, then logs the parent task's original configuration string.
 */
package unnamed;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.common.util.Log;

class AuthIpSaveTask implements Runnable {
    final AuthIpParseTask parent;
    final String[] host;
    final int[] port;
    final int count;
    final String[] type;
    final int[] itype;
    final int itypeCount;

    AuthIpSaveTask(AuthIpParseTask parseTask, String[] types, int[] intTypes, int intTypeCount, String[] hosts, int[] ports, int hostCount) {
        super();
        this.parent = parseTask;
        this.host = hosts;
        this.port = ports;
        this.count = hostCount;
        this.type = types;
        this.itype = intTypes;
        this.itypeCount = intTypeCount;
    }

    @Override
    public void run() {
        // The argument order differs from the constructor's: types come first here, hosts and
        // ports last.
        Java2C.saveAuthIPs(this.type, this.itype, this.itypeCount, this.host, this.port, this.count);
        Log.d("networkAuthIP", "saveAuthIPs:" + this.parent.ipConfig);
    }
}
