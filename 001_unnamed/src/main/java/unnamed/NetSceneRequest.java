package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.Log;

/**
 * One CS request to the server and its parsed answer. A subclass builds its message in the
 * constructor and stores it with send/setRequest/... (they only store it: NetSceneQueue.doScene or
 * send(ResultCallback) sends it), names its command in getCmdName and turns the answer bytes into
 * its response object in parseResponse. The copy constructors of the subclasses take the stored
 * request of an earlier scene through copyFrom/initFrom, to send it again.
 */
public abstract class NetSceneRequest implements RespDataListener {

    protected static final String TAG = "NetSceneRequest";

    /** Channels: the long link, the short (http) link, or either. */
    public static final int CHANNEL_LONG = 1;
    public static final int CHANNEL_SHORT = 2;
    public static final int CHANNEL_ANY = 3;

    private int cmdId = 0;
    private byte[] body = null;
    private int channel = CHANNEL_LONG;
    private int priority = 0;
    private int retryCount = 0;
    private int roomId = 0;
    private int routeId = 0;
    /** The log tag its subclasses write with. */
    protected final String tag = getClass().getSimpleName();
    private int sendFlags = 0;
    private long seqKey = 0;

    private Object response = null;
    private int taskId = -1;
    private int errType = 0;
    private int errCode = 0;
    private String errMsg = null;
    private boolean cancelled = false;
    private ResultCallback callback = null;

    /** The scene's type, by which NetSceneQueue finds the listeners of its end. */
    public abstract int getType();

    protected abstract String getCmdName();

    /** Turns the answer into the response object; the default hands on to data2Resp. */
    protected Object parseResponse(int retCode, byte[] data) {
        return data2Resp(retCode, data);
    }

    protected Object data2Resp(int retCode, byte[] data) {
        return null;
    }

    // ---- the request, under every name the subclasses use ----

    protected void send(int cmd, MessageNano request) {
        setBody(cmd, MessageNano.toByteArray(request));
    }

    protected void setRequest(int cmd, MessageNano request) {
        send(cmd, request);
    }

    protected void setBody(int cmd, MessageNano request) {
        send(cmd, request);
    }

    protected void sendRequest(int cmd, MessageNano request) {
        send(cmd, request);
    }

    protected void initRequest(int cmd, MessageNano request) {
        send(cmd, request);
    }

    protected void setRequestData(int cmd, MessageNano request) {
        send(cmd, request);
    }

    protected void setBody(int cmd, byte[] data) {
        this.cmdId = cmd;
        this.body = data;
    }

    /** Takes the stored request of source (command, body, channel, keys), not its answer. */
    protected void copyFrom(NetSceneRequest source) {
        if (source == null) {
            return;
        }
        this.cmdId = source.cmdId;
        this.body = source.body;
        this.channel = source.channel;
        this.priority = source.priority;
        this.retryCount = source.retryCount;
        this.roomId = source.roomId;
        this.routeId = source.routeId;
        this.sendFlags = source.sendFlags;
        this.seqKey = source.seqKey;
    }

    protected void initFrom(NetSceneRequest source) {
        copyFrom(source);
    }

    public void setXorKey(long key) {
        this.seqKey = key;
    }

    public void setSeqKey(long key) {
        this.seqKey = key;
    }

    public long getSeqKey() {
        return seqKey;
    }

    public void setMode(int channel) {
        this.channel = channel;
    }

    public void setSendMode(int channel) {
        this.channel = channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setServiceType(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    /** True when the request goes only over the short link. */
    public boolean isShortLink() {
        return channel == CHANNEL_SHORT;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public int getRouteId() {
        return routeId;
    }


    public void setSendFlags(int flags) {
        this.sendFlags = flags;
    }

    public int getSendFlags() {
        return sendFlags;
    }

    public int getCmdId() {
        return cmdId;
    }

    public byte[] getBody() {
        return body;
    }

    // ---- sending and the answer ----

    /** Sends the stored request; the end goes to callback (may be null) and to the queue's listeners. */
    public boolean send(ResultCallback callback) {
        this.callback = callback;
        return NetSceneQueue.getInstance().doScene(this);
    }

    /** Hands the request to the net core; false when nothing is stored or the core refuses it. */
    boolean dispatch() {
        if (body == null || cmdId == 0) {
            Log.w(TAG, "dispatch without a request", getClass().getSimpleName());
            return false;
        }
        cancelled = false;
        response = null;
        taskId = NetworkSender.getInstance().send(this, cmdId, getCmdName(), body);
        return taskId > 0;
    }

    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onRespData(String cmdName, int task, int code, byte[] data) {
        if (cancelled || task != taskId) {
            return;
        }
        errCode = code;
        if (code == 0) {
            response = parseResponse(code, data);
            errType = 0;
        } else {
            // negative codes come from the transport, positive ones from the server
            errType = code < 0 ? 1 : 4;
        }
        errMsg = code == 0 ? "" : cmdName + " failed: " + code;
        NetSceneQueue.getInstance().onSceneEnd(this, errType, errCode, errMsg);
    }

    ResultCallback getCallback() {
        return callback;
    }

    public Object getResponse() {
        return response;
    }

    public int getErrType() {
        return errType;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
