/*
 * Holds one request's task id, command name, payload, listeners and timestamp, tied to the
 * NetworkSender that created it.
 */
package unnamed;

class RequestRecord {
    int taskId;
    String name;
    final NetworkSender netCore;
    byte[] data;
    RespDataListener callback;
    IProgressCallback response;
    long timeMillis;

    RequestRecord(NetworkSender sender) {
        super();
        this.netCore = sender;
    }
}
