/*
 * Parses an IP configuration string and hands the results to the sender's handler for saving. run
 * fills six output collections through NetworkSender.parseIpConfig, converts them to arrays, and
 * posts an AuthIpSaveTask that carries them. If parsing fails, it only logs a warning and posts
 * nothing.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class AuthIpParseTask implements Runnable {
    final String ipConfig;
    final NetworkSender netCore;

    AuthIpParseTask(NetworkSender sender, String ipConfig) {
        super();
        this.netCore = sender;
        this.ipConfig = ipConfig;
    }

    @Override
    public void run() {
        ArrayList hosts = new ArrayList(3);
        ArrayList ports = new ArrayList(1);
        AtomicInteger count = new AtomicInteger();
        ArrayList strTypes = new ArrayList(3);
        ArrayList intTypes = new ArrayList(3);
        AtomicInteger intTypeCount = new AtomicInteger();
        // The lists and counters are filled in place by parseIpConfig; only a true return means
        // they hold values worth saving.
        if (NetworkSender.parseIpConfig(this.ipConfig, hosts, ports, count, strTypes, intTypes, intTypeCount)) {

            final String[] host_copy = (String[]) hosts.toArray(new String[hosts.size()]);
            final int[] port_copy = NetworkSender.toIntArray(ports);
            final int count_copy = count.get();
            final String[] type_copy = (String[]) strTypes.toArray(new String[strTypes.size()]);
            final int[] itype_copy = NetworkSender.toIntArray(intTypes);
            final int itypeCount_copy = intTypeCount.get();
            this.netCore.mHandler.post(new AuthIpSaveTask(this, type_copy, itype_copy, itypeCount_copy, host_copy, port_copy, count_copy));
            return;
        }
        Log.w("networkAuthIP", "parseServerIpConfig fail:" + this.ipConfig);
    }
}
