/*
 * Logs a packet's log id, its byte length and the output of StringUtils.bytesToHexPrefix with
 * 1024000 as the limit; null data logs length 0.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class PacketLogTask implements Runnable {
    byte[] data;
    String logId;

    public PacketLogTask(byte[] data, String logId) {
        this.data = data;
        this.logId = logId;
    }

    @Override
    public void run() {
        Log.d("NETCMD", String.format("LogPacket, logId:%s, len:%d: %s", new Object[]{this.logId, Integer.valueOf(this.data == null ? 0 : this.data.length), StringUtils.bytesToHexPrefix(this.data, 1024000)}));
    }
}
