/*
 * Defers one NetworkSender.sendPacket call, with a fixed id and byte array, until the runnable is
 * executed.
 */
package unnamed;

class PacketSendTask implements Runnable {
    final NetworkSender netCore;
    final int id;
    final byte[] data;

    PacketSendTask(NetworkSender sender, int id, byte[] data) {
        super();
        this.netCore = sender;
        this.id = id;
        this.data = data;
    }

    @Override
    public void run() {
        this.netCore.sendPacket(this.id, this.data);
    }
}
