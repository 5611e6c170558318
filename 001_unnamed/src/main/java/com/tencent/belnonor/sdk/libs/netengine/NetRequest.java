/*
 * Holds one request's parameters: type, priority, payload, address, port, connect timeout and a
 * socket silent timeout.
 */
package com.tencent.belnonor.sdk.libs.netengine;

public class NetRequest {

    private String address = "";
    private int port = -1;
    private int timeout = 15;
    private int type = 0;
    private int priority = 5;
    private byte data[] = null;
    private int silentTimeOut = 45;

    /**
     * Only create() builds instances, so every request starts from these defaults. create then
     * overwrites all of them except the silent timeout, which stays 45 unless
     * setSocketSilentTimeOut is called.
     */
    private NetRequest() {
        setType(0);
        setPriority(5);
        setAddress("");
        setPort(-1);
        setTimeout(15);
    }

    /**
     * Nothing is validated, so a null payload, a null address or a negative port is stored as
     * given. NetManager.createRequest only builds a task for type 1 or 2.
     */
    public static NetRequest create(int type, int priority, byte[] data, String address, int port, int timeout) {
        NetRequest request = new NetRequest();
        request.setType(type);
        request.setPriority(priority);
        request.setData(data);
        request.setAddress(address);
        request.setPort(port);
        request.setTimeout(timeout);
        return request;
    }

    private void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** Seconds without a packet either way after which the socket is closed. */
    public void setSocketSilentTimeOut(int seconds) {
        this.silentTimeOut = seconds;
    }

    public int getSocketSilentTimeOut() {
        return silentTimeOut;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
